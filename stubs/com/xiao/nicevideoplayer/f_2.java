/* Replacement for the NiceVideoPlayer player manager (not served by any package registry): written from the app's calls. See README, "Stand-ins". */
package com.xiao.nicevideoplayer;

/**
 * Keeps the one player that plays: a player that starts releases the one before it.
 */
public class f_2 {

    private static final f_2 INSTANCE = new f_2();
    private NiceVideoPlayer current;

    public static f_2 a() {
        return INSTANCE;
    }

    /** Releases the player that is playing, if any. */
    public void b() {
        if (current != null) {
            current.release();
            current = null;
        }
    }

    /** Makes the player current, releasing the one before it. */
    void c(NiceVideoPlayer player) {
        if (current != player) {
            b();
            current = player;
        }
    }
}
