/*
 * Any click on the view it is attached to asks the given list view to load more rows.
 */
package com.drabeno.widget;

import android.view.View;

class ListViewClickListener implements View.OnClickListener{
	final MyListView listView;
	
	ListViewClickListener(MyListView listView){
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		listView.loadMore();
	}
}
