/*
 * Entity for the user table: credentials, location, push channel ids for two platforms, zodiac,
 * score, flags and timestamps. Each column is marked with FieldInfo and filled by the
 * DrabenoEntity base, from JSON through the JSONObject constructor.
 */
package com.drabeno.entity;

import com.drabeno.basic.DrabenoEntity;
import com.drabeno.basic.DrabenoEntity.FieldInfo;
import com.drabeno.basic.DrabenoEntity.TableInfo;

import org.json.JSONObject;

/**
 * 用户表
 */
@TableInfo(tableName = "user")
public class User extends DrabenoEntity {
	private static final long serialVersionUID = 1L;

	public User() {
		
	}

	public User(JSONObject json) {
		super(json);
	}

	@FieldInfo
	public String username;

	@FieldInfo
	public String password;

	@FieldInfo
	public String nickname;

	@FieldInfo
	public int groupId;

	@FieldInfo
	public String address;

	/**
	 * The JSON key is long, a Java keyword, so the field is named longs and jsonName maps it back
	 * to that key.
	 */
	@FieldInfo(jsonName = "long")
	public String longs;

	@FieldInfo
	public String lat;

	@FieldInfo
	public String city;

	@FieldInfo
	public int ischeck;

	@FieldInfo
	public long expires_in;

	@FieldInfo
	public String refresh_token;

	@FieldInfo
	public String access_token;

	@FieldInfo
	public String iphone_channel_id;

	@FieldInfo
	public String iphone_devicetoken;

	@FieldInfo
	public String iphone_user_id;

	@FieldInfo
	public String android_channel_id;

	@FieldInfo
	public String android_devicetoken;

	@FieldInfo
	public String android_user_id;

	@FieldInfo
	public String zodiac_name;

	@FieldInfo
	public int zodiac;

	@FieldInfo
	public String phone;

	@FieldInfo
	public int isClose;

	@FieldInfo
	public int score;

	@FieldInfo
	public long ctime;

	@FieldInfo
	public long utime;

	@FieldInfo
	public int islogin;
}
