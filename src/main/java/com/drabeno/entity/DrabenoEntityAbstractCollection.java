/*
 * Base for entity fields that hold several related entities. DrabenoEntity.getFieldsInfo sorts
 * such fields as collections, so EntityQuery never makes them table columns, and subclasses fill
 * the list through fetchData.
 */
package com.drabeno.entity;

import android.content.Context;

import com.drabeno.basic.DrabenoEntity;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class DrabenoEntityAbstractCollection implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<DrabenoEntity> entities = new ArrayList<DrabenoEntity>();

    public abstract void fetchData(DrabenoEntity.FieldInfoCache cache, Object originKey, Context ctx);

    protected void addEntity(DrabenoEntity e) {
        entities.add(e);
    }

    protected DrabenoEntity getEntity(int idx) {
        return entities.get(idx);
    }

    protected ArrayList<DrabenoEntity> getEntityList() {
        // Returns the live list, not a copy.
        return entities;
    }
}
