package net.pelvevik.androidcolocator.whatson;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * The app's start: opens the What's On popup while the activity is in front.
 */
public class WhatsOnActivity extends FragmentActivity implements ShowStatusListener {

    private WhatsOnFragment whatsOnFragment;
    /**
     * True only between onResume and onPause.
     */
    private boolean open;
    /** Whether shows are on today, as the popup last told. */
    boolean showsToday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A re-created activity keeps the fragment that it had.
        whatsOnFragment = (WhatsOnFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (whatsOnFragment == null) {
            whatsOnFragment = new WhatsOnFragment();
            // commitNow attaches the fragment before setStatusListener and onResume reach it.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, whatsOnFragment).commitNow();
        }
        // Set on every create, so a fragment kept across re-creation reports to this activity
        // instance.
        whatsOnFragment.setStatusListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fragment's view exists from onStart on.
        open = true;
        whatsOnFragment.onActivated();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared before the fragment is told to close, so isOpen already answers false then.
        open = false;
        whatsOnFragment.onClose();
    }

    @Override
    public void onShowsToday() {
        showsToday = true;
    }

    @Override
    public void onNoShowsToday() {
        showsToday = false;
    }

    @Override
    public boolean isOpen() {
        return open;
    }
}
