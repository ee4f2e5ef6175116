// Stand-in for the framework's AudioType: the kinds of audio a link can play.
package com.greencopper.android.goevent.goframework.audio;

public enum AudioType {
    AudioTypeDeezerLive,
    AudioTypeDeezerArtistLive,
    AudioTypeDeezerPlaylist,
    AudioTypeSoundcloud,
    AudioTypeSpotify,
    AudioTypeAppleMusic,
    AudioTypeQobuz,
    AudioTypeTidal
}
