// Stands in for LiteOrm: one SQLite table a class (named after it), one column a declared non-static field,
// rows identified by the @PrimaryKey field.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LiteOrm {

    private final SQLiteDatabase db;

    private LiteOrm(Context context, String dbName) {
        db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    /**
     * LiteOrm's cascade instance also saves, loads and deletes related objects marked with its
     * mapping annotations; here there are no relations, only the object's own declared fields.
     */
    public static LiteOrm newCascadeInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    public long save(Object entity) {
        return db.insertWithOnConflict(table(entity.getClass()), null, values(entity), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public <T> int save(Collection<T> collection) {
        int count = 0;
        for (T entity : collection) {
            if (save(entity) != -1) {
                count++;
            }
        }
        return count;
    }

    public <T> ArrayList<T> query(Class<T> claxx) {
        return query(new QueryBuilder<T>(claxx));
    }

    public <T> ArrayList<T> query(QueryBuilder<T> builder) {
        Class<T> claxx = builder.getQueryClass();
        ArrayList<T> list = new ArrayList<T>();
        Cursor cursor = db.query(table(claxx), null, builder.getWhere(), builder.getWhereArgs(), null, null, null, builder.getLimit());
        try {
            Constructor<T> constructor = claxx.getDeclaredConstructor();
            constructor.setAccessible(true);
            List<Field> fields = fields(claxx);
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                for (Field field : fields) {
                    int i = cursor.getColumnIndexOrThrow(field.getName());
                    if (cursor.isNull(i)) {
                        continue;
                    }
                    Class<?> type = field.getType();
                    if (type == int.class) {
                        field.setInt(entity, cursor.getInt(i));
                    } else if (type == long.class) {
                        field.setLong(entity, cursor.getLong(i));
                    } else if (type == double.class) {
                        field.setDouble(entity, cursor.getDouble(i));
                    } else if (type == boolean.class) {
                        field.setBoolean(entity, cursor.getInt(i) != 0);
                    } else {
                        field.set(entity, cursor.getString(i));
                    }
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    public int delete(Object entity) {
        Field key = primaryKey(entity.getClass());
        return db.delete(table(entity.getClass()), key.getName() + "=?", new String[]{String.valueOf(get(key, entity))});
    }

    public <T> int delete(Class<T> claxx) {
        return db.delete(table(claxx), null, null);
    }

    public <T> int delete(Collection<T> collection) {
        int count = 0;
        for (T entity : collection) {
            count += delete(entity);
        }
        return count;
    }

    public int update(Object entity) {
        Field key = primaryKey(entity.getClass());
        return db.update(table(entity.getClass()), values(entity), key.getName() + "=?", new String[]{String.valueOf(get(key, entity))});
    }

    /**
     * Creates the class's table on first use and returns its name.
     */
    private String table(Class<?> claxx) {
        String name = claxx.getName().replace('.', '_').replace('$', '_');
        // The table is created once and never altered. LiteOrm adds a column when a class gains a
        // field, but here a new field has no column, so save gets -1 from the insert and query
        // throws from getColumnIndexOrThrow.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
        List<Field> fields = fields(claxx);
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            Class<?> type = field.getType();
            sql.append(i > 0 ? ", " : "").append(field.getName()).append(' ');
            // Only int, long, double and boolean get their own column types here, where LiteOrm
            // maps more types; any other field, boxed numbers included, is written as its
            // toString() into TEXT and read back with getString.
            if (type == int.class || type == long.class || type == boolean.class) {
                sql.append("INTEGER");
            } else if (type == double.class) {
                sql.append("REAL");
            } else {
                sql.append("TEXT");
            }
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                sql.append(" PRIMARY KEY");
            }
        }
        db.execSQL(sql.append(')').toString());
        return name;
    }

    private static List<Field> fields(Class<?> claxx) {
        List<Field> fields = new ArrayList<Field>();
        for (Field field : claxx.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field primaryKey(Class<?> claxx) {
        for (Field field : fields(claxx)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        throw new IllegalArgumentException(claxx.getName() + " has no @PrimaryKey field");
    }

    private static ContentValues values(Object entity) {
        ContentValues values = new ContentValues();
        for (Field field : fields(entity.getClass())) {
            Object value = get(field, entity);
            String name = field.getName();
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof Integer) {
                values.put(name, (Integer) value);
            } else if (value instanceof Long) {
                values.put(name, (Long) value);
            } else if (value instanceof Double) {
                values.put(name, (Double) value);
            } else if (value instanceof Boolean) {
                values.put(name, (Boolean) value);
            } else {
                values.put(name, value.toString());
            }
        }
        return values;
    }

    private static Object get(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
