// Stand-in for the Appnext SDK (not served here): told when a shown ad is closed.
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}
