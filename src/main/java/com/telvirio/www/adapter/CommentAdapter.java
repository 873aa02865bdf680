/*
 * Binds comment rows. Each row shows the author name, the time, content rendered as HTML, and up
 * to three thumbnails taken from the comment's one, two and three fields. Row views are reused
 * through a CommentViewHolder stored in the view tag, so the thumbnail strip has to be rebuilt on
 * every bind. Tapping a thumbnail opens the image detail screen at that thumbnail's index within
 * the row's own image list.
 */
package com.telvirio.www.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drabeno.util.ImageMode;
import com.drabeno.util.ImageLoader;
import com.telvirio.www.R;
import com.telvirio.www.entity.Comment;
import com.telvirio.www.entity.FieldVal;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends ItemListAdapter {
    Activity activity;
    /**
     * 显示图片
     */
    public boolean showImages = true;
    /**
     * 图片加载器
     */
    private ImageLoader imageLoader = new ImageLoader();

    public CommentAdapter(Activity activity) {
        imageLoader.setMode(ImageMode.CORRECT);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CommentViewHolder holder = null;
        // A null view means there is no recycled row, so a new one is inflated and its holder is
        // cached in the tag; otherwise the cached holder is reused.
        if (view == null) {
            view = inflater.inflate(2130903081, null);
            holder = new CommentViewHolder(this, view);
            view.setTag(holder);
        } else {
            holder = (CommentViewHolder) view.getTag();
        }

        Comment comment = (Comment) getPageItem(position);

        List<String> imgs = new ArrayList<String>();

        // A field is used only when FieldVal.value of it is not the empty string. For example,
        // with one and three set and two empty, the list holds two urls and the thumbnails get
        // indexes 0 and 1.
        if (!FieldVal.value(comment.one).equals(""))
            imgs.add(comment.one);

        if (!FieldVal.value(comment.two).equals(""))
            imgs.add(comment.two);

        if (!FieldVal.value(comment.three).equals(""))
            imgs.add(comment.three);


        // A recycled row may still hold the previous comment's thumbnails, so the strip is cleared
        // before new ones are added; with no images it is hidden instead.
        if (imgs.size() > 0) {
            holder.repliesLayout.setVisibility(View.VISIBLE);
            holder.repliesLayout.removeAllViews();
            holder.repliesLayout.removeAllViewsInLayout();
            String[] urls = new String[imgs.size()];
            for (int i = 0; i < imgs.size(); i++) {
                View img = LayoutInflater.from(activity).inflate(2130903079, null);
                ImageView iv = (ImageView) img.findViewById(R.id.imageView_reply);
                imageLoader.load(imgs.get(i), showImages, iv);
                urls[i] = imgs.get(i);
                // Every listener in the row shares this one urls array, and the loop fills it
                // completely before any click can happen, so index i opens inside the full list.
                img.setOnClickListener(new CommentImageClickListener(this, urls, i));
                holder.repliesLayout.addView(img);
            }
        } else
            holder.repliesLayout.setVisibility(View.GONE);

        holder.nameView.setText(comment.username);
        holder.timeView.setText(comment.ctime);
        // content is parsed as HTML markup, not shown as plain text.
        holder.contentView.setText(Html.fromHtml(comment.content));
        return view;
    }
}
