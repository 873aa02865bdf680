/*
 * Maps a DrabenoEntity subclass onto one SQLite table in a shared database file. getDatabase opens
 * a process-wide helper and runs CREATE TABLE IF NOT EXISTS the first time each table is touched;
 * query, save, update and delete then move values column by column through the FieldInfo caches.
 * Every non-collection FieldInfo field becomes a column, but only int, long and String fields are
 * read back.
 */
package com.drabeno.service.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drabeno.basic.DrabenoApplication;
import com.drabeno.basic.DrabenoEntity;
import com.drabeno.basic.DrabenoEntity.FieldInfoCache;
import com.drabeno.basic.DrabenoEntity.TableInfo;
import com.drabeno.service.http.FieldInfoHolder;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The device-side store of one entity type, in the table named by its TableInfo. The table is
 * created from the FieldInfo fields on first use.
 */
public class EntityQuery<T extends DrabenoEntity> {
    /**
     * Shared by every instance, and rebuilt whenever a different application context asks for the
     * database.
     */
    private static SQLiteOpenHelper helper;
    private static Context helperContext;
    /**
     * Names of the tables already created through the current helper, so the CREATE statement runs
     * once per table per helper.
     */
    private static HashSet<String> tables = new HashSet<String>();

    private Context context;
    private Class<T> cls;
    private String table;

    public EntityQuery(Class<T> cls) {
        this(null, cls);
    }

    public EntityQuery(Context ctx, Class<T> cls) {
        this.context = ctx;
        this.cls = cls;
        // The class must carry TableInfo; without it getAnnotation returns null and this line
        // throws NullPointerException.
        this.table = cls.getAnnotation(TableInfo.class).tableName();
    }

    /**
     * Gives the quote for writing a value into literal SQL: String gives ', numeric types give
     * nothing.
     */
    public static String getQuote(Class<?> type) {
        return type == String.class ? "'" : "";
    }

    private SQLiteDatabase getDatabase() {
        Context ctx = context != null ? context.getApplicationContext() : DrabenoApplication.getContext();
        synchronized (EntityQuery.class) {
            // a new application context (a new process or test) gets its own helper
            if (helper == null || helperContext != ctx) {
                helperContext = ctx;
                tables.clear();
                // Version 1 with empty callbacks: tables are created below instead, so a field
                // added later never alters an existing table.
                helper = new SQLiteOpenHelper(ctx, "drabeno.db", null, 1) {
                    @Override
                    public void onCreate(SQLiteDatabase db) {
                    }

                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                };
            }
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        if (!tables.contains(table)) {
            // Example: fields String name and int state give CREATE TABLE IF NOT EXISTS t (id
            // INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, state INTEGER). The id is left out of
            // the field list because it is written first.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (FieldInfoCache cache : DrabenoEntity.getFieldsInfo(cls, false, true, false)) {
                sql.append(", ").append(cache.fieldName)
                        .append(cache.field.getType() == String.class ? " TEXT" : " INTEGER");
            }
            db.execSQL(sql.append(")").toString());
            tables.add(table);
        }
        return db;
    }

    /**
     * An empty selection means all rows, an empty or null order none, limit 0 no limit. The
     * selection's ? take args. Null on an error.
     */
    public ArrayList<T> query(String selection, int limit, String order, String... args) {
        Cursor c = null;
        try {
            // A limit of 1 becomes "1"; a limit of 0 or less becomes null, which means no limit.
            c = getDatabase().query(table, null, empty(selection) ? null : selection, args, null,
                    null, empty(order) ? null : order, limit > 0 ? String.valueOf(limit) : null);
            ArrayList<FieldInfoCache> fields = DrabenoEntity.getFieldsInfo(cls, true, true, false);
            ArrayList<T> list = new ArrayList<T>();
            while (c.moveToNext()) {
                // Needs a public no-argument constructor. A failure here or anywhere in the read
                // makes the whole query return null.
                T entity = cls.newInstance();
                for (FieldInfoCache cache : fields) {
                    int idx = c.getColumnIndex(cache.fieldName);
                    // Columns the table lacks, such as a field added after the table was made, are
                    // skipped, and the field keeps its default.
                    if (idx < 0) {
                        continue;
                    }
                    Class<?> type = cache.field.getType();
                    if (type == int.class) {
                        cache.field.setInt(entity, c.getInt(idx));
                    } else if (type == long.class) {
                        cache.field.setLong(entity, c.getLong(idx));
                    } else if (type == String.class) {
                        cache.field.set(entity, c.getString(idx));
                    }
                }
                list.add(entity);
            }
            return list;
        } catch (Exception e) {
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Insert or replace. An id > 0 is kept; otherwise SQLite assigns one, which is written back.
     * An empty only writes all columns.
     */
    public long save(T entity, FieldInfoHolder... only) {
        ArrayList<FieldInfoCache> fields;
        // With holders given, only their columns are written; otherwise every non-id column is
        // written.
        if (only.length > 0) {
            fields = new ArrayList<FieldInfoCache>();
            for (FieldInfoHolder holder : only) {
                fields.add(holder.cache);
            }
        } else {
            fields = DrabenoEntity.getFieldsInfo(cls, false, true, false);
        }
        ContentValues values = toValues(entity, fields);
        if (entity.id > 0) {
            values.put("id", entity.id);
        }
        // REPLACE deletes a row with the same id before inserting, so columns left out of values
        // end up NULL or default instead of keeping their old values. An insert error returns -1
        // and leaves the entity's id unchanged.
        long rowId = getDatabase().insertWithOnConflict(table, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        if (rowId > 0) {
            entity.id = rowId;
        }
        return rowId;
    }

    public int update(T entity) {
        ContentValues values = toValues(entity, DrabenoEntity.getFieldsInfo(cls, false, true, false));
        // Writes every column except id to the row with the entity's id, and returns the number of
        // rows changed, 0 when no row has that id.
        return getDatabase().update(table, values, "id=?", new String[] { String.valueOf(entity.id) });
    }

    public int delete(String selection, String... args) {
        // An empty or null selection deletes every row of the table.
        return getDatabase().delete(table, empty(selection) ? null : selection, args);
    }

    private static ContentValues toValues(DrabenoEntity entity, ArrayList<FieldInfoCache> fields) {
        ContentValues values = new ContentValues();
        try {
            for (FieldInfoCache cache : fields) {
                // Field.get boxes int and long, so the Integer and Long branches catch them; any
                // other type is stored as its text.
                Object value = cache.field.get(entity);
                if (value == null) {
                    values.putNull(cache.fieldName);
                } else if (value instanceof Integer) {
                    values.put(cache.fieldName, (Integer) value);
                } else if (value instanceof Long) {
                    values.put(cache.fieldName, (Long) value);
                } else {
                    values.put(cache.fieldName, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
        }
        // An access error ends the loop, but the columns gathered so far are still returned.
        return values;
    }

    private static boolean empty(String s) {
        return s == null || s.length() == 0;
    }
}
