package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the LitePal ORM (not served): each model class that extends LitePalSupport is a
 * table named after the class, one column per non-static field, kept in the app's SQLite
 * database. Only the members the app calls: initialize, findAll, where().find, deleteAll,
 * updateAll and LitePalSupport.save/delete.
 */
public class LitePal {
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> tables = new HashSet<>();

    public static void initialize(Context context) {
        synchronized (tables) {
            tables.clear();
            // The database name and version 1 are fixed in this stub, and onUpgrade does nothing,
            // unlike LitePal, which takes both from litepal.xml and upgrades tables when the
            // version changes.
            helper = new SQLiteOpenHelper(context.getApplicationContext(), "litepal.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return where().find(modelClass);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return database(modelClass).delete(table(modelClass), clause(conditions), args(conditions));
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return database(modelClass).update(table(modelClass), values, clause(conditions), args(conditions));
    }

    static <T> List<T> find(Class<T> modelClass, String... conditions) {
        List<T> result = new ArrayList<>();
        // This stub always sorts results by id, whereas LitePal applies an order only when one is
        // requested.
        try (Cursor cursor = database(modelClass).query(table(modelClass), null, clause(conditions),
                args(conditions), null, null, "id")) {
            while (cursor.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                for (Field field : fields(modelClass)) {
                    int column = cursor.getColumnIndex(field.getName());
                    if (column >= 0 && !cursor.isNull(column)) {
                        field.set(model, read(cursor, column, field.getType()));
                    }
                }
                if (model instanceof LitePalSupport) {
                    ((LitePalSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                }
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + modelClass.getName(), e);
        }
        return result;
    }

    /** Inserts the model, or updates its row once it has one. */
    public static long save(LitePalSupport model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(model.getClass())) {
                Object value = field.get(model);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Number) {
                    values.put(field.getName(), value.toString());
                } else {
                    values.put(field.getName(), String.valueOf(value));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        SQLiteDatabase db = database(model.getClass());
        if (model.baseObjId > 0) {
            db.update(table(model.getClass()), values, "id = ?", new String[]{String.valueOf(model.baseObjId)});
            return model.baseObjId;
        }
        return db.insert(table(model.getClass()), null, values);
    }

    private static Object read(Cursor cursor, int column, Class<?> type) {
        if (type == int.class || type == Integer.class) return cursor.getInt(column);
        if (type == long.class || type == Long.class) return cursor.getLong(column);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(column) != 0;
        if (type == float.class || type == Float.class) return cursor.getFloat(column);
        if (type == double.class || type == Double.class) return cursor.getDouble(column);
        return cursor.getString(column);
    }

    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    private static SQLiteDatabase database(Class<?> modelClass) {
        synchronized (tables) {
            if (helper == null) {
                throw new IllegalStateException("LitePal.initialize was not called");
            }
            SQLiteDatabase db = helper.getWritableDatabase();
            if (tables.add(modelClass)) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(modelClass))
                        .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Field field : fields(modelClass)) {
                    Class<?> t = field.getType();
                    boolean integer = t == int.class || t == long.class || t == boolean.class
                            || t == Integer.class || t == Long.class || t == Boolean.class;
                    // Float and double fields get TEXT columns here, and save writes numbers as
                    // strings, whereas LitePal maps floating-point fields to REAL. Because tables
                    // are made with IF NOT EXISTS, a field added later gets no column here.
                    sql.append(", ").append(field.getName()).append(integer ? " INTEGER" : " TEXT");
                }
                db.execSQL(sql.append(")").toString());
            }
            return db;
        }
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
