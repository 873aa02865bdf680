/*
 * Decides what tapping a goods row's exchange button does, using the adapter's current user and
 * activity. It shows a short message when the user's score is below the price or a limited item
 * has run out. Otherwise it opens PostExchangeActivity with the Goods attached as a serializable
 * extra under the key "goods".
 */
package com.telvirio.www.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drabeno.util.MessageTip;
import com.telvirio.www.entity.Goods;
import com.telvirio.www.user.PostExchangeActivity;

class ExchangeClickListener implements View.OnClickListener {

	private final Goods goods;
	final GoodsAdapter owner;

	ExchangeClickListener(GoodsAdapter adapter, Goods item) {
		owner = adapter;
		goods = item;
	}

	@Override
	public void onClick(View view) {
		// The score check runs first, so a user who cannot afford a sold-out item sees the score
		// message rather than the sold-out one.
		if (owner.user.score < goods.price) {
			new MessageTip(owner.activity).show("您的积分不足哦~");
		} else if (goods.type != 1 && goods.num <= goods.already) {
			new MessageTip(owner.activity).show("已兑完,下次再来吧~");
		} else {
			Intent intent = new Intent(owner.activity,
					PostExchangeActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("goods", goods);
			intent.putExtras(bundle);
			owner.activity.startActivity(intent);
		}
	}

}
