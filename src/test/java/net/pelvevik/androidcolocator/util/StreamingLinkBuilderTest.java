/*
 * Exercises StreamingLinkBuilder's three list builders and its audio type lookup on mixed link
 * strings. Each input is either a bare link or a "name|link" pair, where the name replaces the
 * service's default label. Links that a builder does not accept, and null, are dropped, so a
 * result can be shorter than its input. The helpers flatten each StreamingLink into one string or
 * into its top-tracks flag, so whole lists are compared in one assert. The last test covers named
 * links that are still dropped.
 */
package net.pelvevik.androidcolocator.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;

import com.greencopper.android.goevent.goframework.audio.AudioType;

import net.pelvevik.androidcolocator.model.StreamingLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The link builders: which links they keep, and with what name, address, badge and intent.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamingLinkBuilderTest {

    /**
     * Intent extra that marks a link as opening an artist's top tracks; it is read with false as
     * the default, so a link without it counts as not top tracks.
     */
    private static final String TOP_TRACKS = "com.greencopper.android.goevent.args.TOP_TRACKS";

    private final Context context = RuntimeEnvironment.getApplication();

    /** Each link as service, name, url, badge, intent action and intent data. */
    private static List<String> describe(List<StreamingLink> links) {
        List<String> described = new ArrayList<>();
        for (StreamingLink link : links) {
            // String.join writes a null field as the text null; every link kept in these tests has
            // all six fields set.
            described.add(String.join(" ", link.service.name(), link.name, link.url, link.badgeResource,
                    link.intent.getAction(), link.intent.getDataString()));
        }
        return described;
    }

    private static List<Boolean> topTracks(List<StreamingLink> links) {
        List<Boolean> flags = new ArrayList<>();
        for (StreamingLink link : links) {
            flags.add(link.intent.getBooleanExtra(TOP_TRACKS, false));
        }
        return flags;
    }

    @Test
    public void buildsWebLinks() {
        // The inputs are a known site, a named plain website, a host with no scheme, a bare e-mail
        // address, a tel: link, a music-service link and null.
        List<StreamingLink> links = StreamingLinkBuilder.buildWebLinks(context, Arrays.asList(
                "https://www.facebook.com/band", "Our site|https://band.example.com", "www.youtube.com/band",
                "band@example.com", "tel:+4712345678", "https://open.spotify.com/track/1", null));
        assertEquals(Arrays.asList(
                "FACEBOOK Facebook https://www.facebook.com/band design_icon_facebook android.intent.action.VIEW https://www.facebook.com/band",
                "WEBSITE Our site https://band.example.com design_icon_website android.intent.action.VIEW https://band.example.com",
                "YOUTUBE YouTube http://www.youtube.com/band design_icon_youtube android.intent.action.VIEW http://www.youtube.com/band",
                "MAIL band@example.com mailto:band@example.com design_icon_mail android.intent.action.SENDTO mailto:band@example.com",
                "TEL tel:+4712345678 tel:+4712345678 design_icon_tel android.intent.action.DIAL tel:+4712345678"),
                describe(links));
    }

    @Test
    public void buildsMusicServiceLinksWithTopTracks() {
        // Each music service appears in one of its link shapes; the last link belongs to a social
        // site, not a music service, so it is dropped.
        List<StreamingLink> links = StreamingLinkBuilder.buildMusicServiceLinks(context, Arrays.asList(
                "https://open.spotify.com/artist/4Z8W", "My mix|spotify:user:me:playlist:42",
                "https://www.deezer.com/fr/artist/27/top_track", "https://soundcloud.com/band/song",
                "https://open.qobuz.com/album/0886", "https://music.apple.com/us/playlist/mix/pl.1",
                "https://tidal.com/browse/artist/1", "https://www.facebook.com/band"));
        List<String> names = new ArrayList<>();
        for (StreamingLink link : links) {
            names.add(link.service + " " + link.name + " " + link.badgeResource);
        }
        // Names come from each link's shape: an artist link and a Deezer top_track link are both
        // Top tracks, and the named playlist keeps My mix. Badges are per service.
        assertEquals(Arrays.asList("SPOTIFY Top tracks design_icon_spotify", "SPOTIFY My mix design_icon_spotify",
                "DEEZER Top tracks design_icon_deezer", "SOUNDCLOUD Track design_icon_soundcloud",
                "QOBUZ Album qobuz_logo_small", "APPLEMUSIC Playlist design_icon_itunes",
                "TIDAL Listen design_icon_tidal_whitebg"), names);
        // Only the two top-tracks links carry the extra as true; the named playlist from the same
        // service does not.
        assertEquals(Arrays.asList(true, false, true, false, false, false, false), topTracks(links));
        // The spotify: URI is opened with a VIEW intent, just like the web links.
        assertEquals(Intent.ACTION_VIEW, links.get(1).intent.getAction());
    }

    @Test
    public void buildsDeezerLinksOnly() {
        // The Spotify link is dropped. The other names follow the Deezer path (artist, artist
        // live, album), except where a custom name is given.
        List<StreamingLink> links = StreamingLinkBuilder.buildDeezerLinks(context, Arrays.asList(
                "https://www.deezer.com/artist/27", "Tonight|https://www.deezer.com/live/99",
                "https://www.deezer.com/artist/27/live", "https://www.deezer.com/album/302127",
                "https://open.spotify.com/track/1"));
        List<String> names = new ArrayList<>();
        for (StreamingLink link : links) {
            names.add(link.name);
        }
        assertEquals(Arrays.asList("Artist", "Tonight", "Live", "Album"), names);
        // None of these Deezer shapes is a top-tracks link, so no link carries the extra.
        assertEquals(Arrays.asList(false, false, false, false), topTracks(links));
    }

    @Test
    public void givesTheAudioTypeOfALink() {
        // Parallel arrays: links[i] should give types[i]. A Deezer album maps to the playlist
        // type, and a Spotify show link, a label link, a social site and null have no audio type.
        String[] links = {"https://www.deezer.com/live/1", "https://www.deezer.com/artist/2/live",
                "https://www.deezer.com/album/3", "https://soundcloud.com/band", "spotify:track:4",
                "https://open.spotify.com/show/5", "https://www.qobuz.com/fr-fr/album/name/6",
                "https://open.qobuz.com/label/7", "https://music.apple.com/us/album/x/8", "https://tidal.com/track/9",
                "https://www.facebook.com/band", null};
        AudioType[] types = {AudioType.AudioTypeDeezerLive, AudioType.AudioTypeDeezerArtistLive,
                AudioType.AudioTypeDeezerPlaylist, AudioType.AudioTypeSoundcloud, AudioType.AudioTypeSpotify, null,
                AudioType.AudioTypeQobuz, null, AudioType.AudioTypeAppleMusic, AudioType.AudioTypeTidal, null, null};
        for (int i = 0; i < links.length; i++) {
            // The link is the assert message, so a failure names the link that broke.
            assertEquals(links[i], types[i], StreamingLinkBuilder.audioTypeOf(links[i]));
        }
    }

    @Test
    public void aCustomNameNeedsAServiceDefault() {
        // A music link of no known shape, or a web link of a music service, is dropped with its name.
        assertEquals(0, StreamingLinkBuilder.buildMusicServiceLinks(context, Arrays.asList(
                "Podcast|https://open.spotify.com/show/5", "Qobuz|https://open.qobuz.com/label/7",
                "Apple|https://music.apple.com/us/curator/1")).size());
        // The web builder rejects a music-service link even with a name, although plain websites
        // keep theirs.
        assertEquals(0, StreamingLinkBuilder.buildWebLinks(context, Arrays.asList(
                "Deezer|https://www.deezer.com/artist/27")).size());
        // A link with no shape that the Deezer matchers know keeps its badge but has no name.
        assertEquals(0, StreamingLinkBuilder.buildDeezerLinks(context, Arrays.asList(
                "Playlist|https://www.deezer.com/playlist/1")).size());
        // A plain string is the other-website kind, given http:// to open it.
        StreamingLink other = StreamingLinkBuilder.buildWebLinks(context, Arrays.asList("band.example.com")).get(0);
        assertEquals("OTHER_WEBSITE Web link http://band.example.com", other.service + " " + other.name + " " + other.url);
        // A mail link has no audio type, like any other non-music link.
        assertNull(StreamingLinkBuilder.audioTypeOf("mailto:band@example.com"));
    }
}
