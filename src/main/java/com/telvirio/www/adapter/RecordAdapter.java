/*
 * Binds Record entries to recycled item_record rows that show notes, score and creation time. Each
 * row is inflated once, its RecordHolder is stored in the view tag, and later binds reuse that
 * holder.
 */
package com.telvirio.www.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.drabeno.util.DateUtil;
import com.telvirio.www.R;
import com.telvirio.www.entity.Record;

public class RecordAdapter extends ItemListAdapter {

	private RecordAdapter self = this;

	private Activity activity;

	public RecordAdapter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordHolder recordHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_record, null);
			recordHolder = new RecordHolder(this, convertView);
			convertView.setTag(recordHolder);
		} else {
			recordHolder = (RecordHolder) convertView.getTag();
		}

		Record record = (Record) getPageItem(position);

		recordHolder.notesView.setText(record.notes);
		// Adding an empty string makes a String, so setText does not treat the int score as a
		// resource id.
		recordHolder.scoreView.setText(record.score + "");
		// ctime holds seconds; the 1000L factor turns it into the milliseconds passed to
		// DateUtil.formatDate, so 1500000000 becomes 1500000000000.
		recordHolder.timeView.setText(DateUtil.formatDate(record.ctime*1000L));
		return convertView;
	}
}
