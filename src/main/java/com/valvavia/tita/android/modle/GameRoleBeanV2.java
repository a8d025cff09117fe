package com.valvavia.tita.android.modle;

/**
 * A game role as the newer API sends it (game id, role id and name, server id and name); the older
 * getters read the same values, as TeamListFragment uses them on the app's roles.
 */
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

	@Override
	public String getGameId() {
		return String.valueOf(gid);
	}

	@Override
	public String getServerId() {
		return String.valueOf(sid);
	}

	@Override
	public String getServerName() {
		return sname;
	}

	@Override
	public String getGameRoleName() {
		return rname;
	}
}
