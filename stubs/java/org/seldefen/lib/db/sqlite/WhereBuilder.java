// Stands in for the missing org.seldefen.lib library (a condition "column op ?" with its value).
package org.seldefen.lib.db.sqlite;

public class WhereBuilder {
    public final String clause;
    public final Object value;

    private WhereBuilder(String clause, Object value) {
        this.clause = clause;
        this.value = value;
    }

    public static WhereBuilder where(String column, String op, Object value) {
        return new WhereBuilder(column + " " + op + " ?", value);
    }
}
