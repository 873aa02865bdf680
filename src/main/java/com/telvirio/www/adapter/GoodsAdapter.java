/*
 * Binds Goods entries to recycled item_goods rows in one of two modes chosen by setMode. Mode 1
 * shows an exchange-history row with a time and a background picked by the item's state. Any other
 * mode shows a shop row whose exchange button is greyed when exchange is not possible and wired to
 * ExchangeClickListener. The current user is read once in the constructor, so score checks here
 * and in ExchangeClickListener use that snapshot for the adapter's lifetime. In both modes the
 * logo is loaded through one ImageLoader and opens full-screen when tapped.
 */
package com.telvirio.www.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.drabeno.entity.User;
import com.drabeno.service.DrabenoService;
import com.drabeno.util.ImageLoader;
import com.drabeno.util.ImageMode;
import com.telvirio.www.R;
import com.telvirio.www.entity.Goods;

public class GoodsAdapter extends ItemListAdapter {

	/**
	 * Starts at 0, which is shop mode; only the value 1 switches getView to history rows.
	 */
	private int mode = 0;

	private GoodsAdapter self = this;

	/**
	 * Read on every bind, so changing it affects rows bound afterwards, not rows already on
	 * screen.
	 */
	public boolean loadImages = true;

	/**
	 * Package-private so the click listeners can start activities and show messages from it.
	 */
	Activity activity;
	private ImageLoader imageLoader;

	/**
	 * Package-private so ExchangeClickListener can compare this user's score against a price.
	 */
	User user;

	public GoodsAdapter(Activity activity) {
		this.activity = activity;
		imageLoader = new ImageLoader();
		imageLoader.setMode(ImageMode.CORRECT);
		user = DrabenoService.getInstance().getCurrentUser(activity);
	}

	/**
	 * 是否是兑换历史
	 * 
	 * @param mode 1 为兑换历史
	 */
	public void setMode(int mode) {
		self.mode = mode;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		GoodsHolder goodsHolder;
		// A null view means there is no row to recycle, so one is inflated and its GoodsHolder is
		// cached in the tag for later binds.
		if (view == null) {
			view = inflater.inflate(R.layout.item_goods, null);
			goodsHolder = new GoodsHolder(this, view);
			view.setTag(goodsHolder);
		} else {
			goodsHolder = (GoodsHolder) view.getTag();
		}
		Goods goods = (Goods) getPageItem(i);

		// In history mode, states 0, 1 and 2 each pick a background; any other state keeps
		// whatever the recycled row showed before.
		if (self.mode == 1) {
			goodsHolder.timeView.setVisibility(View.VISIBLE);
			goodsHolder.timeView.setText(goods.ctime + "");
			if (goods.state == 0) {
				goodsHolder.statusButton.setBackgroundResource(R.drawable.exchange_no);
				goodsHolder.statusButton.setText("");
				goodsHolder.statusButton.setTextColor(Color.parseColor(""));
			} else if (goods.state == 1) {
				goodsHolder.statusButton.setBackgroundResource(R.drawable.finish);
				goodsHolder.statusButton.setText("");
				goodsHolder.statusButton.setTextColor(Color.parseColor(""));
			} else if (goods.state == 2) {
				goodsHolder.statusButton.setBackgroundResource(R.drawable.reject);
				goodsHolder.statusButton.setText("");
				goodsHolder.statusButton.setTextColor(Color.parseColor(""));
			}
		} else {
			// Type 1 items have no stock line; for other types the text is num followed directly
			// by already.
			if (goods.type == 1) {
				goodsHolder.timeView.setVisibility(View.GONE);
			} else {
				goodsHolder.timeView.setVisibility(View.VISIBLE);
				goodsHolder.timeView.setText(goods.num + "" + goods.already);
			}
			// These are the same two conditions ExchangeClickListener checks on tap, so the greyed
			// button and the rejection message agree.
			if ((goods.type != 1 && goods.num <= goods.already) || user.score < goods.price) {
				goodsHolder.statusButton.setBackgroundResource(R.drawable.exchange_no);
			} else {
				goodsHolder.statusButton.setBackgroundResource(R.drawable.exchange);
			}
			// A new listener is made on each bind so that a recycled row's button acts on the
			// goods it now shows.
			goodsHolder.statusButton.setOnClickListener(new ExchangeClickListener(this, goods));
		}
		imageLoader.load(goods.logo, loadImages, goodsHolder.logoView);
		goodsHolder.logoView.setOnClickListener(new GoodsImageClickListener(this, goods));
		goodsHolder.nameView.setText(goods.name);
		goodsHolder.priceView.setText(goods.price + "");

		return view;
	}
}
