/*
 * Runs after an image load. It notifies the worker's listener when one is set, then puts the
 * export_bad drawable on the target view if there is one.
 */
package com.roger.quickviewpage.imagecache;

import android.widget.ImageView;

import com.telvirio.www.R;

class ImageLoadedRunnable implements Runnable {
	final ImageWorker worker;
	private final ImageView imageView;

	ImageLoadedRunnable(ImageWorker worker, ImageView imageView) {
		this.worker = worker;
		this.imageView = imageView;
	}

	public void run() {
		if(worker.mListener != null){
			worker.mListener.onImageLoaded();
		}
		if (imageView != null) {
			imageView.setImageResource(R.drawable.export_bad);
		}
	}
}
