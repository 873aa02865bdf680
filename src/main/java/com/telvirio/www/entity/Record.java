/*
 * Entity for one score record on the table named record. RecordAdapter shows its notes and score
 * and formats ctime as seconds since the epoch.
 */
package com.telvirio.www.entity;

import com.drabeno.basic.DrabenoEntity;
import com.drabeno.basic.DrabenoEntity.FieldInfo;
import com.drabeno.basic.DrabenoEntity.TableInfo;

import org.json.JSONObject;

@TableInfo(tableName = "record")
public class Record extends DrabenoEntity {

	private static final long serialVersionUID = 1L;

	@FieldInfo
	public long uid;

	@FieldInfo
	public long ctime;

	@FieldInfo
	public int score;

	@FieldInfo
	public String notes;

	public Record() {
		super();
	}

	public Record(JSONObject jsonObject) {
		super(jsonObject);
	}

}
