// Stand-in for the Facebook SDK, which is not served here: the app only asks whether it is ready.
package com.facebook;

public final class FacebookSdk {

    public static boolean isInitialized() {
        return false;
    }
}
