/*
 * Builds and sends the app's HTTP calls to its backend. Most public methods turn their arguments
 * into a RequestParams form, append a fixed endpoint path to BASE_URL and pass it to the private
 * get or post helper. Both helpers use one shared AsyncHttpClient, and nothing is returned:
 * outcomes reach only the caller's response handler. The two upLoadFile overloads instead post
 * multipart forms through a new FinalHttp to the picture host under BASE_URL_PIC, reporting to an
 * AjaxCallBack. Password fields are encrypted with STAESSecurity.encrypt and USER_CENTER_APP_KEY
 * before sending, and many free-text fields are passed through Uri.encode first. A few methods
 * send nothing at all when a required input is missing, so their handler is never called.
 */
package com.valvavia.tita.android.net;

import android.net.Uri;
import android.text.TextUtils;

import com.android.suileyoo.opensdk.http.asynchttpclient.AsyncHttpClient;
import com.android.suileyoo.opensdk.http.asynchttpclient.AsyncHttpResponseHandler;
import com.android.suileyoo.opensdk.http.asynchttpclient.RequestParams;
import com.baidu.location.BDLocation;
import com.valvavia.tita.android.help.MLog;
import com.valvavia.tita.android.help.STAESSecurity;
import com.valvavia.tita.android.help.StaticData;
import com.valvavia.tita.android.modle.GameBean;
import com.valvavia.tita.android.modle.GameRoleBean;
import com.valvavia.tita.android.modle.GroupBean;
import com.valvavia.tita.android.modle.ServerBean;
import com.valvavia.tita.android.modle.TopicBean;
import com.valvavia.tita.android.modle.UserBean;
import com.valvavia.tita.android.modle.UserInfoEditBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Both base URLs are fixed when the class loads, from the standin.baseUrl system property. When
 * the property is unset, a built-in default is used; otherwise a suffix is appended, so a value H
 * gives BASE_URL "H/tita/api/" and BASE_URL_PIC "H/tita/img". Endpoint paths below have no leading
 * slash, so BASE_URL must keep its trailing one: "H/tita/api/" + "game/getGames.do" gives
 * "H/tita/api/game/getGames.do".
 */
public class RequestClient {

	/**UserCenter API base url */
	public static final String BASE_URL = System.getProperty("standin.baseUrl") == null ? "https://api.example/api/" : System.getProperty("standin.baseUrl") + "/tita/api/";
	/**UserCenter 图片 base url */
	public static final String BASE_URL_PIC = System.getProperty("standin.baseUrl") == null ? "http://img.example" : System.getProperty("standin.baseUrl") + "/tita/img";
	/**UserCenter 加密密钥*/
	public static final String USER_CENTER_APP_KEY = "YOUR_APP_KEY_16B";
	
	/**
	 * One client instance serves every get and post call in this class, so a setting applied to
	 * it, such as the timeout, applies to every request sent through it.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * Get请求
	 * 
	 * @param url
	 * @param params
	 * @param responseHandler
	 */
	private static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		// The 15-second timeout (15 * 1000 ms) is set again on the shared client before each GET,
		// so every request leaves with it.
		client.setTimeout(15 * 1000);
		// A null params is replaced with an empty set, so callers such as getGameList can pass
		// null and still send a plain GET to the bare URL.
		if (params == null) {
			params = new RequestParams();
		}
		// Every outgoing URL is logged through MLog at error level under the tag "DEBUG"; the
		// parameters are not part of this string.
		MLog.e("DEBUG", "URL : " + url);
		client.get(url, params, responseHandler);
	}

	/**
	 * Post请求
	 * @param url
	 * @param params
	 * @param responseHandler
	 */
	private static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		// Mirrors get step for step: per-call timeout, empty-params fallback and URL log. Only the
		// final client call differs, so every write-style endpoint here shares this path.
		client.setTimeout(15 * 1000);
		if (params == null) {
			params = new RequestParams();
		}
		MLog.e("DEBUG", "URL : " + url);
		client.post(url, params, responseHandler);
	}
	
	
	
	/**
	 * 获取TITA支持的游戏列表
	 * @param responseHandler
	 */
	public static void getGameList(AsyncHttpResponseHandler responseHandler) {
		// No parameters are needed, so null is passed and get substitutes an empty RequestParams.
		String url = BASE_URL + "game/getGames.do" ;
		get(url, null, responseHandler);
	}
	
	
	
	/**
	 * 根据游戏id获取服务器
	 * @param gameId
	 * @param responseHandler
	 */
	public static void getServerList(String gameId,AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		// The game id goes out under the snake_case key game_id, while the other game-related
		// endpoints in this class use gameId.
		params.put("game_id", gameId);
		String url = BASE_URL + "game/getGameServers.do" ;
		get(url, params, responseHandler);
	}
	
	
	
	/**
	 * 上传头像
	 * @param file
	 * @param ajaxCallBack
	 */
	public static void upLoadFile(File file,AjaxCallBack<Object> ajaxCallBack) {
		// A new FinalHttp is created for each upload, so uploads do not go through the shared
		// AsyncHttpClient or its 15-second timeout; the result reaches only ajaxCallBack.
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams ajaxParams = new AjaxParams();
		try {
			// If the file cannot be opened, the exception is printed and execution continues, so
			// the post below is still sent, just without a content part.
			ajaxParams.put("content", file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// With the property set to H, the target becomes
		// "H/tita/img/api/user/uploadImg.do?action=photo". The action value rides in the URL
		// itself, not in the form.
		finalHttp.post(BASE_URL_PIC + "/api/user/uploadImg.do?action=photo",
				ajaxParams, ajaxCallBack);
	}
	
	public static void upLoadFile(List<File> list,AjaxCallBack<Object> ajaxCallBack) {
		// Multi-file form of the upload above: same URL and callback style, but each file gets its
		// own indexed part in one request.
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams ajaxParams = new AjaxParams();
		// The try wraps the whole loop, so a file that cannot be opened ends the loop there. Files
		// added before it stay in the form, and the post still goes out with them.
		try {
			// Part keys follow the list index, not the count of added files: for [a, null, b] the
			// parts are content0 and content2. A null list produces a form with no file parts at
			// all.
			if(list!= null)
				for(int i = 0 ; i < list.size() ; i++){
					if(list.get(i)!= null){
						ajaxParams.put("content"+i, list.get(i));
					}
				}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		finalHttp.post(BASE_URL_PIC + "/api/user/uploadImg.do?action=photo",
				ajaxParams, ajaxCallBack);
	}
	
	
	/**
	 * 获取验证码
	 * @param phoneNumber
	 * @param type 验证码类型
	 * @param responseHandler
	 */
	public static void getValidationCode(String phoneNumber, int type,AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		// The int type is converted to decimal text by concatenation, e.g. 2 becomes "2", because
		// every form value here is a string.
		params.put("phone", phoneNumber);
		params.put("type", type + "");
		String url = BASE_URL + "user/getAuthCode.do" ;
		post(url, params, responseHandler);
	}
	
	
	
	
	/**
	 * 通过手机号等信息来注册用户
	 * @param userBean
	 * @param responseHandler
	 */
	public static void register(UserBean userBean ,AsyncHttpResponseHandler responseHandler) {
		// A null userBean sends nothing, and the handler is never called. Otherwise a null phone,
		// code or password is sent as an empty string rather than left out.
		if (userBean != null) {
			RequestParams params = new RequestParams();
			params.put("phone", userBean.getPhone() == null ? "" : userBean.getPhone());
			params.put("code", userBean.getCode() == null ? "" : userBean.getCode());
			// The password is never sent as typed: it is encrypted with USER_CENTER_APP_KEY first,
			// and a null password is encrypted as the empty string.
			params.put("password", STAESSecurity.encrypt(
					USER_CENTER_APP_KEY, (userBean.getPassword() == null ? "" : userBean.getPassword())));
			String url = BASE_URL + "user/register.do" ;
			post(url, params, responseHandler);
		}
	}
	
	
	
	/**
	 * 通过用户信息来完善用户注册流程
	 * @param userBean
	 * @param gameBean
	 * @param serverBean
	 * @param location
	 * @param responseHandler
	 */
	public static void completeUserInfo(UserBean userBean , GameBean gameBean , ServerBean serverBean , 
			BDLocation location,AsyncHttpResponseHandler responseHandler) {
		// Only userBean is checked here. gameBean and serverBean are read below without checks, so
		// callers must pass non-null ones. With a null userBean, no request is sent.
		if (userBean != null) {
			RequestParams params = new RequestParams();
			params.put("hxName", userBean.getHxName() == null ? "" : userBean.getHxName());
			// The chat password sent here is the fixed StaticData.HUANXIN_PASSWORD, encrypted with
			// the same key as the user's password, not a value taken from userBean.
			params.put("hxPwd", STAESSecurity.encrypt(USER_CENTER_APP_KEY, 
					StaticData.HUANXIN_PASSWORD));
			params.put("passport", userBean.getPassport() == null ? "" : userBean.getPassport());
			params.put("phone", userBean.getPhone() == null ? "" : userBean.getPhone());
			params.put("password", STAESSecurity.encrypt(USER_CENTER_APP_KEY, 
					(userBean.getPassword() == null ? "" : userBean.getPassword())));
			params.put("uid", userBean.getUid() == null ? "" : userBean.getUid()); //uid
			params.put("deviceId", userBean.getDeviceId() == null ? "" : userBean.getDeviceId()); //设备信息
			params.put("userIcon", userBean.getUserIcon() == null ? "" : userBean.getUserIcon());
			// nickName and gameRoleName are only captured here. They are added further down, after
			// passing through Uri.encode, while sex and birthday go in as plain text.
			String nickName = userBean.getNickName() == null ? "" : userBean.getNickName();
			params.put("sex", userBean.getSex() == null ? "" : userBean.getSex());
			String birthday = userBean.getBirthday() == null ? "" : userBean.getBirthday();
			params.put("birthday", birthday);// 生日
			// emotionStatus is turned into text by concatenation instead of the null-to-empty
			// check used for the neighbouring fields.
			params.put("emotionStatus", userBean.getEmotionStatus() + "");
			// Each id is tested for null before concatenation, so a missing game or server id is
			// sent as "" rather than the text "null".
			params.put("gameId", gameBean.getGameId() == null ? "" : gameBean.getGameId() + "");
			params.put("gameServerId", serverBean.getServerId() == null ? "" : serverBean.getServerId() + "");
			params.put("gameIcon", gameBean.getGameIcon() == null ? "" : gameBean.getGameIcon());
			String gameRoleName = userBean.getGameRoleName() == null ? "" : userBean.getGameRoleName();
			// These free-text values are percent-encoded as UTF-8 by Uri.encode before being
			// added, on top of any encoding the request library applies to form values, so the
			// receiving side sees them in encoded form.
			params.put("nickName", Uri.encode(nickName,"utf-8"));
			params.put("gameRoleName", Uri.encode(gameRoleName,"utf-8"));
			params.put("gameName", Uri.encode(gameBean.getGameName() == null ? "" : gameBean.getGameName(),"utf-8"));
			params.put("serverName", Uri.encode(
					serverBean.getServerName() == null ? "" : serverBean.getServerName(),"utf-8"));
			// Coordinates are optional: without a location, the lon and lat keys are left out
			// entirely rather than sent empty.
			if(location != null){
				params.put("lon", String.valueOf(location.getLongitude()));
				params.put("lat", String.valueOf(location.getLatitude()));
			}
			String url = BASE_URL + "user/finishRegister.do" ;
			post(url, params, responseHandler);
		}
	}
	
	
	
	/**
	 * 登陆
	 * @param username
	 * @param password
	 * @param responseHandler
	 */
	public static void login(String username,String password, BDLocation location,
			AsyncHttpResponseHandler responseHandler) {
		// The username is sent under the key phone. Unlike register, username and password are
		// used as given, with no empty-string fallback before encryption.
		RequestParams params = new RequestParams();
		params.put("phone", username);
		params.put("password", STAESSecurity.encrypt(USER_CENTER_APP_KEY, password));
		// Same optional-location rule as completeUserInfo: lon and lat appear only when a location
		// is passed.
		if(location != null){
			params.put("lon", String.valueOf(location.getLongitude()));
			params.put("lat", String.valueOf(location.getLatitude()));
		}
		String url = BASE_URL + "user/login.do" ;
		post(url, params, responseHandler);
	}
	
	
	/**
	 * 创建组队
	 * @param userBean
	 * @param groupBean
	 * @param responseHandler
	 */
	public static void makeGroup(UserBean userBean,GroupBean groupBean, int invite, 
			AsyncHttpResponseHandler responseHandler) {
		// userBean and groupBean are read directly, so both must be non-null. Only groupIcon and
		// location fall back to empty strings; the other group fields are sent as returned.
		String action = "group/createGroup.do";
		RequestParams params = new RequestParams();
		params.put("uid", userBean.getUid());
		params.put("hxName", userBean.getHxName());
		params.put("groupName", groupBean.getGroupName());
		params.put("gameLibId", groupBean.getGameLibId()+"");
		params.put("gameIcon", groupBean.getGameIcon());
		params.put("gameName", groupBean.getGameName());
		params.put("remarks", groupBean.getRemarks());
		params.put("groupCategoryId", groupBean.getGroupCategoryId()+"");
		params.put("groupIcon", groupBean.getGroupIcon() == null ? "" : groupBean.getGroupIcon());
		// Coordinates come from groupBean, not from a device location, and are always sent. lon,
		// lat, gameLibId, groupCategoryId and invite are turned into text by concatenation, e.g.
		// invite 1 becomes "1".
		params.put("lon", groupBean.getLon()+"");
		params.put("lat", groupBean.getLat()+"");
		params.put("invite", invite+"");
		params.put("location", groupBean.getLocation()== null ? "" : groupBean.getLocation());
		post(BASE_URL + action, params, responseHandler);
	}
	
	/** 
	 * 解散组队
	 * @param uid 用户id
	 * @param groupId 群id
	 * @param responseHandler
	 */
	public static void disableGroup(String uid,String groupId,
			AsyncHttpResponseHandler responseHandler) {
		String action = "group/disableGroup.do";
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("groupId", groupId);
		post(BASE_URL + action, params, responseHandler);
	}
	/**
	 * 退出组队 
	 * @param uid 用户id
	 * @param groupId 群ID
	 * @param hxName 环信账号
	 * @param responseHandler
	 */
	public static void exitGroup(String uid,String groupId,String hxName,
			AsyncHttpResponseHandler responseHandler) {
		String action = "group/exsitGroup.do";
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("groupId", groupId);
		// The chat account name is sent along with uid and groupId for leaving a group, whereas
		// disableGroup sends only uid and groupId.
		params.put("hxName", hxName);
		post(BASE_URL + action, params, responseHandler);
	}
	
	/**
	 * 根据组队id获取组队详情
	 * @param groupId
	 * @param responseHandler
	 */
	public static void getGroup(String groupId,AsyncHttpResponseHandler responseHandler) {
		String action = "group/getGroupDetails.do";
		RequestParams params = new RequestParams();
		// A lookup by group id alone, sent through get; no uid goes with it.
		params.put("groupId", groupId);
		get(BASE_URL + action, params, responseHandler);
	}
	
	
	
	/**
	 * 编辑组队，只提交不为空的字段
	 * @param uid
	 * @param groupBean
	 * @param responseHandler
	 */
	public static void editGroup(String uid,GroupBean groupBean,
			AsyncHttpResponseHandler responseHandler) {
		// Partial update: uid and groupId are always sent, and each other field only when
		// non-null. A null field is left out of the form, while an empty string is still sent.
		String action = "group/edit.do";
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("groupId", groupBean.getGroupId());
		if(groupBean.getGroupName() != null)
			params.put("groupName", groupBean.getGroupName());
		if(groupBean.getGameLibId() != null)
			params.put("gameLibId", groupBean.getGameLibId());
		if(groupBean.getGroupIcon() != null)
			params.put("groupIcon", groupBean.getGroupIcon());
		if(groupBean.getRemarks() != null)
			params.put("remarks", groupBean.getRemarks());
		// The category goes under the key categoryId here, whereas makeGroup sends the same bean
		// value as groupCategoryId.
		if(groupBean.getGroupCategoryId() != null)
			params.put("categoryId", groupBean.getGroupCategoryId());
		post(BASE_URL + action, params, responseHandler);
	}
	
	/**
	 * 获取组队分类
	 * @param uid
	 * @param actionPar 可选，为空时不提交
	 * @param responseHandler
	 */
	public static void getGroupCategory(String uid,String actionPar,
			AsyncHttpResponseHandler responseHandler) {
		String action = "group/getGroupCategorys.do";
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		// The optional action is added only when non-null and non-empty, so null and "" produce
		// the same request.
		if(actionPar != null && actionPar.length() != 0)
			params.put("action", actionPar);
		get(BASE_URL + action, params, responseHandler);
	}
	
	/**
	 * 获取加入的组队列表
	 * @param uid
	 * @param responseHandler
	 */
	public static void getMyGroupList(String uid,AsyncHttpResponseHandler responseHandler) {
		String action = "group/getMyGroups.do";
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		get(BASE_URL + action, params, responseHandler);
	}
	
	/**
	 * 获取附近组队
	 * @param lon 经度
	 * @param lat 纬度
	 * @param pageNum 第几页
	 * @param pageSize 页长度
	 * @param handler
	 */
	public static void nearGroup(String uid,double lon,double lat,int pageNum,int pageSize,
			AsyncHttpResponseHandler handler) {
		String action = "group/nearGroups.do";
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		// Doubles and ints become text by concatenation: lon 116.5 gives "116.5" and pageNum 1
		// gives "1". All five keys are always sent.
		params.put("lon", lon+"");
		params.put("lat", lat+"");
		params.put("pageNum", pageNum+"");
		params.put("pageSize", pageSize+"");
		get(BASE_URL + action, params, handler);
	}
	/**
	 * 申请加入组队
	 * @param userBean 申请人
	 * @param groupId 群id
	 * @param responseHandler
	 */
	public static void addGroup(UserBean userBean,String groupId,
			AsyncHttpResponseHandler responseHandler) {
		String action = "group/apply.do";
		RequestParams params = new RequestParams();
		// userBean must be non-null; its uid and hxName identify the applicant, and groupId names
		// the target group.
		params.put("uid", userBean.getUid());
		params.put("groupId", groupId);
		params.put("hxName", userBean.getHxName());
		post(BASE_URL + action, params, responseHandler);
	}
	/**
	 * 处理加群申请
	 * @param userBean 群主
	 * @param targetUid 被申请人uid
	 * @param targetHxName 被申请人环信账号
	 * @param groupId 被申请群id
	 * @param result 处理结果
	 * @param responseHandler
	 */
	public static void dealApply(UserBean userBean,String targetUid,String targetHxName,
			String groupId,String result,String info,
			AsyncHttpResponseHandler responseHandler) {
		String action = "group/dealApply.do";
		RequestParams params = new RequestParams();
		// The group owner is identified by userBean's uid and hxName, and the applicant by
		// targetUid and targetHxName. info is optional and left out when null.
		params.put("uid", userBean.getUid());
		params.put("groupId", groupId);
		params.put("hxName", userBean.getHxName());
		params.put("targetUid", targetUid);
		params.put("targetHxName", targetHxName);
		if(info != null)
			params.put("info", info);
		params.put("result", result);
		post(BASE_URL + action, params, responseHandler);
	}
	
	
	/**
	 * 小妹妹社区
	 * @param uid
	 * @param pageNum
	 * @param pageSize
	 * @param responseHandler
	 */
	public static void getDaiDaiGirls(String uid,int pageNum,int pageSize,
			AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		// Only uid and the two paging values are sent; pageNum and pageSize become decimal text.
		String action = "usercenter/top.do";
		params.put("uid", uid);
		params.put("pageNum", pageNum+"");
		params.put("pageSize", pageSize+"");
		get(BASE_URL + action, params, responseHandler);
	}
	
	/**
	 * 附近的人， 同玩的人
	 * @param type 4368附近的人，4369同玩的人，4361 topUsers
	 * @param uid    操作人uid
	 * @param grb 同玩时的游戏角色
	 * @param sex 为空时不提交
     * @param pageNum
     * @param pageSize
     * @param handler
	 */
	public static void searchNearUsers(int type, String uid,GameRoleBean grb,
			String lon,String lat,String sex, int pageNum, int pageSize,
			AsyncHttpResponseHandler handler){
		String action = "";
		RequestParams params = new RequestParams();
		// The type picks the endpoint and its extra keys. 4368 adds lon and lat as given; 4369
		// adds gameId from grb only when grb and its game id are non-null; 4361 adds nothing. For
		// example, type 4369 with grb null sends just uid, paging and possibly sex.
		switch (type) {
		case 4368:
			action = "usercenter/nearUsers.do";
			params.put("lon", lon);
			params.put("lat", lat);
			break;
		case 4369:
			action = "usercenter/getGameUsers.do";
			if(grb != null && grb.getGameId() != null)
				params.put("gameId", grb.getGameId());
			break;
		case 4361:
			action = "usercenter/topUsers.do";
			break;
		}
		// TextUtils.isEmpty treats null and "" alike, so either one leaves sex out. uid and paging
		// are added whichever type was chosen.
		if(!TextUtils.isEmpty(sex))
			params.put("sex", sex);
		params.put("uid", uid);
		params.put("pageNum", pageNum+"");
		params.put("pageSize", pageSize+"");
		get(BASE_URL + action, params, handler);
	}
	
	/**
	 * 获取联系人，关注，我的粉丝
	 * @param uid
	 * @param passport
	 * @param type
	 * @param responseHandler
	 */
	public static void getContactsList(String uid,String passport,String type,
			AsyncHttpResponseHandler responseHandler) {
		// One endpoint serves all three lists; type is passed through as given and chooses among
		// them, along with uid and passport.
		String action = "usercenter/relatedUsers.do";
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("passport", passport);
		params.put("type", type);
		get(BASE_URL + action, params, responseHandler);
	}
	
	/**
	 * 获取消息用户信息
	 * @param uid 
	 * @param groupIds 群组id，多个以逗号隔开
	 * @param hxNames	用户环信名，多个以逗号隔开
	 * @param responseHandler
	 */
	public static void getMessageUserInfo(String uid,String groupIds,String hxNames,
			AsyncHttpResponseHandler responseHandler) {
		String action = "report/getBaseInfos.do";
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		// groupIds and hxNames are single comma-separated strings built by the caller, such as
		// "g1,g2"; this method does not split or check them.
		params.put("groupIds", groupIds);
		params.put("hxNames", hxNames);
		get(BASE_URL + action, params, responseHandler);
	}
	
	/**
	 * 获取群成员列表
	 * @param uid
	 * @param groupId
	 * @param responseHandler
	 */
	public static void getGroupUsers(String uid,String groupId,
			AsyncHttpResponseHandler responseHandler) {
		String action = "group/queryMembers.do";
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("groupId", groupId);
		get(BASE_URL + action, params, responseHandler);
	}
	/**
	 * 查找组队或群
	 * @param uid
	 * @param keywords	关键字
	 * @param gameId	游戏ID
	 * @param rank		顺序
	 * @param pageNum	页数
	 * @param pageSize	页大小
	 * @param responseHandler
	 */
	public static void searchGroup(String uid,String keywords,String gameId,
			String rank,int pageNum,int pageSize,
			AsyncHttpResponseHandler responseHandler) {
		String action = "group/queryGroups.do";
		RequestParams params = new RequestParams();
		// Each filter is optional and dropped when null or empty, and keywords goes out under the
		// singular key keyword. rank is always sent; rank + "" turns a null rank into the text
		// "null".
		if(!TextUtils.isEmpty(uid))
			params.put("uid", uid);
		if(!TextUtils.isEmpty(keywords))
			params.put("keyword", keywords);
		if(!TextUtils.isEmpty(gameId))
			params.put("gameId", gameId);
		params.put("rank", rank+"");
		params.put("pageNum", pageNum+"");
		params.put("pageSize", pageSize+"");
		get(BASE_URL + action, params, responseHandler);
	}
	/**
	 * 删除群成员
	 * @param uid	群主id
	 * @param groupId 群id
	 * @param memberIds 成员id，多个以逗号隔开
	 * @param hxNames 成员环信id，多个以逗号隔开
	 * @param responseHandler
	 */
	public static void removeRembers(String uid,String groupId,String memberIds,
			String hxNames,AsyncHttpResponseHandler responseHandler) {
		String action = "group/batchDelMembers.do";
		RequestParams params = new RequestParams();
		// All four keys are optional here: any null or empty argument is left out, and the POST is
		// still sent even if nothing else remains. memberIds and hxNames are comma-separated
		// strings.
		if(!TextUtils.isEmpty(uid))
			params.put("uid", uid);
		if(!TextUtils.isEmpty(groupId))
			params.put("groupId", groupId);
		if(!TextUtils.isEmpty(memberIds))
			params.put("memberIds", memberIds);
		if(!TextUtils.isEmpty(hxNames))
			params.put("hxNames", hxNames);
		post(BASE_URL + action, params, responseHandler);
	}
	/**
	 * 群主加成员
	 * @param adminUid	群主id
	 * @param groupId 群id
	 * @param uids 被邀请人uid，多个以逗号隔开
	 * @param responseHandler
	 */
	public static void addRembers(String adminUid,String groupId,String uids,
			AsyncHttpResponseHandler responseHandler) {
		String action = "group/invites.do";
		RequestParams params = new RequestParams();
		// The inviter goes under adminUid, not uid, and the invitees are one comma-separated uid
		// string. Null or empty arguments are dropped, as in removeRembers.
		if(!TextUtils.isEmpty(adminUid))
			params.put("adminUid", adminUid);
		if(!TextUtils.isEmpty(groupId))
			params.put("groupId", groupId);
		if(!TextUtils.isEmpty(uids))
			params.put("uids", uids);
		post(BASE_URL + action, params, responseHandler);
	}
	
	/**
	 * 我的粉丝
	 * @param uid
	 * @param pageNum
	 * @param pageSize
	 * @param responseHandler
	 */
	public static void getMyFans(String uid,int pageNum,int pageSize,
			AsyncHttpResponseHandler responseHandler) {
		String action = "usercenter/myFans.do";
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("pageNum", pageNum+"");
		params.put("pageSize", pageSize+"");
		get(BASE_URL + action, params, responseHandler);
	}
	
	/**
	 * 加关注/取消关注
	 * @param uid
	 * @param targetUid
	 * @param responseHandler
	 */
	public static void attention(String uid,String targetUid,String type,
			AsyncHttpResponseHandler responseHandler) {
		String action = "usercenter/attention.do";
		RequestParams params = new RequestParams();
		// targetUid is sent as toUid and type as action. One POST endpoint serves both following
		// and unfollowing, depending on that action value.
		params.put("uid", uid);
		params.put("toUid", targetUid);
		params.put("action", type);
		post(BASE_URL + action, params, responseHandler);
	}
	
	
	
	/**
	 * 获取国服用户添加的游戏
	 * @param uid  用户id
	 * @param responseHandler
	 */
	public static void getGameRole(String uid,AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		String url = BASE_URL + "game/getUserGames.do" ;
		get(url, params, responseHandler);
	}
	
	
	/**
	 * 删除国服用户添加的游戏
	 * @param userGameBean
	 * @param responseHandler
	 */
	public static void deleteGameRole(GameRoleBean userGameBean , AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		// userGameBean must be non-null. A null uid or userGameId is sent as an empty string, so
		// both keys are always present.
		params.put("uid", userGameBean.getUid() == null ? "" : userGameBean.getUid());
		params.put("userGameId", userGameBean.getUserGameId() == null ? "" : userGameBean.getUserGameId());
		String url = BASE_URL + "game/delUserGames.do" ;
		post(url, params, responseHandler);
	}
	
	
	/**
	 * 添加游戏角色
	 * @param userBean
	 * @param gameBean
	 * @param serverBean
	 * @param responseHandler
	 */
	public static void addGameRole(UserBean userBean,GameBean gameBean, ServerBean serverBean,
			AsyncHttpResponseHandler responseHandler){
		
		RequestParams params = new RequestParams();
		// The game and server ids are read from userBean, while the icon and the game and server
		// names come from gameBean and serverBean. userBean must therefore already carry the
		// chosen ids.
		params.put("uid", userBean.getUid() == null ? "" : userBean.getUid());
		params.put("gameId", userBean.getGameId() == null ? "" : userBean.getGameId());
		params.put("gameServerId", userBean.getGameServerId() == null ? "" : userBean.getGameServerId());
		params.put("gameIcon", gameBean.getGameIcon() == null ? "" : gameBean.getGameIcon());
		params.put("gameName", 
				Uri.encode(gameBean.getGameName() == null ? "" : gameBean.getGameName(), "utf-8"));
		params.put("serverName", 
				Uri.encode(serverBean.getServerName() == null ? "" : serverBean.getServerName(), "utf-8"));
		// gameRoleName is encoded directly, without the null-to-empty fallback used for gameName
		// and serverName above.
		params.put("gameRoleName", Uri.encode(userBean.getGameRoleName(), "utf-8"));
		String url = BASE_URL + "game/addUserGames.do" ;
		post(url, params, responseHandler);
	}
	
	
	/**
	 * 获取用户信息
	 * @param uid
	 * @param type
	 * @param responseHandler
	 */
	public static void getUserInfo(String uid,int type, AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		// A null uid is sent as ""; the int type becomes decimal text.
		params.put("uid", uid == null ? "" : uid);
		params.put("type", type+"");
		String url = BASE_URL + "user/myInfo.do" ;
		get(url, params, responseHandler);
	}
	
	/**
	 * 获取用户详情
	 * @param uid
	 * @param toUid
	 * @param responseHandler
	 */
	public static void getUserInfoDetail(String uid,String toUid, AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		// uid and toUid are both sent, each with null replaced by "".
		params.put("uid", uid == null ? "" : uid);
		params.put("toUid", toUid == null ? "" : toUid);
		String url = BASE_URL + "user/getUserDetail.do" ;
		get(url, params, responseHandler);
	}
	
	/**
	 * 发布动态
	 * @param uid
	 * @param content
	 * @param imageFileList
	 * @param location
	 * @param responseHandler
	 */
	public static void publishDynamic(String uid, String content, List<String> imageFileList,
			BDLocation location, TopicBean topicBean, AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("uid", uid == null ? "" : uid);
		// topicId and version "1.02" travel together: both are sent only when topicBean exists and
		// has a non-empty id. The title is checked separately, so a topic with a title but no id
		// adds only topicTitle.
		if (topicBean != null && !TextUtils.isEmpty(topicBean.getId())) {
			params.put("topicId", topicBean.getId());
			params.put("version", "1.02");
		}
		if (topicBean != null && !TextUtils.isEmpty(topicBean.getTitle())) {
			params.put("topicTitle", Uri.encode(topicBean.getTitle(),"utf-8"));
		}
		// Null or empty content is left out rather than sent as an empty string; otherwise it is
		// Uri-encoded.
		if (!TextUtils.isEmpty(content)) {
			params.put("content", Uri.encode(content,"utf-8"));
		}
		if(location != null){
			params.put("lon", String.valueOf(location.getLongitude()));
			params.put("lat", String.valueOf(location.getLatitude()));
			// With a location, the city name is sent as well, Uri-encoded, with a null city sent
			// as "".
			params.put("location", Uri.encode(location.getCity() == null ? "" : location.getCity(),"utf-8"));
		}
		// Each entry is a string put under an indexed key, so ["p0", "p1"] gives images0=p0 and
		// images1=p1. A null or empty list adds no image keys.
		if (imageFileList != null && imageFileList.size() != 0) {
			for (int i = 0; i < imageFileList.size(); i++) {
				params.put("images" + i, imageFileList.get(i));
			}
		}
		String url = BASE_URL + "news/sendNews.do";
		post(url, params, responseHandler);
	}
	
	
	/**
	 * 修改个人相关信息
	 * @param userInfoEditBean
	 * @param imageList 不能为空
	 * @param responseHandler
	 */
	public static void modifyUserInfo(UserInfoEditBean userInfoEditBean, List<String> imageList, 
			AsyncHttpResponseHandler responseHandler) {
		// The request needs a non-null bean and a non-empty imageList. If either condition fails,
		// nothing is sent and the handler is never called.
		if (userInfoEditBean != null && imageList != null && imageList.size() != 0) {
			RequestParams params = new RequestParams();
			params.put("uid", userInfoEditBean.getUid() == null ? "" : userInfoEditBean.getUid());// 用户id
			params.put("birthday", userInfoEditBean.getBirthday() == null ? "" : userInfoEditBean.getBirthday());// 生日
			params.put("emotionStatus", userInfoEditBean.getEmotionStatus() + "");// 情感状态
			StringBuilder stringBuilder = new StringBuilder();
			// Joins the list with commas and no trailing comma: ["a", "b", "c"] becomes "a,b,c",
			// and a one-element list gives just "a".
			if (imageList != null && imageList.size() != 0) {
				for (int i = 0; i < imageList.size(); i++) {
					if (i == imageList.size() - 1) {
						stringBuilder.append(imageList.get(i));
					} else {
						stringBuilder.append(imageList.get(i) + ",");
					}
				}
			}
			String imagePath = stringBuilder.toString();
			params.put("imagePath", imagePath);// 图片路径，逗号分隔
			// nickName and signMsg are Uri-encoded without a null fallback, unlike uid and
			// birthday above.
			params.put("nickName", Uri.encode(userInfoEditBean.getNickName(), "utf-8"));// 用户昵称
			params.put("signMsg", Uri.encode(userInfoEditBean.getSignMsg(), "utf-8"));// 个人签名
			
			String url = BASE_URL + "user/editUser.do";
			post(url, params, responseHandler);
		}
	}
	/**
	 * 重置密码
	 * @param phone 手机号
	 * @param password 密码
	 * @param code 认证码
	 * @param responseHandler
	 */
	public static void resetPassword(String phone,String password,String code,
			AsyncHttpResponseHandler responseHandler) {
			// phone and code are sent as given, with null replaced by "". Only the password is
			// encrypted, with null encrypted as "".
			RequestParams params = new RequestParams();
			params.put("phone", phone == null ? "" : phone);// 手机号
			params.put("code", code == null ? "" : code);// 验证码
			params.put("password", STAESSecurity.encrypt(
					USER_CENTER_APP_KEY, password == null ? "" : password));
			String url = BASE_URL + "user/resetpassword.do";
			post(url, params, responseHandler);
	}
	/**
	 * 修改密码
	 * @param uid 用户id
	 * @param oldPassword 老密码
	 * @param newPassword 新密码
	 * @param responseHandler
	 */
	public static void modifyPassword(String uid,String oldPassword,String newPassword,
			AsyncHttpResponseHandler responseHandler) {
			RequestParams params = new RequestParams();
			params.put("uid", uid == null ? "" : uid);// 用户id
			// The old and new passwords are each encrypted separately with the same key, and each
			// null is treated as "".
			params.put("oldPassword", STAESSecurity.encrypt(
					USER_CENTER_APP_KEY, oldPassword == null ? "" : oldPassword));
			params.put("newPassword", STAESSecurity.encrypt(
					USER_CENTER_APP_KEY, newPassword == null ? "" : newPassword));
			String url = BASE_URL + "user/updatePassword.do";
			post(url, params, responseHandler);
	}
	/**
	 * 举报
	 * @param uid        用户id
	 * @param type		举报类型
	 * @param content    举报内容
	 * @param reportId   被举报对象id，为空或不大于0时不提交
	 * @param responseHandler
	 */
	public static void report(String uid,int type, 
			String content,Long reportId,AsyncHttpResponseHandler responseHandler) {
			RequestParams params = new RequestParams();
			params.put("uid", uid == null ? "" : uid);// 用户id
			params.put("type", type+"");// 类型
			// toReportId is sent only for a positive id: null, 0 or -3 leave it out, while 42 is
			// sent as "42".
			if(reportId != null && reportId > 0){
				params.put("toReportId", ""+reportId);// 被举报对象id
			}
			params.put("content", 
					Uri.encode(content == null ? "" : content,"utf-8"));// 举报内容
			String url = BASE_URL + "report/report.do";
			post(url, params, responseHandler);
	}
	
	/**
	 * 获取动态列表
	 * @param uid
	 * @param toUid type为4358时传用户id
	 * @param type 4357附近，4358单个用户，4359关注，4360推荐，4361话题热门，4368话题最新
	 * @param responseHandler
	 */
	public static void getDynamicList(String uid, String toUid, int type, String topicId,
			BDLocation location, int pageNum, int pageSize, AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("uid", uid == null ? "" : uid);
		params.put("pageNum", pageNum + "");
		params.put("pageSize", pageSize + "");
		// url starts null and is set by the switch. Each branch adds the keys its feed needs on
		// top of uid and the paging pair already added.
		String url = null;
		switch (type) {
		case 4360:
			url = BASE_URL + "news/getRecommendNews.do";
			break;
		case 4359:
			url = BASE_URL + "news/getAttentionNews.do";
			break;
		case 4358:
			// Only the single-user feed sends toUid, with null replaced by "".
			params.put("toUid", toUid == null ? "" : toUid);
			url = BASE_URL + "news/userNews.do";
			break;
		case 4357:
			// Without a location, the nearby feed returns here before get is called, so no request
			// is sent and the handler is never invoked.
			if(location == null)
				return;
			params.put("lon", location == null ? "-1" : String.valueOf(location.getLongitude()));
			params.put("lat", location == null ? "-1" : String.valueOf(location.getLatitude()));
			url = BASE_URL + "news/getNearNews.do";
			break;
		case 4361:
			// The two topic feeds differ only in endpoint: both add topicId when it is non-empty
			// and always send version "1.02".
			if (!TextUtils.isEmpty(topicId))
				params.put("topicId", topicId);
			params.put("version", "1.02");
			url = BASE_URL + "news/topicHotNews.do";
			break;
		case 4368:
			if (!TextUtils.isEmpty(topicId))
				params.put("topicId", topicId);
			params.put("version", "1.02");
			url = BASE_URL + "news/topicLastNews.do";
			break;
		}
		get(url, params, responseHandler);
	}
	
	
	/**
	 * 提交点赞
	 * @param uid
	 * @param newsId
	 * @param action
	 * @param responseHandler
	 */
	public static void submitLike(String uid, String newsId, String action,
			AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("uid", uid == null ? "" : uid);
		// newsId is sent as given, while uid and action fall back to "" when null.
		params.put("newsId", newsId);
		params.put("action", action == null ? "" : action);
		String url = BASE_URL + "news/praiseNews.do";
		post(url, params, responseHandler);
	
	}
	
	
	/**
	 * 提交评论
	 * @param uid
	 * @param toUid
	 * @param newsId
	 * @param content
	 * @param responseHandler
	 */
	public static void comment(String uid, String toUid, String newsId, String content,
			BDLocation location, AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("uid", uid == null ? "" : uid);
		params.put("toUid", toUid == null ? "" : toUid);
		params.put("newsId", newsId);
		params.put("content", Uri.encode(content == null ? "" : content,"utf-8"));
		// The city is added, Uri-encoded, only when both the location and its city are non-null;
		// the content is always sent, with null encoded as "".
		if (location != null && location.getCity() != null) {
			params.put("location", Uri.encode(location.getCity(), "utf-8"));
		}
		
		String url = BASE_URL + "news/comment.do";
		post(url, params, responseHandler);
	}

	
	
	/**
	 * 获取评论
	 */
	public static void getComments(String uid, String newsId, int pageNum, int pageSize,
			AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("uid", uid == null ? "" : uid);
		params.put("newsId", newsId);
		params.put("pageNum", pageNum + "");
		params.put("pageSize", pageSize + "");
		// Same paging scheme as the other list calls: pageNum and pageSize become decimal text,
		// and uid falls back to "".
		String url = BASE_URL + "news/getCommments.do";
		get(url, params, responseHandler);
	}
	
	
	/**
	 * 获取点赞和评论数
	 * @param uid
	 * @param newsId
	 * @param action
	 * @param responseHandler
	 */
	public static void getLikeAndCommentsCount(String uid, String newsId, String action,
			AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("uid", uid == null ? "" : uid);
		params.put("newsId", newsId);
		// action is sent as given here, with no empty-string fallback, unlike submitLike.
		params.put("action", action);
		String url = BASE_URL + "news/getBottomCount.do";
		get(url, params, responseHandler);
	}
	
	
	/**
	 * 获取热点活动
	 * @param uid
	 * @param responseHandler
	 */
	public static void getHotActivity(String uid, AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("uid", uid == null ? "" : uid);
		String url = BASE_URL + "news/getHotNews.do";
		get(url, params, responseHandler);
	}
	
	/**
	 * 删除动态
	 * @param uid
	 * @param newsId
	 * @param responseHandler
	 */
	public static void deleteDynamic(String uid,String newsId, AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("uid", uid == null ? "" : uid);
		params.put("newsId", newsId);
		String url = BASE_URL + "news/disabledNews.do";
		post(url, params, responseHandler);
	}
	
	
	/**
	 * 检查昵称是否可用
	 * @param uid
	 * @param nickName
	 * @param responseHandler
	 */
	public static void verifyNickname(String uid, String nickName,String sex,String birthday, int emotionStatus, 
			AsyncHttpResponseHandler responseHandler) {
		// Along with the encoded nickname, this step sends sex, birthday and emotionStatus. Null
		// strings become "", and emotionStatus is turned into decimal text.
		RequestParams params = new RequestParams();
		params.put("uid", uid == null ? "" : uid);
		params.put("sex", sex == null ? "" : sex);
		params.put("birthday", birthday == null ? "" : birthday);
		params.put("emotionStatus", emotionStatus+"");
		params.put("nickName", Uri.encode(nickName == null ? "" : nickName, "utf-8"));
		String url = BASE_URL + "user/step.do";
		post(url, params, responseHandler);
	}
	
	/**
	 * 登出
	 * @param uid
	 * @param logType
	 * @param location
	 * @param responseHandler
	 */
	public static void logout(String uid, int logType,BDLocation location, AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("uid", uid == null ? "" : uid);
		// The int logType is sent under the key logType here, while updateUserLocation sends its
		// value under the key type.
		params.put("logType", logType+"" );
		if(location != null){
			params.put("lon", String.valueOf(location.getLongitude()));
			params.put("lat", String.valueOf(location.getLatitude()));
		}
		String url = BASE_URL + "user/logout.do";
		post(url, params, responseHandler);
	}
	/**
	 * 更新地址
	 * @param uid
	 * @param logType
	 * @param location
	 * @param responseHandler
	 */
	public static void updateUserLocation(String uid,int logType,BDLocation location,
			AsyncHttpResponseHandler responseHandler){
		RequestParams params = new RequestParams();
		params.put("uid", uid == null ? "" : uid);
		// The value is sent under the key type; lon and lat are left out when no location is
		// given.
		params.put("type", logType+"" );
		if(location != null){
			params.put("lon", String.valueOf(location.getLongitude()));
			params.put("lat", String.valueOf(location.getLatitude()));
		}
		String url = BASE_URL + "user/updateUserLocation.do";
		post(url, params, responseHandler);
	}
	
	/**
	 * 统计action
	 * @param uid
	 * @param data 统计数据
	 * @param responseHandler
	 */
	public static void submitStatistics(String uid, String data, AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("uid", uid == null ? "" : uid);
		// data is Uri-encoded without a null fallback, unlike uid.
		params.put("data", Uri.encode(data, "utf-8"));
		String url = BASE_URL + "report/appLog.do";
		post(url, params, responseHandler);
	}
	
	
	/**
	 * 删除评论
	 * @param uid
	 * @param commentId
	 * @param responseHandler
	 */
	public static void deleteComment(String uid, String commentId, AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("uid", uid == null ? "" : uid);
		// commentId + "" turns a null id into the text "null" rather than "".
		params.put("commentId", commentId+"");
		String url = BASE_URL + "news/disabledComment.do";
		post(url, params, responseHandler);
	}
	
	
	/**
	 * 获取通知消息数
	 * @param uid
	 * @param responseHandler
	 */
	public static void getDynamicNoticeCount(String uid, AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("uid", uid == null ? "" : uid);
		String url = BASE_URL + "news/getNewsMessagesNoticeCount.do";
		get(url, params, responseHandler);
	}
	
	/**
	 * 获取组队游戏模式
	 * @param responseHandler
	 */
	public static void getTeamGameModle(String gameId,AsyncHttpResponseHandler responseHandler){
		String url = BASE_URL + "team/getGameMode.do";
		RequestParams params =  new RequestParams();
		// Only gameId is sent, as given.
		params.put("gameId", gameId);
		get(url, params, responseHandler);
	}
	
	/**
	 * 获取妹子组队
	 * @param gameId
	 * @param serverId
	 * @param sex
	 * @param responseHandler
	 */
	public static void getFemailTeamList(String uid ,String gameId,String serverId,
			int sex,int pageSize,AsyncHttpResponseHandler responseHandler) {
		// Only pageSize is sent for paging, with no pageNum. sex is an int here, converted to
		// text, while searchNearUsers takes sex as a string.
		String url = BASE_URL + "team/getFemaleTeams.do";
		RequestParams params =  new RequestParams();
		params.put("uid", uid);
		params.put("serverId", serverId);
		params.put("gameId", gameId);
		params.put("sex", sex+"");
		params.put("pageSize", pageSize+"");
		get(url, params, responseHandler);
	}
	
	/**
	 * 创建小队
	 * @param hxName
	 * @param teamName
	 * @param serverId
	 * @param gameId
	 * @param uid
	 * @param serverName
	 * @param gameIcon
	 * @param modleNum
	 * @param modleName
	 * @param gameRole
	 * @param responseHandler
	 */
	public static void createTeame(String hxName,String teamName,String serverId,
			String gameId,String uid,String serverName,String gameIcon,
			String modleNum,String modleName,String gameRole,
			AsyncHttpResponseHandler responseHandler) {
		String url = BASE_URL + "team/createTeam.do";
		RequestParams params =  new RequestParams();
		params.put("hxName", hxName);
		params.put("teamName", teamName);
		params.put("serverId", serverId);
		params.put("gameId", gameId);
		params.put("uid", uid);
		params.put("serverName", serverName);
		params.put("gameIcon", gameIcon);
		// The modleNum and modleName arguments go out under the keys modeNum and modeName. Every
		// value here is sent as given, with no null fallback or encoding.
		params.put("modeNum", modleNum);
		params.put("modeName", modleName);
		params.put("gameRole", gameRole);
		post(url, params, responseHandler);
	}
	
	/**
	 * 组队搜索
	 * @param uid
	 * @param serverId
	 * @param responseHandler
	 */
	public static void getTeamList(String uid,String serverId,
			String gameId,String keyWords,
			int pageSize,int pageNum,
			AsyncHttpResponseHandler responseHandler) {
		String url = BASE_URL + "team/searchTeams.do";
		RequestParams params =  new RequestParams();
		params.put("gameId", gameId);
		params.put("pageSize", pageSize+"");
		params.put("pageNum", pageNum+"");
		params.put("uid", uid);
		// keyWords is optional and goes out as teamName only when it is non-empty; gameId, uid and
		// paging are always sent.
		if(!TextUtils.isEmpty(keyWords))
			params.put("teamName", keyWords);
		get(url, params, responseHandler);
	}
	
	
	/**
	 * 获取小队详情
	 * @param uid
	 * @param teamId
	 * @param responseHandler
	 */
	public static void getTeamDetail(String uid,String teamId,
			AsyncHttpResponseHandler responseHandler) {
		String url = BASE_URL + "team/getTeamDetail.do";
		RequestParams params =  new RequestParams();
		params.put("uid", uid);
		params.put("teamId", teamId);
		get(url, params, responseHandler);
	}
	
	/**
	 * 申请加入组队
	 * @param uid
	 * @param teamId
	 * @param teamHxId
	 * @param gameRoleName
	 * @param responseHandler
	 */
	public static void addTeam(String uid,String teamId,String teamHxId,
			String gameRoleName,String gameId,
			AsyncHttpResponseHandler responseHandler) {
		String url = BASE_URL + "team/applyAddTeam.do";
		RequestParams params =  new RequestParams();
		params.put("uid", uid);
		params.put("teamId", teamId);
		// gameRoleName goes out under the key gameRole, next to the team's chat id teamHxId.
		params.put("teamHxId", teamHxId);
		params.put("gameRole", gameRoleName);
		params.put("gameId", gameId);
		post(url, params, responseHandler);
	}
	
	/**
	 * 获取游戏场次
	 * @param responseHandler
	 */
	public static void getGamePlace(String gameId,
			AsyncHttpResponseHandler responseHandler) {
		String url = BASE_URL + "team/getGamePlace.do";
		RequestParams params =  new RequestParams();
		params.put("gameId", gameId);
		get(url, params, responseHandler);
	}
	
	/**
	 * 队长选择场次/更新场次
	 * @param uid
	 * @param teamId
	 * @param gamePlaceValue
	 * @param responseHandler
	 */
	public static void submitGamePlace(String uid,String teamId,
			String gamePlaceValue,
			AsyncHttpResponseHandler responseHandler) {
		String url = BASE_URL + "team/submitPlace.do";
		RequestParams params =  new RequestParams();
		params.put("uid", uid);
		params.put("teamId", teamId);
		// The chosen place value is sent under the key place.
		params.put("place", gamePlaceValue);
		post(url, params, responseHandler);
	}
	
	/**
	 * 队员确认场次
	 * @param uid
	 * @param teamId
	 * @param responseHandler
	 */
	public static void confirmPlace(String uid,String teamId,
			AsyncHttpResponseHandler responseHandler) {
		String url = BASE_URL + "team/confirmPlace.do";
		RequestParams params =  new RequestParams();
		params.put("uid", uid);
		params.put("teamId", teamId);
		post(url, params, responseHandler);
	}
	
	/**
	 * 队员申请重新选择场次
	 * @param uid
	 * @param teamId
	 * @param responseHandler
	 */
	public static void refusePlace(String uid,String teamId,
			AsyncHttpResponseHandler responseHandler) {
		// Sends the same uid and teamId pair as confirmPlace, posted to a separate endpoint.
		String url = BASE_URL + "team/resuseConfirmPlace.do";
		RequestParams params =  new RequestParams();
		params.put("uid", uid);
		params.put("teamId", teamId);
		post(url, params, responseHandler);
	}
	
	/**
	 * 队长向队员发起场次确认通知
	 * @param uid
	 * @param hxName
	 * @param teamId
	 * @param responseHandler
	 */
	public static void sendConfirmNotice(String uid,String hxName,String teamId,String teamHxId,
			AsyncHttpResponseHandler responseHandler) {
		String url = BASE_URL + "team/sendConfirmNotice.do";
		RequestParams params =  new RequestParams();
		// The sender is identified by uid and hxName, and teamId names the team whose members are
		// notified.
		params.put("uid", uid);
		params.put("hxName", hxName);
		params.put("teamId", teamId);
		post(url, params, responseHandler);
	}
	
	/**
	 * 队长踢人
	 * @param uid
	 * @param teamId
	 * @param responseHandler
	 */
	public static void deleteTeamUser(String uid,String toUid,String teamId,
			AsyncHttpResponseHandler responseHandler) {
		String url = BASE_URL + "team/kickUser.do";
		RequestParams params =  new RequestParams();
		params.put("uid", uid);
		// uid is the member doing the removal and toUid the member removed from teamId.
		params.put("toUid", toUid);
		params.put("teamId", teamId);
		post(url, params, responseHandler);
	}
	
	/**
	 * 退队
	 * @param uid
	 * @param teamId
	 * @param responseHandler
	 */
	public static void quitTeam(String uid,String teamId,String hxId,
			AsyncHttpResponseHandler responseHandler) {
		String url = BASE_URL + "team/exitTeam.do";
		RequestParams params =  new RequestParams();
		params.put("uid", uid);
		params.put("teamId", teamId);
		// The hxId argument is sent under the key hxName.
		params.put("hxName", hxId);
		post(url, params, responseHandler);
	}
	
	/**
	 * 解散组队
	 * @param uid
	 * @param teamId
	 * @param responseHandler
	 */
	public static void disableTeam(String uid,String teamId,String teamHxId,
			AsyncHttpResponseHandler responseHandler) {
		String url = BASE_URL + "team/disassembleTeam.do";
		RequestParams params =  new RequestParams();
		params.put("uid", uid);
		params.put("teamId", teamId);
		// The team's chat id goes along with uid and teamId.
		params.put("teamHxId", teamHxId);
		post(url, params, responseHandler);
	}
	
	
	/**
	 * 我的组队
	 * @param uid
	 * @param pageNum
	 * @param pageSize
	 * @param responseHandler
	 */
	public static void getMyTeam(String uid,int pageNum,int pageSize,
			AsyncHttpResponseHandler responseHandler) {
		String url = BASE_URL + "team/myTeam.do";
		RequestParams params =  new RequestParams();
		params.put("uid", uid);
		params.put("pageNum", pageNum+"");
		params.put("pageSize", pageSize+"");
		get(url, params, responseHandler);
	}
	
	/**
	 * 人员邀请
	 * @param hxName
	 * @param uid
	 * @param teamId
	 * @param targitUids
	 * @param responseHandler
	 */
	public static void inviteTeamMember(String hxName,String uid,
			String teamId,String targitUids,
			AsyncHttpResponseHandler responseHandler) {
		String url = BASE_URL + "team/inviteUser.do";
		RequestParams params =  new RequestParams();
		params.put("hxName", hxName);
		params.put("uid", uid);
		params.put("teamId", teamId);
		// targitUids is sent as one string under the key toUids, next to the inviter's hxName and
		// uid.
		params.put("toUids", targitUids);
		post(url, params, responseHandler);
	}
	
	
	
	/**
	 * 获取确认用户列表
	 * @param teamId
	 * @param responseHandler
	 */
	public static void getTeamConfirmUsers(String teamId,
			AsyncHttpResponseHandler responseHandler) {
		String url = BASE_URL + "team/getTeamConfirmUsers.do";
		RequestParams params =  new RequestParams();
		// Only teamId is sent; no uid goes with this lookup.
		params.put("teamId", teamId);
		get(url, params, responseHandler);
	}
	
	
	/**
	 * 获取动态评论通知
	 * @param uid
	 * @param pageNum
	 * @param pageSize
	 * @param responseHandler
	 */
	public static void getDynamicNoticeComment(String uid, int pageNum, int pageSize,
			AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("uid", uid == null ? "" : uid);
		params.put("pageNum", pageNum + "");
		params.put("pageSize", pageSize + "");
		String url = BASE_URL + "news/getNewsMessagesNotice.do";
		get(url, params, responseHandler);
	}
	
	
	/**
	 * 获取动态详情
	 * @param uid
	 * @param newsId
	 * @param responseHandler
	 */
	public static void getDynamicDetail(String uid, String newsId,
			AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("uid", uid == null ? "" : uid);
		// uid falls back to "" and newsId is sent as given.
		params.put("newsId", newsId);
		String url = BASE_URL + "news/newsDetails.do";
		get(url, params, responseHandler);
	}
	
	
	/**
	 * 获取点赞列表
	 * @param uid
	 * @param newsId
	 * @param pageNum
	 * @param pageSize
	 * @param responseHandler
	 */
	public static void getLikeList(String uid, String newsId, int pageNum, int pageSize,
			AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("uid", uid == null ? "" : uid);
		params.put("newsId", newsId);
		params.put("pageNum", pageNum + "");
		params.put("pageSize", pageSize + "");
		String url = BASE_URL + "news/getNewsPraise.do";
		get(url, params, responseHandler);
	}
	
	
	/**
	 * 获取推荐用户
	 * @param uid
	 * @param gameId
	 * @param responseHandler
	 */
	public static void getRecommendUsers(String uid, String gameId,
			AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("uid", uid == null ? "" : uid);
		// gameId is sent as given, with no empty-string fallback.
		params.put("gameId", gameId);
		String url = BASE_URL + "usercenter/pushGameUsers.do";
		get(url, params, responseHandler);
	}
	
	
	/**
	 * 关注多人
	 * @param uid
	 * @param uids
	 * @param responseHandler
	 */
	public static void attentionUsers(String uid, String uids,
			AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("uid", uid == null ? "" : uid);
		// This batch follow goes through get, not post as attention does, so toUids is sent as a
		// GET parameter.
		params.put("toUids", uids);
		String url = BASE_URL + "usercenter//batchAttention.do";
		get(url, params, responseHandler);
	}
	
	
	/**
	 * 获取话题
	 * @param responseHandler
	 */
	public static void getTopic(AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		// Sends an empty RequestParams; passing null would behave the same, because get
		// substitutes one.
		String url = BASE_URL + "topic/topics.do";
		get(url, params, responseHandler);
	}
	
	
	/**
	 * 获取推荐话题
	 * @param responseHandler
	 */
	public static void getRecommendTopic(AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		String url = BASE_URL + "topic/best.do";
		get(url, params, responseHandler);
	}
	
	/**
	 * 获取单个话题详情
	 * @param topicId
	 * @param responseHandler
	 */
	public static void getTopicDetail(String topicId, AsyncHttpResponseHandler responseHandler) { 
		RequestParams params = new RequestParams();
		// A null or empty topicId leaves id out, so the request then carries no parameters at all.
		if (!TextUtils.isEmpty(topicId))
			params.put("id", topicId);
		String url = BASE_URL + "topic/detail.do";
		get(url, params, responseHandler);
	}
}
