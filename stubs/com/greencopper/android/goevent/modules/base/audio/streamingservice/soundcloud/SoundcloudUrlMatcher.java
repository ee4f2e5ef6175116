// Stand-in for the framework's SoundcloudUrlMatcher: tells a SoundCloud track link from others.
package com.greencopper.android.goevent.modules.base.audio.streamingservice.soundcloud;

public class SoundcloudUrlMatcher {

    /**
     * A track is /<user>/<track>; a user's page has one segment and a set has /sets/.
     */
    public static boolean isTrack(String link) {
        return link != null && link.matches("(?i)(https?://)?(www\\.|m\\.)?soundcloud\\.com/[^/?]+/(?!sets(/|$))[^/?]+/?(\\?.*)?");
    }
}
