// Stand-in for the framework's LocationTracker: the device's location from the platform
// LocationManager's GPS provider.
package com.greencopper.android.goevent.goframework.manager;

import android.content.Context;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationTracker implements LocationListener {

    private static final int EVENT_LOCATION = 1025;
    /** GPS started, no fix yet. */
    private static final int EVENT_GPS_STARTED = 1026;

    public interface Listener {
        void onLocationUpdate(int type, Location location);
    }

    private final LocationManager locationManager;
    private final List<Listener> listeners = new ArrayList<>();

    private LocationTracker(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationTracker getInstance(Context context) {
        return new LocationTracker(context);
    }

    /**
     * Tells the new listener at once where things stand: the last location, or that no fix is
     * there yet.
     */
    public void addListener(Listener listener) {
        if (listeners.isEmpty()) {
            try {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this, Looper.getMainLooper());
            } catch (SecurityException e) {
                // Without location permission no location is known.
            }
        }
        listeners.add(listener);
        Location last = getLastLocation();
        listener.onLocationUpdate(last != null ? EVENT_LOCATION : EVENT_GPS_STARTED, last);
    }

    public void removeListener(Listener listener) {
        if (listeners.remove(listener) && listeners.isEmpty()) {
            locationManager.removeUpdates(this);
        }
    }

    public Location getLastLocation() {
        try {
            return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * GpsStatus is no longer served to apps.
     */
    public GpsStatus getGpsStatus() {
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onLocationUpdate(EVENT_LOCATION, location);
        }
    }
}
