package net.pelvevik.androidcolocator.spotify;

/**
 * Tells the shape of a Spotify link, as an open.spotify.com link or a spotify: URI.
 */
public class SpotifyUrlMatcher {

    /**
     * Turns spotify:a:b into /a/b, and an open. or play.spotify.com link into its path.
     */
    private static boolean matches(String link, String path) {
        if (link == null) {
            return false;
        }
        // "spotify:user:me:playlist:42" becomes "/user/me/playlist/42".
        String linkPath = link.startsWith("spotify:")
                ? "/" + link.substring("spotify:".length()).replace(':', '/')
                : link.replaceFirst("(?i)^(https?://)?(open|play)\\.spotify\\.com", "");
        // The whole path must match. One trailing slash and a query may follow, so
        // "/track/1/?si=x" is a track. Hosts other than open. or play.spotify.com stay in the
        // string and never match.
        return linkPath.matches(path + "/?(\\?.*)?");
    }

    public static boolean isTrack(String link) {
        return matches(link, "/track/\\w+");
    }

    /**
     * An artist's link plays the artist's top tracks.
     */
    public static boolean isTopTracks(String link) {
        // Matches "/artist/4Z8W" and "/artist/4Z8W/top-tracks".
        return matches(link, "/artist/\\w+(/top-tracks)?");
    }

    public static boolean isPlaylist(String link) {
        // The user part is optional: both "/playlist/42" and "/user/me/playlist/42" match.
        return matches(link, "(/user/[^/?]+)?/playlist/\\w+");
    }

    public static boolean isStation(String link) {
        // Needs at least one segment after /station.
        return matches(link, "/station(/[^/?]+)+");
    }
}
