// Stands in for the missing org.seldefen.lib library: field <-> column converters, and the built-in ones ColumnConverters registers.
package org.seldefen.lib.db.column;

import android.database.Cursor;

import org.seldefen.lib.db.sqlite.ColumnDbType;

public interface ColumnConverter<T> {
    T getFieldValue(Cursor cursor, int index);

    T parseFieldValue(String text);

    Object fieldValueToColumnValue(T value);

    ColumnDbType getColumnDbType();
}

abstract class Basic<T> implements ColumnConverter<T> {
    private final ColumnDbType type;

    Basic(ColumnDbType type) {
        this.type = type;
    }

    public T getFieldValue(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : read(cursor, index);
    }

    abstract T read(Cursor cursor, int index);

    public Object fieldValueToColumnValue(T value) {
        return value;
    }

    public ColumnDbType getColumnDbType() {
        return type;
    }
}

class BooleanColumnConverter extends Basic<Boolean> {
    BooleanColumnConverter() { super(ColumnDbType.INTEGER); }
    Boolean read(Cursor c, int i) { return c.getInt(i) == 1; }
    public Boolean parseFieldValue(String s) { return s == null ? null : s.length() == 1 ? "1".equals(s) : Boolean.valueOf(s); }
    public Object fieldValueToColumnValue(Boolean v) { return v == null ? null : v ? 1 : 0; }
}

class ByteArrayColumnConverter extends Basic<byte[]> {
    ByteArrayColumnConverter() { super(ColumnDbType.BLOB); }
    byte[] read(Cursor c, int i) { return c.getBlob(i); }
    public byte[] parseFieldValue(String s) { return null; }
}

class ByteColumnConverter extends Basic<Byte> {
    ByteColumnConverter() { super(ColumnDbType.INTEGER); }
    Byte read(Cursor c, int i) { return (byte) c.getInt(i); }
    public Byte parseFieldValue(String s) { return s == null ? null : Byte.valueOf(s); }
}

class CharColumnConverter extends Basic<Character> {
    CharColumnConverter() { super(ColumnDbType.INTEGER); }
    Character read(Cursor c, int i) { return (char) c.getInt(i); }
    public Character parseFieldValue(String s) { return s == null || s.isEmpty() ? null : s.charAt(0); }
    public Object fieldValueToColumnValue(Character v) { return v == null ? null : (int) v; }
}

class DateColumnConverter extends Basic<java.util.Date> {
    DateColumnConverter() { super(ColumnDbType.INTEGER); }
    java.util.Date read(Cursor c, int i) { return new java.util.Date(c.getLong(i)); }
    public java.util.Date parseFieldValue(String s) { return s == null ? null : new java.util.Date(Long.parseLong(s)); }
    public Object fieldValueToColumnValue(java.util.Date v) { return v == null ? null : v.getTime(); }
}

class DoubleColumnConverter extends Basic<Double> {
    DoubleColumnConverter() { super(ColumnDbType.REAL); }
    Double read(Cursor c, int i) { return c.getDouble(i); }
    public Double parseFieldValue(String s) { return s == null ? null : Double.valueOf(s); }
}

class FloatColumnConverter extends Basic<Float> {
    FloatColumnConverter() { super(ColumnDbType.REAL); }
    Float read(Cursor c, int i) { return c.getFloat(i); }
    public Float parseFieldValue(String s) { return s == null ? null : Float.valueOf(s); }
}

class IntegerColumnConverter extends Basic<Integer> {
    IntegerColumnConverter() { super(ColumnDbType.INTEGER); }
    Integer read(Cursor c, int i) { return c.getInt(i); }
    public Integer parseFieldValue(String s) { return s == null ? null : Integer.valueOf(s); }
}

class LongColumnConverter extends Basic<Long> {
    LongColumnConverter() { super(ColumnDbType.INTEGER); }
    Long read(Cursor c, int i) { return c.getLong(i); }
    public Long parseFieldValue(String s) { return s == null ? null : Long.valueOf(s); }
}

class ShortColumnConverter extends Basic<Short> {
    ShortColumnConverter() { super(ColumnDbType.INTEGER); }
    Short read(Cursor c, int i) { return c.getShort(i); }
    public Short parseFieldValue(String s) { return s == null ? null : Short.valueOf(s); }
}

class SqlDateColumnConverter extends Basic<java.sql.Date> {
    SqlDateColumnConverter() { super(ColumnDbType.INTEGER); }
    java.sql.Date read(Cursor c, int i) { return new java.sql.Date(c.getLong(i)); }
    public java.sql.Date parseFieldValue(String s) { return s == null ? null : new java.sql.Date(Long.parseLong(s)); }
    public Object fieldValueToColumnValue(java.sql.Date v) { return v == null ? null : v.getTime(); }
}

class StringColumnConverter extends Basic<String> {
    StringColumnConverter() { super(ColumnDbType.TEXT); }
    String read(Cursor c, int i) { return c.getString(i); }
    public String parseFieldValue(String s) { return s; }
}
