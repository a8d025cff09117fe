/*
 * Single remote query listing users in a given channel, authenticated by userId and token.
 */
package com.valvavia.tita.android.net.hessian.api;

import com.valvavia.tita.core.message.Result;

import java.io.Serializable;

public interface SearchRmService extends Serializable{
	/** 查询已加入的频道的所有人(按相关度)*/
	public Result searchUser(String userId, String token,String channelId);
}
