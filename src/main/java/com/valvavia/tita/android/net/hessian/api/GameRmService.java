/*
 * Remote contract to add, delete and list a user's game roles, each call authenticated by userId
 * and token.
 */
package com.valvavia.tita.android.net.hessian.api;

import com.valvavia.tita.core.message.Result;

import java.io.Serializable;

/**
 * Argument order differs between methods: addUserRole passes gameId before gameServerId, while
 * delUserRole passes serverId before gameId.
 */
public interface GameRmService extends Serializable{
	/** 添加角色*/
	Result addUserRole(String userId, String token, String gameId, int gameServerId,int characterId);
	/** 删除角色*/
	public Result delUserRole(String userId, String token,int serverId, String gameId);
	/** 角色列表*/
	public Result userRoles(String userId, String token);
}
