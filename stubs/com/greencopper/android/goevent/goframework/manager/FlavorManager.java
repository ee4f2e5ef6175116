// Stand-in for the framework's FlavorManager: this app is not the Deezer flavour.
package com.greencopper.android.goevent.goframework.manager;

public class FlavorManager {

    public static boolean isDeezer() {
        return false;
    }
}
