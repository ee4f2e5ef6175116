// Stand-in for the framework's GOLocaleManager: the device's current locale.
package com.greencopper.android.goevent.goframework.manager;

import java.util.Locale;

public class GOLocaleManager {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Locale getCurrentLocale() {
            return Locale.getDefault();
        }
    }
}
