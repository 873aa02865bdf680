package com.roger.quickviewpage.imagecache;

import android.widget.ImageView;

import com.telvirio.www.R;

class ImageLoadedRunnable implements Runnable {
	final ImageWorker$1 outer;
	private final ImageView imageView;

	ImageLoadedRunnable(ImageWorker$1 parent, ImageView i) {
		outer = parent;
		imageView = i;
	}

	/**
	 * Tells the worker's listener first, then shows the export_bad drawable when there is a view.
	 */
	public void run() {
		if(outer.this$0.mListener != null){
			outer.this$0.mListener.onImageLoaded();
		}
		if (imageView != null) {
			imageView.setImageResource(R.drawable.export_bad);
		}
	}
}
