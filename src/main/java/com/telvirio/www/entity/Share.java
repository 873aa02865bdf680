/*
 * Entity for a sharing entry with a drawable resource id, a name and a tag. None of its fields
 * carry FieldInfo, and it is built either empty or from a JSONObject.
 */
package com.telvirio.www.entity;

import com.drabeno.basic.DrabenoEntity;
import com.drabeno.basic.DrabenoEntity.TableInfo;

import org.json.JSONObject;

@TableInfo(tableName = "share")
public class Share extends DrabenoEntity {

	private static final long serialVersionUID = 1L;
	public int drawable;
	public String name;
	public String tag;

	public Share() {
		super();

	}

	public Share(JSONObject jsonObject) {
		super(jsonObject);
	}
}
