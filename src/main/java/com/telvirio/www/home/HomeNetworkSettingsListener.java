/*
 * Opens the system wireless settings screen from the home fragment, using the platform's
 * WIRELESS_SETTINGS intent action.
 */
package com.telvirio.www.home;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class HomeNetworkSettingsListener implements OnClickListener{
	final HomeFramgent fragment;
    
	HomeNetworkSettingsListener(HomeFramgent fragment){
		 this.fragment=fragment;
	}
	
	@Override
	public void onClick(View v) {
		Intent wifiSettingsIntent = new Intent("android.settings.WIRELESS_SETTINGS");  
	      fragment.startActivity(wifiSettingsIntent);  
	}

}
