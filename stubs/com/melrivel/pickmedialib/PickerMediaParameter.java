/*
 * Replacement for the media picker library (not served by any package registry): written from
 * the app's calls. See README, "Stand-ins".
 */
package com.melrivel.pickmedialib;

/** What to pick: the MIME type and the caller's slot position. */
public class PickerMediaParameter {

    String mimeType = "image/*";
    int position;

    /** Pick pictures. */
    public PickerMediaParameter picture() {
        mimeType = "image/*";
        return this;
    }

    /** At most this many items; every caller asks for one, which is what the picker gives. */
    public PickerMediaParameter max(int max) {
        return this;
    }

    /** The caller's slot position, handed back by PickerMediaResult.getPosition(). */
    public PickerMediaParameter position(int position) {
        this.position = position;
        return this;
    }
}
