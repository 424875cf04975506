// Stands in for the missing org.seldefen.lib library: entity objects in SQLite, a table per class, keyed by the id field.
package org.seldefen.lib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.seldefen.lib.db.column.ColumnConverter;
import org.seldefen.lib.db.column.ColumnConverters;
import org.seldefen.lib.db.exception.DbException;
import org.seldefen.lib.db.sqlite.Selector;
import org.seldefen.lib.db.sqlite.WhereBuilder;

public class DbManager {
    private static DbManager instance;

    private final Context context;
    private final SQLiteDatabase db;
    private final Set<Class<?>> tables = new HashSet<Class<?>>();

    private DbManager(Context context) {
        this.context = context;
        db = context.openOrCreateDatabase("seldefen.db", Context.MODE_PRIVATE, null);
    }

    public static synchronized DbManager create(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app || !instance.db.isOpen()) {
            instance = new DbManager(app);
        }
        return instance;
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()
                        && ColumnConverters.get(f.getType()) != null) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static Field id(Class<?> type) throws DbException {
        for (Field f : columns(type)) {
            if (f.getName().equals("id")) {
                return f;
            }
        }
        throw new DbException(new IllegalArgumentException(type.getName() + " has no id field"));
    }

    private static boolean numeric(Field f) {
        Class<?> t = f.getType();
        return t == int.class || t == long.class || t == Integer.class || t == Long.class;
    }

    private String table(Class<?> type) throws DbException {
        String name = type.getName().replace('.', '_').replace('$', '_');
        if (tables.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
            for (Field f : columns(type)) {
                sql.append(f.getName()).append(' ');
                if (f.getName().equals("id")) {
                    sql.append(numeric(f) ? "INTEGER PRIMARY KEY AUTOINCREMENT" : "TEXT PRIMARY KEY");
                } else {
                    sql.append(ColumnConverters.getDbType(f.getType()));
                }
                sql.append(',');
            }
            sql.setCharAt(sql.length() - 1, ')');
            try {
                db.execSQL(sql.toString());
            } catch (Throwable t) {
                tables.remove(type);
                throw new DbException(t);
            }
        }
        return name;
    }

    public synchronized <T> List<T> findAll(Selector selector) throws DbException {
        return query(selector.entityType, null, null, selector.orderBy, null);
    }

    public synchronized <T> T findFirst(Class<T> type, WhereBuilder where) throws DbException {
        List<T> found = query(type, where.clause, new String[] {String.valueOf(where.value)}, null, "1");
        return found.isEmpty() ? null : found.get(0);
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> query(Class<?> type, String where, String[] args, String orderBy, String limit)
            throws DbException {
        String table = table(type);
        List<T> result = new ArrayList<T>();
        Cursor cursor = null;
        try {
            cursor = db.query(table, null, where, args, null, null, orderBy, limit);
            List<Field> fields = columns(type);
            java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                Object entity = constructor.newInstance();
                for (Field f : fields) {
                    int index = cursor.getColumnIndex(f.getName());
                    if (index >= 0) {
                        Object value = ColumnConverters.get(f.getType()).getFieldValue(cursor, index);
                        if (value != null || !f.getType().isPrimitive()) {
                            f.set(entity, value);
                        }
                    }
                }
                result.add((T) entity);
            }
        } catch (Throwable t) {
            throw new DbException(t);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private ContentValues values(Object entity, boolean withId) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field f : columns(entity.getClass())) {
            if (!withId && f.getName().equals("id")) {
                continue;
            }
            Object v = f.get(entity);
            v = v == null ? null : ((ColumnConverter<Object>) ColumnConverters.get(f.getType())).fieldValueToColumnValue(v);
            if (v == null) {
                values.putNull(f.getName());
            } else if (v instanceof byte[]) {
                values.put(f.getName(), (byte[]) v);
            } else if (v instanceof Double || v instanceof Float) {
                values.put(f.getName(), ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                values.put(f.getName(), ((Number) v).longValue());
            } else {
                values.put(f.getName(), v.toString());
            }
        }
        return values;
    }

    /** Inserts a new row; a numeric id of 0 is given the row's new id. */
    public synchronized void save(Object entity) throws DbException {
        try {
            Field id = id(entity.getClass());
            boolean fresh = numeric(id) && ((Number) id.get(entity)).longValue() == 0;
            long row = db.insertOrThrow(table(entity.getClass()), null, values(entity, !fresh));
            if (fresh) {
                id.set(entity, id.getType() == int.class || id.getType() == Integer.class ? (Object) (int) row : (Object) row);
            }
        } catch (DbException e) {
            throw e;
        } catch (Throwable t) {
            throw new DbException(t);
        }
    }

    /** Replaces the row with the entity's id, or inserts it when it has none yet. */
    public synchronized void saveOrUpdate(Object entity) throws DbException {
        try {
            Field id = id(entity.getClass());
            if (numeric(id) && ((Number) id.get(entity)).longValue() == 0) {
                save(entity);
            } else {
                db.insertWithOnConflict(table(entity.getClass()), null, values(entity, true),
                        SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (DbException e) {
            throw e;
        } catch (Throwable t) {
            throw new DbException(t);
        }
    }

    public synchronized void saveOrUpdateAll(List<?> entities) throws DbException {
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                saveOrUpdate(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized void delete(Object entity) throws DbException {
        try {
            db.delete(table(entity.getClass()), "id = ?", new String[] {String.valueOf(id(entity.getClass()).get(entity))});
        } catch (DbException e) {
            throw e;
        } catch (Throwable t) {
            throw new DbException(t);
        }
    }

    public synchronized void delete(Class<?> type, WhereBuilder where) throws DbException {
        try {
            db.delete(table(type), where.clause, new String[] {String.valueOf(where.value)});
        } catch (DbException e) {
            throw e;
        } catch (Throwable t) {
            throw new DbException(t);
        }
    }

    public synchronized void deleteAll(Class<?> type) throws DbException {
        try {
            db.delete(table(type), null, null);
        } catch (DbException e) {
            throw e;
        } catch (Throwable t) {
            throw new DbException(t);
        }
    }
}
