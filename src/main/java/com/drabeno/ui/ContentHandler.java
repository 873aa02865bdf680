package com.drabeno.ui;

import android.view.ViewGroup;

/**
 * Fills the content area of a CommonDialog.
 */
public interface ContentHandler {
    public void fillContent(ViewGroup layout);
}
