// Stand-in for the Appnext SDK (not served here). There is no ad network to start, so init does nothing.
package com.appnext.base;

import android.content.Context;

public class Appnext {
    public static void init(Context context) {
    }
}
