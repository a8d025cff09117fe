package com.valvavia.tita.android.net.hessian.api;

import com.valvavia.tita.core.message.Result;

import java.io.Serializable;
import java.util.List;

/**
 * login and openidLogin take the same twenty parameters in the same order, so one argument list
 * fits both. Their id, latitude, longitude and channel are boxed and may be null. updateUserPhoto
 * takes token last, after photos, not second as elsewhere. editUser here takes sex as an int plus
 * a photos array, whereas UserHessianService.editUser takes sex as a String plus height and
 * weight. reg, resetpassword and getAuthCode take no userId or token.
 */
public interface ValvaviaUserHessianService extends Serializable{
	/**投诉*/
	public Result addComlaint(String userId, String token, String commentId, String numbers, int type);
	/**意见建议*/
	public Result addFeedback(String userId, String token, String content, int version);
	/**绑定第三方登录*/
	public Result bindOpenid(String userId, String token, String photo, Integer type, String nickname, String openId);

	/**
	 * 绑定手机号 
	 * @param userId
	 * @param token
	 * @param phone
	 * @param phoneCheckCode
	 * @return
	 */
	public Result bindPhone(String userId, String token, String phone, String phoneCheckCode, String password, String account);
	/**编辑用户资料*/
	public Result editUser(String userId, String token, String nickname, int sex, String[] photos, String birthday, String sign);
	/**获取验证码*/
	public Result getAuthCode(String phone, String type);
	/**
	 * 配置文件
	 * @param versionNo
	 * @return
	 */
	public Result getConfig(int versionNo);
	/**获取任务列表*/
	public Result getTasks(String userId, String token);

	/**了解用户*/
	public Result getUserBasic(String userId, String token, int platFormType);
	/**判断用户是否绑定了手机第三方用户*/
	public Result getUserBindStatus(String userId, String token, String type);
	/**查询信息*/
	public Result getUserDetail(String userId, String token, String targetUserId, int flag);
	/**获取用户小遛子*/
	public Result getUserIntegral(String userId, String token);
	/**
	 * 批量获取用户信息（粉丝）
	 * @param userId
	 * @param token
	 * @param lv
	 * @return
	 */
	public Result getUsers(String userId, String token, List<String> lv);
	/**
	 * 是否关注
	 * @param userId
	 * @param token
	 * @param targetId
	 * @return
	 */
	public Result isAttention(String userId, String token, String targetId);
	/**
	 * 登录(用户名+密码方式)
	 * @return
	 */
	public Result login(Integer id, String nickname, String sex, Double latitude, Double longitude, String isno, String url,
			String photo, String phone, String type, String code, String check, String deviceId, String model,
			Integer channel, String mac, String qq, String wx, String sina, String extra);
	/**我的查询*/
	public Result myCount(String userId, String token);
	/**用openid方式登陆*/
	public Result openidLogin(Integer id, String nickname, String sex, Double latitude, Double longitude, String isno, String url,
			String photo, String phone, String type, String code, String check, String deviceId, String model,
			Integer channel, String mac, String qq, String wx, String sina, String extra);
	/**领取小遛子*/
	public Result receiveIntegral(String userId, String token, int num, String qu);
	/**
	 * 注册
	 * @return
	 */
	public Result reg(String phone, String password, String phoneCheckCode);

	/**
	 * 修改密码
	 * @return
	 */
	public Result resetpassword(String phone, String password, String phoneCheckCode);

	/**
	 * 发送验证码
	 * @param userId
	 * @param token
	 * @param targetPhone
	 * @return
	 */
	public Result sendcodebind(String userId, String token, String targetPhone, String smscode);
	/**解绑第三方登录*/
	public Result unbindOpenid(String userId, String token, Integer type, String photo, String wx);

	/**
	 * 修改密码
	 * @param userId
	 * @param token
	 * @param oldPassword
	 * @return
	 */
	public Result updatePassword(String userId, String token, String oldPassword);
	/**更新用户的照片*/
	public Result updateUserPhoto(String userId, String[] photos, String token);
	/**信息列表*/
	public Result userMessages(String userId, String token, int start, int limit);
	/**查询游戏角色列表*/
	public Result userRoles(String userId, String token, String gameId);
}
