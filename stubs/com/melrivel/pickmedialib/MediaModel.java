/*
 * Replacement for the media picker library (not served by any package registry): written from
 * the app's calls. See README, "Stand-ins".
 */
package com.melrivel.pickmedialib;

/** One picked item, as a file path. */
public class MediaModel {

    private final String path;

    public MediaModel(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
