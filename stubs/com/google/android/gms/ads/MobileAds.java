// Stand-in for play-services-ads, which no registry here serves: no ad service is started.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
