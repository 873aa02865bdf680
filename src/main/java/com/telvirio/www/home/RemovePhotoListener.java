/*
 * Delete button for one photo preview: removes the preview from the container and clears that
 * photo's slot key in PostActivity's params, so addPhoto can fill it again. It then refreshes the
 * add button.
 */
package com.telvirio.www.home;

import android.view.View;
import android.view.View.OnClickListener;

class RemovePhotoListener implements OnClickListener{
	final PostActivity activity;
   
	private final View view;
	// slot of the photo this button belongs to, taken when the photo was added
	private final int index;
	RemovePhotoListener(PostActivity activity,final View view){
		this.activity=activity;
		this.view=view;
		this.index=activity.photoIndex;
		
	}
	@Override
	public void onClick(View v) {
		 activity.photoContainer.removeView(view);
			// An index outside 0 to 2 clears no slot and only removes the view.
			if(index == 0){
				if(activity.params.has("company_placeshowone")){
					activity.params.remove("company_placeshowone");
				}
			}else if(index == 1){
				if(activity.params.has("company_placeshowtwo")){ 
					activity.params.remove("company_placeshowtwo");
				}
			}else if(index == 2){
				if(activity.params.has("company_placeshowthree")){
					activity.params.remove("company_placeshowthree");
				}
			}
			activity.updatePhotoButton();
		
	}

}
