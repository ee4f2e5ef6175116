// Stand-in for the framework's QobuzUrlMatcher: tells the shape of a Qobuz link from its path.
package com.greencopper.android.goevent.modules.base.audio.streamingservice.qobuz;

public class QobuzUrlMatcher {

    /**
     * qobuz.com links (open., play. or www. with a region folder such as /fr-fr), where the kind
     * is followed by an id, or by a name and an id.
     */
    private static boolean matches(String link, String kind) {
        return link != null && link.matches("(?i)(https?://)?([a-z]+\\.)?qobuz\\.com(/[a-z]{2}-[a-z]{2})?/" + kind + "(/[^/?]+){1,2}/?(\\?.*)?");
    }

    public static boolean isPlaylist(String link) {
        return matches(link, "playlist");
    }

    public static boolean isAlbum(String link) {
        return matches(link, "album");
    }

    public static boolean isTrack(String link) {
        return matches(link, "track");
    }
}
