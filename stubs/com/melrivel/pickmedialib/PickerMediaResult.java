/*
 * Replacement for the media picker library (not served by any package registry): written from
 * the app's calls. See README, "Stand-ins".
 */
package com.melrivel.pickmedialib;

import java.util.List;

/** The picked items (empty when the picker was cancelled) and the slot position asked for. */
public class PickerMediaResult {

    private final List<MediaModel> resultData;
    private final int position;

    public PickerMediaResult(List<MediaModel> resultData, int position) {
        this.resultData = resultData;
        this.position = position;
    }

    public boolean isPicked() {
        return !resultData.isEmpty();
    }

    public List<MediaModel> getResultData() {
        return resultData;
    }

    /** The slot position given by PickerMediaParameter.position(). */
    public int getPosition() {
        return position;
    }
}
