// Stand-in for Google Mobile Ads' InterstitialAd: there is no ad network here, so every load answers "no ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }
    public void setAdUnitId(String adUnitId) {
    }
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
    public void loadAd(AdRequest request) {
        // the SDK answers later, on the main thread
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (adListener != null) adListener.onAdFailedToLoad(3);
            }
        });
    }
    public boolean isLoaded() {
        return false;
    }
    public void show() {
    }
}
