package org.litepal.crud;

import org.litepal.LitePal;

/** Stand-in (see org.litepal.LitePal): the base of the app's stored models. */
public class LitePalSupport {
    public transient long baseObjId;

    public boolean save() {
        baseObjId = LitePal.save(this);
        return baseObjId > 0;
    }
}
