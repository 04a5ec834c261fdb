package com.gensee.player;

import android.util.Log;

import com.gensee.view.GSVideoViewEx;

/**
 * Stand-in for Gensee's VOD player (plays a recording, online by its id or a downloaded one by its local id,
 * into a GSVideoViewEx). No media engine runs here: play logs what it is asked to play and shows nothing.
 */
public class VODPlayer {

    public void setGSVideoView(GSVideoViewEx videoView) {
    }

    public boolean play(String vodIdOrLocalId) {
        Log.i("VODPlayer", "play " + vodIdOrLocalId);
        return true;
    }

    public void release() {
    }
}
