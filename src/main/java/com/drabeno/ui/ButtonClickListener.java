package com.drabeno.ui;

import android.view.View;

/**
 * Receives CommonDialog button clicks: index 0, 1 or 2 for the first, second or third button.
 */
public interface ButtonClickListener {
    public void onButtonClick(int index, View button, CommonDialog dialog);
}
