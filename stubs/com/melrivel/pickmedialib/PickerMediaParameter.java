/*
 * Replacement for the media picker library (not served by any package registry): written from
 * the app's calls. See README, "Stand-ins".
 */
package com.melrivel.pickmedialib;

/** What to pick: the MIME type, how many at most, and the caller's slot position. */
public class PickerMediaParameter {

    String mimeType = "image/*";
    int max = 1;
    int position;

    /** Pick pictures. */
    public PickerMediaParameter picture() {
        mimeType = "image/*";
        return this;
    }

    /** At most this many items; more than one lets the picker select several. */
    public PickerMediaParameter max(int max) {
        this.max = max;
        return this;
    }

    /** The caller's slot position, handed back by PickerMediaResult.b(). */
    public PickerMediaParameter w(int position) {
        this.position = position;
        return this;
    }
}
