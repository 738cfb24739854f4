// Stand-in for Audience Network's load error (the ad service is not rebuilt here).
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();
}
