// Stand-in for play-services-ads, which no registry here serves: the banner size the app asks for.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Carries no width or height, unlike the library's 320 by 50 dp banner.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
