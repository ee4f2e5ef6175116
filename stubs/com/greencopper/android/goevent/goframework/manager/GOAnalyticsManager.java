// Stand-in for the framework's analytics service: writes each metric to the log.
package com.greencopper.android.goevent.goframework.manager;

import android.content.Context;
import android.util.Log;

import net.pelvevik.androidcolocator.metric.ViewMetrics;

public class GOAnalyticsManager {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public GOAnalyticsManager from(Context context) {
            return new GOAnalyticsManager();
        }
    }

    public void track(Context context, ViewMetrics metric) {
        Log.i("GOAnalyticsManager", "track " + metric);
    }
}
