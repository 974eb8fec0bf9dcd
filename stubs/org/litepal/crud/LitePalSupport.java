/*
 * Replacement for LitePal (not served by any package registry): written from the app's calls.
 * See README, "Stand-ins".
 */
package org.litepal.crud;

import org.litepal.LitePal;

/** Base of the stored entities: save() writes the object's fields as one row. */
public class LitePalSupport {

    private long baseObjId;

    /** The row id, 0 until saved. */
    public long getId() {
        return baseObjId;
    }

    /** Inserts the object as a new row. */
    public boolean save() {
        long id = LitePal.insert(this);
        if (id > 0) {
            LitePal.setId(this, id);
        }
        return id > 0;
    }
}
