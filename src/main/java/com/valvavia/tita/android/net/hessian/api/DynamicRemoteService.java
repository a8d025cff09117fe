package com.valvavia.tita.android.net.hessian.api;

import com.valvavia.tita.core.message.Result;

import java.io.Serializable;
import java.util.List;

/**
 * Most methods take userId and token first and return a Result, but argument order is not uniform.
 * recommendDynamic takes limit before start, and topicQuery takes pageSize before pageNo.
 * qdDynamic takes issub as a String while qALLDynamic takes it as an int. near passes boxed Double
 * coordinates, which may be null; locNear takes primitive doubles, which cannot be.
 */
public interface DynamicRemoteService extends Serializable{
	
	// ===================================动态广场相关接口=====================================//	
	
	/***
	 * 添加动态评论
	 * @param userId
	 * @param token
	 * @param dynamicId  动态编号
	 * @param commentContent  评论的内容
	 * @param commentType  0 评论动态  1 回评评论
	 * @param commentId  评论编号（仅在回评时使用）
	 * @param replyUserId  回评的人的编号（仅在回评时使用）
	 * @param replyContent  回评的内容（仅在回评时使用）
	 * @return
	 */
	public Result addComment(String userId, String token, String dynamicId, String commentContent, int commentType, String commentId, String replyUserId, String replyContent, String extra);
	/***
	 * 添加动态打赏
	 * @param userId
	 * @param token
	 * @param dynamicId
	 * @return
	 */
	public Result addReward(String userId, String token, String dynamicId, int version,String extra, int count);

	/**添加点赞*/
	public Result addSupport(String userId, String token, String dynamicId, String extra, int version);

	/***
	 * 关注动态列表查询
	 * 
	 * @param userId
	 * @param token
	 * @param start
	 * @param limit
	 * @return
	 */
	public Result attentionDynamic(String userId, String token, int start, int limit,String dynamicId, String extra);

	/***
	 * 动态评论列表
	 * 
	 * @param userId
	 * @param token
	 * @param dynamicId
	 * @param start
	 *            页号加数量
	 * @return
	 */
	public Result commentAndsupportDetail(String userId, String token, String dynamicId, int start, int limit, int type, int flag);

	/***
	 * 动态详情
	 * 
	 * @param userId
	 * @param token
	 * @param dynamicId
	 * @return
	 */
	public Result commentDetail(String userId, String token, String dynamicId, int start, int limit);

	/***
	 * 删除动态评论
	 * 
	 * @param userId
	 * @param token
	 * @param cId
	 * @return
	 */
	public Result delComment(String userId, String token, String dynamicId, String cId);

	/***
	 * 删除动态
	 * 
	 * @param userId
	 * @param token
	 * @param dynamicId
	 * @return
	 */
	public Result delDynamic(String userId, String token, String dynamicId, String pictures);
	
	/***
	 * 删除点赞
	 * 
	 * @param userId
	 * @param token
	 * @param dynamicId
	 * @return
	 */
	public Result delSupport(String userId, String token, String dynamicId);

	/***
	 * 动态详情
	 * 
	 * @param userId
	 * @param token
	 * @param dynamicId
	 * @return
	 */
	public Result dynamicDetail(String userId, String token, String dynamicId);

	/***
	 * 获取动态
	 * 
	 * @param userId
	 * @param token
	 * @param start
	 * @param limit
	 * @return
	 */
	public Result girls(String userId, String token, int start, int limit);

	/***
	 * @param userId
	 * @param token
	 * @param start
	 * @param limit
	 * @return
	 */
	public Result great(String userId, String token, int start, int limit);

	/***
	 * 1.  画报页面获取附近的少女动态
	 * 2.  首页热搜动态获取 
	 * 3. 获取动态
	 * @param userId
	 * @param token
	 * @param sex 
	 * @param latitude
	 * @param longitude
	 * @return
	 */
	public Result locNear(String userId, String token,Integer sex, double latitude, double longitude, int start, int limit,String city,String extra);

	/***
	 * 获取动态
	 * @param userId
	 * @param token
	 * @param start
	 * @return
	 */
	public Result near(String userId, String token,Double lat, Double lng, int start, int limit,String city,String extra);

	/**
	 * No userId or token here. The caller sends a list of qd ids, boxed coordinates that may be
	 * null, a long startTime and a flag.
	 */
	public Result nearByQDIDS(List<String> qds, Double lat, Double lng, long startTime, int flag, int limit);

	/**
	 * sex is a primitive int here, so it cannot be null, unlike the Integer sex in locNear.
	 */
	public Result nearBySex(String userId, String token, int sex, Double lat, Double lng, int start, int limit);

	/***
	 * 动态鉴权
	 * 
	 * @param userId
	 * @param token
	 * @param start
	 * @param limit
	 * @param dynamicId
	 *            游戏动态id
	 * @param game
	 *            游戏id
	 * @param type
	 *            大于最大值，查擡头图
	 * @return
	 */
	public Result news(String userId, String token, int start, int limit, String dynamicId, String loc, int game, int type);

	/***
	 * 查询偶遇列表
	 * 
	 * @param userId
	 * @param token
	 * @return
	 */
	public Result ouyu(String userId, String token, int start, int limit);

	/***
	 * 查询某个q的动态信息
	 * 
	 * @param userId
	 * @param token
	 * @param qdId
	 * @param num
	 * @param loc
	 * @param issub
	 *            0 查q的最新动态 1 查主贴 2 查q的回帖
	 * @return
	 */
	public Result qALLDynamic(String userId, String token, String qdId,String num, String loc, int issub, int limit, String city, String opposite);

	/**
	 * 0 查q的最新动态
	 * 
	 * @param userId
	 * @param token
	 * @param qdId
	 * @param issub
	 * @return
	 */
	public Result qdDynamic(String userId, String token, String qdId, int start, int limit, String issub,String city);

	/***
	 * 获取指定Q周边，获取Q
	 * 
	 * @param userId
	 * @param token
	 * @param lat
	 * @param lng
	 * @return
	 */
	public Result qdNear(String userId, String token, double lat, double lng, String dataCity);

	/***
	 * 关注推荐动态列表查询
	 * 
	 * @param userId
	 * @param token
	 * @param limit
	 * @param start
	 * @return
	 */
	public Result recommendDynamic(String userId, String token, int limit, int start, String dynamicId, String city);

	/***
	 * 动态打赏列表
	 * 
	 * @param userId
	 * @param token
	 * @param start
	 * @param limit
	 * @return
	 */
	public Result rewardDetail(String userId, String token, String dynamicId, int start, int limit);

	/***
	 * Q的打赏列表
	 * 
	 * @param userId
	 * @param token
	 * @param itemId
	 *            问题id
	 * @param start
	 * @param limit
	 * @return
	 */
	public Result rewardQ(String userId, String token, String itemId, int start, int limit);

	/**
	 * Overloaded with the sameGame below. This one takes an int db and five arguments, the other a
	 * String game and seven. Java picks the overload from the static argument types, so an int
	 * third argument selects this one.
	 */
	public Result sameGame(String userId, String token, int db, int start, int limit);

	/***
	 * 同尝试模块，根据游戏标签获取研发，作者
	 * 
	 * @param userId
	 * @param token
	 * @param game
	 * @return
	 */
	public Result sameGame(String userId, String token, String game, int start, int limit, String dynamicId, String extra);

	/**
	 * pageNo is a String here while pageSize is an int.
	 */
	public Result sameGameRandom(String userId, String token, String pageNo, int pageSize);

	/***
	 * 存储动态信息
	 * 
	 * @param userId
	 * @param token
	 * @param config
	 * @return
	 */
	public Result saveDynamic(String userId, String token, String config);

	/***
	 * 查询用户是否对此动态点赞
	 * 
	 * @param userId
	 * @param token
	 * @param dynamicId
	 * @param start
	 * @param limit
	 * @return
	 */
	public Result supportDetail(String userId, String token, String dynamicId, int start, int limit);
	/** 查询话题*/
	public Result topicQuery(String userId, String token, String keyword, int pageSize, int pageNo, String dynamicId, String city);

	/***
	 * 记录用户当前经纬度
	 * 
	 * @param userId
	 * @param token
	 * @param city
	 * @return
	 */
	public Result uploc(String userId, String token, String city);

}
