package com.telvirio.www.adapter;

import android.view.View;

import com.drabeno.widget.ImageDetailLauncher;

/**
 * Opens the image viewer on the shared URL array, starting at this image's index.
 */
class CommentImageClickListener implements View.OnClickListener {

	final CommentAdapter adapter;
	private final String[] urls;
	private final int index;

    CommentImageClickListener(CommentAdapter adapter, String[] res2, int i) {
        this.adapter = adapter;
		this.urls = res2;
		this.index = i;
    }

    @Override
    public void onClick(View v) {
        ImageDetailLauncher.openImageDetail(urls, index, adapter.activity3);
    }
}
