/*
 * Base activity with helpers for its subclasses: a short toast, setting a title view, and wiring a
 * back view that either finishes the activity or runs a given listener.
 */
package com.drabeno.basic;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

public class DrabenoActivity extends Activity {

    public void Toast(String msg) {
        android.widget.Toast.makeText(this, msg, android.widget.Toast.LENGTH_SHORT).show();
    }

    public void setTitle(TextView view, String title) {
        view.setText(title);
    }

    public void setBack(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setBack(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public void setRightClick(TextView view, String text, View.OnClickListener listener) {
        view.setText(text);
        // The view is made visible here, so it can start hidden in the layout.
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(listener);
    }
}
