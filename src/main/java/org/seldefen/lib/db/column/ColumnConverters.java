/*
 * Keeps one shared registry from a Java type to the converter that maps its values to and from
 * database columns, keyed by the type's canonical name. The static block fills it with built-in
 * converters before any lookup can run. get and hasConverter look up the name first. If the name
 * is absent and the type is itself a ColumnConverter class, they create an instance and store it
 * under its own name. getDbType reads the column type from whichever converter get returns, and
 * register adds or replaces entries at any time.
 */
package org.seldefen.lib.db.column;

import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

import org.seldefen.lib.db.sqlite.ColumnDbType;

public class ColumnConverters
{
  /**
   * Keyed by canonical name strings such as "int" and "java.lang.Integer". The concurrent map lets
   * get and hasConverter add entries lazily without extra locking. If two threads add the same
   * name, the later put replaces the earlier instance.
   */
  private static final ConcurrentHashMap<String, ColumnConverter> CONVERTERS = new ConcurrentHashMap();

  /**
   * Each primitive type and its wrapper point at the same converter instance, so int and Integer
   * both resolve to intConverter. java.util.Date and java.sql.Date have separate converters.
   */
  static
  {
    BooleanColumnConverter booleanConverter = new BooleanColumnConverter();
    CONVERTERS.put(Boolean.TYPE.getCanonicalName(), booleanConverter);
    CONVERTERS.put(Boolean.class.getCanonicalName(), booleanConverter);
    ByteArrayColumnConverter byteArrayConverter = new ByteArrayColumnConverter();
    CONVERTERS.put(byte[].class.getCanonicalName(), byteArrayConverter);
    ByteColumnConverter byteConverter = new ByteColumnConverter();
    CONVERTERS.put(Byte.TYPE.getCanonicalName(), byteConverter);
    CONVERTERS.put(Byte.class.getCanonicalName(), byteConverter);
    CharColumnConverter charConverter = new CharColumnConverter();
    CONVERTERS.put(Character.TYPE.getCanonicalName(), charConverter);
    CONVERTERS.put(Character.class.getCanonicalName(), charConverter);
    DateColumnConverter dateConverter = new DateColumnConverter();
    CONVERTERS.put(Date.class.getCanonicalName(), dateConverter);
    DoubleColumnConverter doubleConverter = new DoubleColumnConverter();
    CONVERTERS.put(Double.TYPE.getCanonicalName(), doubleConverter);
    CONVERTERS.put(Double.class.getCanonicalName(), doubleConverter);
    FloatColumnConverter floatConverter = new FloatColumnConverter();
    CONVERTERS.put(Float.TYPE.getCanonicalName(), floatConverter);
    CONVERTERS.put(Float.class.getCanonicalName(), floatConverter);
    IntegerColumnConverter intConverter = new IntegerColumnConverter();
    CONVERTERS.put(Integer.TYPE.getCanonicalName(), intConverter);
    CONVERTERS.put(Integer.class.getCanonicalName(), intConverter);
    LongColumnConverter longConverter = new LongColumnConverter();
    CONVERTERS.put(Long.TYPE.getCanonicalName(), longConverter);
    CONVERTERS.put(Long.class.getCanonicalName(), longConverter);
    ShortColumnConverter shortConverter = new ShortColumnConverter();
    CONVERTERS.put(Short.TYPE.getCanonicalName(), shortConverter);
    CONVERTERS.put(Short.class.getCanonicalName(), shortConverter);
    SqlDateColumnConverter sqlDateConverter = new SqlDateColumnConverter();
    CONVERTERS.put(java.sql.Date.class.getCanonicalName(), sqlDateConverter);
    StringColumnConverter stringConverter = new StringColumnConverter();
    CONVERTERS.put(String.class.getCanonicalName(), stringConverter);
  }

  /**
   * A null columnType throws from getCanonicalName. Instantiation needs an accessible no-arg
   * constructor. Any Throwable from it, such as an abstract class or a throwing constructor, is
   * swallowed and the method returns null. That entry is not cached, so the next call tries again.
   */
  public static ColumnConverter get(Class<?> columnType)
  {
    if (CONVERTERS.containsKey(columnType.getCanonicalName()))
      return CONVERTERS.get(columnType.getCanonicalName());
    if (ColumnConverter.class.isAssignableFrom(columnType))
    {
      try
      {
        ColumnConverter columnConverter = (ColumnConverter)columnType.newInstance();
        if (columnConverter != null)
          CONVERTERS.put(columnType.getCanonicalName(), columnConverter);
        return columnConverter;
      }
      catch (Throwable localObject)
      {
      }
    }
    return null;
  }

  public static ColumnDbType getDbType(Class<?> columnType)
  {
    ColumnConverter columnConverter = get(columnType);
    // A type with no converter gets a TEXT column.
    return columnConverter != null ? columnConverter.getColumnDbType() : ColumnDbType.TEXT;
  }

  public static void register(Class<?> columnType, ColumnConverter columnConverter)
  {
    // Overwrites any existing entry for the same name, built-in ones included.
    CONVERTERS.put(columnType.getCanonicalName(), columnConverter);
  }

  /**
   * Follows the same path as get, so calling it also creates and caches a converter class's
   * instance. It reports false when that instantiation throws.
   */
  public static boolean hasConverter(Class<?> columnType)
  {
    if (CONVERTERS.containsKey(columnType.getCanonicalName()))
      return true;
    if (ColumnConverter.class.isAssignableFrom(columnType))
    {
      try
      {
        ColumnConverter columnConverter = (ColumnConverter)columnType.newInstance();
        if (columnConverter != null)
          CONVERTERS.put(columnType.getCanonicalName(), columnConverter);
        return columnConverter != null;
      }
      catch (Throwable localObject)
      {
      }
    }
    return false;
  }
}
