// Stand-in for the framework's AppleMusicLinkHelper: labels Apple Music links by their kind.
package com.greencopper.android.goevent.modules.base.audio.streamingservice.applemusic;

import android.content.Context;

import com.greencopper.android.goevent.goframework.manager.LocalizationManager;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppleMusicLinkHelper {

    /** The kinds in the order of their texts, from 51500 on. */
    private static final List<String> KINDS = Arrays.asList("album", "artist", "playlist", "song");
    private static final Pattern LINK = Pattern.compile("(?i)(https?://)?(music|itunes)\\.apple\\.com(/[a-z]{2})?/([a-z]+)/.+");

    /**
     * The label for an album, artist, playlist or song link; null for a link of no known shape.
     */
    public String getLinkLabel(String url, Context context) {
        Matcher matcher = LINK.matcher(url == null ? "" : url);
        int kind = matcher.matches() ? KINDS.indexOf(matcher.group(4).toLowerCase(Locale.US)) : -1;
        return kind < 0 ? null : LocalizationManager.getInstance(context).getString(51500 + kind);
    }
}
