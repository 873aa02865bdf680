/*
 * Entity for one reminder on the table named remind. RemindAdapter compares effective_end with the
 * current time in seconds and shows the closed icon when isclose is 0 or below. The slideView
 * field has no FieldInfo and is reassigned on every bind, so as rows are recycled the view it
 * holds can move on to show another reminder.
 */
package com.telvirio.www.entity;

import com.drabeno.basic.DrabenoEntity;
import com.drabeno.basic.DrabenoEntity.FieldInfo;
import com.drabeno.basic.DrabenoEntity.TableInfo;
import com.drabeno.widget.SlideView;

import org.json.JSONObject;

@TableInfo(tableName = "remind")
public class Remind extends DrabenoEntity {

	private static final long serialVersionUID = 1L;
	@FieldInfo
	public long uid;
	@FieldInfo
	public long pid;
	@FieldInfo
	public long ctime;
	@FieldInfo
	public long effective_start;
	@FieldInfo
	public long effective_end;

	@FieldInfo
	public String title;

	@FieldInfo
	public String remindtime;

	@FieldInfo
	public String effective;

	@FieldInfo
	public int isclose;

	// 列表中显示该提醒的滑动视图
	public SlideView slideView;

	public Remind() {
		super();
	}

	public Remind(JSONObject jsonObject) {
		super(jsonObject);
	}

}
