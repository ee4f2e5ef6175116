// Stand-in for the framework's ColorManager: colours are the app's colour resources, by name.
package com.greencopper.android.goevent.goframework.manager;

import android.content.Context;
import android.content.res.ColorStateList;

public class ColorManager {

    private final Context context;

    private ColorManager(Context context) {
        this.context = context;
    }

    public static ColorManager getInstance(Context context) {
        return new ColorManager(context);
    }

    /**
     * The colour resource of that name, 0 (transparent) when the app has none.
     */
    public int getColor(String name) {
        int resId = context.getResources().getIdentifier(name, "color", context.getPackageName());
        return resId == 0 ? 0 : context.getColor(resId);
    }

    public ColorStateList getStateColors(String normal, String selected) {
        return new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{getColor(selected), getColor(normal)});
    }

    public ColorStateList getPressedStateColors(String normal, String pressed, String selected) {
        return new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}},
                new int[]{getColor(pressed), getColor(selected), getColor(normal)});
    }
}
