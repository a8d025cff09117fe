package com.valvavia.tita.android.net.hessian;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.caucho.hessian.client.HessianProxyFactory;
import com.valvavia.tita.android.modle.GameBean;
import com.valvavia.tita.android.modle.CommentBean;
import com.valvavia.tita.android.modle.DynamicBean2;
import com.valvavia.tita.android.modle.LoadingImageBean;
import com.valvavia.tita.android.modle.PayUserBean;
import com.valvavia.tita.android.modle.Task;
import com.valvavia.tita.android.modle.TopicBean;
import com.valvavia.tita.android.modle.UpdateBean;
import com.valvavia.tita.android.net.hessian.api.AttentionHessianService;
import com.valvavia.tita.android.net.hessian.api.DataInitService;
import com.valvavia.tita.android.net.hessian.api.DynamicRemoteService;
import com.valvavia.tita.android.net.hessian.api.FileUploader;
import com.valvavia.tita.android.net.hessian.api.GameRmService;
import com.valvavia.tita.android.net.hessian.api.GroupHessianService;
import com.valvavia.tita.android.net.hessian.api.TeamHessianService;
import com.valvavia.tita.android.net.hessian.api.TeamMemberHessianService;
import com.valvavia.tita.android.net.hessian.api.UserHessianService;
import com.valvavia.tita.android.net.hessian.api.ValvaviaUserHessianService;
import com.valvavia.tita.android.modle.Result;
import com.valvavia.tita.android.net.HttpCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's facade over the Hessian services of net/hessian/api. Each call runs on a worker thread
 * through a HessianProxyFactory proxy and answers on the main thread, in the form its callback
 * type expects. serverType picks the host; the system property standin.baseUrl (set by the
 * stand-in server) replaces it.
 */
public class HessianApi {

	public static final int SERVER_TEST = 4353;
	public static final int SERVER_ONLINE_TEST = 4354;
	public static final int SERVER_ONLINE = 4355;

	public static int serverType = SERVER_ONLINE;

	public interface HessianCallback {
		void onSucess(Object result);

		void onFail(int errorCode, String errorDesc);
	}

	public interface HessianSucessCallback {
		void onSucess(Object result);
	}

	public interface HessianFailCallback {
		void onFail(int errorCode, String errorDesc);
	}

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private static final Map<String, Object> PROXIES = new HashMap<String, Object>();

	static String baseUrl() {
		String standIn = System.getProperty("standin.baseUrl");
		if (standIn != null) {
			return standIn + "/hessian/";
		}
		switch (serverType) {
		case SERVER_TEST:
			return "http://192.168.2.182/hessian/";
		case SERVER_ONLINE_TEST:
			return "http://api.server.example:8080/hessian/";
		default:
			return "https://api.server.example/hessian/";
		}
	}

	static synchronized Object proxy(Class<?> api) throws Exception {
		String url = baseUrl() + api.getSimpleName();
		Object proxy = PROXIES.get(url);
		if (proxy == null) {
			HessianProxyFactory factory = new HessianProxyFactory();
			factory.setOverloadEnabled(true);
			factory.setConnectTimeout(15000);
			factory.setReadTimeout(30000);
			proxy = factory.create(api, url, HessianApi.class.getClassLoader());
			PROXIES.put(url, proxy);
		}
		return proxy;
	}

	/** Calls the service method of that name and argument count, each argument turned into its parameter type. */
	static com.valvavia.tita.core.message.Result invoke(Class<?> api, String name, Object... args) throws Exception {
		for (Method m : api.getMethods()) {
			Class<?>[] types = m.getParameterTypes();
			if (m.getName().equals(name) && types.length == args.length) {
				Object[] values = new Object[args.length];
				for (int i = 0; i < args.length; i++) {
					values[i] = convert(args[i], types[i]);
				}
				return (com.valvavia.tita.core.message.Result) m.invoke(proxy(api), values);
			}
		}
		throw new NoSuchMethodException(api.getSimpleName() + "." + name);
	}

	private static Object convert(Object value, Class<?> type) {
		if (value == null || type.isInstance(value)) {
			return value;
		}
		String text = String.valueOf(value);
		if (type == String.class) {
			return text;
		}
		if (type == int.class || type == Integer.class) {
			return text.isEmpty() ? (type == int.class ? 0 : null) : (int) Double.parseDouble(text);
		}
		if (type == double.class || type == Double.class) {
			return text.isEmpty() ? (type == double.class ? 0.0 : null) : Double.parseDouble(text);
		}
		if (type == long.class || type == Long.class) {
			return (long) Double.parseDouble(text);
		}
		if (type == String[].class && value instanceof List<?>) {
			return ((List<?>) value).stream().map(String::valueOf).toArray(String[]::new);
		}
		return value;
	}

	/**
	 * Runs the call off the main thread and hands the reply to the callback on the main thread; the
	 * JSON payload is parsed into bean when one is given.
	 */
	static void call(Class<?> bean, Object callback, Class<?> api, String name, Object... args) {
		if (callback instanceof com.valvavia.tita.android.net.hessian.HessianCallback) {
			((com.valvavia.tita.android.net.hessian.HessianCallback) callback).onStart();
		} else if (callback instanceof AsyncTaskListener) {
			((AsyncTaskListener) callback).onBegin();
		}
		EXECUTOR.execute(() -> {
			HessianResult result;
			try {
				com.valvavia.tita.core.message.Result reply = invoke(api, name, args);
				Object parsed = reply.getData();
				if (bean != null && reply.getStatusCode() == 200) {
					parsed = HessianParser.parse(bean, reply.getData());
				}
				result = new HessianResult(reply.getStatusCode(), reply.getStatusMsg(), reply.getData(),
						reply.getVer(), reply.getTotal(), parsed instanceof List<?> ? null : parsed,
						parsed instanceof List<?> ? (List<?>) parsed : null);
			} catch (Throwable e) {
				Throwable error = e.getCause() != null ? e.getCause() : e;
				MAIN.post(() -> fail(callback, error));
				return;
			}
			MAIN.post(() -> answer(callback, result));
		});
	}

	private static Object payload(HessianResult r) {
		return r.getObjectList() != null ? r.getObjectList() : r.getObject();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static void answer(Object callback, HessianResult r) {
		boolean ok = r.getCode() == 200;
		if (callback instanceof com.valvavia.tita.android.net.hessian.HessianCallback) {
			((com.valvavia.tita.android.net.hessian.HessianCallback) callback).onSucced(r);
		} else if (callback instanceof HessianCallback) {
			if (ok) {
				((HessianCallback) callback).onSucess(payload(r));
			} else {
				((HessianCallback) callback).onFail(r.getCode(), r.getMessage());
			}
		} else if (callback instanceof HttpCallback) {
			if (ok) {
				((HttpCallback) callback).onSuccess(payload(r));
			} else {
				((HttpCallback) callback).onFailure(r.getMessage());
			}
		} else if (callback instanceof AsyncTaskListener) {
			Object value = ok && payload(r) != null && !(payload(r) instanceof String) ? payload(r)
					: new Result(r.getCode(), r.getMessage());
			((AsyncTaskListener) callback).onFinish(value);
		} else if (callback instanceof OnHessianCallBack) {
			if (ok) {
				((OnHessianCallBack) callback).onSucceed(payload(r));
			} else {
				((OnHessianCallBack) callback).onFailure(r.getMessage(), r.getCode());
			}
		} else if (callback instanceof HessianApiListener) {
			((HessianApiListener) callback).result(ok ? payload(r) : null, ok ? TitaAPI.SUCCESS : r.getCode());
		} else if (callback instanceof HessianApiCallback) {
			((HessianApiCallback) callback).onDataCallback(ok, r.getMessage(), ok ? payload(r) : null);
		} else if (callback instanceof FHessianCallBack) {
			((FHessianCallBack) callback).onFinishedCallBack(ok, r.getMessage(), ok ? payload(r) : null,
					r.getTotal(), r.getCode(), 0);
		}
	}

	@SuppressWarnings("rawtypes")
	private static void fail(Object callback, Throwable error) {
		String text = String.valueOf(error.getMessage());
		if (callback instanceof com.valvavia.tita.android.net.hessian.HessianCallback) {
			((com.valvavia.tita.android.net.hessian.HessianCallback) callback).onFailure(error);
		} else if (callback instanceof HessianCallback) {
			((HessianCallback) callback).onFail(408, text);
		} else if (callback instanceof HttpCallback) {
			((HttpCallback) callback).onFailure(text);
		} else if (callback instanceof AsyncTaskListener) {
			((AsyncTaskListener) callback).onFinish(null);
		} else if (callback instanceof OnHessianCallBack) {
			((OnHessianCallBack) callback).onFailure(text, 408);
		} else if (callback instanceof HessianApiListener) {
			((HessianApiListener) callback).result(null, 408);
		} else if (callback instanceof HessianApiCallback) {
			((HessianApiCallback) callback).onDataCallback(false, text, null);
		} else if (callback instanceof FHessianCallBack) {
			((FHessianCallBack) callback).onFinishedCallBack(false, text, null, 0, 408, 0);
		}
	}

	// ---- the calls the screens make ----

	private static final Class<ValvaviaUserHessianService> USER = ValvaviaUserHessianService.class;
	private static final Class<DynamicRemoteService> DYNAMIC = DynamicRemoteService.class;

	public static void login(Class<?> type, int loginType, String userName, String password, Double lon, Double lat,
			String imei, String mac, String s1, String s2, String s3, String s4, String s5, String s6, String code,
			int channel, String qq, String wx, String sina, String extra, String s7, Object callback) {
		call(type, callback, USER, "login", null, userName, s1, lat, lon, s2, s3, s4, userName,
				String.valueOf(loginType), code, password, imei, s5, channel, mac, qq, wx, sina, extra);
	}

	public static void thirdPartyLogin(Class<?> type, int loginType, String openId, String nickname, Double lon,
			Double lat, String imei, String mac, String s1, String s2, String s3, String s4, String s5, String s6,
			String token, int channel, String qq, String wx, String sina, String extra, String s7, Object callback) {
		call(type, callback, USER, "openidLogin", null, nickname, s1, lat, lon, s2, s3, s4, openId,
				String.valueOf(loginType), token, s6, imei, s5, channel, mac, qq, wx, sina, extra);
	}

	public static void register(Class<?> type, String code, String password, String phone, Object callback) {
		call(type, callback, USER, "reg", phone, password, code);
	}

	public static void getVerifyCode(String phone, String type, Object callback) {
		call(null, callback, USER, "getAuthCode", phone, type);
	}

	public static void sendVerificationCode(String phone, String type, Object callback) {
		getVerifyCode(phone, type, callback);
	}

	public static void resetPassword(String phone, String password, String code, Object callback) {
		call(null, callback, USER, "resetpassword", phone, password, code);
	}

	public static void modifyPassword(String uid, String oldPassword, String newPassword, Object callback) {
		call(null, callback, USER, "updatePassword", uid, newPassword, oldPassword);
	}

	public static void bindAccount(String token, String openId, String openToken, Object callback) {
		call(null, callback, USER, "bindOpenid", openId, token, "", 0, "", openToken);
	}

	public static void bindThirdParty(String uid, String openId, String gender, int type, String qdId, String imgUrl,
			Object callback) {
		call(null, callback, USER, "bindOpenid", qdId, uid, imgUrl, type, gender, openId);
	}

	public static void unbindThirdParty(String uid, String openId, int type, String qdId, String token,
			Object callback) {
		call(null, callback, USER, "unbindOpenid", qdId, token, type, uid, openId);
	}

	public static void checkVersion(int versionCode, Object callback) {
		call(UpdateBean.class, callback, USER, "getConfig", versionCode);
	}

	public static void requestLoadingImage(int version, int type, Object callback) {
		call(LoadingImageBean.class, callback, DataInitService.class, "getStartAd", type, version);
	}

	public static void queryList(Class<?> type, int pageNo, Object callback) {
		call(type, callback, DataInitService.class, "games", pageNo);
	}

	public static void getGameInfo(Class<?> type, int pageNo, Object callback) {
		queryList(type, pageNo, callback);
	}

	public static void queryList(Class<?> type, int pageNo, String gameId, Object callback) {
		call(type, callback, DataInitService.class, "gameServers", gameId, "");
	}

	public static void getTopics(int version, Object callback) {
		call(TopicBean.class, callback, DataInitService.class, "topics", version);
	}

	public static void getTopicList(int version, Object callback) {
		getTopics(version, callback);
	}

	public static void getTopicDictionary(int version, Object callback) {
		getTopics(version, callback);
	}

	public static void getDailyTasks(int version, Object callback) {
		call(Task.class, callback, DataInitService.class, "lotusTasks", version);
	}

	public static void getTaskList(int version, Object callback) {
		getDailyTasks(version, callback);
	}

	public static void saveGroup(String groupName, String groupId, String extra, Object callback) {
		call(null, callback, GroupHessianService.class, "createGroup", groupId, "", groupName);
	}

	public static void uploadLocation(String imei, String qdId, BDLocation location, Object callback) {
		call(null, callback, DYNAMIC, "uploc", qdId, imei,
				location.getCity() + "," + location.getLongitude() + "," + location.getLatitude());
	}

	public static void addComment(String key, String qdId, String dynamicId, String ownerQdId, int sex,
			String content, String replyQdId, String replyNick, String city, Object callback) {
		call(CommentBean.class, callback, DYNAMIC, "addComment", qdId, key, dynamicId, content, sex, ownerQdId,
				replyQdId, replyNick, city);
	}

	public static void getComments(String key, String qdId, String dynamicId, int page, int size, Object callback) {
		call(CommentBean.class, callback, DYNAMIC, "commentDetail", qdId, key, dynamicId, page, size);
	}

	public static void getDynamicDetail(String key, String qdId, String dynamicId, Object callback) {
		call(DynamicBean2.class, callback, DYNAMIC, "dynamicDetail", qdId, key, dynamicId);
	}

	public static void deleteDynamic(String key, String qdId, String dynamicId, String topicId, Object callback) {
		call(null, callback, DYNAMIC, "delDynamic", qdId, key, dynamicId, topicId);
	}

	public static void supportDynamic(String key, String qdId, String dynamicId, String ownerQdId, int sex,
			String method, Object callback) {
		if ("delSupport".equals(method)) {
			call(null, callback, DYNAMIC, "delSupport", qdId, key, dynamicId);
		} else {
			call(null, callback, DYNAMIC, "addSupport", qdId, key, dynamicId, ownerQdId, sex);
		}
	}

	public static void rewardDynamic(String key, String qdId, String dynamicId, int score, String ownerQdId,
			int sex, Object callback) {
		call(null, callback, DYNAMIC, "addReward", qdId, key, dynamicId, sex, ownerQdId, score);
	}

	public static void getPayUsers(String key, String qdId, String dynamicId, int page, int size, Object callback) {
		call(PayUserBean.class, callback, DYNAMIC, "rewardDetail", qdId, key, dynamicId, page, size);
	}

	public static void uploadImage(File file, Object callback) {
		try {
			call(null, callback, FileUploader.class, "upload", file.getName(), new FileInputStream(file));
		} catch (Exception e) {
			fail(callback, e);
		}
	}

	public static void uploadFile(File file, Object callback) {
		uploadImage(file, callback);
	}

	/** Uploads the files one by one and hands the list of their URLs to success; returns a task id. */
	public static long uploadImages(List<File> files, HessianSucessCallback success, HessianFailCallback failure) {
		long id = System.nanoTime();
		EXECUTOR.execute(() -> {
			List<String> urls = new ArrayList<String>();
			try {
				for (File file : files) {
					try (InputStream in = new FileInputStream(file)) {
						com.valvavia.tita.core.message.Result r = invoke(FileUploader.class, "upload", file.getName(), in);
						if (r.getStatusCode() != 200) {
							MAIN.post(() -> failure.onFail(r.getStatusCode(), r.getStatusMsg()));
							return;
						}
						urls.add(r.getData());
					}
				}
			} catch (Exception e) {
				MAIN.post(() -> failure.onFail(408, String.valueOf(e.getMessage())));
				return;
			}
			MAIN.post(() -> success.onSucess(urls));
		});
		return id;
	}
}
