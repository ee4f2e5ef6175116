// Stand-in for the framework's LocalizationManager: the same texts as TextManager.
package com.greencopper.android.goevent.goframework.manager;

import android.content.Context;

public class LocalizationManager {

    private final TextManager texts;

    private LocalizationManager(Context context) {
        texts = TextManager.getInstance(context);
    }

    public static LocalizationManager getInstance(Context context) {
        return new LocalizationManager(context);
    }

    public String getString(int id) {
        return texts.getString(id);
    }
}
