package org.litepal.crud;

import org.litepal.LitePal;

/** Stand-in (see org.litepal.LitePal): the base of the app's stored models. */
public class LitePalSupport {
    public transient long baseObjId;

    public boolean save() {
        baseObjId = LitePal.save(this);
        return baseObjId > 0;
    }

    /** Removes the model's row, if it has one; returns the rows removed. */
    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int rows = LitePal.deleteAll(getClass(), "id = ?", String.valueOf(baseObjId));
        baseObjId = 0;
        return rows;
    }
}
