/*
 * One pager page showing a zoomable image. newInstance stores the page position in the arguments,
 * onCreate reads it back, and onCreateView inflates the view and wires the tap listener.
 * onActivityCreated then asks the host activity's image worker to load the image at that position.
 * Load progress toggles the progress bar through ImageLoadListener, and releaseImage, called by
 * the adapter, cancels the load and drops the view.
 */
package com.drabeno.image;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.roger.quickviewpage.imagecache.ImageWorker;
import com.telvirio.www.R;
import uk.co.senab.photoview.PhotoView;

/**
 * This fragment will populate the children of the ViewPager from
 * {@link ImageDetailActivity}.
 */
public class ImageDetailFragment extends Fragment {

	private int position;
	private PhotoView photoView;
	private ImageWorker imageWorker;
	ProgressBar progressBar;
	ImageDetailFragment fragment = this;

	/**
	 * The page position indexes ImageDetailActivity.images; without arguments it becomes -1.
	 */
	public static ImageDetailFragment newInstance(int position) {
		final ImageDetailFragment f = new ImageDetailFragment();
		final Bundle args = new Bundle();
		args.putInt("resId", position);
		f.setArguments(args);
		return f;
	}

	/**
	 * Cancels any pending load for the view and clears its drawable. photoView stays null until
	 * onCreateView runs again.
	 */
	public void releaseImage() {
		ImageWorker.cancelWork(photoView);
		photoView.setImageDrawable(null);
		photoView = null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The load starts only when the host is an ImageDetailActivity, since both the worker and
		// the image array come from it; onCreateView has already set photoView by this point in
		// the lifecycle.
		if (ImageDetailActivity.class.isInstance(getActivity())) {
			imageWorker = ((ImageDetailActivity) getActivity())
					.getImageWorker();
			imageWorker.loadBitmap(ImageDetailActivity.images[position],
					photoView, new ImageLoadListener(fragment));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The resId key holds the page position, not a resource id.
		position = getArguments() != null ? getArguments().getInt("resId")
				: -1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.image_detail_fragment,
				container, false);
		photoView = (PhotoView) v.findViewById(R.id.imageView);
		photoView.setOnPhotoTapListener(new PhotoTapListener(fragment));
		progressBar = (ProgressBar) v.findViewById(R.id.img_progress);
		return v;
	}

}
