/*
 * Replacement for the media picker library (not served by any package registry): written from
 * the app's calls. See README, "Stand-ins".
 */
package com.melrivel.pickmedialib;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** File names for new pictures. */
public class PictureNameUtils {

    /** A new picture file name from the current time, e.g. IMG_20261216_213400_123.jpg. */
    public static String newPictureFileName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
    }
}
