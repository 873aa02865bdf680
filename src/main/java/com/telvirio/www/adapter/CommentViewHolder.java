/*
 * Caches the child views of one comment row, looked up once by id when the row is inflated, so
 * CommentAdapter can refill them on each bind without repeated findViewById calls. The fields are
 * package-private so the adapter writes to them directly.
 */
package com.telvirio.www.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvirio.www.R;

public class CommentViewHolder {
    private LinearLayout container;
    TextView timeView;
    TextView nameView;
    TextView contentView;
    LinearLayout repliesLayout;

	final CommentAdapter adapter;

    CommentViewHolder(CommentAdapter adapter, View root) {
        this.adapter = adapter;
		container = (LinearLayout) root.findViewById(R.id.item_layout);
        repliesLayout = (LinearLayout) root.findViewById(R.id.repliesLayout);
        nameView = (TextView) root.findViewById(R.id.nameView);
        timeView = (TextView) root.findViewById(R.id.timeView);
        contentView = (TextView) root.findViewById(R.id.contentView);
    }

}
