/*
 * Entity for the type table holding name, litpic and sort as FieldInfo columns; the JSON
 * constructor hands parsing to the DrabenoEntity base.
 */
package com.drabeno.entity;

import com.drabeno.basic.DrabenoEntity;
import com.drabeno.basic.DrabenoEntity.FieldInfo;
import com.drabeno.basic.DrabenoEntity.TableInfo;

import org.json.JSONObject;

@TableInfo(tableName = "type")
public class Type extends DrabenoEntity{
	public Type() {
		
	}

	public Type(JSONObject json)
	{
		super(json);
	}
	
	private static final long serialVersionUID = 1L;
	
	@FieldInfo
	public String name;
	
	@FieldInfo
	public String litpic;
	
	@FieldInfo
	public int sort;
	
}
