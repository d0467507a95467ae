package com.velrevio.whatsappgroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.HashMap;

import server.GroupsApi;

/* Adding and listing groups through the groups server stand-in, which the app reaches by the proxy setting. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    private GroupsApi api;

    @Before
    public void startServer() throws IOException {
        api = new GroupsApi(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(api.port()));
        // the app's AsyncTasks do their background work in the test's thread
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        api.stop();
    }

    private AdGroup submit(String name, int category, String link) {
        AdGroup activity = Robolectric.buildActivity(AdGroup.class).setup().get();
        EditText linkInput = activity.findViewById(R.id.grouplink);
        ((EditText) activity.findViewById(R.id.groupname)).setText(name);
        ((Spinner) activity.findViewById(R.id.static_spinner)).setSelection(category);
        linkInput.setText(link);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup form = (ViewGroup) linkInput.getParent();
        form.getChildAt(form.indexOfChild(linkInput) + 1).performClick(); // "Add Group"
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String groupsOf(String listPage) {
        return new RequestHandler().sendPostRequest("http://groups-api.example/linkss/" + listPage + ".php", new HashMap<String, String>());
    }

    @Test
    public void addsGroupToChosenCategory() {
        AdGroup activity = submit("Cooks", 6, "https://chat.whatsapp.com/cooks");
        assertEquals("Group Added", ShadowToast.getTextOfLatestToast());
        assertEquals(AdGroup.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("[{\"title\":\"Cooks\",\"shortdesc\":\"Food and Drinks\",\"price\":\"https://chat.whatsapp.com/cooks\"}]",
                groupsOf("Foodd"));
    }

    @Test
    public void badLinkIsNotSent() {
        submit("Cooks", 6, "https://example.com/cooks");
        assertEquals("Please Check the link ", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", groupsOf("Foodd"));
    }

    @Test
    public void refusedGroupGivesTryAgainLater() {
        submit("", 6, "https://chat.whatsapp.com/cooks");
        assertEquals("Try Again Later", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", groupsOf("Foodd"));
    }

    @Test
    public void listsCategoryGroupsAndOpensOne() {
        submit("Teachers", 4, "https://chat.whatsapp.com/teachers");
        submit("Students", 4, "https://chat.whatsapp.com/students");
        AllGroups allGroups = Robolectric.buildActivity(AllGroups.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((ListView) allGroups.findViewById(R.id.list)).performItemClick(3);

        LinkDetail activity = Robolectric.buildActivity(LinkDetail.class, shadowOf(allGroups).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Education", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        ListView list = activity.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Teachers", list.getAdapter().getItem(0));
        assertEquals("Students", list.getAdapter().getItem(1));

        shadowOf(list).performItemClick(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://chat.whatsapp.com/students", intent.getDataString());
    }

    @Test
    public void failedLoadGivesTryAgainLater() {
        api.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LinkDetail.class)
                .putExtra("message", "http://groups-api.example/linkss/Edu.php").putExtra("myname", "Education");
        Robolectric.buildActivity(LinkDetail.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Try Again Later", ShadowToast.getTextOfLatestToast());
    }
}
