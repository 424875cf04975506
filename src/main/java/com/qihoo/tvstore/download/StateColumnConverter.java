/*
 * Maps download states between the field type and an integer database column for the db library's
 * converter interface. Writes store state.value(). Reads rebuild the state with valueOf, either
 * from the cursor's integer or from a string, and a null string gives a null state.
 */
package com.qihoo.tvstore.download;

import android.database.Cursor;

import org.seldefen.lib.db.converter.ColumnConverter;
import org.seldefen.lib.db.sqlite.ColumnDbType;
import org.seldefen.lib.http.HttpHandler;

/**
 * 下载状态类型转换
 */
class StateColumnConverter implements ColumnConverter {

	final DownloadManager manager;

	StateColumnConverter(DownloadManager manager) {
		this.manager = manager;
	}

	@Override
	public Object fieldValueToColumnValue(Object fieldValue) {
		// The cast throws ClassCastException if the field holds anything but a State.
		return toColumnValue((HttpHandler.State) fieldValue);
	}

	@Override
	public Object getFieldValue(Cursor cursor, int index) {
		return stateFromCursor(cursor, index);
	}

	@Override
	public Object parseFieldValue(String fieldStringValue) {
		return stateFromString(fieldStringValue);
	}

	public HttpHandler.State stateFromCursor(Cursor cursor, int index) {
		return HttpHandler.State.valueOf(cursor.getInt(index));
	}

	public HttpHandler.State stateFromString(String fieldStringValue) {
		// A null string returns null here instead of being passed on to valueOf.
		if (fieldStringValue == null) return null;
		return HttpHandler.State.valueOf(fieldStringValue);
	}

	public Object toColumnValue(HttpHandler.State state) {
		return state.value();
	}

	@Override
	public ColumnDbType getColumnDbType() {
		return ColumnDbType.INTEGER;
	}
}
