/*
 * Closes the image viewer with its scale transition when the user taps a photo, reaching the
 * activity through the fragment the listener was created for.
 */
package com.drabeno.image;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener;

class PhotoTapListener implements OnPhotoTapListener {
	final ImageDetailFragment fragment;

	PhotoTapListener(ImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {

		ImageDetailActivity activity = (ImageDetailActivity) fragment.getActivity();
		activity.finishWithTransition();
	}
}
