/*
 * Entity for a shop item, or for one exchange of it, on the table named goods. GoodsAdapter and
 * ExchangeClickListener read price, type, num, already and state to set the button look and to
 * decide whether an exchange may start. Being serializable lets it travel to PostExchangeActivity
 * as an Intent extra.
 */
package com.telvirio.www.entity;

import com.drabeno.basic.DrabenoEntity;
import com.drabeno.basic.DrabenoEntity.FieldInfo;
import com.drabeno.basic.DrabenoEntity.TableInfo;

import org.json.JSONObject;

@TableInfo(tableName = "goods")
public class Goods extends DrabenoEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Compared with num: for any type other than 1, the item is sold out once already reaches num.
	 */
	@FieldInfo
	public int already;

	@FieldInfo
	public String name;

	@FieldInfo
	public String logo;

	@FieldInfo
	public int num;

	@FieldInfo
	public int price;

	/**
	 * In history mode GoodsAdapter picks a background for state 0, 1 or 2.
	 */
	@FieldInfo
	public int state;

	@FieldInfo
	public int type;

	@FieldInfo
	public long gid;

	@FieldInfo
	public long uid;

	@FieldInfo
	public String account;

	@FieldInfo
	public String ctime;

	@FieldInfo
	public String nickname;

	@FieldInfo
	public String address;

	@FieldInfo
	public String phone;

	public Goods() {
		super();

	}

	public Goods(JSONObject jsonObject) {
		super(jsonObject);
	}
}
