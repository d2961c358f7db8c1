// Stand-in for play-services-ads, which no registry here serves: the ad events an app may listen to.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
