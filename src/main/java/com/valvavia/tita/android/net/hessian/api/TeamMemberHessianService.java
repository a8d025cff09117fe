package com.valvavia.tita.android.net.hessian.api;

import com.valvavia.tita.core.message.Result;

import java.io.Serializable;

/**
 * Every call after the token takes groupId then gameId, except myTeam, which pages by pageNo and
 * pageSize. cityCode is a String throughout, but exitTeam and getTeamConfirmUsers take loc
 * instead. confirmPlace and inviteUser end with an int type after cityCode.
 */
public interface TeamMemberHessianService extends Serializable{
	/***
	 * 报名
	 * @param userId
	 * @param token
	 * @param groupId
	 * @param extra
	 * @return
	 */
	public Result applyAddTeam(String userId, String token, int groupId, int gameId, String extra, String cityCode);
	/**
	 * 群主选择成员座位
	 * 1 chose , 2 give up
	 * @param userId
	 * @param token
	 * @param targetUserId
	 * @return
	 */
	public Result confirmPlace(String userId, String token, int groupId, int gameId, String targetUserId, String cityCode, int type);
	/**
	 * 退出团队
	 * @param userId
	 * @param token
	 * @param groupId
	 * @return
	 */
	public Result exitTeam(String userId, String token, int groupId, int gameId, String loc);
	/**
	 * 查询确认团队信息列表（团队选择队员）
	 * @param userId
	 * @param token
	 * @param groupId
	 * @return
	 */
	public Result getTeamConfirmUsers(String userId, String token, int groupId, int gameId, String loc,String replyId);
	/**
	 * 邀约入队
	 * @param userId
	 * @param token
	 * @param groupId
	 * @return
	 */
	public Result inviteUser(String userId, String token, int groupId, int gameId, String targetUserId, String cityCode, int type);
	/**
	 * 踢出队员
	 * @param userId
	 * @param token
	 * @param targetUserId
	 * @return
	 */
	public Result kickUser(String userId, String token, int groupId, int gameId, String targetUserId, String cityCode);
	/**
	 * 查询我的某种游戏组队信息
	 * @param userId
	 * @param token
	 * @return
	 */
	public Result myTeam(String userId, String token, int pageNo, int pageSize, int gameId);
	/**
	 * 组队完成 确认选择队员
	 * @param userId
	 * @param token
	 * @return
	 */
	public Result sendConfirmNotice(String userId, String token, int groupId, int gameId, String cityCode);
	/**
	 *	 选座位
	 * @param userId
	 * @param token
	 * @return
	 */
	public Result submitPlace(String userId, String token, int groupId, int gameId, String copy, String cityCode);
}
