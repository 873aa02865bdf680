/*
 * Holds an ordered list of FieldLookup sort keys for an entity class and renders them as a
 * comma-separated order clause.
 */
package com.drabeno.service.http;

import com.drabeno.basic.DrabenoEntity;

import java.util.ArrayList;
import java.util.Iterator;

public class SortOrder {
    private Class<? extends DrabenoEntity> entityClass;
    private ArrayList<FieldLookup> orders = new ArrayList<FieldLookup>();

    public ArrayList<FieldLookup> getOrders() {
        // An empty list yields a fresh one-element list from FieldLookup.find, while orders itself
        // stays empty.
        if (this.orders.size() <= 0) {
            ArrayList<FieldLookup> ret = new ArrayList<FieldLookup>();
            ret.add(FieldLookup.find(this.entityClass, "", false));
            return ret;
        }
        return this.orders;
    }

    public String toString() {
        if (this.orders.size() <= 0) {
            // With no keys set, ordering defaults to id descending.
            return "id desc";
        }
        String ret = "";
        Iterator<FieldLookup> iterator = this.orders.iterator();
        while (iterator.hasNext()) {
            FieldLookup order = iterator.next();
            // Ascending keys get an empty direction, so keys sort ascending and id descending
            // render as "sort ,id desc" once the trailing comma is cut.
            ret = ret + order.fieldInfo.fieldName + " " + (order.ascending ? "" : "desc") + ",";
        }
        return ret.substring(0, ret.length() - 1);
    }
}
