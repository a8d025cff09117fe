/*
 * Serializable game server with an Integer id that may be null, a name, and a pinyin string that
 * stays null until setPinyin fills it. The id and name are set only through the constructor.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;

public class ServerBean implements Serializable {

	private String pinyin;
	private Integer serverId;
	private String serverName;

	public ServerBean() {
	}

	public ServerBean(Integer serverId, String serverName) {
		this.serverId = serverId;
		this.serverName = serverName;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public Integer getServerId() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
	}
}
