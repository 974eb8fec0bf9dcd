/*
 * Replacement for LitePal (not served by any package registry): written from the app's calls.
 * See README, "Stand-ins".
 */
package org.litepal;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A query being built: a where clause with its values and an order. */
public class FluentQuery {

    private String where;
    private String[] args;
    private String orderBy;

    /** conditions[0] is the clause with "?" marks, the rest its values. */
    public FluentQuery where(String... conditions) {
        if (conditions != null && conditions.length > 0) {
            where = conditions[0];
            args = Arrays.copyOfRange(conditions, 1, conditions.length);
        }
        return this;
    }

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    /** The matching rows of this entity class. */
    public <T> List<T> find(Class<T> cls) {
        List<T> list = new ArrayList<>();
        try (Cursor c = LitePal.database(cls).query(LitePal.table(cls), null, where, args,
                null, null, orderBy)) {
            while (c.moveToNext()) {
                list.add(LitePal.read(cls, c));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + cls.getName(), e);
        }
        return list;
    }
}
