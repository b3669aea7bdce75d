package com.talsavik.crickettv;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.rw.videowebview.VideoWebview;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class LiveTvChannelActivity extends AppCompatActivity {
    private String liveTvChannelLink,liveTvChannelSource;
    private VideoWebview livetvWebview;
    private Button fullScreen;
    private ProgressDialog showProgressDoalog;
    private InterstitialAd interstitialAd;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)fullScreen.setVisibility(View.VISIBLE);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.livetvchannel);
        livetvWebview = findViewById(R.id.webview);
        liveTvChannelLink = getIntent().getExtras().getString("livetvchannellink");
        String facebook=getIntent().getExtras().getString("facebook");
        fullScreen=findViewById(R.id.fullscreen);
        fullScreen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                fullScreen.setVisibility(View.GONE);
                try{
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }catch (Exception e){
                    Toast.makeText(getBaseContext(), "Not supported on your device!",Toast.LENGTH_LONG).show();
               }
           }
        });
        interstitialAd = new InterstitialAd(this,facebook);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
            }
            @Override
            public void onError(Ad ad, AdError error) {
            }
            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }
            @Override
            public void onAdClicked(Ad ad) {
            }
            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
        liveTvChannelSource="http://www.p3g.tv/membedplayer/channel_key/1/600/420";
        showProgressDoalog = new ProgressDialog(this);
        showProgressDoalog.setTitle("Loading...");
        showProgressDoalog.setMessage("Please wait");
        showProgressDoalog.setCancelable(false);
        showProgressDoalog.show();
        livetvWebview.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                showProgressDoalog.dismiss();
                fullScreen.setVisibility(View.VISIBLE);
                super.onPageFinished(view, url);
            }
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError rerr) {
                showProgressDoalog.dismiss();
                Toast.makeText(getBaseContext(), "This channel is down, try other!",Toast.LENGTH_LONG).show();
            }
        });

        if(liveTvChannelLink.split(",").length==2)new createTvChannelLink().execute(liveTvChannelLink.split(",")[0]); else livetvWebview.getWebView().loadUrl(liveTvChannelLink);
    }
    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        if(getResources().getConfiguration().orientation ==Configuration.ORIENTATION_LANDSCAPE){
            try{
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }catch (Exception e){
                super.onBackPressed();
            }
        }else{
            super.onBackPressed();
        }
    }
    private class createTvChannelLink extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(String ...urls) {
            try{
                Document doc = Jsoup.connect(urls[0]).get();
                String key = doc.body().html();
                liveTvChannelSource=liveTvChannelSource.replace("channel_key",key);
            }catch(Throwable e) {
                liveTvChannelSource="aaiusafsafqihdi";
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void args) {
            new loadTvChannelData().execute(liveTvChannelSource);
        }
    }
    private class loadTvChannelData extends AsyncTask<String, Void, Void> {
        String sourceUrl="";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(String ...urls) {
            try{
                Connection  jsoupConnection=Jsoup.connect(urls[0]);
                jsoupConnection.referrer("http://c247.tv/");
                Document doc =jsoupConnection.get();
                Elements scriptElements = doc.getElementsByTag("script");
                Element scriptTag=null;
                Element balancerTag=null;
                for (int i = 0; i < scriptElements.size(); i++) {
                    Element temp = scriptElements.get(i);
                    if(scriptTag!=null && balancerTag!=null)break;
                    if(temp.html().contains("function setupVideo"))scriptTag=temp;else
                        if(temp.html().contains("loadbalancer"))balancerTag=temp;
                }
                if(scriptTag!=null && balancerTag!=null){
                    Matcher m = Pattern.compile("\":8088[^\" ]+\"").matcher(scriptTag.toString());
                    if (m.find())sourceUrl=m.group().replace("\"","");
                    String loadBalancerLink="";
                    m = Pattern.compile("\"http://[^\" ]+\"").matcher(balancerTag.toString());
                    if (m.find())loadBalancerLink=m.group();
                    // the balancer answers with "...=host"; the host is prefixed to the port/path found above
                    loadBalancerLink=Jsoup.connect(loadBalancerLink.replace("\"","")).get().body().html();
                    sourceUrl="http://"+loadBalancerLink.split("=")[1]+sourceUrl;
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void args) {
            try{
                if(sourceUrl.contains("http://")){
                    livetvWebview.getWebView().loadUrl(sourceUrl);
                }else{
                    livetvWebview.getWebView().loadUrl(liveTvChannelLink.split(",")[1]+sourceUrl);
                }
            }catch (Throwable e){
                showProgressDoalog.dismiss();
                Toast.makeText(getBaseContext(), "This channel is down, try other!",Toast.LENGTH_LONG).show();
            }
        }
    }
}
