// Stand-in for the framework's TextManager: texts are the app's string resources named text_<id>.
package com.greencopper.android.goevent.goframework.manager;

import android.content.Context;

public class TextManager {

    private final Context context;

    private TextManager(Context context) {
        this.context = context;
    }

    public static TextManager getInstance(Context context) {
        return new TextManager(context);
    }

    /**
     * The text of that id, or an empty string when the app has none.
     */
    public String getString(int id) {
        int resId = context.getResources().getIdentifier("text_" + id, "string", context.getPackageName());
        return resId == 0 ? "" : context.getString(resId);
    }
}
