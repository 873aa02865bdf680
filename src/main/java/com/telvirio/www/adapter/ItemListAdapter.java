/*
 * Base list adapter that holds its rows in a PageList; subclasses override getView to bind them.
 * Every method that changes pages then calls notifyDataSetChanged so the list redraws. The context
 * and inflater are taken from DrabenoApplication.getContext() in the constructor.
 */
package com.telvirio.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drabeno.basic.DrabenoApplication;
import com.drabeno.callback.ChoiceItem;
import com.drabeno.entity.PageList;

import java.util.ArrayList;

public class ItemListAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    public PageList pages;
    protected ItemActionListener actionListener;

    public void clear() {
        pages.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        pages.remove(position);
        notifyDataSetChanged();
    }

    public void setItem(ChoiceItem event, int position) {
        // A null item or an out-of-range position is ignored here, whereas removeItem and
        // getPageItem pass the position straight to the list.
        if (event != null && pages.size() > position && position >= 0) {
            pages.set(position, event);
            notifyDataSetChanged();
        }
    }

    public void setActionListener(ItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public ItemListAdapter() {
        pages = new PageList();

        context = DrabenoApplication.getContext();
        inflater = LayoutInflater.from(context);
    }

    public void addItems(ArrayList<ChoiceItem> addPages, boolean isRefresh) {
        if (isRefresh) {
            // A refresh puts the new items in front of the existing ones, keeping their order. For
            // example, rows [C, D] plus [A, B] become [A, B, C, D], while a plain load gives [C,
            // D, A, B].
            pages.addAll(0, addPages);
        } else {
            pages.addAll(addPages);
        }
        notifyDataSetChanged();
    }

    public ChoiceItem getPageItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object getItem(int position) {
        return getPageItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Subclasses supply the row view; the base class returns none.
        return null;
    }
}
