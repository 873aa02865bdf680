/*
 * An ImageView that loads its picture from a URL through ImageLoader, handing the loader a
 * callback that forwards to an ImageLoadHandler bound to this view.
 */
package com.drabeno.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.drabeno.util.ImageLoader;
import com.drabeno.util.StringUtils;

public class RemoteImageView extends ImageView {
	private Context context;
	private static int maxRetries = 3;
	
	public RemoteImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public RemoteImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public RemoteImageView(Context context) {
		super(context);
		this.context = context;
	}
	
	public void loadImage(String url, boolean force, boolean isBg){
		// An empty URL starts no load and leaves the current image in place.
		if(StringUtils.isEmpty(url))
			return;
		
		ImageLoadHandler handler = new ImageLoadHandler(this, isBg);
		ImageLoadCallback callback = new ImageLoadCallback(this, handler);
		ImageLoader.load(url, force, callback);
	}
	
	public void setImageUrl(String url){
		// Shorthand for a load with force and isBg both false.
		loadImage(url, false, false);
	}
}
