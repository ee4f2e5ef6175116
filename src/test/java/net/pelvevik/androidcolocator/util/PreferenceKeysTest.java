/*
 * Checks PreferenceKeys' two-way mapping between content type ids and their singular and plural
 * names, its fallbacks for unknown input, and its two preference keys: one fixed and one that ends
 * with the current project's key.
 */
package net.pelvevik.androidcolocator.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.greencopper.android.goevent.modules.multiproject.MultiProjectManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Content type ids and names, and the preference keys.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferenceKeysTest {

    @Test
    public void findsTypeIdsAndNames() {
        assertEquals(2, PreferenceKeys.findTypeId("artist"));
        assertEquals("artist", PreferenceKeys.singularNameOf(2));
        assertEquals("ads", PreferenceKeys.pluralNameOf(8));
        // The duplicate "venue" gives the lowest id; unknown names fall back to 0.
        assertEquals(4, PreferenceKeys.findTypeId("venue"));
        assertEquals("venue", PreferenceKeys.singularNameOf(6));
        assertEquals(0, PreferenceKeys.findTypeId("band"));
        assertEquals(0, PreferenceKeys.findTypeId(null));
        // Ids with no entry, such as 5 and -1, give null names and no default.
        assertNull(PreferenceKeys.singularNameOf(5));
        assertNull(PreferenceKeys.pluralNameOf(-1));
    }

    @Test
    public void givesFixedAndPerProjectKeys() {
        assertEquals("location_never_ask_again", PreferenceKeys.locationNeverAskAgainKey());
        // The project key is appended, so each project's favourites sit under their own key.
        assertEquals("favorites_" + MultiProjectManager.getProjectKey(), PreferenceKeys.favoritesKey());
    }
}
