// Stand-in for the framework's ThemeColorManager: the same colours as ColorManager.
package com.greencopper.android.goevent.goframework.manager;

import android.content.Context;

public class ThemeColorManager {

    private final ColorManager colors;

    private ThemeColorManager(Context context) {
        colors = ColorManager.getInstance(context);
    }

    public static ThemeColorManager getInstance(Context context) {
        return new ThemeColorManager(context);
    }

    public int getColor(String name) {
        return colors.getColor(name);
    }
}
