package net.pelvevik.androidcolocator.whatson;

/**
 * Hears whether shows are on today, and tells whether the What's On popup is open.
 */
public interface ShowStatusListener {
    /**
     * Called when the popup finds a show still to come today.
     */
    void onShowsToday();

    void onNoShowsToday();

    /**
     * True while the popup is in front; see WhatsOnActivity.
     */
    boolean isOpen();
}
