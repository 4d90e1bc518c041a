/*
 * Stand-in for LitePal: keeps LitePalSupport rows in one SQLite database, a table a class with a
 * column a field, and passes every value as a parameter.
 */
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
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class LitePal {

    private static SQLiteOpenHelper helper;
    private static final Set<String> TABLES = new HashSet<>();

    private LitePal() {
    }

    public static synchronized void initialize(Context context) {
        if (helper != null) {
            helper.close();
        }
        // The database name and version one are fixed here, with tables made on first use in
        // database(); LitePal reads both from litepal.xml and upgrades its tables when the version
        // rises.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        TABLES.clear();
    }

    /** Every row of the class, oldest first. */
    public static <T extends LitePalSupport> List<T> findAll(Class<T> modelClass) {
        List<T> rows = new ArrayList<>();
        // Takes no ids to filter by, unlike LitePal's findAll(Class, long...).
        try (Cursor cursor = database(modelClass).query(table(modelClass), null, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                T row = modelClass.getDeclaredConstructor().newInstance();
                for (Field field : columns(modelClass)) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (field.getType() == String.class) {
                        field.set(row, cursor.getString(index));
                    } else if (field.getType() == boolean.class) {
                        field.setBoolean(row, cursor.getInt(index) != 0);
                    } else if (field.getType() == int.class) {
                        field.setInt(row, cursor.getInt(index));
                    } else {
                        field.setLong(row, cursor.getLong(index));
                    }
                }
                LitePalSupport.setId(row, cursor.getLong(cursor.getColumnIndex("id")));
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    /** Deletes the rows that match the conditions (a where clause, then its arguments), else all. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = new String[Math.max(conditions.length - 1, 0)];
        System.arraycopy(conditions, Math.min(1, conditions.length), args, 0, args.length);
        return database(modelClass).delete(table(modelClass), where, args);
    }

    /** Inserts the row, or updates it when it has an id; returns its id. */
    public static long save(LitePalSupport row, long id) {
        // Not part of LitePal's public API; rows reach it through LitePalSupport.save.
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(row.getClass())) {
                Object value = field.get(row);
                if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else {
                    values.put(field.getName(), value == null ? null : value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        SQLiteDatabase db = database(row.getClass());
        if (id > 0) {
            db.update(table(row.getClass()), values, "id = ?", new String[]{String.valueOf(id)});
            return id;
        }
        return db.insert(table(row.getClass()), null, values);
    }

    public static int delete(Class<?> modelClass, long id) {
        return deleteAll(modelClass, "id = ?", String.valueOf(id));
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /** The database, with the class's table made on first use. */
    private static synchronized SQLiteDatabase database(Class<?> modelClass) {
        if (helper == null) {
            throw new IllegalStateException("LitePal.initialize was not called");
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        if (TABLES.add(table(modelClass))) {
            // CREATE TABLE IF NOT EXISTS leaves an existing table unchanged, so a field added to a
            // class later gets no column, where LitePal alters its tables for new fields on an
            // upgrade.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table(modelClass)
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(modelClass)) {
                sql.append(", ").append(field.getName())
                        .append(field.getType() == String.class ? " TEXT" : " INTEGER");
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }
}
