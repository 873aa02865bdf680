/*
 * Caches the five child views of one item_goods row, so GoodsAdapter.getView can rebind a recycled
 * row without looking them up again. One holder is made per inflated row and kept in that row's
 * tag.
 */
package com.telvirio.www.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvirio.www.R;

public class GoodsHolder {

	/**
	 * Shows the exchange state in history mode and serves as the exchange button in shop mode.
	 */
	Button statusButton;
	TextView timeView;
	// 商品价格
	TextView priceView;
	// 商品名
	TextView nameView;

	// 商品图
	ImageView logoView;
	final GoodsAdapter owner;

	GoodsHolder(GoodsAdapter adapter, View view) {
		owner = adapter;
		statusButton = (Button) view.findViewById(R.id.status);
		timeView = (TextView) view.findViewById(R.id.time);
		priceView = (TextView) view.findViewById(R.id.price);
		nameView = (TextView) view.findViewById(R.id.name);
		logoView = (ImageView) view.findViewById(R.id.logo);
	}
}
