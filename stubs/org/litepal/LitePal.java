/*
 * Replacement for LitePal (not served by any package registry): written from the app's calls.
 * See README, "Stand-ins".
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.litepal.crud.LitePalSupport;

/**
 * A small ORM over the platform's SQLite: one table per entity class (its simple name), one column
 * per instance field (String, Date as milliseconds), and an "id"
 * primary key. Values always go to SQLite as parameters.
 */
public class LitePal {

    private static final String DB_NAME = "litepal.db";
    private static Context appContext;
    private static SQLiteDatabase db;
    private static final Set<String> tables = new HashSet<>();

    /** Called by the Application; the database opens on first use. */
    public static synchronized void initialize(Context context) {
        if (db != null) {
            db.close();
        }
        db = null;
        tables.clear();
        appContext = context.getApplicationContext();
    }

    /** conditions[0] is the where clause with "?" marks, the rest its values. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    /** Deletes the row with this id; returns how many rows went. */
    public static int delete(Class<?> cls, long id) {
        return database(cls).delete(table(cls), "id = ?", new String[]{String.valueOf(id)});
    }

    /** Writes the given columns into the row with this id; returns how many rows changed. */
    public static int update(Class<?> cls, ContentValues values, long id) {
        return database(cls).update(table(cls), values, "id = ?", new String[]{String.valueOf(id)});
    }

    // ---- the mapping, used by FluentQuery and LitePalSupport ----

    static String table(Class<?> cls) {
        return cls.getSimpleName();
    }

    /** The persisted fields: instance fields of the class and its superclasses, "id" excluded. */
    private static List<Field> columns(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != Object.class
                && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !f.isSynthetic()
                        && !f.getName().equals("id") && sqlType(f.getType()) != null) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == Date.class) return "INTEGER";
        return null;
    }

    /** The open database, with the table for this class made when missing. */
    static synchronized SQLiteDatabase database(Class<?> cls) {
        if (appContext == null) {
            throw new IllegalStateException("LitePal.initialize(context) was not called");
        }
        if (db == null) {
            db = appContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        }
        String table = table(cls);
        if (tables.add(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(cls)) {
                sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    /** Inserts the entity as a new row; returns its id, -1 on failure. */
    public static long insert(Object entity) {
        return database(entity.getClass()).insert(table(entity.getClass()), null, values(entity));
    }

    /** The entity's field values as columns. */
    private static ContentValues values(Object entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(entity.getClass())) {
                String name = f.getName();
                Object v = f.get(entity);
                if (v == null) values.putNull(name);
                else if (v instanceof String) values.put(name, (String) v);
                else values.put(name, ((Date) v).getTime());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** Builds an entity of this class from the cursor's current row. */
    static <T> T read(Class<T> cls, Cursor c) throws ReflectiveOperationException {
        Constructor<T> constructor = cls.getDeclaredConstructor();
        constructor.setAccessible(true);
        T entity = constructor.newInstance();
        for (Field f : columns(cls)) {
            int i = c.getColumnIndex(f.getName());
            if (i < 0 || c.isNull(i)) continue;
            if (f.getType() == String.class) f.set(entity, c.getString(i));
            else f.set(entity, new Date(c.getLong(i)));
        }
        setId(entity, c.getLong(c.getColumnIndexOrThrow("id")));
        return entity;
    }

    /** Sets the stored id on the entity (its own "id" field and the LitePalSupport one). */
    public static void setId(Object entity, long id) {
        try {
            for (Class<?> c = entity.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (String name : new String[]{"id", "baseObjId"}) {
                    try {
                        Field f = c.getDeclaredField(name);
                        f.setAccessible(true);
                        if (f.getType() == long.class) f.setLong(entity, id);
                        else if (f.getType() == int.class) f.setInt(entity, (int) id);
                    } catch (NoSuchFieldException notAtThisLevel) {
                        // look further up
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
