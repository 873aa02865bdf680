/*
 * Routes touches on the home banner flipper. onFlipRevert acts on the ad now displayed,
 * onFlipCommit moves the page indicator, and touch state pauses or resumes auto-scrolling. All
 * three read shared state on HomeFramgent: adList, bannerFlipper, handler and autoScrollTask.
 */
package com.telvirio.www.home;

import android.content.Intent;

import com.drabeno.entity.User;
import com.drabeno.service.DrabenoService;
import com.drabeno.widget.FlipperListener;
import com.telvirio.www.entity.Adv;
import com.telvirio.www.setting.CommonWebViewActivity;
import com.telvirio.www.user.ProvideEventActivity;
import com.telvirio.www.user.RegisterActivity;

class AdvClickHandler implements FlipperListener {
	final HomeFramgent fragment;
	AdvClickHandler(HomeFramgent fragment){
		this.fragment=fragment;
	}
	@Override
	public void onFlipRevert() {
		// A null or empty ad list means there is nothing to act on, so nothing happens.
		if(fragment.adList!=null&&fragment.adList.size()>0){
			User user = DrabenoService.getInstance().getCurrentUser();
			int position = fragment.bannerFlipper.getDisplayedChild();
			// The displayed child index is used directly as the list index, so the flipper
			// children must be in the same order as adList.
			Adv ad = (Adv) fragment.adList.get(position);
			// type 1 opens registration only when there is no current user. type 2 needs a user
			// and otherwise prompts, then opens registration. type 3 opens an item by the id in
			// value. type 4 opens value as a web page titled ad_name. Any other type does nothing.
			if(ad.type==1){
				if(user!=null){
					fragment.showMessage("您已经注册");
				}else{
					fragment.fragment.startActivity(new Intent(HomeFramgent.activity,RegisterActivity.class));
				}
			}else if(ad.type==2){
				if(user!=null){
					fragment.fragment.startActivity(new Intent(HomeFramgent.activity,ProvideEventActivity.class));
				}else{
					fragment.showMessage("还没有注册,请先注册也可得积分哦~");
					fragment.fragment.startActivity(new Intent(HomeFramgent.activity,RegisterActivity.class));
				}
			}else if(ad.type==3){
				// value must parse as a long, or Long.parseLong throws NumberFormatException.
				fragment.loadItemDetail(Long.parseLong(ad.value),-1);
			}else if(ad.type==4){
				Intent intent = new Intent(HomeFramgent.activity,CommonWebViewActivity.class);
				intent.putExtra("title", ad.ad_name);
				intent.putExtra("url",ad.value);
				fragment.fragment.startActivity(intent);
			}
		}
	}

	@Override
	public void onFlipCommit(boolean forward) {
		fragment.fragment.moveIndicator(forward);
	}

	@Override
	public void onTouchStateChanged(boolean released) {
		if(released){
			// On release, scrolling resumes one full FLIP_INTERVAL later. While the banner is
			// touched, the pending step is removed so it doesn't advance under the finger.
			fragment.handler.postDelayed(fragment.autoScrollTask, com.drabeno.config.AppConfig.FLIP_INTERVAL); 
		}else{
			fragment.handler.removeCallbacks(fragment.autoScrollTask);
		}
	}
	
}
