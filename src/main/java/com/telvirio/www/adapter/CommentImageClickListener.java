/*
 * Click handler for one comment thumbnail: it opens the image detail screen over the row's full
 * url array, starting at this thumbnail's index, using the adapter's activity.
 */
package com.telvirio.www.adapter;

import android.view.View;

import com.drabeno.widget.ImageDetailLauncher;

class CommentImageClickListener implements View.OnClickListener {

	final CommentAdapter adapter;
	private final String[] urls;
	private final int index;

    CommentImageClickListener(CommentAdapter adapter, String[] urls, int index) {
        this.adapter = adapter;
		this.urls = urls;
		this.index = index;
    }

    @Override
    public void onClick(View v) {
        ImageDetailLauncher.openImageDetail(urls, index, adapter.activity);
    }
}
