/*
 * Each public call ends in call(). call() fires the callback's start hook on the caller's thread,
 * then, on a pooled worker, finds the service method by name and argument count, converts the
 * arguments, invokes a proxy cached per URL, parses the data into the requested bean on status
 * 200, and posts deliver or deliverFailure to the main thread. deliver and deliverFailure map one
 * HessianResult or Throwable onto eight callback types, tested in a fixed order; TeamApi uses them
 * too. rest() feeds REST replies into the same deliver path, but with no start hook and no thread
 * switch. serverType and PROXIES are shared static state.
 */
package com.valvavia.tita.android.net.hessian;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.caucho.hessian.client.HessianProxyFactory;
import com.google.gson.Gson;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.StaticData;
import com.valvavia.tita.android.modle.DaiDaiGirlBean;
import com.valvavia.tita.android.modle.DistanceBean;
import com.valvavia.tita.android.modle.FriendsAndGroupCountBean;
import com.valvavia.tita.android.modle.GameRoleBeanV2;
import com.valvavia.tita.android.modle.GroupBeanV2;
import com.valvavia.tita.android.modle.GroupMember;
import com.valvavia.tita.android.modle.LikeBean;
import com.valvavia.tita.android.modle.NearUserV2;
import com.valvavia.tita.android.modle.NoticeBean;
import com.valvavia.tita.android.modle.PlayerBean;
import com.valvavia.tita.android.modle.TaskStatus;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.modle.UserInfoDetailBean;
import com.valvavia.tita.android.team.modle.TeamModleV2;
import com.valvavia.tita.android.modle.FriendBean;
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
import com.valvavia.tita.android.net.RequestClient;
import com.valvavia.tita.android.modle.ServerBean;
import com.valvavia.tita.android.modle.UserBean;
import com.valvavia.tita.android.modle.UserInfoEditBean;
import com.android.suileyoo.opensdk.http.asynchttpclient.AsyncHttpResponseHandler;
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
 * stand-in server) replaces it. A role's name and the emotional state, which the Hessian methods
 * have no parameter for, go through the REST calls of net/RequestClient that carry them.
 */
public class HessianApi {

	/**
	 * baseUrl compares serverType with these values. SERVER_ONLINE has no case of its own and,
	 * like any unlisted value, falls to the switch's default branch.
	 */
	public static final int SERVER_TEST = 4353;
	public static final int SERVER_ONLINE_TEST = 4354;
	public static final int SERVER_ONLINE = 4355;

	/**
	 * baseUrl reads this on every proxy lookup, so a new value takes effect from the next call;
	 * proxies already built for the old host stay in PROXIES.
	 */
	public static int serverType = SERVER_ONLINE;

	/**
	 * Inside this class the name HessianCallback means this nested interface, which hides the
	 * package-level interface of the same name; code that wants the package-level one spells out
	 * its full name. deliver calls onSucess with the payload on code 200, and onFail with the code
	 * and message otherwise.
	 */
	public interface HessianCallback {
		void onSucess(Object result);

		void onFail(int errorCode, String errorDesc);
	}

	/**
	 * uploadImages takes success and failure as separate objects of these two interfaces; neither
	 * one passes through deliver.
	 */
	public interface HessianSucessCallback {
		void onSucess(Object result);
	}

	public interface HessianFailCallback {
		void onFail(int errorCode, String errorDesc);
	}

	/**
	 * A cached pool: threads are created on demand and reused when idle, so many calls can run at
	 * once with no queueing limit.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	/**
	 * Results are posted here, so the callbacks of call and uploadImages run on the main thread.
	 * Creating it needs the main looper to exist when the class loads.
	 */
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	/**
	 * Keyed by the full service URL, so each service on each host gets one proxy. This HashMap is
	 * read and written only inside the synchronized proxy().
	 */
	private static final Map<String, Object> PROXIES = new HashMap<String, Object>();

	static String baseUrl() {
		// The property takes precedence over serverType and is read on every call; with it set to
		// X, the base is X followed by /hessian/.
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

	/**
	 * Synchronized on the class, so two workers asking for the same service at once build a single
	 * proxy, and the map is never touched concurrently.
	 */
	static synchronized Object proxy(Class<?> api) throws Exception {
		// The service interface's simple name, such as DataInitService, becomes the last path
		// segment and the cache key.
		String url = baseUrl() + api.getSimpleName();
		Object proxy = PROXIES.get(url);
		if (proxy == null) {
			HessianProxyFactory factory = new HessianProxyFactory();
			// With overloading on, Hessian sends method names mangled by their argument types,
			// which a service needs when it declares several methods of one name. The 15 s connect
			// limit and 30 s read limit make stalled calls fail into deliverFailure.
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
		// Matches on name and parameter count only. The first match in getMethods order is used,
		// and no later one is tried even if converting its arguments fails. This is why each
		// wrapper below must pass exactly as many arguments as its service method takes.
		for (Method m : api.getMethods()) {
			Class<?>[] types = m.getParameterTypes();
			if (m.getName().equals(name) && types.length == args.length) {
				Object[] values = new Object[args.length];
				for (int i = 0; i < args.length; i++) {
					// Each argument is shaped for the declared type of its parameter; see convert.
					values[i] = convert(args[i], types[i]);
				}
				try {
					// The cast needs the service method to return core.message.Result, not the
					// imported modle.Result, which deliver builds for AsyncTaskListener.
					return (com.valvavia.tita.core.message.Result) m.invoke(proxy(api), values);
				} catch (java.lang.reflect.InvocationTargetException e) {
					// Unwraps the reflection wrapper, so callers see the proxy's own exception and
					// message() reads its text. A cause that is an Error rather than an Exception
					// leaves the wrapper to be thrown.
					throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
				}
			}
		}
		// Thrown when no method has that name and count, for example DataInitService.games when
		// none takes one argument; call turns it into a failure callback.
		throw new NoSuchMethodException(api.getSimpleName() + "." + name);
	}

	/**
	 * Shapes an argument for Method.invoke. A primitive parameter type never matches a boxed value
	 * in isInstance, so an Integer 5 for an int parameter goes through its text: 5, then "5", then
	 * 5.0, then 5.
	 */
	private static Object convert(Object value, Class<?> type) {
		// null passes through unchanged; for a primitive parameter, Method.invoke then throws
		// IllegalArgumentException, which reaches deliverFailure.
		if (value == null || type.isInstance(value)) {
			return value;
		}
		String text = String.valueOf(value);
		// Any value becomes its String.valueOf text: the int 3 becomes "3", and a Double 2.5
		// becomes "2.5".
		if (type == String.class) {
			return text;
		}
		if (type == int.class || type == Integer.class) {
			// Text is parsed as a double and truncated toward zero: "2.9" gives 2, "-2.9" gives
			// -2, and "1e2" gives 100. Beyond the int range the cast saturates at
			// Integer.MAX_VALUE or MIN_VALUE. Empty text gives 0 for int and null for Integer;
			// other text that cannot be parsed throws NumberFormatException.
			return text.isEmpty() ? (type == int.class ? 0 : null) : (Integer) (int) Double.parseDouble(text);
		}
		if (type == double.class || type == Double.class) {
			// Same rules without truncation: empty text gives 0.0 or null, and "3" gives 3.0.
			return text.isEmpty() ? (type == double.class ? 0.0 : null) : (Double) Double.parseDouble(text);
		}
		if (type == long.class || type == Long.class) {
			// There is no empty-text case here, so "" throws NumberFormatException. Because the
			// value passes through a double, magnitudes above 2^53 lose their lowest digits.
			return (long) Double.parseDouble(text);
		}
		if (type == String[].class && value instanceof List<?>) {
			// A List for a String[] parameter becomes an array of each element's String.valueOf,
			// so a null element becomes the text null.
			return ((List<?>) value).stream().map(String::valueOf).toArray(String[]::new);
		}
		// Other mismatches are passed as they are, for Method.invoke to accept or to reject with
		// IllegalArgumentException.
		return value;
	}

	/**
	 * Runs the call off the main thread and hands the reply to the callback on the main thread; the
	 * JSON payload is parsed into bean when one is given.
	 */
	static void call(Class<?> bean, Object callback, Class<?> api, String name, Object... args) {
		// Start hooks run synchronously on the caller's thread before the work is queued, so they
		// come before the outcome; the other callback types get no start notice.
		if (callback instanceof com.valvavia.tita.android.net.hessian.HessianCallback) {
			((com.valvavia.tita.android.net.hessian.HessianCallback) callback).onStart();
		} else if (callback instanceof AsyncTaskListener) {
			((AsyncTaskListener) callback).onBegin();
		}
		// Method lookup, the remote call and parsing all run on the pool thread, so the network
		// wait stays off the caller's thread.
		EXECUTOR.execute(() -> {
			HessianResult result;
			try {
				com.valvavia.tita.core.message.Result reply = invoke(api, name, args);
				Object parsed = reply.getData();
				// Parsing happens only with a bean and status 200. Otherwise the raw data text is
				// passed on, so a call with no bean delivers the server's JSON text as the
				// payload.
				if (bean != null && reply.getStatusCode() == 200) {
					parsed = HessianParser.parse(bean, reply.getData());
				}
				// A List result fills the list slot and leaves the object slot null; anything
				// else, raw text and null included, goes to the object slot. Version and total are
				// copied from the reply.
				result = new HessianResult(reply.getStatusCode(), reply.getStatusMsg(), reply.getData(),
						reply.getVer(), reply.getTotal(), parsed instanceof List<?> ? null : parsed,
						parsed instanceof List<?> ? (List<?>) parsed : null);
			} catch (Throwable e) {
				// Catches Throwable, so Errors reach the callback as well as exceptions. return
				// skips the success post, after finally has run.
				MAIN.post(() -> deliverFailure(callback, e));
				return;
			} finally {
				// Runs on success and on failure, after the call has returned or thrown, so an
				// InputStream argument such as uploadImage's file stream is closed once the call
				// is over.
				closeStreams(args);
			}
			// Reached only when the try block completed, so result has been assigned.
			MAIN.post(() -> deliver(callback, result));
		});
	}

	/**
	 * Only InputStream arguments are closed, each on its own; a close error is ignored, so it
	 * cannot turn a finished call into a failure.
	 */
	private static void closeStreams(Object[] args) {
		for (Object arg : args) {
			if (arg instanceof InputStream) {
				try {
					((InputStream) arg).close();
				} catch (java.io.IOException ignored) {
				}
			}
		}
	}

	private static Object payload(HessianResult r) {
		// The list takes precedence over the object; when both are empty the payload is null.
		return r.getObjectList() != null ? r.getObjectList() : r.getObject();
	}

	/**
	 * Branches are tried in a fixed order, so a callback that implements several of these
	 * interfaces is answered only through the first one that matches. A null callback, or one of
	 * no listed type, gets no answer. HessianApiListener gets the payload and TitaAPI.SUCCESS on
	 * 200, else null and the code; HessianApiCallback gets the flag, message and payload;
	 * FHessianCallBack also gets the total and code, with type 0.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	/** Hands a reply to a callback of any of the app's callback types (on the calling thread). */
	public static void deliver(Object callback, HessianResult r) {
		// Success means code 200 exactly; every other code, 0 included, is a failure for the
		// callbacks that check it.
		boolean ok = r.getCode() == 200;
		// The package-level HessianCallback gets the whole result through onSucced whatever its
		// code, so it has to check the code itself.
		if (callback instanceof com.valvavia.tita.android.net.hessian.HessianCallback) {
			((com.valvavia.tita.android.net.hessian.HessianCallback) callback).onSucced(r);
		} else if (callback instanceof HessianCallback) {
			if (ok) {
				((HessianCallback) callback).onSucess(payload(r));
			} else {
				((HessianCallback) callback).onFail(r.getCode(), r.getMessage());
			}
		} else if (callback instanceof HttpCallback) {
			// An HttpCallback's onFailure gets only the message text, not the code.
			if (ok) {
				((HttpCallback) callback).onSuccess(payload(r));
			} else {
				((HttpCallback) callback).onFailure(r.getMessage());
			}
		} else if (callback instanceof AsyncTaskListener) {
			// On a 200 reply a non-null payload that is not text is passed on; anything else
			// becomes a modle.Result of code and message. Example: a 200 reply with no bean has
			// text as its payload, so the listener gets Result(200, message).
			Object value = ok && payload(r) != null && !(payload(r) instanceof String) ? payload(r)
					: new Result(r.getCode(), r.getMessage());
			((AsyncTaskListener) callback).onFinish(value);
		} else if (callback instanceof OnHessianCallBack) {
			// OnHessianCallBack takes the message before the code, the reverse of the nested
			// HessianCallback.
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

	/** The message of the error, or of the first of its causes that has one. */
	static String message(Throwable error) {
		// Walks down the cause chain while the current throwable has no message, and stops at the
		// last cause or at one that is its own cause. Example: a wrapper with no message around an
		// IOException with message x gives x.
		Throwable e = error;
		while (e.getMessage() == null && e.getCause() != null && e.getCause() != e) {
			e = e.getCause();
		}
		// When no throwable in the chain has a message, the callback receives the four-letter text
		// null.
		return String.valueOf(e.getMessage());
	}

	/** Answers a call of the app's REST client (net/RequestClient) through the callback, its data parsed into bean. */
	static AsyncHttpResponseHandler rest(Class<?> bean, Object callback) {
		// The returned handler goes to RequestClient. These calls fire no start hook, and deliver
		// runs on whatever thread calls the handler, with no post to MAIN.
		return new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				try {
					// Reads the same code, data and message shape that TeamApi.send reads, with
					// version and total 0.
					org.json.JSONObject json = new org.json.JSONObject(content);
					Object raw = json.opt("data");
					// Missing data and JSON null become Java null; objects and arrays become their
					// JSON text.
					String data = raw == null || raw == org.json.JSONObject.NULL ? null : raw.toString();
					// Parsing needs both a bean and code 200; otherwise the raw text is the
					// payload.
					Object parsed = bean != null && json.optInt("code") == 200 ? HessianParser.parse(bean, data) : data;
					deliver(callback, new HessianResult(json.optInt("code"), json.optString("message"), data, 0, 0,
							parsed instanceof List<?> ? null : parsed, parsed instanceof List<?> ? (List<?>) parsed : null));
				} catch (Exception e) {
					// Bad JSON or a failed parse is answered as a failed call, not as a reply.
					deliverFailure(callback, e);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				// Transport errors reported by the HTTP client.
				deliverFailure(callback, error);
			}
		};
	}

	/**
	 * The only code used here is 408. The package-level HessianCallback gets the Throwable itself,
	 * and an AsyncTaskListener gets null, which deliver never passes it, so null marks a failure;
	 * the other types get the message() text. The branch order, and the silent drop of unmatched
	 * callbacks, are the same as in deliver.
	 */
	@SuppressWarnings("rawtypes")
	/** Hands a failed call (no reply) to a callback of any of the app's callback types. */
	public static void deliverFailure(Object callback, Throwable error) {
		// Computed before the type checks, even for callbacks that do not use the text.
		String text = message(error);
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
	/**
	 * Shorthands for the two service classes used most; proxy() ends each service's URL with its
	 * simple name.
	 */
	private static final Class<DynamicRemoteService> DYNAMIC = DynamicRemoteService.class;

	public static void login(Class<?> type, int loginType, String userName, String password, Double lon, Double lat,
			String imei, String mac, String sex, String isno, String url, String photo, String model,
			String unusedCheck, String code, int channel, String qq, String wx, String sina, String extra,
			String unused, Object callback) {
		// Twenty arguments in the service's order: a leading null, lat before lon, userName in two
		// slots and loginType as text; unusedCheck and unused are not sent. Because invoke matches
		// on the count, adding or dropping one argument changes which method is found or makes the
		// call fail.
		call(type, callback, USER, "login", null, userName, sex, lat, lon, isno, url, photo, userName,
				String.valueOf(loginType), code, password, imei, model, channel, mac, qq, wx, sina, extra);
	}

	public static void thirdPartyLogin(Class<?> type, int loginType, String openId, String nickname, Double lon,
			Double lat, String imei, String mac, String sex, String isno, String url, String photo, String model,
			String check, String token, int channel, String qq, String wx, String sina, String extra, String unused,
			Object callback) {
		// The same twenty-slot shape as login, for openidLogin: openId takes login's second
		// userName slot, token takes the code slot and check takes the password slot; unused is
		// not sent.
		call(type, callback, USER, "openidLogin", null, nickname, sex, lat, lon, isno, url, photo, openId,
				String.valueOf(loginType), token, check, imei, model, channel, mac, qq, wx, sina, extra);
	}

	public static void register(Class<?> type, String code, String password, String phone, Object callback) {
		// The service takes phone, password, code, the reverse of this method's order.
		call(type, callback, USER, "reg", phone, password, code);
	}

	public static void logout(String qdId, String token, Object callback) {
		// Goes to UserHessianService rather than the USER service, with no bean, so success
		// carries the raw data text.
		call(null, callback, UserHessianService.class, "logout", qdId, token);
	}

	public static void getVerifyCode(String phone, String type, Object callback) {
		// type is passed on as text; there is no bean, so the payload is the raw data.
		call(null, callback, USER, "getAuthCode", phone, type);
	}

	public static void sendVerificationCode(String phone, String type, Object callback) {
		getVerifyCode(phone, type, callback);
	}

	public static void resetPassword(String phone, String password, String code, Object callback) {
		// Parsed into UserBeanV2 whatever type the caller expects.
		call(UserBeanV2.class, callback, USER, "resetpassword", phone, password, code);
	}

	public static void modifyPassword(String uid, String oldPassword, String newPassword, Object callback) {
		// The new password comes before the old one in the service call.
		call(null, callback, USER, "updatePassword", uid, newPassword, oldPassword);
	}

	public static void bindAccount(String token, String openId, String openToken, Object callback) {
		// The same six-slot bindOpenid as bindThirdParty: openId fills its qdId slot and token its
		// uid slot, empty strings and 0 fill imgUrl, type and gender, and openToken takes the last
		// slot, where bindThirdParty sends openId.
		call(null, callback, USER, "bindOpenid", openId, token, "", 0, "", openToken);
	}

	public static void bindThirdParty(String uid, String openId, String gender, int type, String qdId, String imgUrl,
			Object callback) {
		call(null, callback, USER, "bindOpenid", qdId, uid, imgUrl, type, gender, openId);
	}

	public static void unbindThirdParty(String uid, String openId, int type, String qdId, String token,
			Object callback) {
		// Slot order is qdId, token, type, uid, openId.
		call(null, callback, USER, "unbindOpenid", qdId, token, type, uid, openId);
	}

	public static void checkVersion(int versionCode, Object callback) {
		// The reply is parsed into UpdateBean.
		call(UpdateBean.class, callback, USER, "getConfig", versionCode);
	}

	public static void requestLoadingImage(int version, int type, Object callback) {
		// The service takes type before version, the reverse of this method's order.
		call(LoadingImageBean.class, callback, DataInitService.class, "getStartAd", type, version);
	}

	public static void queryList(Class<?> type, int pageNo, Object callback) {
		// Only the page number is sent; the reply is parsed into the caller's type.
		call(type, callback, DataInitService.class, "games", pageNo);
	}

	/** One game, as its caller takes it: the game of the user's first role (the bound game), else the first game. */
	public static void getGameInfo(Class<?> type, int pageNo, Object callback) {
		// A package-level HessianCallback wraps the caller's callback, so call fires the wrapper's
		// start hook and the caller's own onStart or onBegin is not called.
		queryList(type, pageNo, new com.valvavia.tita.android.net.hessian.HessianCallback() {
			@Override
			public void onSucced(HessianResult r) {
				// onSucced runs for every code, so a failed reply with no list leaves game null
				// and passes its code on.
				List<?> games = r.getObjectList() == null ? new ArrayList<Object>() : r.getObjectList();
				List<GameRoleBeanV2> roles = MApplication.getInstance().getGameRoles();
				// The default is the first game, or null when the list is empty.
				Object game = games.isEmpty() ? null : games.get(0);
				// The caller's type must parse into GameBean elements, since each one is cast. The
				// loop keeps the last game whose id equals the first role's gid. Example: games
				// with ids 1 and 2 and a first role with gid 2 give game 2; no roles, or no match,
				// give game 1.
				for (Object g : games) {
					if (!roles.isEmpty() && ((GameBean) g).getGameId() == roles.get(0).getGid()) {
						game = g;
					}
				}
				// The chosen game goes in the object slot and the list slot is left empty, so
				// callbacks get one game, with the list reply's code, message, version and total.
				deliver(callback, new HessianResult(r.getCode(), r.getMessage(), r.getJsonString(), r.getVer(),
						r.getTotal(), game, null));
			}

			@Override
			public void onFailure(Throwable error) {
				// Failures pass straight to the caller's callback.
				deliverFailure(callback, error);
			}
		});
	}

	public static void queryList(Class<?> type, int pageNo, String gameId, Object callback) {
		// pageNo is not sent; gameServers gets the game id and an empty string.
		call(type, callback, DataInitService.class, "gameServers", gameId, "");
	}

	public static void getTopics(int version, Object callback) {
		// The reply is parsed into TopicBean.
		call(TopicBean.class, callback, DataInitService.class, "topics", version);
	}

	public static void getTopicList(int version, Object callback) {
		getTopics(version, callback);
	}

	/** The topics as the dictionary form {version_new, topic_list}. */
	public static void getTopicDictionary(int version, Object callback) {
		// Wraps the caller's callback the same way getGameInfo does, so the caller's own start
		// hook is not fired.
		getTopics(version, new com.valvavia.tita.android.net.hessian.HessianCallback() {
			@Override
			public void onSucced(HessianResult r) {
				Map<String, Object> map = new HashMap<String, Object>();
				// version_new is the reply's version: ver 7 with three topics gives version_new 7
				// and a topic_list of three TopicBean. A failed reply still builds the map, with
				// an empty list, and its failure code travels with it.
				map.put("version_new", r.getVer());
				map.put("topic_list", r.getObjectList() == null ? new ArrayList<TopicBean>() : r.getObjectList());
				deliver(callback, new HessianResult(r.getCode(), r.getMessage(), r.getJsonString(), r.getVer(),
						r.getTotal(), map, null));
			}

			@Override
			public void onFailure(Throwable error) {
				deliverFailure(callback, error);
			}
		});
	}

	public static void getDailyTasks(int version, Object callback) {
		// The reply is parsed into Task.
		call(Task.class, callback, DataInitService.class, "lotusTasks", version);
	}

	public static void getTaskList(int version, Object callback) {
		getDailyTasks(version, callback);
	}

	public static void saveGroup(String groupName, String groupId, String extra, Object callback) {
		// extra is not sent. This method and createGroup below both call createGroup with three
		// arguments, so invoke treats them alike; here groupId fills the first slot and groupName
		// the third.
		call(null, callback, GroupHessianService.class, "createGroup", groupId, "", groupName);
	}

	public static void uploadLocation(String imei, String qdId, BDLocation location, Object callback) {
		// location must not be null. Its city, longitude and latitude are joined with commas, lon
		// before lat, as in C,120.5,30.25; a null city becomes the text null.
		call(null, callback, DYNAMIC, "uploc", qdId, imei,
				location.getCity() + "," + location.getLongitude() + "," + location.getLatitude());
	}

	public static void addComment(String key, String qdId, String dynamicId, String ownerQdId, int sex,
			String content, String replyQdId, String replyNick, String city, Object callback) {
		// Service order is qdId, key, dynamicId, content, sex, ownerQdId, replyQdId, replyNick,
		// city.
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
		// Only the exact text delSupport removes support; any other value, null included, adds
		// support with the owner and sex.
		if ("delSupport".equals(method)) {
			call(null, callback, DYNAMIC, "delSupport", qdId, key, dynamicId);
		} else {
			call(null, callback, DYNAMIC, "addSupport", qdId, key, dynamicId, ownerQdId, sex);
		}
	}

	public static void rewardDynamic(String key, String qdId, String dynamicId, int score, String ownerQdId,
			int sex, Object callback) {
		// The service order puts sex before ownerQdId and the score last.
		call(null, callback, DYNAMIC, "addReward", qdId, key, dynamicId, sex, ownerQdId, score);
	}

	public static void getPayUsers(String key, String qdId, String dynamicId, int page, int size, Object callback) {
		call(PayUserBean.class, callback, DYNAMIC, "rewardDetail", qdId, key, dynamicId, page, size);
	}

	public static void uploadImage(File file, Object callback) {
		try {
			// The file is opened on the caller's thread, so a missing file fails here
			// synchronously, before any start hook. A stream that did open is closed by call once
			// the upload ends.
			call(null, callback, FileUploader.class, "upload", file.getName(), new FileInputStream(file));
		} catch (Exception e) {
			deliverFailure(callback, e);
		}
	}

	public static void uploadFile(File file, Object callback) {
		uploadImage(file, callback);
	}

	/** Uploads the files one by one and hands the list of their URLs to success; returns a task id. */
	public static long uploadImages(List<File> files, HessianSucessCallback success, HessianFailCallback failure) {
		long id = System.nanoTime();
		// Runs on the pool and uses invoke directly, so there is no bean parse, no start hook and
		// no deliver; files go up one after another in list order.
		EXECUTOR.execute(() -> {
			List<String> urls = new ArrayList<String>();
			try {
				for (File file : files) {
					// try-with-resources closes each stream as soon as its upload returns or
					// fails.
					try (InputStream in = new FileInputStream(file)) {
						com.valvavia.tita.core.message.Result r = invoke(FileUploader.class, "upload", file.getName(), in);
						// The first non-200 status stops the loop and reports that code and
						// message; URLs gathered before it are dropped.
						if (r.getStatusCode() != 200) {
							MAIN.post(() -> failure.onFail(r.getStatusCode(), r.getStatusMsg()));
							return;
						}
						// The reply's raw data text is taken as the file's URL.
						urls.add(r.getData());
					}
				}
			} catch (Exception e) {
				// Any exception, a missing file included, is reported as 408 with the message()
				// text.
				MAIN.post(() -> failure.onFail(408, message(e)));
				return;
			}
			// Reached only after every file succeeded; an empty list succeeds at once, with no
			// call made.
			MAIN.post(() -> success.onSucess(urls));
		});
		return id;
	}

	// ---- account ----

	public static void registerByPhone(Class<?> type, String password, String code, String nickname, int sex,
			String birthday, String icon, String phone, String deviceId, int channel, int loginStatus, Double lon,
			Double lat, String isAdmin, int loginType, String locStr, String deviceToken, String token, String version,
			String provider, String extra, String vipTime, int height, String points, String lastTime, String idCard,
			String vipLevel, String unused, Object callback) {
		// Twenty-seven arguments in the service's order: lat before lon, channel as text, and a
		// fixed 0 between extra and vipTime; unused is not sent.
		call(type, callback, UserHessianService.class, "phoneRegister", nickname, password, phone, sex, birthday,
				isAdmin, deviceId, String.valueOf(channel), loginStatus, loginType, lat, lon, locStr, height, code,
				deviceToken, token, version, icon, provider, extra, 0, vipTime, points, lastTime, idCard, vipLevel);
	}

	public static void registerByThirdParty(Class<?> type, int loginType, String openId, String openToken,
			String nickname, int sex, String birthday, String icon, String phone, String deviceId, int channel,
			int loginStatus, Double lon, Double lat, String locStr, int source, String phoneCheckCode,
			String deviceToken, String token, String version, String extra, String vipTime, String points, int isStar,
			String lastTime, String idCard, String vipLevel, String server, String unused, Object callback) {
		// Twenty-eight arguments for openidRegister, with a fixed 0 after locStr and channel as
		// text; icon moves near the end, and unused is not sent.
		call(type, callback, UserHessianService.class, "openidRegister", loginType, openToken, phone, openId, sex,
				birthday, nickname, deviceId, String.valueOf(channel), loginStatus, source, lat, lon, locStr, 0,
				phoneCheckCode, deviceToken, token, version, icon, extra, vipTime, isStar, points, lastTime, idCard,
				vipLevel, server);
	}

	public static void bindPhone(String qdId, String phone, String uid, String code, String password,
			String deviceIdentity, Object callback) {
		// Service order is qdId, deviceIdentity, phone, code, password, uid.
		call(null, callback, USER, "bindPhone", qdId, deviceIdentity, phone, code, password, uid);
	}

	public static void sendBindCode(String uid, String phone, String qdId, String deviceIdentity, Object callback) {
		// Service order is qdId, deviceIdentity, phone, uid.
		call(null, callback, USER, "sendcodebind", qdId, deviceIdentity, phone, uid);
	}

	public static void getBindStatus(Class<?> type, String uid, String qdId, String token, Object callback) {
		call(type, callback, USER, "getUserBindStatus", qdId, token, uid);
	}

	public static void getUserInfo(String qdId, String token, String targetQdId, Object callback) {
		// Calls the three-argument getUserDetail on UserHessianService; the four-argument form
		// below goes to the USER service with a version. Both parse into UserInfoDetailBean.
		call(UserInfoDetailBean.class, callback, UserHessianService.class, "getUserDetail", qdId, token, targetQdId);
	}

	public static void getUserDetail(String token, String qdId, String targetQdId, int version, Object callback) {
		call(UserInfoDetailBean.class, callback, USER, "getUserDetail", qdId, token, targetQdId, version);
	}

	public static void getUserInfo(String token, String qdId, String targetQdId, int version, Object callback) {
		// This overload takes token before qdId, unlike the three-argument getUserInfo.
		getUserDetail(token, qdId, targetQdId, version, callback);
	}

	public static void getUserInfoDetail(String token, String qdId, String targetQdId, int version, Object callback) {
		getUserDetail(token, qdId, targetQdId, version, callback);
	}

	public static void queryUserDetails(Class<?> type, String qdId, String token, List<String> qdIds, Object callback) {
		// The ids are copied into a new ArrayList, so a null list throws NullPointerException on
		// the caller's thread before any callback runs. If the service parameter is a String[],
		// convert turns the list into one.
		call(type, callback, USER, "getUsers", qdId, token, new ArrayList<String>(qdIds));
	}

	/** The Hessian editUser takes no emotional state: the REST call that carries it saves the profile. */
	public static void updateUserInfo(UserInfoDetailBean info, String token, Object callback) {
		// A null photo list is sent as an empty one.
		List<String> photos = info.getPhotoList() == null ? new ArrayList<String>() : info.getPhotoList();
		// Gson writes the detail bean to JSON and reads it back as UserInfoEditBean, which keeps
		// only the fields with matching names: birthday, emotionStatus, nickName, signMsg and uid.
		// With no bean and no start hook, the callback gets the raw data text. token is not used.
		RequestClient.modifyUserInfo(new Gson().fromJson(new Gson().toJson(info), UserInfoEditBean.class), photos,
				rest(null, callback));
	}

	public static void addPhotos(String qdId, String[] photos, String token, Object callback) {
		// The photos array is passed as it is; convert leaves it alone when the parameter accepts
		// it.
		call(null, callback, USER, "updateUserPhoto", qdId, photos, token);
	}

	public static void submitFeedback(String token, String qdId, String content, int type, Object callback) {
		call(null, callback, USER, "addFeedback", qdId, token, content, type);
	}

	public static void reportUser(String token, String qdId, String targetQdId, String reason, int type,
			Object callback) {
		// This method and report both call addComlaint with five arguments; report puts the post
		// id where this one puts the target user.
		call(null, callback, USER, "addComlaint", qdId, token, targetQdId, reason, type);
	}

	public static void report(String key, String qdId, String dynamicId, String reason, int type, Object callback) {
		call(null, callback, USER, "addComlaint", qdId, key, dynamicId, reason, type);
	}

	public static void getTaskStatus(String token, String qdId, Object callback) {
		// The reply is parsed into TaskStatus.
		call(TaskStatus.class, callback, USER, "getTasks", qdId, token);
	}

	public static void getScore(String token, String qdId, Object callback) {
		call(null, callback, USER, "getUserIntegral", qdId, token);
	}

	public static void receiveTaskScore(String qdId, String taskId, int exp, String token, Object callback) {
		// Service order is qdId, token, exp, taskId.
		call(null, callback, USER, "receiveIntegral", qdId, token, exp, taskId);
	}

	public static void receiveTaskReward(String qdId, String taskId, int exp, String token, Object callback) {
		receiveTaskScore(qdId, taskId, exp, token, callback);
	}

	public static void checkIn(String token, String qdId, Object callback) {
		// The same receiveIntegral call with exp 0 and the task id checkin, parsed into Integer.
		call(Integer.class, callback, USER, "receiveIntegral", qdId, token, 0, "checkin");
	}

	public static void getFriendsAndGroupCount(String token, String qdId, Object callback) {
		call(FriendsAndGroupCountBean.class, callback, USER, "myCount", qdId, token);
	}

	public static void getUserStatistics(String qdId, String token, String targetQdId, Object callback) {
		// targetQdId is not sent, so the request is the same as getFriendsAndGroupCount's.
		call(FriendsAndGroupCountBean.class, callback, USER, "myCount", qdId, token);
	}

	public static void getCommentNotices(String token, String qdId, int page, int size, Object callback) {
		// The reply is parsed into NoticeBean.
		call(NoticeBean.class, callback, USER, "userMessages", qdId, token, page, size);
	}

	// ---- friends ----

	public static void setAttention(String qdId, String token, String targetQdId, String method, Object callback) {
		// method names the AttentionHessianService method to call; a name with no three-argument
		// method there reaches the callback as a NoSuchMethodException failure.
		call(null, callback, AttentionHessianService.class, method, qdId, token, targetQdId);
	}

	public static void batchAttention(String qdId, String token, String[] targets, String method, Object callback) {
		// Same argument count as setAttention, with a String[] of targets; the reply is parsed
		// into PlayerBean.
		call(PlayerBean.class, callback, AttentionHessianService.class, method, qdId, token, targets);
	}

	public static void attentionUsers(String qdId, String token, String[] targets, String method, Object callback) {
		batchAttention(qdId, token, targets, method, callback);
	}

	/** method: getMyFans, getMyAttentions or getMyFriends. */
	public static void getUserList(String method, String qdId, String token, Object callback) {
		// The reply is parsed into FriendBean.
		call(FriendBean.class, callback, AttentionHessianService.class, method, qdId, token);
	}

	public static void getFriendList(Class<?> type, String qdId, String token, Object callback) {
		call(type, callback, AttentionHessianService.class, "getMyFriends", qdId, token);
	}

	// ---- game roles ----

	public static void getGameRoles(String token, String qdId, Object callback) {
		// Calls the two-argument userRoles on GameRmService; the overload below asks the USER
		// service, with a target id.
		call(GameRoleBeanV2.class, callback, GameRmService.class, "userRoles", qdId, token);
	}

	public static void queryGameRoles(String appKey, String qdId, Object callback) {
		// appKey is passed in the token slot.
		getGameRoles(appKey, qdId, callback);
	}

	public static void getGameRoles(String token, String qdId, String targetQdId, Object callback) {
		call(GameRoleBeanV2.class, callback, USER, "userRoles", qdId, token, targetQdId);
	}

	/** GameRmService.addUserRole takes no role name: the REST call that carries it creates the role. */
	public static void createGameRole(Class<?> type, String qdId, String token, String roleName, int gameId,
			int serverId, Object callback) {
		Map<String, Object> user = new HashMap<String, Object>();
		// Values go in as text, so gameId 12 becomes "12", because the Gson round trip below fills
		// UserBean's String fields uid, gameId, gameServerId and gameRoleName. token is not used.
		user.put("uid", qdId);
		user.put("gameId", String.valueOf(gameId));
		user.put("gameServerId", String.valueOf(serverId));
		user.put("gameRoleName", roleName);
		GameBean game = new GameBean();
		// Only the game id is set on the GameBean; the server is a ServerBean built from serverId
		// and null.
		game.setGameId(gameId);
		// Goes through rest, so the reply is parsed into the caller's type and no start hook
		// fires.
		RequestClient.addGameRole(new Gson().fromJson(new Gson().toJson(user), UserBean.class), game,
				new ServerBean(serverId, null), rest(type, callback));
	}

	public static void createGameRole(int gameId, int serverId, String qdId, String roleName, String token,
			Object callback) {
		// Reorders the arguments into the main form and fixes the reply type to GameRoleBeanV2.
		createGameRole(GameRoleBeanV2.class, qdId, token, roleName, gameId, serverId, callback);
	}

	public static void deleteGameRole(String token, String qdId, int gameId, String roleId, Object callback) {
		call(null, callback, GameRmService.class, "delUserRole", qdId, token, gameId, roleId);
	}

	public static void fetchTags(Class<?> type, String token, String qdId, int gameId, int page, int game,
			Object callback) {
		// game is sent as text, while gameId stays a number.
		call(type, callback, DataInitService.class, "dictLabel", qdId, token, gameId, page, String.valueOf(game));
	}

	// ---- posts ----

	/** type: 4357 near, 4358 one user's, 4359 friends', 4360 recommended, 4361 a topic's, else newest. */
	public static void getDynamicList(String token, String qdId, String targetQdId, int type, String topicId,
			int page, int size, String lastId, String time, Object callback) {
		// Each case reaches a different DynamicRemoteService method. The recommended and topic
		// lists send size before page; the other cases send page before size.
		switch (type) {
		case StaticData.DYNAMIC_TYPE_NEARBY:
			// The last known location; when there is none, latitude and longitude go as null and
			// the city as an empty string. Latitude comes before longitude.
			BDLocation l = MApplication.getInstance().getLastLocation();
			call(DynamicBean2.class, callback, DYNAMIC, "near", qdId, token, l == null ? null : l.getLatitude(),
					l == null ? null : l.getLongitude(), page, size, l == null ? "" : l.getCity(), time);
			break;
		case StaticData.DYNAMIC_TYPE_PERSONAL:
			// lastId and time are replaced by empty strings.
			call(DynamicBean2.class, callback, DYNAMIC, "qdDynamic", qdId, token, targetQdId, page, size, "", "");
			break;
		case StaticData.DYNAMIC_TYPE_FRIENDS:
			call(DynamicBean2.class, callback, DYNAMIC, "attentionDynamic", qdId, token, page, size, lastId, time);
			break;
		case StaticData.DYNAMIC_TYPE_RECOMMEND:
			call(DynamicBean2.class, callback, DYNAMIC, "recommendDynamic", qdId, token, size, page, lastId, "");
			break;
		case StaticData.DYNAMIC_TYPE_HOT:
			call(DynamicBean2.class, callback, DYNAMIC, "topicQuery", qdId, token, topicId, size, page, lastId, "");
			break;
		default:
			// The newest list sends type itself as the last argument, after a fixed 0.
			call(DynamicBean2.class, callback, DYNAMIC, "news", qdId, token, page, size, lastId, time, 0, type);
		}
	}

	public static void getDynamics(String token, String qdId, int page, int size, String lastId, String time,
			int playType, int gameId, Object callback) {
		// Calls sameGame with seven arguments, ids as text. getPlayers' default case calls
		// sameGame with five, and invoke tells the two apart by that count. lastId is not sent.
		call(DynamicBean2.class, callback, DYNAMIC, "sameGame", qdId, token, String.valueOf(gameId), page, size,
				time, String.valueOf(playType));
	}

	public static void getPlayers(String token, String qdId, int page, int size, int gameId, int playerType,
			Object callback) {
		// playerType: 4353 met by chance, 4354 goddesses, 4355 popular, 4356 same game
		switch (playerType) {
		case 4353:
			call(PlayerBean.class, callback, DYNAMIC, "ouyu", qdId, token, page, size);
			break;
		case 4354:
			// Calls nearBySex with a fixed 1 and two nulls before the page arguments.
			call(PlayerBean.class, callback, DYNAMIC, "nearBySex", qdId, token, 1, null, null, page, size);
			break;
		case 4355:
			call(PlayerBean.class, callback, DYNAMIC, "great", qdId, token, page, size);
			break;
		default:
			// Any other playerType lists same-game players, with gameId sent as a number.
			call(PlayerBean.class, callback, DYNAMIC, "sameGame", qdId, token, gameId, page, size);
		}
	}

	public static void loadPlayers(String token, String qdId, int page, int size, int gameId, int position,
			Object callback) {
		// position is used as the playerType.
		getPlayers(token, qdId, page, size, gameId, position, callback);
	}

	public static void getRecommendUsers(String token, String qdId, String gameId, int size, Object callback) {
		call(NearUserV2.class, callback, DYNAMIC, "sameGameRandom", qdId, token, gameId, size);
	}

	public static void searchNear(String token, String qdId, Integer sex, int nearType, double lon, double lat,
			GameBean game, int page, int size, String city, String extra, Object callback) {
		// Latitude comes before longitude, and a null city goes as empty text. The last argument
		// is the game's id when a game is given, else nearType, as text: game null and nearType 2
		// give 2. extra is not sent.
		call(NearUserV2.class, callback, DYNAMIC, "locNear", qdId, token, sex, lat, lon, page, size,
				city == null ? "" : city, game == null ? String.valueOf(nearType) : String.valueOf(game.getGameId()));
	}

	public static void getNearUsers(String token, String qdId, Integer sex, int nearType, double lon, double lat,
			GameBean game, int page, int size, String city, String extra, Object callback) {
		searchNear(token, qdId, sex, nearType, lon, lat, game, page, size, city, extra, callback);
	}

	public static void getDistance(String token, String qdId, double lon, double lat, String targetQdId,
			Object callback) {
		// Latitude comes before longitude.
		call(DistanceBean.class, callback, DYNAMIC, "qdNear", qdId, token, lat, lon, targetQdId);
	}

	public static void getTopicInfo(String key, String qdId, String dynamicId, String topicId, Object callback) {
		// The same seven-slot topicQuery as the topic list, with size 1, page 1 and dynamicId in
		// the lastId slot.
		call(DynamicBean2.class, callback, DYNAMIC, "topicQuery", qdId, key, topicId, 1, 1, dynamicId, "");
	}

	public static void deleteComment(String token, String qdId, String dynamicId, int commentId, Object callback) {
		// The comment id goes as text.
		call(null, callback, DYNAMIC, "delComment", qdId, token, dynamicId, String.valueOf(commentId));
	}

	public static void submitSupport(String key, String qdId, String dynamicId, String ownerQdId, int sex,
			String method, Object callback) {
		supportDynamic(key, qdId, dynamicId, ownerQdId, sex, method, callback);
	}

	public static void submitReward(String key, String qdId, String dynamicId, int score, String ownerQdId, int sex,
			Object callback) {
		rewardDynamic(key, qdId, dynamicId, score, ownerQdId, sex, callback);
	}

	public static void getSupportList(String key, String qdId, String dynamicId, int page, int size,
			Object callback) {
		// The reply is parsed into LikeBean.
		call(LikeBean.class, callback, DYNAMIC, "supportDetail", qdId, key, dynamicId, page, size);
	}

	public static void getLikeList(String token, String qdId, String dynamicId, int page, int size, Object callback) {
		getSupportList(token, qdId, dynamicId, page, size, callback);
	}

	public static void getRewardList(String key, String qdId, String dynamicId, int page, int size, Object callback) {
		getPayUsers(key, qdId, dynamicId, page, size, callback);
	}

	public static void queryGirlRanking(String appKey, String qdId, int type, int page, int size, Object callback) {
		// type is not sent, and appKey fills the token slot.
		call(DaiDaiGirlBean.class, callback, DYNAMIC, "girls", qdId, appKey, page, size);
	}

	/** Sends the post with its uploaded pictures and the place it was written (as JSON). */
	public static void publishDynamic(String token, DynamicBean2 dynamic, BDLocation location, List<String> pics,
			Object callback) {
		// Changes the caller's bean. The pictures are set first because the bean is turned into
		// JSON as the call's last argument, on the caller's thread.
		dynamic.setPics(pics);
		// Only the city is taken from the location; without a location the bean's city is kept.
		if (location != null) {
			dynamic.setCity_name(location.getCity());
		}
		// the saved post's id goes on to the bean the lists show, so its row opens like any other
		call(DynamicBean2.class, new com.valvavia.tita.android.net.hessian.HessianCallback() {
			@Override
			public void onSucced(HessianResult result) {
				// A reply that parses to one DynamicBean2 copies its id into the caller's bean; a
				// list or raw text leaves the bean unchanged.
				if (result.getObject() instanceof DynamicBean2) {
					dynamic.set_id(((DynamicBean2) result.getObject()).get_id());
				}
				// The whole result goes on unchanged, failure codes included. As with the other
				// wrappers, the caller's own start hook is not fired.
				deliver(callback, result);
			}

			@Override
			public void onFailure(Throwable error) {
				deliverFailure(callback, error);
			}
		}, DYNAMIC, "saveDynamic", dynamic.getQd_id(), token, new Gson().toJson(dynamic));
	}

	// ---- groups ----

	public static void getGroupInfo(String qdId, String token, int groupId, String emGroupId, int type,
			Object callback) {
		// getGroupDetail and getGroupDetailByEm below take the same five arguments; only the
		// service method differs.
		call(GroupBeanV2.class, callback, GroupHessianService.class, "getGroupDetail", qdId, token, groupId, emGroupId,
				type);
	}

	public static void queryGroupDetail(String qdId, String token, int groupId, String emGroupId, int type,
			Object callback) {
		call(GroupBeanV2.class, callback, GroupHessianService.class, "getGroupDetailByEm", qdId, token, groupId,
				emGroupId, type);
	}

	public static void getGroupById(String qdId, String token, int groupId, String emGroupId, Object callback) {
		// Asks getGroupDetailByEm with type -1.
		queryGroupDetail(qdId, token, groupId, emGroupId, -1, callback);
	}

	public static void applyJoinGroup(String token, String qdId, int groupId, String emGroupId, String ownerQdId,
			Object callback) {
		// Service order is qdId, token, groupId, emGroupId, ownerQdId.
		call(null, callback, GroupHessianService.class, "applyAddGroup", qdId, token, groupId, emGroupId, ownerQdId);
	}

	/** The group's owner agrees to the application of the user applicantQdId. */
	public static void dealApplyAddGroup(String qdId, String token, String applicantQdId, Object callback) {
		call(null, callback, GroupHessianService.class, "dealApplyAddGroup", qdId, token, applicantQdId);
	}

	public static void getGroupMembers(String token, String qdId, Object gameId, String groupId, int page, int size,
			Object callback) {
		// gameId is an Object turned into text: 5 gives "5", and null gives "null".
		call(GroupMember.class, callback, GroupHessianService.class, "viewGroupMember", qdId, token, groupId,
				String.valueOf(gameId), page, size);
	}

	public static void addGroupMembers(String token, String qdId, String[] members, int gameId, String groupId,
			Object callback) {
		// members goes as an array, then groupId, then the game id as text.
		call(null, callback, GroupHessianService.class, "inviteAddGroup", qdId, token, members, groupId,
				String.valueOf(gameId));
	}

	public static void inviteGroupMembers(String token, String qdId, String[] members, int gameId, String groupId,
			Object callback) {
		addGroupMembers(token, qdId, members, gameId, groupId, callback);
	}

	public static void removeGroupMember(String token, String qdId, String memberQdId, int gameId, String groupId,
			Object callback) {
		// Service order is qdId, token, memberQdId, groupId, then the game id as text.
		call(null, callback, GroupHessianService.class, "kickGroup", qdId, token, memberQdId, groupId,
				String.valueOf(gameId));
	}

	public static void searchGroups(String token, String qdId, int gameId, String keyword, int page, int size,
			Object callback) {
		// page comes before keyword, and size before gameId.
		call(GroupBeanV2.class, callback, GroupHessianService.class, "searchGroup", qdId, token, page, keyword, size,
				gameId);
	}

	public static void getGroupList(String token, String qdId, int gameId, int page, int size, Object callback) {
		call(GroupBeanV2.class, callback, GroupHessianService.class, "hotGroups", qdId, token, page, size, gameId);
	}

	public static void getCityGroupList(String token, String qdId, int gameId, String city, int page, int size,
			Object callback) {
		// The order is page, city, size, gameId.
		call(GroupBeanV2.class, callback, GroupHessianService.class, "localGroups", qdId, token, page, city, size,
				gameId);
	}

	public static void getMyGroups(String qdId, String token, String targetQdId, Object callback) {
		call(GroupBeanV2.class, callback, GroupHessianService.class, "myGroup", qdId, token, targetQdId);
	}

	public static void getUserGroups(String token, String qdId, String targetQdId, Object callback) {
		// Swaps token and qdId back into getMyGroups' order.
		getMyGroups(qdId, token, targetQdId, callback);
	}

	public static void dismissGroup(String qdId, String token, String groupId, Object callback) {
		// A fixed empty string fills the fourth slot.
		call(null, callback, GroupHessianService.class, "dismissGroup", qdId, token, groupId, "");
	}

	public static void createGroup(String qdId, String token, String json, Object callback) {
		// The reply is parsed into GroupBeanV2; saveGroup is the other caller of the
		// three-argument createGroup.
		call(GroupBeanV2.class, callback, GroupHessianService.class, "createGroup", qdId, token, json);
	}

	public static void updateGroup(String qdId, String token, String json, Object callback) {
		call(null, callback, GroupHessianService.class, "editGroup", qdId, token, json);
	}

	// ---- teams ----

	public static void createTeamRequest(String qdId, String token, String json, Object callback) {
		call(TeamModleV2.class, callback, TeamHessianService.class, "createTeam", qdId, token, json);
	}

	public static void updateTeam(String qdId, String token, String json, Object callback) {
		call(null, callback, TeamHessianService.class, "editTeam", qdId, token, json);
	}

	public static void searchTeamList(String qdId, String token, int gameId, int page, int size, Object callback) {
		// Calls searchTeams on TeamHessianService, while fetchTeamList below calls myTeam on
		// TeamMemberHessianService; both parse into TeamModleV2.
		call(TeamModleV2.class, callback, TeamHessianService.class, "searchTeams", qdId, token, page, size, gameId);
	}

	public static void fetchTeamList(String qdId, String token, int gameId, int page, int size, Object callback) {
		call(TeamModleV2.class, callback, TeamMemberHessianService.class, "myTeam", qdId, token, page, size, gameId);
	}

	public static void getTeamDetail(String qdId, String token, int serverId, int gameId, String teamId, int type,
			Object callback) {
		// Calls getTeamInfo with six arguments. queryTeamInfo calls the same method with index,
		// categoryId and msgGroupId in the serverId, gameId and teamId slots, and with the
		// caller's bean.
		call(TeamModleV2.class, callback, TeamHessianService.class, "getTeamInfo", qdId, token, serverId, gameId,
				teamId, type);
	}

	public static void queryTeamInfo(Class<?> bean, String qdId, String token, int index, int categoryId,
			String msgGroupId, int type, Object callback) {
		call(bean, callback, TeamHessianService.class, "getTeamInfo", qdId, token, index, categoryId, msgGroupId, type);
	}

	public static void disbandTeam(String qdId, String token, int serverId, int gameId, String msgGroupId,
			String teamId, Object callback) {
		// Service order is teamId, gameId, msgGroupId, then the server id as text.
		call(null, callback, TeamHessianService.class, "disassembleTeam", qdId, token, teamId, gameId, msgGroupId,
				String.valueOf(serverId));
	}

	public static void joinTeam(String qdId, String token, int serverId, int gameId, String roleId, String teamId,
			Object callback) {
		// The reply is parsed into TeamModleV2.
		call(TeamModleV2.class, callback, TeamMemberHessianService.class, "applyAddTeam", qdId, token, teamId, gameId,
				roleId, String.valueOf(serverId));
	}

	public static void inviteTeamMembers(String qdId, String token, int serverId, int gameId, String teamId,
			String members, int type, Object callback) {
		// The server id goes as text, before type.
		call(null, callback, TeamMemberHessianService.class, "inviteUser", qdId, token, teamId, gameId, members,
				String.valueOf(serverId), type);
	}

	public static void sendPlaceStatus(String qdId, String token, int serverId, int gameId, String msgGroupId,
			String teamId, int status, Object callback) {
		// status goes last.
		call(null, callback, TeamMemberHessianService.class, "confirmPlace", qdId, token, teamId, gameId, msgGroupId,
				String.valueOf(serverId), status);
	}

	public static void startRollCall(String qdId, String token, int serverId, int gameId, String teamId,
			Object callback) {
		call(null, callback, TeamMemberHessianService.class, "sendConfirmNotice", qdId, token, teamId, gameId,
				String.valueOf(serverId));
	}

	public static void finishRollCall(String qdId, String token, int serverId, int gameId, String teamId,
			String msgGroupId, Object callback) {
		// No bean is given, so the reply arrives as raw data text.
		call(null, callback, TeamMemberHessianService.class, "getTeamConfirmUsers", qdId, token, teamId, gameId,
				String.valueOf(serverId), msgGroupId);
	}

	public static void sendGamePosition(String qdId, String token, int serverId, int gameId, String teamId,
			String position, Object callback) {
		call(null, callback, TeamMemberHessianService.class, "submitPlace", qdId, token, teamId, gameId, position,
				String.valueOf(serverId));
	}

	public static void quitTeam(String qdId, String token, int serverId, int gameId, String teamId, Object callback) {
		// Service order is teamId, gameId, then the server id as text.
		call(null, callback, TeamMemberHessianService.class, "exitTeam", qdId, token, teamId, gameId,
				String.valueOf(serverId));
	}
}
