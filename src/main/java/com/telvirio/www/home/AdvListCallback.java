/*
 * Takes the loaded banner ads and, only when there is at least one, replaces the fragment's
 * adList, cancels any pending auto-scroll step and redraws the banner. Failures and empty results
 * leave the current banner unchanged.
 */
package com.telvirio.www.home;

import com.drabeno.callback.ChoiceItem;
import com.drabeno.callback.ListCallback;
import com.drabeno.entity.PageList;

import java.util.ArrayList;

class AdvListCallback implements ListCallback {
	final HomeFramgent fragment;
	AdvListCallback(HomeFramgent fragment){
		this.fragment=fragment;
	}
	@Override
	public void onFailure(String code, String message) {
	}

	@Override
	public void onSuccess(ArrayList<ChoiceItem> result) {
		if(result!=null&&result.size()>0){
			fragment.adList.clear();
			// The result is cast to PageList, so any other ArrayList type would throw
			// ClassCastException.
			fragment.adList = (PageList) result;
			fragment.handler.removeCallbacks(fragment.autoScrollTask);
			fragment.renderBanner();
		}
	}

}
