// Stand-in for Google Mobile Ads' banner view (the ad service is not rebuilt here):
// a plain grey placeholder once an ad is "loaded", with no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setBackgroundColor(0xFFB0BEC5);
    }
}
