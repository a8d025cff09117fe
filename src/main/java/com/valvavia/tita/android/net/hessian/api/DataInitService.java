package com.valvavia.tita.android.net.hessian.api;

import com.valvavia.tita.core.message.Result;

import java.io.Serializable;

/***
 * 数据初始化相关接口
 * 
 */
public interface DataInitService extends Serializable{


	/***
	 * 查询个人标签(通用)
	 * 
	 * @param userId
	 * @param token
	 * @param type
	 *            1：游戏标签 2：主播属性 3：个性签名
	 * @return
	 */
	public Result dictLabel(String userId, String token, int type, int pageNo, String extra);

	/***
	 * 查询所有游戏的服务器列表
	 * 
	 * @return
	 */
	public Result gameAllServers(int pageNo);

	/***
	 * 查询某一款游戏的服务器列表
	 * 
	 * @param gid
	 *            游戏标识
	 * @return
	 */
	public Result gameServers(int gid, String deviceId);

	/***
	 * 查询所有游戏列表
	 * 
	 * @param pageNo
	 *            当前页號
	 * @return
	 */
	public Result games(int pageNo);

	/***
	 * 获取游戏标签组信息,以及组下标签信息
	 * 
	 * @param dictid
	 *            0:全部
	 * @return
	 */
	public Result gamesAllLabel(int dictid);

	/***
	 * 获取开屏广告
	 * 
	 * @param type
	 *            1：安卓
	 * @param wh
	 *            广告&分辨率
	 * @return
	 */
	public Result getStartAd(int type, int wh);

	/***
	 * 查询某个标签组下的等级列表
	 * 
	 * @param groupid
	 * @return
	 */
	public Result groupLevel(int groupid);
	/**等级列表*/
	public Result userLevel(int versionNo);

	/***
	 * 查询我的小遛子任务列表
	 * 
	 * @param uid
	 * @return
	 */
	public Result lotusTasks(int uid);

	/***
	 * 查询系统的数据字典
	 * 
	 * @param dk
	 *            键
	 * @param versionNo
	 *            版本号
	 * @return
	 */
	public Result sysDict(String dk, int versionNo);

	/***
	 * 画报数据
	 * 
	 * @param userId
	 * @param token
	 * @param start
	 *            从多少开始
	 * @param limit
	 *            取多少
	 * @param gameId
	 * @return
	 */
	public Result topPage(String userId, String token, int start, int limit, int gameId);
	/***
	 * 话题列表
	 * 
	 * @return
	 */
	public Result topics(int versionNo);
	
}
