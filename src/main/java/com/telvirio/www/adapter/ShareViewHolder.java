/*
 * Caches the icon and name views of one share-target row, found once by id so that ShareAdapter
 * can refill them on each bind.
 */
package com.telvirio.www.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvirio.www.R;

public class ShareViewHolder {

	final ShareAdapter adapter;
	ImageView icon;
    TextView nameView;

    ShareViewHolder(ShareAdapter adapter, View root) {
        this.adapter = adapter;
		icon = (ImageView) root.findViewById(R.id.iv_share_item_icon);
        nameView = (TextView) root.findViewById(R.id.tv_share_item_name);
    }

}
