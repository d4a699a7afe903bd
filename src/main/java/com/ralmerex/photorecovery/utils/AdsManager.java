/*
 * Static helpers for Google Mobile Ads: initialising the SDK, placing a banner in a container and
 * loading an interstitial. Each takes an ID that falls back to the matching string resource when
 * it is null or empty, and every ad uses a plain default AdRequest.
 */
package com.ralmerex.photorecovery.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.ralmerex.photorecovery.R;

public class AdsManager {
    public static void initAdmob(Context context, String admob_app_id) {
        if (TextUtils.isEmpty(admob_app_id)) {
            MobileAds.initialize(context,
                    context.getString(R.string.admob_app_id));
            return;
        }
        MobileAds.initialize(context, admob_app_id);
    }

    /**
     * The banner is added to viewGroup only after it has loaded, so a failed load leaves the
     * container as it was.
     */
    public static void addBanner(final Context context, final ViewGroup viewGroup, String admob_banner_id) {
        final AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        if (TextUtils.isEmpty(admob_banner_id)) {
            adView.setAdUnitId(context.getString(R.string.admob_banner_id));
        } else {
            adView.setAdUnitId(admob_banner_id);
        }

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                super.onAdLoaded();

                // Detaches the banner from any earlier parent first, because addView throws when a
                // view already has a parent, which is the case when onAdLoaded runs again.
                ViewParent parent = adView.getParent();
                if (parent != null) {
                    ViewGroup viewGroup = (ViewGroup) parent;
                    viewGroup.removeView(adView);
                }
                viewGroup.addView(adView);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                super.onAdOpened();
                // Once the user opens the ad, the whole container is hidden.
                viewGroup.setVisibility(View.GONE);
            }
        });

        adView.loadAd(getAdRequest());
    }

    /**
     * Returns the interstitial at once. When isShow is true it shows itself as soon as loading
     * finishes; otherwise the caller decides when to call show.
     */
    public static InterstitialAd loadInterstitialAds(final Context context, final Boolean isShow, String admob_instertitial_id) {
        final InterstitialAd mInterstitialAd = new InterstitialAd(context);
        if (TextUtils.isEmpty(admob_instertitial_id)) {
            mInterstitialAd.setAdUnitId(context.getString(R.string.admob_instertitial_id));
        } else {
            mInterstitialAd.setAdUnitId(admob_instertitial_id);
        }
        mInterstitialAd.loadAd(getAdRequest());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                super.onAdLoaded();
                if (isShow) {
                    mInterstitialAd.show();
                }
            }
        });
        return mInterstitialAd;
    }

    private static AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }
}
