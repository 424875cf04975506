// Stands in for the missing org.seldefen.lib library (SQLite column types).
package org.seldefen.lib.db.sqlite;

public enum ColumnDbType {
    INTEGER, REAL, TEXT, BLOB
}
