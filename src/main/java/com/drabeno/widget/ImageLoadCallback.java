/*
 * Turns a finished image load into a message carrying a bitmap and sends it to a handler, so the
 * view update runs on that handler's thread.
 */
package com.drabeno.widget;

import android.os.Handler;

import com.drabeno.util.ImageLoadListener;
import com.drabeno.util.ImageLoader;
import com.drabeno.util.MessageUtil;

class ImageLoadCallback implements ImageLoadListener {
	private final Handler handler;
	final RemoteImageView imageView;

	ImageLoadCallback(RemoteImageView remoteImageView,
			Handler ha) {
		this.imageView = remoteImageView;
		this.handler = ha;
	}

	@Override
	public void onLoaded(String file, boolean success, String type,
			Object tag) {
		try {
			// A failed load sends null. If decoding throws, the error is printed and no message is
			// sent.
			this.handler.sendMessage(MessageUtil.obtainMessage(0, 0,
					success ? ImageLoader.loadBitmap(file)
							: null));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
