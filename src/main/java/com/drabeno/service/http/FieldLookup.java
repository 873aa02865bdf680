/*
 * Resolves a column name to the cached field metadata of an entity class and pairs it with a sort
 * direction.
 */
package com.drabeno.service.http;

import com.drabeno.basic.DrabenoEntity;

import java.util.ArrayList;

public class FieldLookup {
    public DrabenoEntity.FieldInfoCache fieldInfo;
    public boolean ascending;

    /**
     * 在实体类的字段中按名字查找，找不到时返回null
     */
    public static FieldLookup find(Class<? extends DrabenoEntity> cls, String column, boolean ascending) {
        ArrayList<DrabenoEntity.FieldInfoCache> fields = DrabenoEntity.getFieldsInfo(cls, true, true, false);
        if (fields != null && fields.size() > 0) {
            DrabenoEntity.FieldInfoCache cache = null;
            // Matching is by exact, case-sensitive name and the first match wins; no match, or a
            // null or empty field list, yields null.
            for (DrabenoEntity.FieldInfoCache f : fields) {
                if (f.name.equals(column)) {
                    cache = f;
                    break;
                }
            }

            if (cache == null) return null;

            FieldLookup lookup = new FieldLookup();
            lookup.ascending = ascending;
            lookup.fieldInfo = cache;

            return lookup;
        }

        return null;
    }
}
