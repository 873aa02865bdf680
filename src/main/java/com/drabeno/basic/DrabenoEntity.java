package com.drabeno.basic;

import com.drabeno.callback.ChoiceItem;
import com.drabeno.entity.DrabenoEntityAbstractCollection;

import org.json.JSONObject;

import java.io.Serializable;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * Base of the entities. Public fields marked with FieldInfo are read from JSON and kept as
 * columns of the table named by TableInfo.
 */
public class DrabenoEntity implements Serializable, ChoiceItem {
    private static final long serialVersionUID = 1L;

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface TableInfo {
        String tableName();
    }

    /**
     * An empty jsonName or fieldName (the column) means the Java field name; an empty outerKey
     * means "id".
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface FieldInfo {
        String jsonName() default "";

        String fieldName() default "";

        String outerKey() default "";

        Class<? extends DrabenoEntity> outerType() default DrabenoEntity.class;
    }

    public static class FieldInfoCache {
        public FieldInfo fieldInfo;
        public Field field;
        /** the column */
        public String fieldName;
        /** the Java field */
        public String name;
    }

    @FieldInfo
    public long id;

    public DrabenoEntity() {
    }

    public DrabenoEntity(JSONObject json) {
        for (FieldInfoCache cache : getFieldsInfo(getClass(), true, true, false)) {
            String key = cache.fieldInfo.jsonName().length() > 0 ? cache.fieldInfo.jsonName() : cache.name;
            if (!json.has(key) || json.isNull(key)) {
                continue;
            }
            Class<?> type = cache.field.getType();
            try {
                if (type == int.class) {
                    cache.field.setInt(this, json.optInt(key));
                } else if (type == long.class) {
                    cache.field.setLong(this, json.optLong(key));
                } else if (type == String.class) {
                    cache.field.set(this, json.optString(key));
                }
            } catch (IllegalAccessException e) {
            }
        }
    }

    /**
     * The field whose Java or column name is the given name, or null.
     */
    public static FieldInfoCache getFieldInfo(Class<?> cls, String name) {
        for (FieldInfoCache cache : getFieldsInfo(cls, true, true, true)) {
            if (cache.name.equals(name) || cache.fieldName.equals(name)) {
                return cache;
            }
        }
        return null;
    }

    /**
     * The public FieldInfo fields of cls: id when withId, the collection fields when
     * withCollections, the other fields when withColumns.
     */
    public static ArrayList<FieldInfoCache> getFieldsInfo(Class<?> cls, boolean withId,
            boolean withColumns, boolean withCollections) {
        ArrayList<FieldInfoCache> list = new ArrayList<FieldInfoCache>();
        for (Field field : cls.getFields()) {
            FieldInfo info = field.getAnnotation(FieldInfo.class);
            if (info == null || Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            boolean wanted;
            if (field.getName().equals("id")) {
                wanted = withId;
            } else if (DrabenoEntityAbstractCollection.class.isAssignableFrom(field.getType())) {
                wanted = withCollections;
            } else {
                wanted = withColumns;
            }
            if (wanted) {
                FieldInfoCache cache = new FieldInfoCache();
                cache.fieldInfo = info;
                cache.field = field;
                cache.name = field.getName();
                cache.fieldName = info.fieldName().length() > 0 ? info.fieldName() : field.getName();
                list.add(cache);
            }
        }
        return list;
    }
}
