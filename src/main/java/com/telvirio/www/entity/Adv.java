package com.telvirio.www.entity;

import com.drabeno.basic.DrabenoEntity;
import com.drabeno.basic.DrabenoEntity.FieldInfo;
import com.drabeno.basic.DrabenoEntity.TableInfo;

import org.json.JSONObject;

/**
 * An ad of the home banner. type 1 register, 2 provide event, 3 event id in value, 4 web page
 * at value.
 */
@TableInfo(tableName = "adv")
public class Adv extends DrabenoEntity {
	private static final long serialVersionUID = 1L;

	@FieldInfo
	public int type;

	@FieldInfo
	public String value;

	@FieldInfo
	public String ad_name;

	@FieldInfo
	public String ad_litpic;

	@FieldInfo
	public int isdefault;

	@FieldInfo
	public int sort;

	// a bundled drawable, used when isdefault > 0
	public int drawable;

	public Adv() {
		super();
	}

	public Adv(JSONObject jsonObject) {
		super(jsonObject);
	}
}
