/*
 * Entity for one download entry on the table named download, with each column name written out in
 * its FieldInfo. Unlike the other entities here, it declares no JSONObject constructor and has
 * only the implicit no-argument one.
 */
package com.telvirio.www.entity;

import com.drabeno.basic.DrabenoEntity;
import com.drabeno.basic.DrabenoEntity.FieldInfo;
import com.drabeno.basic.DrabenoEntity.TableInfo;

@TableInfo(tableName = "download")
public class DownloadModel extends DrabenoEntity {
	private static final long serialVersionUID = 1L;
	@FieldInfo(fieldName = "name")
	public String name;
	@FieldInfo(fieldName = "packname")
	public String packname;
	@FieldInfo(fieldName = "srcpic")
	public String srcpic;
	@FieldInfo(fieldName = "daxiao")
	public int daxiao;
	@FieldInfo(fieldName = "selDaxiao")
	public int selDaxiao;
	@FieldInfo(fieldName = "")
	public String zhuangtai;
	@FieldInfo(fieldName = "setDid")
	public long setDid;
	@FieldInfo(fieldName = "setSudu")
	public String setSudu;

}
