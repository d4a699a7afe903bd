package com.ralmerex.photorecovery.utils;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the one interstitial of the app. Whoever waits for it gets onAdClosed once the ad closes,
 * or at once when no ad is ready.
 */
public class InterstitialUtils {
    private static InterstitialUtils instance;
    private InterstitialAd interstitialAd;
    private AdCloseListener adCloseListener;

    public static InterstitialUtils getInstance() {
        if (instance == null) {
            instance = new InterstitialUtils();
        }
        return instance;
    }

    public void init(Context context, String admobAppId, String admobInstertitialId) {
        interstitialAd = AdsManager.loadInterstitialAds(context, false, admobInstertitialId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // The next ad is loaded for the next wait.
                interstitialAd.loadAd(new AdRequest.Builder().build());
                if (adCloseListener != null) {
                    adCloseListener.onAdClosed();
                    adCloseListener = null;
                }
            }
        });
    }

    public void showInterstitialAd(AdCloseListener listener) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            adCloseListener = listener;
            interstitialAd.show();
        } else {
            listener.onAdClosed();
        }
    }

    public interface AdCloseListener {
        void onAdClosed();
    }
}
