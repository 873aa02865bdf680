/*
 * Applies a bitmap taken from a handler message to a RemoteImageView. The asBackground flag, fixed
 * at construction, chooses between setting it as a background drawable and setting it as image
 * content.
 */
package com.drabeno.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

class ImageLoadHandler extends Handler {
	private final boolean asBackground;
	final RemoteImageView imageView;

	ImageLoadHandler(RemoteImageView remoteImageView, boolean asBackground) {
		this.imageView = remoteImageView;
		this.asBackground = asBackground;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			// A message with no Bitmap, such as the null sent after a failed load, leaves the view
			// unchanged.
			if (msg.obj instanceof Bitmap) {
				if (this.asBackground) {
					BitmapDrawable d = new BitmapDrawable(
							(Bitmap) msg.obj);
					this.imageView.setBackgroundDrawable(d);
				} else {
					this.imageView.setImageBitmap(((Bitmap) msg.obj));
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
