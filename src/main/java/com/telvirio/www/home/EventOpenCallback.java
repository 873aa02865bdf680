/*
 * Result of loading one event's detail for the home list. On success it opens EventDetailActivity
 * for result with the event; on failure it shows the message.
 */
package com.telvirio.www.home;

import android.content.Intent;
import android.os.Bundle;

import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.callback.ChoiceItem;
import com.drabeno.callback.UserCallback;
import com.telvirio.www.entity.Event;

class EventOpenCallback implements UserCallback{
	final HomeFramgent fragment;
	private final int position;
	EventOpenCallback(HomeFramgent fragment,int position){
	    this.fragment=fragment;
	    this.position=position;
	}
	@Override
	public void onSuccess(ChoiceItem entity) {
		DrabenoAlertDialog.closeDialog();
		Intent intent = new Intent(HomeFramgent.activity, EventDetailActivity.class);
		Bundle bundle = new Bundle();
		Event event = (Event) entity;
		// The image list travels only as its string form in imgstr, and imgs is cleared before the
		// event is serialized into the bundle; a null imgs becomes "".
		event.imgstr=event.imgs==null?"":event.imgs.toString();
		event.imgs=null;
		// position is the list row this callback was created for, carried inside the event along
		// with request code 100.
		event.position=position;
		bundle.putSerializable("event", event);
		intent.putExtras(bundle);
		fragment.startActivityForResult(intent,
				100);
		
	}

	@Override
	public void onFailure(String code, String msg) {
		DrabenoAlertDialog.closeDialog();
     	fragment.showMessage(msg);
		
	}

}
