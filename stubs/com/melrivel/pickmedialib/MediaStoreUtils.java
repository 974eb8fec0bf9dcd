/*
 * Replacement for the media picker library (not served by any package registry): written from
 * the app's calls. See README, "Stand-ins".
 */
package com.melrivel.pickmedialib;

import android.content.Context;
import android.media.MediaScannerConnection;

/** Media store helpers. */
public class MediaStoreUtils {

    /** Tells the media store about a saved file, so galleries show it. */
    public static void notifyMediaStore(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
