// Stand-in for the Appnext SDK (not served here): a banner view that a layout holds. There is no ad network, so
// loadAd takes the request and shows nothing.
package com.appnext.banners;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BannerView extends View {

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(BannerAdRequest request) {
    }
}
