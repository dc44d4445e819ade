package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the ad service's banner (no ad service runs here): a blank view of the banner's
 * size; loading brings no ad.
 */
public class AdView extends View {

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(
                size.width < 0 ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (size.width * density),
                (int) (size.height * density)));
    }

    public void loadAd() {
    }
}
