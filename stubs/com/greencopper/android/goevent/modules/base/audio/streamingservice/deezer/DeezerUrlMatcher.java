// Stand-in for the framework's DeezerUrlMatcher: tells the shape of a Deezer link from its path.
package com.greencopper.android.goevent.modules.base.audio.streamingservice.deezer;

public class DeezerUrlMatcher {

    /**
     * deezer.com links, with an optional language folder such as /fr.
     */
    private static boolean matches(String link, String path) {
        return link != null && link.matches("(?i)(https?://)?(www\\.)?deezer\\.com(/[a-z]{2})?" + path + "/?(\\?.*)?");
    }

    public static boolean isArtist(String link) {
        return matches(link, "/artist/\\d+");
    }

    public static boolean isAlbum(String link) {
        return matches(link, "/album/\\d+");
    }

    public static boolean isTopTracks(String link) {
        return matches(link, "/artist/\\d+/top_track");
    }

    public static boolean isLive(String link) {
        return matches(link, "/live/\\d+");
    }

    public static boolean isArtistLive(String link) {
        return matches(link, "/artist/\\d+/live");
    }
}
