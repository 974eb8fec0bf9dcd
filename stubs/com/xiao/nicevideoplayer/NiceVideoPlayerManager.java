/* Replacement for the NiceVideoPlayer player manager (not served by any package registry): written from the app's calls. See README, "Stand-ins". */
package com.xiao.nicevideoplayer;

/**
 * Keeps the one player that plays: a player that starts releases the one before it.
 */
public class NiceVideoPlayerManager {

    private static final NiceVideoPlayerManager INSTANCE = new NiceVideoPlayerManager();
    private NiceVideoPlayer current;

    public static NiceVideoPlayerManager instance() {
        return INSTANCE;
    }

    /** Releases the player that is playing, if any. */
    public void releaseNiceVideoPlayer() {
        if (current != null) {
            current.release();
            current = null;
        }
    }

    /** Makes the player current, releasing the one before it. */
    void setCurrentNiceVideoPlayer(NiceVideoPlayer player) {
        if (current != player) {
            releaseNiceVideoPlayer();
            current = player;
        }
    }
}
