/*
 * Entity for app-wide settings on the table named configuration, holding text entries and integer
 * score settings. It is built either empty or from a JSONObject passed to the DrabenoEntity
 * constructor.
 */
package com.telvirio.www.entity;

import com.drabeno.basic.DrabenoEntity;
import com.drabeno.basic.DrabenoEntity.FieldInfo;
import com.drabeno.basic.DrabenoEntity.TableInfo;

import org.json.JSONObject;

@TableInfo(tableName = "configuration")
public class Configuration extends DrabenoEntity {

	private static final long serialVersionUID = 1L;

	@FieldInfo
	public String author;

	@FieldInfo
	public String description;

	@FieldInfo
	public String title;

	@FieldInfo
	public String customer;

	@FieldInfo
	public String businessmail;

	@FieldInfo
	public int score;// 注册积分

	@FieldInfo
	public int resident;// 常住积分

	@FieldInfo
	public String briefing;// 积分说明

	/**
	 * Unlike the surrounding text settings, this one is stored as an int.
	 */
	@FieldInfo
	public int captcha;

	@FieldInfo
	public String words;

	public Configuration() {
		super();
	}

	public Configuration(JSONObject jsonObject) {
		super(jsonObject);
	}

}
