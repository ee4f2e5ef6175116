// Stand-in for the framework's ViewUtils.
package com.greencopper.android.goevent.gcframework.util;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewUtils {

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
