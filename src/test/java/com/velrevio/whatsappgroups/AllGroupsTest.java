package com.velrevio.whatsappgroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AllGroupsTest {

    @Test
    public void showsCategoriesAndOpensTheTappedOne() {
        AllGroups activity = Robolectric.buildActivity(AllGroups.class).setup().get();
        assertEquals("Groups Category", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());

        String[] names = {"Business", "Buy and Sale", "Community", "Education", "Fan Club", "Food", "Funny",
                "Games", "Health", "News", "Social", "Spiritual", "Sports", "Tech", "Others"};
        ListView list = activity.findViewById(R.id.list);
        assertEquals(15, list.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.textView1)).getText().toString());
            ImageView icon = row.findViewById(R.id.imageView1);
            assertEquals(activity.categoryIcons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }

        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(list).performItemClick(3);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LinkDetail.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://groups-api.example/linkss/Edu.php", intent.getStringExtra("message"));
        assertEquals("Education", intent.getStringExtra("myname"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void purchaseHidesBannersAndInterstitial() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("isPurchase", true).commit();

        AllGroups activity = Robolectric.buildActivity(AllGroups.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((ListView) activity.findViewById(R.id.list)).performItemClick(0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        AdGroup adGroup = Robolectric.buildActivity(AdGroup.class).setup().get();
        assertEquals(View.GONE, adGroup.findViewById(R.id.adView1).getVisibility());
    }
}
