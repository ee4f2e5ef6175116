// Stand-in for the framework's GCPopup: only the listener that a popup's content implements.
package com.greencopper.android.goevent.gcframework.widget;

public class GCPopup {

    public interface PopupListener {
        void onActivated();

        void onClose();

        boolean isFastBackgroundDrawingRequested();
    }
}
