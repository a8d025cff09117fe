/*
 * Remote contract for chat groups: creating, editing and dissolving them; applying, inviting,
 * kicking and leaving members; and listing, searching and reading groups and their message
 * history. Every method returns a Result, and every one except test and upload takes the caller's
 * userId and token first.
 */
package com.valvavia.tita.android.net.hessian.api;

import com.valvavia.tita.core.message.Result;

import java.io.Serializable;

import org.jivesoftware.smack.util.Base64;

/**
 * groupId is an int in most methods but a String in getMsg, whose limit is a boxed Integer that
 * may be null. Paging arguments shift position between methods: localGroups puts city between
 * pageNo and pageSize. upload takes Smack's Base64.InputStream rather than a plain InputStream.
 */
public interface GroupHessianService extends Serializable{
	/** 申请加入群*/
	public Result applyAddGroup(String userId, String token, int num, String reason, String phone);
	/** 创建群*/
	public Result createGroup(String userId, String token, String photo);
	/** 处理成员加群申请*/
	public Result dealApplyAddGroup(String userId, String token, String comfireUserId);
	/** 解散组，群主才能解散*/
	public Result dismissGroup(String userId, String token, int groupId, String extra);
	/** 编辑群*/
	public Result editGroup(String userId, String token, String photos);
	/** 退出模拟小队*/
	public Result exitGroup(String userId, String token, int groupId, String extra);
	/** 查询模拟小队信息 */
	public Result getGroupDetail(String userId, String token, int groupId, String extra, int type);
	/** 查询环信模拟小队信息*/
	public Result getGroupDetailByEm(String userId, String token, int groupId, String emGroupId, int type);
	/** 查询群聊历史消息*/
	public Result getMsg(String userId, String token, String groupId, Integer limit, String roomDo);
	/** 群经验查询*/
	public Result groupExp(String userId, String token);
	/** 查询热门群*/
	public Result hotGroups(String userId, String token, int pageNo,int pageSize, int type);
	/** 成员邀请加群*/
	public Result inviteAddGroup(String userId, String token,String[] targetUserIds, int groupId,String extra);
	/** 踢出群成员*/
	public Result kickGroup(String userId, String token, String targetUserId, int groupId,String extra);
	/** 查询当前地区热门群*/
	public Result localGroups(String userId, String token, int pageNo, String city,int pageSize, int type);
	/** 查询我的群*/
	public Result myGroup(String userId, String token, String extra);
	/** 搜索组 */
	public Result searchGroup(String userId, String token, int pageNo, String keyword, int pageSize, int type);
	/** 测试*/
	public Result test(String pageNo);
	/** 上传文件*/
	public Result upload(String name, Base64.InputStream in);
	/** 特定模拟小队成员信息列表*/
	public Result viewGroupMember(String userId, String token, int groupId, String extra, int pageNo, int pageSize);

}
