// Stands in for the missing org.seldefen.lib library (registers converters with ColumnConverters).
package org.seldefen.lib.db.converter;

import org.seldefen.lib.db.column.ColumnConverters;

public class ColumnConverterFactory {
    public static void registerColumnConverter(Class<?> columnType, ColumnConverter<?> converter) {
        ColumnConverters.register(columnType, converter);
    }
}
