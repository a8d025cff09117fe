package com.valvavia.tita.android.modle;

/** A game role as the newer API sends it (game id, role id and name, server id and name). */
public class GameRoleBeanV2 extends GameRoleBean {

	private int gid;
	private String rname;
	private int sid;
	private String sname;

	public int getGid() {
		return gid;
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
