package com.valvavia.tita.android.net.hessian.api;

import com.valvavia.tita.core.message.Result;

import java.io.Serializable;

/**
 * inviteUser has the same signature as TeamMemberHessianService.inviteUser. getTeamConfirmUsers
 * differs between the two. Here it takes a teamId and no gameId; there it takes a groupId and a
 * gameId. getFemaleTeams takes city as an int, while the other methods pass cityCode as a String.
 */
public interface TeamHessianService extends Serializable{
	/**
	 * 查询团队列表
	 * @param userId
	 * @param token
	 * @return
	 */
	public Result allMyTeam(String userId, String token);
	/**
	 * 创建团队
	 * @param userId
	 * @param token
	 * @return
	 */
	public Result createTeam(String userId, String token, String passwordKey);
	/**
	 * 解散团队
	 * @param userId
	 * @param token
	 * @return
	 */
	public Result disassembleTeam(String userId, String token, int teamId, int gameId, String dynamicId, String type);
	/**
	 * 团队编辑
	 * @param userId
	 * @param token
	 * @return
	 */
	public Result editTeam(String userId, String token, String passwordKey);
	/**
	 * 查询所有组队（雪友）
	 * @param userId
	 * @param token
	 * @return
	 */
	public Result getFemaleTeams(String userId, String token, int city, int pageNo, int pageSize, int type);
	/**
	 * 查询确认列表
	 * @param userId
	 * @param token
	 * @return
	 */
	public Result getTeamConfirmUsers(String userId, String token, int teamId, String loc, String replyId);
	/**
	 * 特定团队详情
	 * @param userId
	 * @param token
	 * @return
	 */
	public Result getTeamDetail(String userId, String token, int pageNo, int pageSize, String reply, int gameId);
	/**
	 * 特定团队的头部信息
	 * @param userId
	 * @param token
	 * @return
	 */
	public Result getTeamInfo(String userId, String token, int type, int gameId, String cityCode, int areaType);
	/**
	 * 特定团队的成员数量
	 * @param userId
	 * @param token
	 * @return
	 */
	public Result getTeamUserCount(String userId, String token, int teamId, String cityCode, String reply);
	/**
	 * 邀请加入团队
	 * @param userId
	 * @param token
	 * @return
	 */
	public Result inviteUser(String userId, String token, int groupId, int gameId, String targetUserId, String cityCode, int type);
	/**
	 * 查询团队列表
	 * @param userId
	 * @param token
	 * @return
	 */
	public Result searchTeams(String userId, String token, int pageNo, int pageSize, int gameId);


}
