package com.velrevio.whatsappgroups;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

public class LinkDetail extends AppCompatActivity {

    ListView groupList;
    ArrayList<String> titles = new ArrayList<String>();
    ArrayList<String> links = new ArrayList<String>();

    /*  Loads the category's groups from the backend and lists their titles.
        On failure a message is shown.
    */
    private void loadGroups(final String url) {
        class LoadGroupsAsyncTask extends AsyncTask<Void, Void, String> {

            @Override
            protected String doInBackground(Void... params) {
                return new RequestHandler().sendPostRequest(url, new HashMap<String, String>());
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    JSONArray groups = new JSONArray(result);
                    for (int i = 0; i < groups.length(); i++) {
                        JSONObject group = groups.getJSONObject(i);
                        titles.add(group.getString("title"));
                        links.add(group.getString("price"));
                    }
                    groupList.setAdapter(new ArrayAdapter<String>(LinkDetail.this, android.R.layout.simple_list_item_1, titles));
                } catch (JSONException e) {
                    Toast.makeText(LinkDetail.this, "Try Again Later", Toast.LENGTH_SHORT).show();
                }
            }
        }
        new LoadGroupsAsyncTask().execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("myname"));

        groupList = findViewById(R.id.list);
        groupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // a group is joined by opening its link
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links.get(position))));
            }
        });

        loadGroups(getIntent().getStringExtra("message"));
    }
}
