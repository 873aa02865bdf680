package com.telvirio.www.adapter;

import android.view.View;

import com.drabeno.widget.ImageDetailLauncher;
import com.telvirio.www.entity.Goods;

class GoodsImageClickListener implements View.OnClickListener {

	final GoodsAdapter owner;
	private final Goods goods;

	GoodsImageClickListener(GoodsAdapter goodsadapter, Goods goods1) {
		owner = goodsadapter;
		goods = goods1;
	}

	@Override
	public void onClick(View view) {
		String[] s = {goods.logo};
		ImageDetailLauncher.openImageDetail(s, 0,owner.activity);
	}
}
