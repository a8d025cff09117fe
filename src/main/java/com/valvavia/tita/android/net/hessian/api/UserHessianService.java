/*
 * Remote contract for user accounts: linking QQ or WeChat, editing a profile, reading basic or
 * detailed user data, logging out, and registering by openid or by phone. Every method returns a
 * Result, and every one except the two argument-less bind calls takes a userId and a token. In
 * editUser, height is a boxed Integer while weight is a String.
 */
package com.valvavia.tita.android.net.hessian.api;

import com.valvavia.tita.core.message.Result;

import java.io.Serializable;

/**
 * The two register methods take long positional lists of Strings and boxed values, and any boxed
 * value may be passed as null. userId is an Integer in openidRegister but a String in
 * phoneRegister. vipTime and isStar come in opposite order in the two methods. Only phoneRegister
 * takes prodiver, while only openidRegister takes iosswitch and server, so match arguments to
 * parameters by position with care.
 */
public interface UserHessianService extends Serializable{
	/** 绑定QQ*/
	public Result bindQQ();
	/** 绑定微信*/
	public Result bindWinXin();
	/**
	 * 编辑修改个人资料
	 * @param userId
	 * @return
	 */
	public Result editUser(String userId, String token, String nickname, String sex, Integer height, String
			weight, String birthDay);
	/**
	 * 了解用户，忽略用户是否在线的结果，仅判断数据库注册结果即可返回
	 * @param userId
	 * @param version
	 * @param token
	 * @return
	 */
	public Result getUserBasic(String userId, int version, String token);
	/**
	 * 查询用户详细信息
	 * @param userId
	 * @param token
	 * @return
	 */
	public Result getUserDetail(String userId, String token, String targetUserId);
	/**
	 * 登出
	 * @param userId
	 * @param token
	 * @return
	 */
	public Result logout(String userId, String token);
	/**
	 * 用openid注册
	 * @param userId
	 * @return
	 */
	public Result openidRegister(Integer userId, String password, String phone, String iosswitch,
								 Integer age, String address, String isadmin, String model, String channel, Integer loginStatus,
								 Integer source, Double latitude, Double longitude, String locStr, Integer height, String phoneCheckCode,
								 String deviceToken, String token, String version, String img, String extra,
								 String vipTime, Integer isStar, String points, String lastime, String idcard, String vipLevel,
								 String server);
	/**
	 * 用户用户名+密码方式注册（手机号注册）
	 * @param userId
	 * @return
	 */
	public Result phoneRegister(String userId, String password, String phone, Integer age, String address,
								String isadmin, String model, String channel, Integer loginStatus, Integer source,
								Double latitude, Double longitude, String locStr, Integer height, String phoneCheckCode,
								String deviceToken, String token, String version, String img, String prodiver, String extra,
								Integer isStar, String vipTime, String points, String lastime, String idcard, String vipLevel);
}
