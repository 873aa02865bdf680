/*
 * Holds the notes, score and time views of one item_record row. They are looked up once when
 * RecordAdapter inflates the row and reused on every later bind of that row.
 */
package com.telvirio.www.adapter;

import android.view.View;
import android.widget.TextView;

import com.telvirio.www.R;

public class RecordHolder {

	TextView notesView;
	TextView scoreView;
	TextView timeView;
	final RecordAdapter owner;

	RecordHolder(RecordAdapter adapter, View view) {
		owner = adapter;
		notesView = (TextView) view.findViewById(R.id.notes);
		scoreView = (TextView) view.findViewById(R.id.score);
		timeView = (TextView) view.findViewById(R.id.time);
	}
}
