package net.pelvevik.androidcolocator.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Tells a link's service from its scheme and host, and builds the form and intent that open it.
 */
public class StreamingServiceResolver {

    /**
     * Each service with the sites of its links; a host matches a site or any of its subdomains.
     */
    public enum StreamingService {
        /**
         * These four list no sites, so the host loop never returns them; serviceOf reaches them by
         * scheme or by falling through.
         */
        MAIL, TEL, WEBSITE, OTHER_WEBSITE,
        MY_SPACE("myspace.com"), WAZE("waze.com"), TWITTER("twitter.com", "x.com"),
        YOUTUBE("youtube.com", "youtu.be"), FACEBOOK("facebook.com", "fb.com"), INSTAGRAM("instagram.com"),
        LINKEDIN("linkedin.com"), SNAPCHAT("snapchat.com"), BANDCAMP("bandcamp.com"), BANDPAGE("bandpage.com"),
        BEATPORT("beatport.com"), CULTUREBOX("culturebox.francetvinfo.fr"), DAILYMOTION("dailymotion.com", "dai.ly"),
        LASTFM("last.fm", "lastfm.com"), MIXCLOUD("mixcloud.com"), MUSICBRAINZ("musicbrainz.org"),
        NAPSTER("napster.com"), OPENAURA("openaura.com"), PANDORA("pandora.com"),
        REDBULLMUSICACADEMY("redbullmusicacademy.com"), RESIDENTADVISOR("residentadvisor.net", "ra.co"),
        VEVO("vevo.com"), VIMEO("vimeo.com"), WIKIPEDIA("wikipedia.org"), ARTE_LIVE_WEB("liveweb.arte.tv"),
        SPOTIFY("spotify.com"), DEEZER("deezer.com"), SOUNDCLOUD("soundcloud.com"), QOBUZ("qobuz.com"),
        APPLEMUSIC("music.apple.com", "itunes.apple.com"), TIDAL("tidal.com");

        /**
         * Lower-case host names; serviceOf compares them against a lower-cased host.
         */
        private final String[] sites;

        StreamingService(String... sites) {
            this.sites = sites;
        }
    }

    /**
     * Instance form of serviceOf, with the same results.
     */
    public StreamingService detectService(String link) {
        return serviceOf(link);
    }

    /**
     * Never null: a link of no known kind, null included, is OTHER_WEBSITE.
     */
    public static StreamingService serviceOf(String link) {
        // A null link is OTHER_WEBSITE, never null.
        if (link == null) {
            return StreamingService.OTHER_WEBSITE;
        }
        String lower = link.trim().toLowerCase(Locale.US);
        if (lower.startsWith("mailto:") || lower.matches("[^\\s/:@]+@[^\\s/:@]+\\.[^\\s/:@]+")) {
            return StreamingService.MAIL;
        } else if (lower.startsWith("tel:")) {
            return StreamingService.TEL;
        } else if (lower.startsWith("spotify:")) {
            return StreamingService.SPOTIFY;
        }
        String host = Uri.parse(lower.contains("://") ? lower : "http://" + lower).getHost();
        if (host != null) {
            for (StreamingService service : StreamingService.values()) {
                for (String site : service.sites) {
                    if (host.equals(site) || host.endsWith("." + site)) {
                        return service;
                    }
                }
            }
        }
        // An unknown host is WEBSITE only with an explicit http or https scheme.
        // "band.example.com" stays OTHER_WEBSITE.
        return lower.startsWith("http://") || lower.startsWith("https://")
                ? StreamingService.WEBSITE
                : StreamingService.OTHER_WEBSITE;
    }

    /**
     * The link as stored: a link with no scheme gets mailto:, tel: or http:// by its service.
     */
    public static String normalizeUrl(StreamingService service, String link) {
        // A link with any scheme is returned unchanged, "tel:+4712345678" included.
        if (link == null || Uri.parse(link).getScheme() != null) {
            return link;
        }
        String scheme = service == StreamingService.MAIL ? "mailto:"
                : service == StreamingService.TEL ? "tel:" : "http://";
        return scheme + link;
    }

    /**
     * The intent that opens the link, null when there is no link.
     */
    public static Intent createIntent(Context context, StreamingService service, String link) {
        // Null and "" both give null.
        if (TextUtils.isEmpty(link)) {
            return null;
        }
        // SENDTO opens a mail app, DIAL opens the dialer without calling, and VIEW serves every
        // other service.
        String action = service == StreamingService.MAIL ? Intent.ACTION_SENDTO
                : service == StreamingService.TEL ? Intent.ACTION_DIAL : Intent.ACTION_VIEW;
        return new Intent(action, Uri.parse(normalizeUrl(service, link)));
    }
}
