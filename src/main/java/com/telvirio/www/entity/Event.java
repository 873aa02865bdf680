/*
 * Entity for one event on the table named event, carrying display text, an effective time window,
 * app download details and several counters. It is built either empty or from a JSONObject passed
 * to the DrabenoEntity constructor.
 */
package com.telvirio.www.entity;

import com.drabeno.basic.DrabenoEntity;
import com.drabeno.basic.DrabenoEntity.FieldInfo;
import com.drabeno.basic.DrabenoEntity.TableInfo;

import org.json.JSONArray;
import org.json.JSONObject;

@TableInfo(tableName = "event")
public class Event extends DrabenoEntity {

	private static final long serialVersionUID = 1L;
	@FieldInfo
	public String title;
	@FieldInfo
	public String remindtime;
	@FieldInfo
	public String litpic;
	/**
	 * Has no FieldInfo, so it sits outside the fields marked for the base entity, as do position
	 * and imgs.
	 */
	public String imgstr;
	@FieldInfo
	public String effective;
	/**
	 * effective_start and effective_end are longs, while eff_start and eff_end below hold the same
	 * kind of window as Strings.
	 */
	@FieldInfo
	public long effective_start;
	@FieldInfo
	public long effective_end;
	@FieldInfo
	public String two;
	@FieldInfo
	public String one;
	@FieldInfo
	public String three;
	@FieldInfo
	public String award;
	@FieldInfo
	public int newtime;
	@FieldInfo
	public int isrecommend;
	@FieldInfo
	public String app_download_url;
	@FieldInfo
	public String app_size;
	@FieldInfo
	public String app_ico;
	@FieldInfo
	public String app_name;
	@FieldInfo
	public String pakeage_name;
	@FieldInfo
	public String screenshot;
	@FieldInfo
	public String operation_explain;
	@FieldInfo
	public String join_condition;
	@FieldInfo
	public String prize_explain;
	@FieldInfo
	public String appstoreid;
	@FieldInfo
	public int open_way;
	@FieldInfo
	public String open_url;
	@FieldInfo
	public String eff_start;
	@FieldInfo
	public String eff_end;
	@FieldInfo
	public int img_count;

	@FieldInfo
	public int wan;

	@FieldInfo
	public int cid;

	@FieldInfo
	public int count;

	/**
	 * Not marked with FieldInfo; it is set and read only by code outside this class.
	 */
	public int position;

	/**
	 * A JSONArray kept directly on the entity, outside the FieldInfo fields.
	 */
	public JSONArray imgs;

	public Event() {
		super();

	}

	public Event(JSONObject jsonObject) {
		super(jsonObject);
	}
}
