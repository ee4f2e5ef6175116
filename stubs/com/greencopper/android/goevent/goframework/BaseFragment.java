// Stand-in for the framework's BaseFragment: a fragment that tracks its screen when it becomes
// active.
package com.greencopper.android.goevent.goframework;

import androidx.fragment.app.Fragment;

import com.greencopper.android.goevent.goframework.manager.GOAnalyticsManager;

import net.pelvevik.androidcolocator.metric.ViewMetrics;

public abstract class BaseFragment extends Fragment {

    public void onFragmentActive() {
        GOAnalyticsManager.Companion.from(getContext()).track(getContext(), getViewMetric());
    }

    public void onFragmentInactive() {
    }

    public abstract ViewMetrics getViewMetric();
}
