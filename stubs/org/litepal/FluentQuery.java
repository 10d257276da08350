package org.litepal;

import java.util.List;

/** Stand-in (see LitePal): a where clause with its arguments, waiting for find. */
public class FluentQuery {
    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePal.find(modelClass, conditions);
    }
}
