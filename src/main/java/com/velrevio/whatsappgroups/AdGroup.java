/*
 * Lets the user submit a WhatsApp group invite link, with a name and a category, to a server.
 * onCreate finds the inputs and fills the category spinner. The spinner's listener stores the
 * chosen label in category. The joinn click handler checks the link, maps that label to a
 * per-category endpoint and passes everything to submitGroup, which posts it on a background task.
 * The banner ad is loaded first, then hidden if the isPurchase preference is true. A successful
 * post reopens this screen so the form starts empty.
 */
package com.velrevio.whatsappgroups;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;

public class AdGroup extends AppCompatActivity {

    Spinner categorySpinner;
    EditText nameInput, linkInput;
    /**
     * Label last picked in the spinner; it stays null until onItemSelected first runs, and the
     * blank first entry gives an empty string.
     */
    String category;
    SharedPreferences prefs;


    /*  Sends the group to the backend and shows the result.
        On failure a message is shown; on success a message is shown and this screen is reopened.
    */
    private void submitGroup(final String name, final String category, final String link, final String url) {
        // Local AsyncTask class that reads the enclosing method's final url, so one instance is
        // built per submission.
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
            RequestHandler client = new RequestHandler();
            ProgressDialog progressDialog;

            @Override
            protected String doInBackground(String... params) {
                HashMap<String, String> dataToSend = new HashMap<String, String>();
                // The server gets the name as title, the category as shortdesc and the link as
                // price; the indices follow execute(name, category, link) below, so reordering
                // either side swaps the fields.
                dataToSend.put("title", params[0]);
                dataToSend.put("shortdesc", params[1]);
                dataToSend.put("price", params[2]);

                // The reply text returned here becomes the argument of onPostExecute on the UI
                // thread.
                return client.sendPostRequest(url, dataToSend);
            }

            @Override
            protected void onPostExecute(String result) {
                showResult(result);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the UI thread before doInBackground; the dialog is indeterminate and
                // cancelable, and showResult dismisses it.
                progressDialog = ProgressDialog.show(AdGroup.this, "Please Wait",null, true,true);
            }

            protected void showResult(String result){

                // Called from onPostExecute, so the dialog dismissal and the toasts run on the UI
                // thread.
                super.onPostExecute(result);
                progressDialog.dismiss();

                // Only this exact reply counts as failure; any other text, including an unexpected
                // one, takes the success branch.
                if(result.equals("oops! Please try again!")){
                    Toast.makeText(AdGroup.this, "Try Again Later", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AdGroup.this, "Group Added", Toast.LENGTH_SHORT).show();
                    // Starting a fresh AdGroup and finishing this one clears the form, and Back
                    // does not return to the submitted entry.
                    Intent intent = new Intent(AdGroup.this, AdGroup.class);
                    startActivity(intent);
                    finish();
                }
            }
        }
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(name, category, link);
    }

    public void joinn(View view) {
        String name = nameInput.getText().toString();
        String link = linkInput.getText().toString();


        if (link.contains("https://chat.whatsapp.com/")) {
            if (category.equals("Business")) {
                String url = "http://groups-api.example/linkss/busadd.php";
                submitGroup(name, category, link, url);
            }
            if (category.equals("Buy and Sale")) {
                String url = "http://groups-api.example/linkss/buysa.php";
                submitGroup(name, category, link, url);
            }
            if (category.equals("Community")) {
                String url = "http://groups-api.example/linkss/Communia.php";
                submitGroup(name, category, link, url);
            }
            if (category.equals("Education")) {
                String url = "http://groups-api.example/linkss/Edua.php";
                submitGroup(name, category, link, url);
            }
            if (category.equals("Fan Club")) {
                String url = "http://groups-api.example/linkss/Fanca.php";
                submitGroup(name, category, link, url);
            }
            if (category.equals("Food and Drinks")) {
                String url = "http://groups-api.example/linkss/Foodda.php";
                submitGroup(name, category, link, url);
            }
            if (category.equals("Funny")) {
                String url = "http://groups-api.example/linkss/Funnya.php";
                submitGroup(name, category, link, url);
            }
            if (category.equals("Games")) {
                String url = "http://groups-api.example/linkss/Gamesa.php";
                submitGroup(name, category, link, url);
            }
            if (category.equals("Health")) {
                String url = "http://groups-api.example/linkss/Healtha.php";
                submitGroup(name, category, link, url);
            }
            if (category.equals("News")) {
                String url = "http://groups-api.example/linkss/Newsa.php";
                submitGroup(name, category, link, url);
            }
            if (category.equals("Social")) {
                String url = "http://groups-api.example/linkss/Sociala.php";
                submitGroup(name, category, link, url);
            }
            if (category.equals("Spiritual")) {
                String url = "http://groups-api.example/linkss/Spirituala.php";
                submitGroup(name, category, link, url);
            }
            if (category.equals("Sports")) {
                String url = "http://groups-api.example/linkss/Sportsa.php";
                submitGroup(name, category, link, url);
            }
            if (category.equals("Technology")) {
                String url = "http://groups-api.example/linkss/Techa.php";
                submitGroup(name, category, link, url);
            }
            if (category.equals("Others")) {
                String url = "http://groups-api.example/linkss/adding.php";
                submitGroup(name, category, link, url);
            }
            // The spinner's blank first entry lands here, and no request is sent.
            if (category.equals("")) {
                Toast.makeText(AdGroup.this, "Please select category", Toast.LENGTH_SHORT).show();
            }

        }
        else {
            // A link without the invite prefix is rejected before the category is looked at.
            Toast.makeText(AdGroup.this, "Please Check the link ", Toast.LENGTH_SHORT).show();
        }
    }

    AdView adView;

    public void hideAdsIfPurchased() {
        // Defaults to false, so the banner stays visible unless the flag has been stored as true.
        boolean isPurchase = prefs.getBoolean("isPurchase", false);
        if (isPurchase) {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_group);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Add New Group");

        prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        categorySpinner = findViewById(R.id.static_spinner);
        linkInput = findViewById(R.id.grouplink);
        nameInput = findViewById(R.id.groupname);

        //ads
        adView = findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Runs after loadAd, so the ad is still requested but its view is removed from the layout
        // when the flag is true.
        hideAdsIfPurchased();

        // The blank first entry means no real category is chosen at start; each label must match a
        // string compared in joinn exactly, or picking it sends nothing.
        String[] categories = new String[]{"", "Business", "Buy and Sale", "Community", "Education", "Fan Club", "Food and Drinks", "Funny", "Games", "Health", "News", "Social", "Spiritual", "Sports", "Technology", "Others"};
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, categories);
        categorySpinner.setAdapter(spinnerArrayAdapter);
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the item's text, not its index, because joinn matches categories by label.
                AdGroup.this.category = (String) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Toast.makeText(AdGroup.this, "Please select category", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
