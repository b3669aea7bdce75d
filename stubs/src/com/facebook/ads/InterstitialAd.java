// Stand-in for Facebook Audience Network's InterstitialAd: there is no ad network here, so every load answers "no ad".
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }
    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }
    public void loadAd() {
        // the SDK answers later, on the main thread
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (adListener != null) adListener.onError(InterstitialAd.this, new AdError());
            }
        });
    }
    public void show() {
    }
    public void destroy() {
    }
}
