/*
 * Builds and shows a list dialog the moment it is constructed, with one item preselected and the
 * confirm/cancel bar hidden, since the only constructor uses the single-choice (catalog) mode.
 * Item selection is delegated to a ChoiceSelectListener given this dialog. confirmSelection
 * dismisses the dialog, then hands both the single and the multiple selection to the listener
 * registered through show(listener). Cancelling, by button or by touching outside, goes through a
 * CancelDismissListener.
 */
package com.drabeno.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabeno.adapter.ChoiceAdapter;
import com.drabeno.callback.ChoiceItem;
import com.telvirio.www.R;

import java.util.ArrayList;

public class ChoiceDialog extends Dialog implements View.OnClickListener {
	private Context context = null;
	private ArrayList<ChoiceItem> items = null;
	
	private TextView titleView;
	private LinearLayout buttonBar;
	private Button confirmButton;
	private Button cancelButton;
	private ListViewNoScroll listView;
	private ChoiceAdapter adapter;
	
	private SelectionListener resultListener;
	ChoiceDialog self = this;
	ChoiceItem selectedItem = null;
	/**
	 * Field initializers run before the constructor calls init, so the values init assigns are not
	 * overwritten; in catalog mode this list stays empty.
	 */
	ArrayList<ChoiceItem> selectedItems = new ArrayList<ChoiceItem>();
	public ChoiceDialog(Context context, int theme, ArrayList<ChoiceItem> items, String title, ChoiceItem selectedItem){
		super(context, theme);
		this.init(context, items, title, selectedItem, null, true);
	}
	
	final void cancelDialog(){
		cancel();
	}
	
	private void init(Context context, ArrayList<ChoiceItem> items, String title, ChoiceItem selectedItem, ArrayList<ChoiceItem> selectedItems, boolean isCatalog){
		this.context = context;
		this.items = items;
		if(isCatalog){
			self.selectedItem = selectedItem;
		} else {
			self.selectedItems = selectedItems;
		}
		
		setContentView(R.layout.gezi_select_catalog_dialog);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(title);
		
		confirmButton = (Button) findViewById(R.id.confirmButton);
		confirmButton.setOnClickListener(this);
		
		cancelButton = (Button) findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(this);
		
		buttonBar = (LinearLayout) findViewById(R.id.buttonBar);
		if(isCatalog){
			buttonBar.setVisibility(View.GONE);
		}
		
		listView = (ListViewNoScroll) findViewById(R.id.listView);
		if(isCatalog){
			adapter = new ChoiceAdapter(context, selectedItem, items);
		} else {
			adapter = new ChoiceAdapter(context, self.selectedItems, items);
		}
		listView.setAdapter(adapter);
		adapter.setOnChoiceListener(new ChoiceSelectListener(this, isCatalog));
		
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Screen width minus 40dp in pixels: 1080px at density 3.0 gives 1080 - 120 = 960.
		int width = (int) (dm.widthPixels - dm.density * 40.0F);
		
		getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		setCanceledOnTouchOutside(true);
		setOnCancelListener(new CancelDismissListener(this));
		// Construction shows the dialog, so show(listener) is called only after it is already
		// on screen.
		show();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.cancelButton:
			cancelDialog();
			break;
		case R.id.confirmButton:
			confirmSelection();
			break;
		}
	}
	
	final void confirmSelection(){
		// Dismisses first, so the listener runs with the dialog already closed.
		dismiss();
		resultListener.onSelectionChanged(self.selectedItem, self.selectedItems);
	}
	
	/**
	 * Must be called before confirmSelection runs, because that method calls this listener.
	 */
	public void show(SelectionListener resultListener){
		this.resultListener = resultListener;
	}
	
	
}
