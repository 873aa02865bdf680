/*
 * Shows a fragment's progress bar while its image loads and hides it once loading finishes, as
 * callbacks from the image worker.
 */
package com.drabeno.image;

import android.view.View;

import com.roger.quickviewpage.imagecache.ImageWorker.OnImageLoadedListener;

class ImageLoadListener implements OnImageLoadedListener {

	final ImageDetailFragment fragment;

	ImageLoadListener(ImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onImageLoaded() {
		fragment.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onImageLoadingStarted() {
		fragment.progressBar.setVisibility(View.VISIBLE);
	}

}
