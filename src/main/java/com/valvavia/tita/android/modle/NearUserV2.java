/*
 * A GroupMember with nearby-list fields added: a distance string, a game list, an icon, an update
 * date, an _id, and a check flag that setCheck toggles. Its icon field is kept apart from the
 * member's userIcon.
 */
package com.valvavia.tita.android.modle;

import java.util.List;

public class NearUserV2 extends GroupMember {

	private String dist;
	private List<String> games;
	private String icon;
	private String up_date;
	private String _id;
	private boolean check;

	public String getDist() {
		return dist;
	}

	public List<String> getGames() {
		return games;
	}

	public String getIcon() {
		return icon;
	}

	public String getUp_date() {
		return up_date;
	}

	public String get_id() {
		return _id;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
	public void set_id(String _id) {
		this._id = _id;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
