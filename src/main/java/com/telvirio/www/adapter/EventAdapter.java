/*
 * Binds event rows: cover image, title, join condition, award, effective value, a share button, a
 * remind toggle, and an action button whose label depends on the open way and on whether the
 * event's app is installed. Row views are reused through an EventViewHolder kept in the view tag.
 * Clicks go to listener objects created on each bind, which capture the event and its position. A
 * row click reports through the actionListener inherited from ItemListAdapter, so that listener
 * must be set before a row is tapped.
 */
package com.telvirio.www.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.drabeno.entity.User;
import com.drabeno.util.ImageMode;
import com.drabeno.util.AppUtil;
import com.drabeno.util.ImageLoader;
import com.telvirio.www.entity.Event;

import java.util.Date;

public class EventAdapter extends ItemListAdapter {

    /**
     * Filled in by the long-press listener from the current-user lookup; null means no user is
     * signed in.
     */
    User user;
    /**
     * 图片加载器
     */
    private ImageLoader imageLoader = new ImageLoader();

    /**
     * 显示图片
     */
    public boolean showImages = true;
    public Activity activity;

    public EventAdapter(Activity activity) {
        imageLoader.setMode(ImageMode.CORRECT);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        EventViewHolder holder = null;

        if (view == null) {
            view = inflater.inflate(2130903082, null);
            holder = new EventViewHolder(this, view);
            view.setTag(holder);
        } else {
            holder = (EventViewHolder) view.getTag();
        }

        final Event event = (Event) getPageItem(position);

        holder.root.setOnClickListener(new EventPositionClickListener(this, position));

        imageLoader.load(event.litpic, showImages, holder.cover);

        holder.titleView.setText(event.title);

        holder.shareButton.setOnClickListener(new EventShareClickListener(this, event));

        holder.remindButton.setOnClickListener(new EventRemindClickListener(this, event, position));
        // Long-pressing the remind button opens the reminder list, or the login screen when no
        // user is signed in.
        holder.remindButton.setOnLongClickListener(new EventLongClickListener(this));

        // wan 0 means no reminder is set yet. RemindAddCallback sets it to 1 after a save, which
        // switches the icon on the next bind.
        if (event.wan == 0) {
            holder.remindButton.setImageResource(2130837607);
        } else {
            holder.remindButton.setImageResource(2130837609);
        }

        if (event.open_way == 1) {
            holder.actionButton.setText("参与");
            holder.actionButton.setBackgroundResource(2130837548);
            holder.actionHintView.setText("点击参与，进入微信参与活动");
        } else {
            // The install state is checked on every bind, so the label changes as soon as the app
            // appears or disappears.
            boolean checkAppExist = AppUtil.isInstalled(activity, event.pakeage_name.trim());
            if (checkAppExist) {
                holder.actionButton.setText("打开");
                holder.actionButton.setBackgroundResource(2130837548);
                holder.actionHintView.setText("点击打开" + event.app_name);
            } else {
                holder.actionButton.setText("安装");
                holder.actionButton.setBackgroundResource(2130837544);
                holder.actionHintView.setText("点击下载" + event.app_name);
            }
        }

        holder.actionButton.setOnClickListener(new EventActionClickListener(this, event));

        // Appending "" turns each value into text, so the string overload of setText is used
        // whatever the field type is.
        holder.joinConditionView.setText(event.join_condition + "");
        holder.awardView.setText(event.award + "");
        holder.priceView.setText(event.effective + "");


        holder.root.setOnClickListener(new EventItemClickListener(this, event, position));

        // An isrecommend of zero or below hides the icon, and any positive value shows it. Both
        // branches set visibility because the row may be recycled.
        if (event.isrecommend <= 0) {
            holder.recommendIcon.setVisibility(View.GONE);
        } else {
            holder.recommendIcon.setVisibility(View.VISIBLE);
        }
        // The clock is divided by 1000 to get seconds before it is compared with effective_end.
        // For example, 1,700,000,123,456 ms gives 1,700,000,123; past the end time the expired
        // curtain covers the row.
        Date d = new Date();
        long currenttime = d.getTime() / 1000;
        if (currenttime > event.effective_end) {
            holder.expiredLayout.setVisibility(View.VISIBLE);
        } else {
            holder.expiredLayout.setVisibility(View.GONE);
        }
        return view;
    }
}
