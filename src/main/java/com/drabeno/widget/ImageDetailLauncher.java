/*
 * Opens the image detail screen at a given index, first turning each entry that contains "src="
 * into a cleaned URL.
 */
package com.drabeno.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.drabeno.util.StringUtils;
import com.drabeno.image.ImageDetailActivity;
import com.telvirio.www.R;

public class ImageDetailLauncher {
	public static void openImageDetail(String[] images, int index,Activity context){
		Intent intent = new Intent(context, ImageDetailActivity.class);
		Bundle bundle;
		bundle = new Bundle();
		
		if(images.length>0){
			for(int i=0;i<images.length;i++){
				// For '<img src=a.jpg>' the text after the first "src=", here 'a.jpg>', goes
				// through cleanUrl and is written back into the caller's array; entries without
				// "src=" stay as they are.
				String[] imgs = images[i].split("src=");
				if(imgs.length > 1){
					images[i] = StringUtils.cleanUrl(imgs[1]);
				} else {
					images[i] = imgs[0];
				}
			}			
		}
		
		bundle.putStringArray("images", images);
		bundle.putInt("index", index);
		intent.putExtras(bundle);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.split_in, R.anim.split_out);
	}
}
