// Stand-in for the ad service's AdListener: callbacks that the stand-ins never fire on their own,
// since no ad ever loads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
