/*
 * Holds one show row as read from a cursor, plus a derived distance, distance text and tag colour,
 * and offers the two comparisons used for sorting. compareByStart orders by the start date merged
 * with the start time through DateHelper.combine.
 */
package net.pelvevik.androidcolocator.whatson;

import com.greencopper.android.goevent.gcframework.util.DateHelper;

import java.util.Date;

public class ShowItem {
    public int objectType;
    public int objectId;
    public String title;
    public String photoSuffix;
    public boolean hasCoordinates;
    public double latitude;
    public double longitude;
    /**
     * Whole metres, and it stays 0 when no distance was computed.
     */
    public int distanceMeters;
    public String distanceLabel;
    public String venueTitle;
    public Date startDate;
    public Date startTime;
    public Date endTime;
    public boolean hasEndTime;
    public int tagBarColor;

    public int compareByDistance (ShowItem other) {
        // Equal distances return 0, which keeps an earlier stable ordering.
        return Integer.compare(distanceMeters, other.distanceMeters);
    }

    public int compareByStart (ShowItem other) {
        return DateHelper.combine(startDate, startTime).compareTo(DateHelper.combine(other.startDate, other.startTime));
    }
}
