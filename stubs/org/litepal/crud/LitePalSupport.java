/*
 * Stand-in for LitePal's LitePalSupport: a row that saves and deletes itself through LitePal.
 */
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {

    private transient long baseObjId;

    public boolean save() {
        baseObjId = LitePal.save(this, baseObjId);
        return baseObjId > 0;
    }

    public int delete() {
        int deleted = LitePal.delete(getClass(), baseObjId);
        baseObjId = 0;
        return deleted;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Sets the id of a row read back from the database. */
    public static void setId(LitePalSupport row, long id) {
        // Not in LitePal, which sets the ids of rows it reads on its own.
        row.baseObjId = id;
    }
}
