// Stand-in for the framework's ConfigManager: config values are the app's integer resources.
package com.greencopper.android.goevent.goframework.manager;

import android.content.Context;

public class ConfigManager {

    private final Context context;

    private ConfigManager(Context context) {
        this.context = context;
    }

    public static ConfigManager getInstance(Context context) {
        return new ConfigManager(context);
    }

    /**
     * The integer resource of that name, 0 when the app has none.
     */
    public int getInt(String key) {
        int resId = context.getResources().getIdentifier(key, "integer", context.getPackageName());
        return resId == 0 ? 0 : context.getResources().getInteger(resId);
    }
}
