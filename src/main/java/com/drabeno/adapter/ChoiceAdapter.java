/*
 * Shows Type items as single-choice rows and passes a tapped row's item to the TypeSelectListener,
 * then redraws. Check marks are recomputed from the selected list on every bind.
 */
package com.drabeno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.drabeno.callback.ChoiceItem;
import com.drabeno.callback.TypeSelectListener;
import com.drabeno.entity.Type;

import java.util.ArrayList;

/**
 * Rows of Type names; a row is checked when it matches a selected item by id or by name. A tap on
 * a row goes to the choice listener.
 */
public class ChoiceAdapter extends BaseAdapter implements View.OnClickListener {
    private final Context context;
    private final ArrayList<ChoiceItem> items;
    /**
     * The second constructor keeps the caller's list itself, so changes the caller makes later
     * show on the next redraw.
     */
    private final ArrayList<ChoiceItem> selectedItems;
    private TypeSelectListener listener;

    public ChoiceAdapter(Context context, ChoiceItem selectedItem, ArrayList<ChoiceItem> items) {
        this.context = context;
        this.items = items;
        selectedItems = new ArrayList<ChoiceItem>();
        if (selectedItem != null) {
            selectedItems.add(selectedItem);
        }
    }

    public ChoiceAdapter(Context context, ArrayList<ChoiceItem> selectedItems, ArrayList<ChoiceItem> items) {
        this.context = context;
        this.items = items;
        this.selectedItems = selectedItems;
    }

    public void setOnChoiceListener(TypeSelectListener listener) {
        this.listener = listener;
    }

    private boolean isSelected(Type type) {
        for (ChoiceItem item : selectedItems) {
            Type selected = (Type) item;
            // Ids count only when positive. A selection {id 0, name "A"} checks any row named "A",
            // while {id 5} checks the row with id 5.
            if ((selected.id > 0 && selected.id == type.id)
                    || (selected.name != null && selected.name.equals(type.name))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) convertView;
        // Only freshly inflated rows get the click listener; recycled rows already have it.
        if (row == null) {
            row = (CheckedTextView) LayoutInflater.from(context).inflate(
                    android.R.layout.simple_list_item_single_choice, parent, false);
            row.setOnClickListener(this);
        }
        Type type = (Type) items.get(position);
        row.setText(type.name);
        // Text, check state and tag are set on every bind, so a recycled row shows and reports the
        // current item.
        row.setChecked(isSelected(type));
        row.setTag(type);
        return row;
    }

    @Override
    public void onClick(View view) {
        // The adapter never changes the selection itself, so the redraw only shows what the
        // listener changed. A listener must be set before the first tap.
        listener.onTypeSelected((ChoiceItem) view.getTag());
        notifyDataSetChanged();
    }
}
