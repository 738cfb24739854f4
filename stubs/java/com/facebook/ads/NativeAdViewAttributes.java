// Stand-in for Audience Network's native ad template attributes (the ad service is not rebuilt
// here).
package com.facebook.ads;

public class NativeAdViewAttributes {

    public NativeAdViewAttributes setBackgroundColor(int color) {
        return this;
    }
}
