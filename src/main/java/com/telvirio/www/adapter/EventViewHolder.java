/*
 * Caches the child views of one event row, found once by id when the row is inflated, so
 * EventAdapter can refill them on each bind. Some ids differ from the field names: shareButton is
 * found under eventFav and remindButton under pzAction. A layout change therefore has to follow
 * these ids, not the field names.
 */
package com.telvirio.www.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvirio.www.R;

public class EventViewHolder {

    RelativeLayout root;
    ImageView cover;
    TextView titleView;
    ImageButton shareButton;
    ImageButton remindButton;
    TextView joinConditionView;
    TextView awardView;
    /**
     * Shows the event's effective value.
     */
    TextView priceView;
    Button actionButton;
    TextView actionHintView;
    ImageView recommendIcon;
	LinearLayout expiredLayout;

	final EventAdapter adapter;

    EventViewHolder(EventAdapter adapter, View root) {
        this.adapter = adapter;
		// The parameter root is the inflated row, while this.root is the item_layout found inside
		// it and serves as the row's click target.
		this.root = (RelativeLayout) root.findViewById(R.id.item_layout);
        this.cover = (ImageView) root.findViewById(R.id.eventCover);
        this.titleView = (TextView) root.findViewById(R.id.eventTitle);
        this.shareButton = (ImageButton) root.findViewById(R.id.eventFav);
        this.priceView = (TextView) root.findViewById(R.id.eventPrice);
        this.remindButton = (ImageButton) root.findViewById(R.id.pzAction);
        this.joinConditionView = (TextView) root
                .findViewById(R.id.eventJoinCondition);
        this.actionHintView = (TextView) root.findViewById(R.id.actionHintText);
        this.actionButton = (Button) root.findViewById(R.id.eventAction);
        this.awardView = (TextView) root.findViewById(R.id.awardCount);
        this.recommendIcon = (ImageView) root.findViewById(R.id.isrecommend);
		expiredLayout = (LinearLayout) root.findViewById(R.id.expired_curtain);
    }
}
