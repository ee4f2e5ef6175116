/*
 * Turns lists of link strings into StreamingLink entries for display, and maps a single link to an
 * AudioType for playback. Each builder follows the same path for every entry: split an optional
 * "label|url" form, detect the service with StreamingServiceResolver, choose a localized default
 * label and a badge resource name, and keep the entry only if a URL, badge and label all result.
 * Kept entries store the normalized URL and an Intent from the resolver. The web builder handles
 * social and site services, the music builder handles streaming services and adds a top-tracks
 * flag to the intent, and the Deezer builder repeats the music path for that one service.
 */
package net.pelvevik.androidcolocator.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.greencopper.android.goevent.goframework.audio.AudioType;
import com.greencopper.android.goevent.goframework.manager.FlavorManager;
import com.greencopper.android.goevent.goframework.manager.LocalizationManager;

import java.util.ArrayList;
import java.util.List;

import net.pelvevik.androidcolocator.spotify.SpotifyUrlMatcher;
import net.pelvevik.androidcolocator.model.StreamingLink;

public class StreamingLinkBuilder {

    /**
     * A link whose service has no case below keeps a null badge and is dropped, so
     * streaming-service links never appear in this list. The urls list must not be null, because
     * the for-each dereferences it.
     */
    public static List<StreamingLink> buildWebLinks(final Context context, final List<String> urls) {
        final List<StreamingLink> links = new ArrayList<>();
        final LocalizationManager nls = LocalizationManager.getInstance(context);
        final StreamingServiceResolver streamingResolver = new StreamingServiceResolver();
        String[] linkElements;
        for (String link : urls) {
            String name = null;
            if (link != null && link.contains("|")) {
                linkElements = link.split("\\|");
                if (linkElements.length >= 2) {
                    name = linkElements[0];
                    link = linkElements[1];
                }
            }

            String badgeResource = null;
            String defaultName = null;
            final StreamingServiceResolver.StreamingService streamingService = streamingResolver.detectService(link);

            switch (streamingService) {
                case MY_SPACE:
                    defaultName = nls.getString(51528);
                    badgeResource = "design_icon_myspace";
                    break;
                // Mail and phone links use the link text itself as the default label, not a
                // localized string.
                case MAIL:
                    badgeResource = "design_icon_mail";
                    defaultName = link;
                    break;
                case TEL:
                    badgeResource = "design_icon_tel";
                    defaultName = link;
                    break;
                case WEBSITE:
                    defaultName = nls.getString(51523);
                    badgeResource = "design_icon_website";
                    break;
                case WAZE:
                    defaultName = nls.getString(51574);
                    badgeResource = "design_icon_waze";
                    break;
                case TWITTER:
                    defaultName = nls.getString(51527);
                    badgeResource = "design_icon_twitter";
                    break;
                case YOUTUBE:
                    defaultName = nls.getString(51561);
                    badgeResource = "design_icon_youtube";
                    break;
                case FACEBOOK:
                    defaultName = nls.getString(51526);
                    badgeResource = "design_icon_facebook";
                    break;
                case INSTAGRAM:
                    defaultName = nls.getString(134);
                    badgeResource = "design_icon_instagram";
                    break;
                case LINKEDIN:
                    defaultName = nls.getString(51575);
                    badgeResource = "design_icon_linkedin";
                    break;
                // Shares the generic website badge with WEBSITE; only the localized label differs.
                case OTHER_WEBSITE:
                    defaultName = nls.getString(51524);
                    badgeResource = "design_icon_website";
                    break;
                case SNAPCHAT:
                    defaultName = nls.getString(51576);
                    badgeResource = "design_icon_snapchat";
                    break;
                case BANDCAMP:
                    defaultName = nls.getString(51547);
                    badgeResource = "design_icon_bandcamp";
                    break;
                case BANDPAGE:
                    defaultName = nls.getString(51548);
                    badgeResource = "design_icon_bandpage";
                    break;
                case BEATPORT:
                    defaultName = nls.getString(51549);
                    badgeResource = "design_icon_beatport";
                    break;
                case CULTUREBOX:
                    defaultName = nls.getString(51550);
                    badgeResource = "design_icon_culturebox";
                    break;
                case DAILYMOTION:
                    defaultName = nls.getString(51562);
                    badgeResource = "design_icon_dailymotion";
                    break;
                case LASTFM:
                    defaultName = nls.getString(51551);
                    badgeResource = "design_icon_lastfm";
                    break;
                case MIXCLOUD:
                    defaultName = nls.getString(51552);
                    badgeResource = "design_icon_mixcloud";
                    break;
                case MUSICBRAINZ:
                    defaultName = nls.getString(51553);
                    badgeResource = "design_icon_musicbrainz";
                    break;
                case NAPSTER:
                    defaultName = nls.getString(51554);
                    badgeResource = "design_icon_napster";
                    break;
                case OPENAURA:
                    defaultName = nls.getString(51555);
                    badgeResource = "design_icon_openaura";
                    break;
                case PANDORA:
                    defaultName = nls.getString(51556);
                    badgeResource = "design_icon_pandora";
                    break;
                case REDBULLMUSICACADEMY:
                    defaultName = nls.getString(51557);
                    badgeResource = "design_icon_redbullmusicacademy";
                    break;
                case RESIDENTADVISOR:
                    defaultName = nls.getString(51558);
                    badgeResource = "design_icon_residentadvisor";
                    break;
                case VEVO:
                    defaultName = nls.getString(51559);
                    badgeResource = "design_icon_vevo";
                    break;
                case VIMEO:
                    defaultName = nls.getString(51563);
                    badgeResource = "design_icon_vimeo";
                    break;
                case WIKIPEDIA:
                    defaultName = nls.getString(51560);
                    badgeResource = "design_icon_wikipedia";
                    break;
                case ARTE_LIVE_WEB:
                    defaultName = nls.getString(51515);
                    badgeResource = "design_icon_alw";
                    break;
            }

            // A custom label only replaces a default that exists, so a custom label on an
            // unmatched service still leaves linkName null. An empty custom label, as from "|url",
            // is non-null and wins, and the empty-label check below then drops the entry.
            final String linkName;
            if (defaultName != null) {
                linkName = name != null
                        ? name
                        : defaultName;
            } else {
                linkName = null;
            }

            if (!TextUtils.isEmpty(link) && badgeResource != null && !TextUtils.isEmpty(linkName)) {
                // The intent is built from the raw link, while the stored URL is passed through
                // normalizeUrl first.
                links.add(new StreamingLink(streamingService, StreamingServiceResolver.normalizeUrl(streamingService, link), linkName, badgeResource, StreamingServiceResolver.createIntent(context, streamingService, link)));
            }
        }
        return links;
    }

    /**
     * Same pre-parsing and keep-or-drop rule as buildWebLinks, but only streaming services get a
     * badge here. streamTopTracks records whether the link points at a top-tracks listing, so the
     * player can be told through the intent extra.
     */
    public static List<StreamingLink> buildMusicServiceLinks(final Context context, final List<String> urls) {
        final List<StreamingLink> links = new ArrayList<>();
        final LocalizationManager nls = LocalizationManager.getInstance(context);
        final StreamingServiceResolver streamingResolver = new StreamingServiceResolver();
        String[] linkElements;
        for (String link : urls) {
            String name = null;
            if (link != null && link.contains("|")) {
                linkElements = link.split("\\|");
                if (linkElements.length >= 2) {
                    name = linkElements[0];
                    link = linkElements[1];
                }
            }

            String badgeResource = null;
            String defaultName = null;
            boolean streamTopTracks = false;
            final StreamingServiceResolver.StreamingService streamingService = streamingResolver.detectService(link);


            switch (streamingService) {
                case SPOTIFY:
                    // The badge is set for every link of this service, but the label only when one
                    // of the four matchers hits. A link matching none of them has no default label
                    // and is dropped, even if a custom label was given.
                    if (SpotifyUrlMatcher.isTrack(link)) {
                        defaultName = nls.getString(51510);
                    } else if (SpotifyUrlMatcher.isTopTracks(link)) {
                        defaultName = nls.getString(51513);
                        streamTopTracks = true;
                    } else if (SpotifyUrlMatcher.isPlaylist(link)) {
                        defaultName = nls.getString(51511);
                    } else if (SpotifyUrlMatcher.isStation(link)) {
                        defaultName = nls.getString(51512);
                    }

                    badgeResource = "design_icon_spotify";
                    break;
                case DEEZER:
                    // The whole Deezer branch is skipped in the Deezer flavor, so Deezer links are
                    // dropped from this list there. buildDeezerLinks has no such flavor check.
                    if (!FlavorManager.isDeezer() && !TextUtils.isEmpty("YOUR_DEEZER_APP_ID")) {
                        if (com.greencopper.android.goevent.modules.base.audio.streamingservice.deezer.DeezerUrlMatcher.isArtist(link)) {
                            defaultName = nls.getString(51508);
                        } else if (com.greencopper.android.goevent.modules.base.audio.streamingservice.deezer.DeezerUrlMatcher.isAlbum(link)) {
                            defaultName = nls.getString(51509);
                        } else if (com.greencopper.android.goevent.modules.base.audio.streamingservice.deezer.DeezerUrlMatcher.isTopTracks(link)) {
                            defaultName = nls.getString(51506);
                            streamTopTracks = true;
                        } else if (com.greencopper.android.goevent.modules.base.audio.streamingservice.deezer.DeezerUrlMatcher.isLive(link)) {
                            defaultName = nls.getString(51507);
                        } else if (com.greencopper.android.goevent.modules.base.audio.streamingservice.deezer.DeezerUrlMatcher.isArtistLive(link)) {
                            defaultName = nls.getString(51507);
                        }

                        badgeResource = "design_icon_deezer";
                    }
                    break;
                case SOUNDCLOUD:
                    if (com.greencopper.android.goevent.modules.base.audio.streamingservice.soundcloud.SoundcloudUrlMatcher.isTrack(link)) {
                        defaultName = nls.getString(51504);
                    } else {
                        defaultName = nls.getString(51505);
                    }
                    badgeResource = "design_icon_soundcloud";
                    break;
                case QOBUZ:
                    // A link that is neither a playlist, an album nor a track keeps the badge but
                    // no label, and is dropped.
                    if (com.greencopper.android.goevent.modules.base.audio.streamingservice.qobuz.QobuzUrlMatcher.isPlaylist(link)) {
                        defaultName = nls.getString(503012);
                    } else if (com.greencopper.android.goevent.modules.base.audio.streamingservice.qobuz.QobuzUrlMatcher.isAlbum(link)) {
                        defaultName = nls.getString(503010);
                    } else if (com.greencopper.android.goevent.modules.base.audio.streamingservice.qobuz.QobuzUrlMatcher.isTrack(link)) {
                        defaultName = nls.getString(503011);
                    }
                    badgeResource = "qobuz_logo_small";
                    break;
                case APPLEMUSIC:
                    com.greencopper.android.goevent.modules.base.audio.streamingservice.applemusic.AppleMusicLinkHelper appleMusicLinkHelper = new com.greencopper.android.goevent.modules.base.audio.streamingservice.applemusic.AppleMusicLinkHelper();
                    // The label comes from the helper rather than from a localized string id, so
                    // an empty or null result from it drops the entry.
                    defaultName = appleMusicLinkHelper.getLinkLabel(link, context);
                    badgeResource = "design_icon_itunes";
                    break;
                case TIDAL:
                    defaultName = nls.getString(503013);
                    badgeResource = "design_icon_tidal_whitebg";
                    break;
            }

            String linkName = null;
            if (defaultName != null) {
                linkName = name != null
                        ? name
                        : defaultName;
            }

            if (!TextUtils.isEmpty(link) && badgeResource != null && !TextUtils.isEmpty(linkName)) {
                final Intent intent = StreamingServiceResolver.createIntent(context, streamingService, link);
                // The extra is set on every intent this method creates, true only for top-tracks
                // links, so a consumer always finds it here. If the resolver returns no intent,
                // the link is still added, with a null intent.
                if (intent != null) {
                    intent.putExtra("com.greencopper.android.goevent.args.TOP_TRACKS", streamTopTracks);
                }
                links.add(new StreamingLink(streamingService, StreamingServiceResolver.normalizeUrl(streamingService, link), linkName, badgeResource, intent));
            }
        }
        return links;
    }

    /**
     * The whole string goes to the static serviceOf without "label|url" splitting, so callers pass
     * a bare URL. The result is null for any service not listed, and also for Spotify or Qobuz
     * links that none of their matchers accept.
     */
    public static AudioType audioTypeOf(final String link) {
        AudioType audioType = null;

        final StreamingServiceResolver.StreamingService streamingService = StreamingServiceResolver.serviceOf(link);

        switch (streamingService) {
            case DEEZER:
                // Any Deezer link gets a type: a link that is neither live nor artist-live falls
                // back to the playlist type.
                if (com.greencopper.android.goevent.modules.base.audio.streamingservice.deezer.DeezerUrlMatcher.isLive(link)) {
                    audioType = AudioType.AudioTypeDeezerLive;
                } else if (com.greencopper.android.goevent.modules.base.audio.streamingservice.deezer.DeezerUrlMatcher.isArtistLive(link)) {
                    audioType = AudioType.AudioTypeDeezerArtistLive;
                } else {
                    audioType = AudioType.AudioTypeDeezerPlaylist;
                }
                break;
            case SOUNDCLOUD:
                audioType = AudioType.AudioTypeSoundcloud;
                break;
            case SPOTIFY:
                // Unlike Deezer, a Spotify link must match one of these four forms, otherwise
                // audioType stays null.
                if (SpotifyUrlMatcher.isTopTracks(link) || SpotifyUrlMatcher.isPlaylist(link) || SpotifyUrlMatcher.isStation(link) || SpotifyUrlMatcher.isTrack(link)) {
                    audioType = AudioType.AudioTypeSpotify;
                }
                break;
            case APPLEMUSIC:
                audioType = AudioType.AudioTypeAppleMusic;
                break;
            case QOBUZ:
                if (com.greencopper.android.goevent.modules.base.audio.streamingservice.qobuz.QobuzUrlMatcher.isTrack(link) || com.greencopper.android.goevent.modules.base.audio.streamingservice.qobuz.QobuzUrlMatcher.isAlbum(link) || com.greencopper.android.goevent.modules.base.audio.streamingservice.qobuz.QobuzUrlMatcher.isPlaylist(link)) {
                    audioType = AudioType.AudioTypeQobuz;
                }
                break;
            case TIDAL:
                audioType = AudioType.AudioTypeTidal;
                break;
        }

        return audioType;
    }

    /**
     * Repeats the Deezer branch of buildMusicServiceLinks without the flavor check, so it also
     * yields Deezer links in the Deezer flavor. Every other service leaves the badge null, and its
     * entries are dropped.
     */
    public static List<StreamingLink> buildDeezerLinks(final Context context, final List<String> urls) {
        final List<StreamingLink> links = new ArrayList<>();
        final LocalizationManager nls = LocalizationManager.getInstance(context);
        final StreamingServiceResolver streamingResolver = new StreamingServiceResolver();
        String[] linkElements;
        for (String link : urls) {
            String name = null;
            if (link != null && link.contains("|")) {
                linkElements = link.split("\\|");
                if (linkElements.length >= 2) {
                    name = linkElements[0];
                    link = linkElements[1];
                }
            }

            String badgeResource = null;
            String defaultName = null;
            boolean streamTopTracks = false;
            final StreamingServiceResolver.StreamingService streamingService = streamingResolver.detectService(link);


            // The badge is set for any Deezer link, but a link matching none of the five checks
            // has no default label and is dropped.
            if (streamingService == StreamingServiceResolver.StreamingService.DEEZER && !TextUtils.isEmpty("YOUR_DEEZER_APP_ID")) {
                if (com.greencopper.android.goevent.modules.base.audio.streamingservice.deezer.DeezerUrlMatcher.isArtist(link)) {
                    defaultName = nls.getString(51508);
                } else if (com.greencopper.android.goevent.modules.base.audio.streamingservice.deezer.DeezerUrlMatcher.isAlbum(link)) {
                    defaultName = nls.getString(51509);
                } else if (com.greencopper.android.goevent.modules.base.audio.streamingservice.deezer.DeezerUrlMatcher.isTopTracks(link)) {
                    defaultName = nls.getString(51506);
                    streamTopTracks = true;
                } else if (com.greencopper.android.goevent.modules.base.audio.streamingservice.deezer.DeezerUrlMatcher.isLive(link)) {
                    defaultName = nls.getString(51507);
                } else if (com.greencopper.android.goevent.modules.base.audio.streamingservice.deezer.DeezerUrlMatcher.isArtistLive(link)) {
                    defaultName = nls.getString(51507);
                }

                badgeResource = "design_icon_deezer";
            }

            String linkName = null;
            if (defaultName != null) {
                linkName = name != null
                        ? name
                        : defaultName;
            }

            if (!TextUtils.isEmpty(link) && badgeResource != null && !TextUtils.isEmpty(linkName)) {
                // As in the music builder, the top-tracks extra goes on every non-null intent, and
                // a null intent still produces a link.
                final Intent intent = StreamingServiceResolver.createIntent(context, streamingService, link);
                if (intent != null) {
                    intent.putExtra("com.greencopper.android.goevent.args.TOP_TRACKS", streamTopTracks);
                }
                links.add(new StreamingLink(streamingService, StreamingServiceResolver.normalizeUrl(streamingService, link), linkName, badgeResource, intent));
            }
        }
        return links;
    }
}
