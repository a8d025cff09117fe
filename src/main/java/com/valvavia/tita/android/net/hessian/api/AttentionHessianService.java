/*
 * Remote contract for following users, listing follows, fans and friends; every call takes the
 * caller's userId and token and returns a Result.
 */
package com.valvavia.tita.android.net.hessian.api;

import com.valvavia.tita.core.message.Result;

import java.io.Serializable;

/**
 * batchAtten sends many target ids in one call as an array.
 */
public interface AttentionHessianService extends Serializable{
	/** 关注*/
	public Result attention(String userId, String token, String targetUserId);
	/** 批量关注*/
	public Result batchAtten(String userId, String token, String[]targetUserIds);
	/** 取消关注*/
	public Result cancelAttention(String userId, String token, String targetUserId);
	/** 我得关注*/
	public Result getMyAttentions(String userId, String token);
	/** 查询我的粉丝*/
	public Result getMyFans(String userId, String token);
	/** 我的好友*/
	public Result getMyFriends(String userId, String token);
}
