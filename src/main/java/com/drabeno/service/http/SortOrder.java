package com.drabeno.service.http;

import com.drabeno.basic.DrabenoEntity;

import java.util.ArrayList;
import java.util.Iterator;

public class SortOrder {
    private Class<? extends DrabenoEntity> entityClass;
    private ArrayList<FieldLookup> orders = new ArrayList<FieldLookup>();

    public ArrayList<FieldLookup> getOrders() {
        if (this.orders.size() <= 0) {
            ArrayList<FieldLookup> ret = new ArrayList();
            ret.add(FieldLookup.find(this.entityClass, "", false));
            return ret;
        }
        return this.orders;
    }

    public String toString() {
        if (this.orders.size() <= 0) {
            return "id desc";
        }
        String ret = "";
        Iterator iterator = this.orders.iterator();
        while (iterator.hasNext()) {
            FieldLookup order = (FieldLookup) iterator.next();
            ret = new StringBuilder(String.valueOf(ret)).append(order.fieldInfo.fieldName).append(" ").append(order.matchFlag ? "" : "desc").append(",").toString();
        }
        return ret.substring(0, ret.length() - 1);
    }
}
