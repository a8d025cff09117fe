package com.valvavia.tita.android.modle;

import java.io.Serializable;

public class GameRoleBeanV2 implements Serializable {

	private int gid;
	private String rid;
	private String rname;
	private int sid;
	private String sname;

	public int getGid() {
		return gid;
	}

	public String getRid() {
		return rid;
	}

	public String getRname() {
		return rname;
	}

	public int getSid() {
		return sid;
	}

	public String getSname() {
		return sname;
	}
}
