// Stand-in for the framework's MultiProjectManager: holds the current project's key.
package com.greencopper.android.goevent.modules.multiproject;

public class MultiProjectManager {

    private static String projectKey = "default";

    public static String getProjectKey() {
        return projectKey;
    }
}
