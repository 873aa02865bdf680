/*
 * Typed collection of entities that can fill itself from the database when an entity field points
 * at another table through an outer key. fetchData builds a query for the field's outer type,
 * matches that type's key column against the owning entity's key value, and appends each row
 * through add into the base collection's storage. get and getList read that storage back, cast to
 * T.
 */
package com.drabeno.entity;

import android.content.Context;

import com.drabeno.basic.DrabenoEntity;
import com.drabeno.basic.DrabenoEntity.FieldInfoCache;
import com.drabeno.util.StringUtils;
import com.drabeno.service.db.EntityQuery;

import java.io.Serializable;
import java.util.ArrayList;

public class DrabenoEntityCollection<T extends DrabenoEntity> extends
		DrabenoEntityAbstractCollection implements Serializable {

	public void add(T entity) {
		addEntity(entity);
	}

	@Override
	public void fetchData(FieldInfoCache cache, Object originKey,
			Context ctx) {
		// Loads only when the field declares an outer type; otherwise the collection is left
		// unchanged.
		if (cache.fieldInfo.outerKey() != null
				&& !cache.fieldInfo.outerType().equals(DrabenoEntity.class)) {
			EntityQuery query = new EntityQuery(ctx, cache.fieldInfo.outerType());
			String outerKey = cache.fieldInfo.outerKey();
			// An empty outer key falls back to the id column.
			if (StringUtils.isEmpty(outerKey)) {
				outerKey = "id";
			}
			FieldInfoCache infoCache = DrabenoEntity.getFieldInfo(cache.fieldInfo.outerType(), outerKey);
			// If the outer type has no field with that name, nothing is queried and the collection
			// stays as it was.
			if (infoCache != null) {
				// The quote comes from the key field's Java type; with fieldName id and originKey
				// 7 the selection is id=7, with that quote placed on both sides of 7.
				String quote = EntityQuery.getQuote(infoCache.field.getType());
				String selection = infoCache.fieldName + "=" + quote
						+ originKey + quote;
				ArrayList<DrabenoEntity> tempList = query.query(selection, 0, null);
				if (tempList != null && tempList.size() > 0) {
					for (DrabenoEntity obj : tempList) {
						add((T) obj);
					}
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	public T get(int idx) {
		return (T) getEntity(idx);
	}

	public ArrayList<T> getList() {
		ArrayList<DrabenoEntity> entities = getEntityList();
		// A new list is filled, so adding to or removing from the result does not change this
		// collection.
		ArrayList<T> container = new ArrayList<T>();
		for (DrabenoEntity entity : entities) {
			container.add((T) entity);
		}
		return container;
	}
}
