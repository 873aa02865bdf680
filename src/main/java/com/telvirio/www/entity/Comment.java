/*
 * Entity for one comment stored on the table named comment. Fields marked FieldInfo are the ones
 * the DrabenoEntity base handles, and an instance is built either empty or from a JSONObject
 * passed to the base constructor.
 */
package com.telvirio.www.entity;

import com.drabeno.basic.DrabenoEntity;
import com.drabeno.basic.DrabenoEntity.FieldInfo;
import com.drabeno.basic.DrabenoEntity.TableInfo;

import org.json.JSONObject;

@TableInfo(tableName = "comment")
public class Comment extends DrabenoEntity {

	private static final long serialVersionUID = 1L;
	@FieldInfo
	public long pid;
	@FieldInfo
	public String attach;
	@FieldInfo
	public String ctime;
	@FieldInfo
	public long uid;
	@FieldInfo
	public String content;
	@FieldInfo
	public String username;
	@FieldInfo
	public String one;
	@FieldInfo
	public String two;
	@FieldInfo
	public String three;

	public Comment() {
		super();
	}

	public Comment(JSONObject jsonObject) {
		super(jsonObject);
	}

}
