/*
 * Creates a fresh interstitial on each onLoad call, starts loading it, and reports through
 * Callback: onFail on an error, onSuccess right after showing the ad, and onClose once the user
 * dismisses it.
 */
package com.galbefen.hd.ultis;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Loads one Audience Network interstitial and shows it once it has loaded.
 */
public class LoadFanAds {

    public void onLoad(Context context, final Callback callback) {
        final InterstitialAd interstitialAd = new InterstitialAd(context, "YOUR_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                callback.onFail();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is shown inside the load callback, so it appears as soon as it is ready.
                // onSuccess fires only after show has been called.
                interstitialAd.show();
                callback.onSuccess();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                callback.onClose();
            }
        });
        interstitialAd.loadAd();
    }

    public interface Callback {
        void onSuccess();

        void onFail();

        void onClose();
    }
}
