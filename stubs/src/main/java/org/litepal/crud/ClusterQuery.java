/*
 * Stand-in for LitePal 1.x (org.litepal.crud.ClusterQuery): what DataSupport.where(...) returns.
 * conditions[0] is the SQL where clause with ? placeholders, the rest are its arguments.
 */
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    private final String[] mConditions;

    ClusterQuery(String[] conditions) {
        mConditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, mConditions, null, false);
    }

    public <T> T findFirst(Class<T> modelClass) {
        return findFirst(modelClass, false);
    }

    public <T> T findFirst(Class<T> modelClass, boolean isEager) {
        List<T> list = DataSupport.query(modelClass, mConditions, "1", isEager);
        return list.isEmpty() ? null : list.get(0);
    }

    public int count(Class<?> modelClass) {
        return DataSupport.count(modelClass, mConditions);
    }
}
