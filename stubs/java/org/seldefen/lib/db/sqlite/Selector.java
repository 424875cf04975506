// Stands in for the missing org.seldefen.lib library (which entity class to load, in which order).
package org.seldefen.lib.db.sqlite;

public class Selector {
    public final Class<?> entityType;
    public String orderBy;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector orderBy(String column, boolean desc) {
        orderBy = column + (desc ? " DESC" : " ASC");
        return this;
    }
}
