/*
 * Holds the app's stored-setting key strings and the names of numeric content-type ids. Two sparse
 * arrays, filled once in the static initializer, map each type id to a singular and a plural name,
 * and findTypeId runs the singular map backwards. Every other method returns a key string of one
 * of three kinds: a bare string shared by all projects, a string with a fixed project suffix, or a
 * prefix joined at call time with the multi-project manager's current project key. Keys of the
 * third kind change whenever that project key changes, so a value stored under one is found again
 * only while the same project is current.
 */
package net.pelvevik.androidcolocator.util;

import android.util.SparseArray;

public class PreferenceKeys {

    /**
     * Both arrays use the same ids, so singular and plural lookups for one id line up. Ids 0 to 4
     * and 6 to 8 are filled and 5 is absent.
     */
    private static SparseArray<String> singularNames = new SparseArray<>();
    private static SparseArray<String> pluralNames = new SparseArray<>();

    static {
        // Ids 4 and 6 carry the same names, venue and venues, so a lookup by name can never return
        // 6.
        singularNames.put(0, "event");
        singularNames.put(1, "show");
        singularNames.put(2, "artist");
        singularNames.put(3, "performance");
        singularNames.put(4, "venue");
        singularNames.put(6, "venue");
        singularNames.put(7, "html");
        singularNames.put(8, "greencopperAd");

        pluralNames.put(0, "events");
        pluralNames.put(1, "shows");
        pluralNames.put(2, "artists");
        pluralNames.put(3, "performances");
        pluralNames.put(4, "venues");
        pluralNames.put(6, "venues");
        pluralNames.put(7, "htmls");
        pluralNames.put(8, "ads");
    }

    /**
     * Scans the singular names in SparseArray order, which is ascending by key, so the first match
     * is the smallest id: "venue" yields 4. An unknown or null name matches nothing and falls
     * through to 0, which is also the id of "event", so a miss looks the same as an event.
     */
    public static int findTypeId(String singularName) {
        int count = singularNames.size();
        for (int i = 0; i < count; i++) {
            if (singularNames.valueAt(i).equals(singularName)) {
                return singularNames.keyAt(i);
            }
        }
        return 0;
    }

    /**
     * SparseArray.get returns null for an id with no entry, for example 5, 9 or any negative id.
     */
    public static String singularNameOf(int typeId) {
        return singularNames.get(typeId);
    }

    /**
     * Uses the same ids as singularNameOf, so id 8 gives "ads" here while the singular form is a
     * different word.
     */
    public static String pluralNameOf(int typeId) {
        return pluralNames.get(typeId);
    }

    /**
     * This key and multiProjectSlashKey are made of the same two parts, joined by a dash here and
     * by a slash there, so they are two distinct keys.
     */
    public static String multiProjectKey() {
        return "multiProject_governorsballnycmusicfestival-2022";
    }

    public static String multiProjectSlashKey() {
        return "multiProject_governorsballnycmusicfestival/2022";
    }

    /**
     * This key and the left-menu key carry no project suffix, so every project reads and writes
     * the same value.
     */
    public static String multiProjectEditorialKey() {
        return "multiProject_editorial";
    }

    public static String multiProjectLeftMenuKey() {
        return "multiProject_multiproject_left_menu";
    }

    public static String showclixAccountInfoKey() {
        return "showclix_account_info";
    }

    /**
     * Built anew on each call from the current project key. Code that keeps the returned string
     * will go on using the old project's key after a switch.
     */
    public static String musicRecommenderUsedKey() { return "music_recommender_has_been_used_" + com.greencopper.android.goevent.modules.multiproject.MultiProjectManager.getProjectKey(); }

    /**
     * Unlike the keys around it, this one has a fixed suffix instead of the current project key,
     * so it stays the same after a project switch.
     */
    public static String lastAlertDateKey() { return "last_alert_date_governorsballnycmusicfestival-2022"; }

    public static String alertTimeBeforeKey() { return "alert_time_before_" + com.greencopper.android.goevent.modules.multiproject.MultiProjectManager.getProjectKey(); }

    public static String audioQuizBestScoreKey() { return "audio_quiz_best_score_" + com.greencopper.android.goevent.modules.multiproject.MultiProjectManager.getProjectKey(); }

    public static String orderingCurrentBasketKey() { return "ordering_current_basket_" + com.greencopper.android.goevent.modules.multiproject.MultiProjectManager.getProjectKey(); }

    public static String orderingHistoryKey() { return "ordering_history_" + com.greencopper.android.goevent.modules.multiproject.MultiProjectManager.getProjectKey(); }

    public static String pushTargetKey() { return "push_target_" + com.greencopper.android.goevent.modules.multiproject.MultiProjectManager.getProjectKey(); }

    /**
     * Favorites, map markers, ratings and similar per-user lists below all follow the current
     * project, so each project keeps its own copy.
     */
    public static String favoritesKey() { return "favorites_" + com.greencopper.android.goevent.modules.multiproject.MultiProjectManager.getProjectKey(); }

    public static String mapPersonalMarkersKey() { return "map_personal_markers_" + com.greencopper.android.goevent.modules.multiproject.MultiProjectManager.getProjectKey(); }

    public static String qrCodeGenericKey() { return "qr_code_generic_" + com.greencopper.android.goevent.modules.multiproject.MultiProjectManager.getProjectKey(); }

    public static String ratingKey() { return "rating_" + com.greencopper.android.goevent.modules.multiproject.MultiProjectManager.getProjectKey(); }

    public static String rootStateKey() { return "root_state_" + com.greencopper.android.goevent.modules.multiproject.MultiProjectManager.getProjectKey(); }

    public static String deezerVipLoungeFormCompletedKey() { return "deezerVipLoungeFormCompleted_" + com.greencopper.android.goevent.modules.multiproject.MultiProjectManager.getProjectKey(); }

    public static String friendsFavoritesPrefsKey() { return "friends_favorites_prefs_key_" + com.greencopper.android.goevent.modules.multiproject.MultiProjectManager.getProjectKey(); }

    public static String journeyEventsKey() { return "journey_events_" + com.greencopper.android.goevent.modules.multiproject.MultiProjectManager.getProjectKey(); }

    public static String journeyShowsKey() { return "journey_shows_" + com.greencopper.android.goevent.modules.multiproject.MultiProjectManager.getProjectKey(); }

    public static String journeyIsEnabledKey() { return "journey_is_enabled_" + com.greencopper.android.goevent.modules.multiproject.MultiProjectManager.getProjectKey(); }

    public static String journeyIsRunningKey() { return "journey_is_running_" + com.greencopper.android.goevent.modules.multiproject.MultiProjectManager.getProjectKey(); }

    public static String journeyShowsRemovedKey() { return "journey_shows_removed_" + com.greencopper.android.goevent.modules.multiproject.MultiProjectManager.getProjectKey(); }

    /**
     * The chosen language is stored per project, not once for the whole app.
     */
    public static String languageKey() { return "language_" + com.greencopper.android.goevent.modules.multiproject.MultiProjectManager.getProjectKey(); }

    /**
     * From here the keys mostly carry the fixed suffix, so they do not follow the current project
     * key.
     */
    public static String tokenBagKey() {
        return "token_bag_governorsballnycmusicfestival-2022";
    }

    public static String locationPermissionIsSetKey() {
        return "location_permission_is_set_governorsballnycmusicfestival-2022";
    }

    public static String weezeventAccessTokenKey() {
        return "weezeventAccessToken_governorsballnycmusicfestival-2022";
    }

    /**
     * Bare key with no suffix, unlike locationPermissionKey and locationPermissionIsSetKey, so a
     * never-ask-again choice is shared by all projects.
     */
    public static String locationNeverAskAgainKey() {
        return "location_never_ask_again";
    }

    public static String weezeventSessionIdKey() {
        return "weezeventSessionId_governorsballnycmusicfestival-2022";
    }

    public static String locationPermissionKey() {
        return "location_permission_governorsballnycmusicfestival-2022";
    }

    public static String mapSearchResultIdKey()  { return "map_search_result_id_governorsballnycmusicfestival-2022"; }

    public static String mapSearchResultTypeKey() { return "map_search_result_type_governorsballnycmusicfestival-2022"; }

    public static String gcmKey() {
        return "gcm_governorsballnycmusicfestival-2022";
    }

    /**
     * This key and the three after it (registration id, state, unregistering backoff) carry no
     * suffix at all, so every project shares them.
     */
    public static String registeringBackoffKey() {
        return "registering_backoff";
    }

    public static String registrationIdKey() {
        return "registration_id";
    }

    public static String stateKey() {
        return "state";
    }

    public static String unregisteringBackoffKey() {
        return "unregistering_backoff";
    }

    /**
     * This metrics key has the fixed suffix, while the two new-metrics keys after it follow the
     * current project key.
     */
    public static String metricsKey() {
        return "metrics_governorsballnycmusicfestival-2022";
    }

    public static String newBasicMetricsKey() { return "new_basic_metrics_" + com.greencopper.android.goevent.modules.multiproject.MultiProjectManager.getProjectKey(); }

    public static String newPushMetricsKey() { return "new_push_metrics_" + com.greencopper.android.goevent.modules.multiproject.MultiProjectManager.getProjectKey(); }

    public static String notificationIsSetKey() {
        return "notification_is_set_governorsballnycmusicfestival-2022";
    }

    public static String notificationKey() {
        return "notification_governorsballnycmusicfestival-2022";
    }

    public static String notificationPermissionKey() {
        return "notification_permission_governorsballnycmusicfestival-2022";
    }

    public static String notificationSoundKey() {
        return "notification_sound_governorsballnycmusicfestival-2022";
    }

    public static String advertisingIdKey() {
        return "advertising_id_governorsballnycmusicfestival-2022";
    }

    public static String notificationVibrationKey() {
        return "notification_vibration_governorsballnycmusicfestival-2022";
    }

    public static String onboardingFinishedKey() {
        return "onboarding_is_finished_governorsballnycmusicfestival-2022";
    }

    public static String applicationVersionKey() {
        return "application_version_governorsballnycmusicfestival-2022";
    }

    /**
     * Also bare: opt-in choices stored under this key are shared across projects.
     */
    public static String optInsNotificationsKey() {
        return "opt_ins_notifications";
    }

    public static String backgroundLocationPerformedKey() {
        return "bg_location_performed_governorsballnycmusicfestival-2022";
    }

    public static String orderingLandingShownKey() {
        return "ordering_landing_shown_governorsballnycmusicfestival-2022";
    }

    public static String bluetoothActivatedKey() {
        return "bluetooth_activated_governorsballnycmusicfestival-2022";
    }

    public static String bluetoothEnableRequiredKey() {
        return "bluetoth_enable_required_governorsballnycmusicfestival-2022";
    }

    public static String privacyAcceptedKey() {
        return "privacy_accepted_governorsballnycmusicfestival-2022";
    }

    public static String bluetoothIsSetKey() {
        return "bluetooth_is_set_governorsballnycmusicfestival-2022";
    }

    public static String photoPermissionIsSetKey() {
        return "photo_permission_is_set_governorsballnycmusicfestival-2022";
    }

    public static String photoPermissionKey() {
        return "photo_permission_governorsballnycmusicfestival-2022";
    }

    public static String colocatorDisableKey() {
        return "colocatorDisable_governorsballnycmusicfestival-2022";
    }

    public static String consentKey() {
        return "consent_governorsballnycmusicfestival-2022";
    }

    public static String shareFavoritesKey() {
        return "share_favorites_governorsballnycmusicfestival-2022";
    }

    public static String deezerKey() {
        return "deezer_governorsballnycmusicfestival-2022";
    }

    public static String showVerifyLinkDialogKey() {
        return "show_verify_link_dialog_governorsballnycmusicfestival-2022";
    }

    public static String deezerPopupShownKey() {
        return "deezer_popup_shown_governorsballnycmusicfestival-2022";
    }

    public static String showclixKey() {
        return "showclix_governorsballnycmusicfestival-2022";
    }

    public static String facebookKey() {
        return "facebook_governorsballnycmusicfestival-2022";
    }

    public static String soundKey() {
        return "sound_governorsballnycmusicfestival-2022";
    }

    public static String spotifyAccessTokenKey() {
        return "spotifyAccessToken_governorsballnycmusicfestival-2022";
    }

    public static String spotifyClientAccessTokenKey() {
        return "spotifyClientAccessToken_governorsballnycmusicfestival-2022";
    }

    public static String spotifyClientTokenExpirationKey() {
        return "spotifyClientTokenExpiration_governorsballnycmusicfestival-2022";
    }

    public static String spotifyIsPremiumKey() {
        return "spotifyIsPremium_governorsballnycmusicfestival-2022";
    }

    public static String spotifyRefreshTokenKey() {
        return "spotifyRefreshToken_governorsballnycmusicfestival-2022";
    }

    public static String spotifyTokenExpirationKey() {
        return "spotifyTokenExpiration_governorsballnycmusicfestival-2022";
    }

    /**
     * Not the same as stateKey: the stem is the same, but this key adds the fixed suffix, so the
     * two never read each other's value.
     */
    public static String scopedStateKey() {
        return "state_governorsballnycmusicfestival-2022";
    }

    public static String teaserDisplayedKey() {
        return "teaser_displayed_governorsballnycmusicfestival-2022";
    }

    public static String favoriteReminderAnimationPerformedKey() {
        return "favorite_reminder_animation_performed_governorsballnycmusicfestival-2022";
    }

    public static String termsOfUseKey() {
        return "termsofuse_governorsballnycmusicfestival-2022";
    }

    /**
     * The user id key is bare while gcUserKey has the fixed suffix, so the two are scoped
     * differently across projects.
     */
    public static String gcUserIdKey() {
        return "gc_user_id";
    }

    public static String gcUserKey() {
        return "gc_user_governorsballnycmusicfestival-2022";
    }

    /**
     * Nested contract for any type that exposes an int id through getId.
     */
    public interface Identifiable {
        int getId();
    }

}
