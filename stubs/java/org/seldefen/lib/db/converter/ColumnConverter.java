// Stands in for the missing org.seldefen.lib library (a column converter, as registered by callers).
package org.seldefen.lib.db.converter;

public interface ColumnConverter<T> extends org.seldefen.lib.db.column.ColumnConverter<T> {
}
