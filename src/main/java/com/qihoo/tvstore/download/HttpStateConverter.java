/*
 * Stores a download's HttpHandler.State in an INTEGER database column as the number from value(),
 * and rebuilds the state from that number when a row is read.
 */
package com.qihoo.tvstore.download;

import android.database.Cursor;

import org.seldefen.lib.db.converter.ColumnConverter;
import org.seldefen.lib.db.sqlite.ColumnDbType;
import org.seldefen.lib.http.HttpHandler;

class HttpStateConverter implements ColumnConverter<HttpHandler.State> {

    final DownloadManager manager;

    HttpStateConverter(DownloadManager manager2) {
        manager = manager2;
    }

    @Override
    public HttpHandler.State getFieldValue(Cursor cursor, int i) {
        // Reads the column as an int and looks the state up by that number, matching what
        // fieldValueToColumnValue writes.
        return HttpHandler.State.valueOf(cursor.getInt(i));
    }

    @Override
    public HttpHandler.State parseFieldValue(String str) {
        if (str == null) {
            // A null string gives a null state with no lookup.
            return null;
        }
        return HttpHandler.State.valueOf(str);
    }

    @Override
    public Object fieldValueToColumnValue(HttpHandler.State state) {
        // The state must not be null, since value() is called on it.
        return state.value();
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }
}
