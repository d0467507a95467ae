/*
 * Shows a fixed list of group categories and opens LinkDetail for the one tapped, passing the
 * endpoint to read that category's groups from and a screen title. categoryIcons and categoryNames
 * are parallel arrays drawn by GroupAdapter. The click listener in onCreate maps each position
 * from 0 to 14 to one endpoint and one title, so all three must keep the same order. A banner and
 * an interstitial ad are loaded at start; the banner is hidden, and the interstitial is never
 * shown, when the isPurchase preference is true.
 */
package com.velrevio.whatsappgroups;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AllGroups extends AppCompatActivity {

    /**
     * Icon for each row, read from raw resources; entry i is drawn next to categoryNames[i], and
     * both arrays hold 15 entries.
     */
    int[] categoryIcons = new int[] {R.raw.ic_business, R.raw.ic_buy_and_sell, R.raw.ic_community, R.raw.ic_education, R.raw.ic_fanclub, R.raw.ic_food, R.raw.ic_funny, R.raw.ic_games, R.raw.ic_health, R.raw.ic_news, R.raw.ic_social, R.raw.ic_spiritual, R.raw.ic_sports, R.raw.ic_technology, R.raw.ic_others};
    /**
     * List labels only; the title sent on a tap is set separately in each click branch, so
     * position 5 shows "Food" but sends "Food and Drinks", and position 13 shows "Tech" but sends
     * "Technology".
     */
    String[] categoryNames = {"Business", "Buy and Sale", "Community", "Education", "Fan Club", "Food", "Funny", "Games", "Health", "News", "Social", "Spiritual", "Sports", "Tech", "Others"};
    ListView groupList;
    SharedPreferences prefs;
    AdView adView;
    /**
     * Adapter that draws one row per category label; rows are addressed only by position.
     */
    public class GroupAdapter extends BaseAdapter
    {

        @Override
        public int getCount() {
            // The row count comes from the names, so categoryIcons must be at least as long or
            // getView fails on the last rows.
            return categoryNames.length;
        }

        @Override
        public Object getItem(int position) {
            // The click listener works from the position alone, so no item object or id is needed.
            return null;
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call rather than reusing convertView, then fills its
            // text and icon by position.
            convertView = getLayoutInflater().inflate(R.layout.list_item, null);
            TextView textView = convertView.findViewById(R.id.textView1);
            textView.setText(categoryNames[position]);

            ImageView imageView = convertView.findViewById(R.id.imageView1);
            imageView.setImageResource(categoryIcons[position]);


            return convertView;
        }
    }

    /**
     * Reads the flag each time it is called, with false as the default, so ads show until the flag
     * is stored as true.
     */
    public void hideAdsIfPurchased() {
        boolean isPurchase = prefs.getBoolean("isPurchase", false);
        if (isPurchase) {
            adView.setVisibility(View.GONE);
        }
    }

    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_groups);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Groups Category");

        prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        //ads
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        hideAdsIfPurchased();
        // Read once and copied to a final local so the anonymous listener can capture it; a later
        // change to the preference takes effect only when this activity is created again.
        final boolean isPurchase = prefs.getBoolean("isPurchase", false);

        // Loaded once here, so it can be shown only after this request finishes, and a tap made
        // before then shows no interstitial.
        interstitial = new InterstitialAd(AllGroups.this);
        interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        AdRequest request = new AdRequest.Builder().build();
        interstitial.loadAd(request);

        // Endpoint for each list position: message1 goes with position 0, through message15 for
        // position 14.
        final String message1 = "http://groups-api.example/linkss/business.php";
        final String message2 = "http://groups-api.example/linkss/buys.php";
        final String message3 = "http://groups-api.example/linkss/Communi.php";
        final String message4 = "http://groups-api.example/linkss/Edu.php";
        final String message5 = "http://groups-api.example/linkss/Fanc.php";
        final String message6 = "http://groups-api.example/linkss/Foodd.php";
        final String message7 = "http://groups-api.example/linkss/Funny.php";
        final String message8 = "http://groups-api.example/linkss/Games.php";
        final String message9 = "http://groups-api.example/linkss/Health.php";
        final String message10 = "http://groups-api.example/linkss/News.php";
        final String message11 = "http://groups-api.example/linkss/Social.php";
        final String message12 = "http://groups-api.example/linkss/Spiritual.php";
        final String message13 = "http://groups-api.example/linkss/Sports.php";
        final String message14 = "http://groups-api.example/linkss/Tech.php";
        final String message15 = "http://groups-api.example/linkss/Api.php";

        groupList = findViewById(R.id.list);
        GroupAdapter adapter = new GroupAdapter();
        groupList.setAdapter(adapter);
        groupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The checks are independent if blocks; since the positions differ, exactly one
                // branch starts LinkDetail for a row in 0..14. The "message" extra carries the
                // endpoint and "myname" carries the title.
                if(position== 0){
                    Intent intent = new Intent(view.getContext(), LinkDetail.class);
                    intent.putExtra("message", message1);
                    intent.putExtra("myname", "Business");
                    startActivityForResult(intent,0);
                }
                if(position== 1){
                    Intent intent = new Intent(view.getContext(), LinkDetail.class);
                    intent.putExtra("message", message2);
                    intent.putExtra("myname", "Buy and Sell");
                    startActivityForResult(intent,0);
                }
                if(position== 2){
                    Intent intent = new Intent(view.getContext(), LinkDetail.class);
                    intent.putExtra("message", message3);
                    intent.putExtra("myname", "Community");
                    startActivityForResult(intent,0);
                }
                if(position== 3){
                    Intent intent = new Intent(view.getContext(), LinkDetail.class);
                    intent.putExtra("message", message4);
                    intent.putExtra("myname", "Education");
                    startActivityForResult(intent,0);
                }
                if(position == 4){
                    Intent intent = new Intent(view.getContext(), LinkDetail.class);
                    intent.putExtra("message", message5);
                    intent.putExtra("myname", "Fan Club");
                    startActivityForResult(intent,0);
                }
                if(position == 5){
                    Intent intent = new Intent(view.getContext(), LinkDetail.class);
                    intent.putExtra("message", message6);
                    intent.putExtra("myname", "Food and Drinks");
                    startActivityForResult(intent,0);
                }
                if(position == 6){
                    Intent intent = new Intent(view.getContext(), LinkDetail.class);
                    intent.putExtra("message", message7);
                    intent.putExtra("myname", "Funny");
                    startActivityForResult(intent,0);
                }
                if(position== 7){
                    Intent intent = new Intent(view.getContext(), LinkDetail.class);
                    intent.putExtra("message", message8);
                    intent.putExtra("myname", "Games");
                    startActivityForResult(intent,0);
                }
                if(position== 8){
                    Intent intent = new Intent(view.getContext(), LinkDetail.class);
                    intent.putExtra("message", message9);
                    intent.putExtra("myname", "Health and Tips");
                    startActivityForResult(intent,0);
                }
                if(position== 9){
                    Intent intent = new Intent(view.getContext(), LinkDetail.class);
                    intent.putExtra("message", message10);
                    intent.putExtra("myname", "News");
                    startActivityForResult(intent,0);
                }
                if(position == 10){
                    Intent intent = new Intent(view.getContext(), LinkDetail.class);
                    intent.putExtra("message", message11);
                    intent.putExtra("myname", "Social");
                    startActivityForResult(intent,0);
                }
                if(position== 11){
                    Intent intent = new Intent(view.getContext(), LinkDetail.class);
                    intent.putExtra("message", message12);
                    intent.putExtra("myname", "Spiritual");
                    startActivityForResult(intent,0);
                }
                if(position== 12){
                    Intent intent = new Intent(view.getContext(), LinkDetail.class);
                    intent.putExtra("message", message13);
                    intent.putExtra("myname", "Sports");
                    startActivityForResult(intent,0);
                }
                if(position== 13){
                    Intent intent = new Intent(view.getContext(), LinkDetail.class);
                    intent.putExtra("message", message14);
                    intent.putExtra("myname", "Technology");
                    startActivityForResult(intent,0);
                }
                if(position== 14){
                    Intent intent = new Intent(view.getContext(), LinkDetail.class);
                    intent.putExtra("message", message15);
                    intent.putExtra("myname", "Others");
                    startActivityForResult(intent,0);
                }
                // Runs after LinkDetail has been started, so the interstitial comes up over the
                // new screen, and only when ads are not disabled and loading has finished.
                if(!isPurchase) {
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    }
                }
            }
        });
    }
}
