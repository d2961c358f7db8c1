// Stand-in for play-services-ads, which no registry here serves: an empty view where a banner would be.
// No ad service is reached, so nothing ever loads into it, and the empty slot takes no room (zero height).
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Ignores the request; the library throws if the size or ad unit ID is unset.
     */
    public void loadAd(AdRequest request) {
    }
}
