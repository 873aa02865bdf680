/*
 * Shows a short, vertically centred custom toast whose text comes from the static title, subtitle
 * and message fields. Callers set those fields beforehand, and the values persist between calls.
 */
package com.drabeno.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirio.www.R;

public class ToastHelper {
	public static String title = "", subtitle = "", message = "";
	public static void showToast(Activity currentActivity, int toastType){
		View layout = currentActivity.getLayoutInflater().inflate(
				R.layout.gezi_copy_toast, (ViewGroup) currentActivity
						.findViewById(R.id.content));
		ImageView image = (ImageView) layout.findViewById(R.id.image);

		// These locals shadow the static fields, hence the ToastHelper prefix below.
		TextView title = (TextView) layout.findViewById(R.id.title);
		TextView subtitle = (TextView) layout.findViewById(R.id.subtitle);
		TextView tag = (TextView) layout.findViewById(R.id.tag);
		// Type 1 shows the image and message; type 2 shows title, subtitle and message; other
		// values make no element visible here.
		switch(toastType){
		case 1:
			image.setVisibility(View.VISIBLE);
			tag.setVisibility(View.VISIBLE);
			// Unqualified message still means the static field, since no local shares its name.
			tag.setText(message);
			break;
		case 2:
			title.setVisibility(View.VISIBLE);
			title.setText(ToastHelper.title);
			subtitle.setVisibility(View.VISIBLE);
			subtitle.setText(ToastHelper.subtitle);
			tag.setVisibility(View.VISIBLE);
			tag.setText(ToastHelper.message);
			break;
		}
		Toast toast = new Toast(currentActivity);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setView(layout);
		toast.show();
	}
}
