/*
 * Plain holder read by CommonDialog; a non-null handler replaces contentText.
 */
package com.drabeno.ui;

public class DialogInfo {
	public String title;
	public String firstButtonText,
				  secondButtonText,
				  thirdButtonText,
				  contentText;
	public ContentHandler handler;
	public ButtonClickListener clickListener;
}
