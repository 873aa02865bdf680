/*
 * Caches the child views of one reminder row: the container, title, detail text, date and app
 * icon. They are looked up once by id when the row is inflated, so RemindAdapter can refill them
 * on each bind.
 */
package com.telvirio.www.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvirio.www.R;

public class RemindViewHolder {
    TextView titleView;
    TextView detailView;
    TextView dateView;
    ViewGroup container;
    ImageView iconView;

	final RemindAdapter adapter;

    RemindViewHolder(RemindAdapter adapter, View root) {
        this.adapter = adapter;
		container = (ViewGroup)root.findViewById(R.id.remind_item);
        titleView = (TextView)root.findViewById(R.id.remind_title);
        detailView = (TextView)root.findViewById(R.id.remind_text);
        dateView = (TextView)root.findViewById(R.id.remind_date);
        iconView = (ImageView)root.findViewById(R.id.remind_appicon);
    }
}
