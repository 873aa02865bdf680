/*
 * Opens the tapped goods logo in the image detail viewer. It passes a one-element array holding
 * the logo, a start index of 0 and the adapter's activity.
 */
package com.telvirio.www.adapter;

import android.view.View;

import com.drabeno.widget.ImageDetailLauncher;
import com.telvirio.www.entity.Goods;

class GoodsImageClickListener implements View.OnClickListener {

	final GoodsAdapter owner;
	private final Goods goods;

	GoodsImageClickListener(GoodsAdapter adapter, Goods goods) {
		owner = adapter;
		this.goods = goods;
	}

	@Override
	public void onClick(View view) {
		String[] s = {goods.logo};
		ImageDetailLauncher.openImageDetail(s, 0,owner.activity);
	}
}
