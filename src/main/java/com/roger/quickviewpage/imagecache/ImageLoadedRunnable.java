package com.roger.quickviewpage.imagecache;

import android.widget.ImageView;

import com.telvirio.www.R;

class ImageLoadedRunnable implements Runnable {
	final ImageWorker outer;
	private final ImageView imageView;

	ImageLoadedRunnable(ImageWorker parent, ImageView i) {
		outer = parent;
		imageView = i;
	}

	/**
	 * Tells the worker's listener first, then shows the export_bad drawable when there is a view.
	 */
	public void run() {
		if(outer.mListener != null){
			outer.mListener.onImageLoaded();
		}
		if (imageView != null) {
			imageView.setImageResource(R.drawable.export_bad);
		}
	}
}
