// Stand-in for the Appnext SDK (not served here): a request for a banner.
package com.appnext.banners;

public class BannerAdRequest {
}
