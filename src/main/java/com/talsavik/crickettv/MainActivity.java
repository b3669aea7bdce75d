package com.talsavik.crickettv;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity{

    ListView lView;
    String[] version;
    String[] versionNumber;
    String[] versionID;
    int[] images;
    String[] liveTvChannelLinks;
    ListAdapter lAdapter;
    private InterstitialAd mInterstitialAd;
    private RequestQueue volleyRequestQueue;
    private ProgressDialog showProgressDoalog;
    private int clickedPosition;
    private String isAppKid,google,facebook;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        lView =findViewById(R.id.androidList);
        lView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mInterstitialAd.isLoaded()) {
                    clickedPosition=position;
                    mInterstitialAd.show();
                    loadGoogle();
                }else{
                    if(isAppKid.equals("yes")){
                        Intent intent =new Intent(MainActivity.this, DetailActivity.class);
                        intent.putExtra("title",version[position]);
                        intent.putExtra("detail",versionNumber[position]);
                        intent.putExtra("appid",versionID[position]);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(MainActivity.this, LiveTvChannelActivity.class);
                        intent.putExtra("livetvchannellink",liveTvChannelLinks[position]);
                        intent.putExtra("facebook",facebook);
                        startActivity(intent);
                    }
                }
            }
        });
        volleyRequestQueue = Volley.newRequestQueue(this);
        showProgressDoalog = new ProgressDialog(this);
        showProgressDoalog.setTitle("Loading...");
        showProgressDoalog.setMessage("Please wait");
        showProgressDoalog.setCancelable(false);
        showProgressDoalog.show();
        getAppFeed();
    }
    private void getAppFeed() {
        String url=System.getProperty("feed.url","https://feeds.example/channels.json");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        parseAndShowFeed(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showProgressDoalog.dismiss();
                Toast.makeText(MainActivity.this, "Server Error! try after few minutes", Toast.LENGTH_LONG).show();
                finish();
                System.exit(0);
            }
        });
        volleyRequestQueue.add(jsonObjectRequest);
    }
    private void parseAndShowFeed(JSONObject obj){
        try {
            isAppKid=obj.getString("isAppKid");
            google=obj.getString("google");
            facebook=obj.getString("facebook");
            loadGoogle();
            JSONArray jsonArray = obj.getJSONArray("android");
            liveTvChannelLinks = new String[jsonArray.length()];
            images = new int[jsonArray.length()];
            version = new String[jsonArray.length()];
            versionNumber = new String[jsonArray.length()];
            versionID = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                liveTvChannelLinks[i] = jsonArray.getJSONObject(i).getString("liveTvChannelLink");
                images[i] = R.drawable.game;
                version[i]=jsonArray.getJSONObject(i).getString("version");
                versionNumber[i]=jsonArray.getJSONObject(i).getString("versionNumber");
                versionID[i]=jsonArray.getJSONObject(i).getString("versionID");
            }
        }catch (JSONException e) {
            e.printStackTrace();
            showProgressDoalog.dismiss();
            Toast.makeText(this, "Server Error! try after few minutes", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        lAdapter = new ListAdapter(this, version,versionNumber,images);
        lView.setAdapter(lAdapter);
    }
    private void loadGoogle(){
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(google);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                showProgressDoalog.dismiss();
            }
            public void onAdFailedToLoad(int errorCode) {
                showProgressDoalog.dismiss();
            }
            public void onAdOpened() {
            }
            public void onAdLeftApplication() {
            }
            public void onAdClosed() {
                if(isAppKid.equals("yes")){
                    Intent intent =new Intent(MainActivity.this, DetailActivity.class);
                    intent.putExtra("title",version[clickedPosition]);
                    intent.putExtra("detail",versionNumber[clickedPosition]);
                    intent.putExtra("appid",versionID[clickedPosition]);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(MainActivity.this, LiveTvChannelActivity.class);
                    intent.putExtra("livetvchannellink",liveTvChannelLinks[clickedPosition]);
                    intent.putExtra("facebook",facebook);
                    startActivity(intent);
                }
            }
        });
    }
}
