/*
 * Lists share targets, each row showing an icon taken from the Share item's drawable resource, and
 * the item's name. Rows are reused through a ShareViewHolder kept in the view tag.
 */
package com.telvirio.www.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.telvirio.www.entity.Share;

public class ShareAdapter extends ItemListAdapter {

    private Activity activity;

    private ShareAdapter self = this;

    public ShareAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Share res = (Share) getPageItem(position);
        ShareViewHolder holder = null;

        if (view == null) {
            view = inflater.inflate(2130903090, null);
            holder = new ShareViewHolder(self, view);
            view.setTag(holder);
        } else {
            holder = (ShareViewHolder) view.getTag();
        }

        // res.drawable is a resource id, resolved through the activity's resources on every bind.
        holder.icon.setImageDrawable(activity.getResources().getDrawable(res.drawable));
        holder.nameView.setText(res.name);

        return view;
    }
}
