/*
 * post turns name and value pairs into a form body, and send enqueues that body on a shared OkHttp
 * client. The reply's data is parsed into the given bean only when there is a bean and the code is
 * 200. The result is wrapped in a HessianResult, the same type HessianApi uses, and passed to
 * answer. answer serves TeamApiListener and empty-success HttpCallback callbacks itself and hands
 * every other case to HessianApi.deliver; transport and parse errors go through answerFailure.
 * uploadFiles does not use post: it makes blocking calls on a thread of its own.
 */
package com.valvavia.tita.android.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.valvavia.tita.android.modle.DynamicBean;
import com.valvavia.tita.android.modle.GameRoleBean;
import com.valvavia.tita.android.modle.GroupBeanV2;
import com.valvavia.tita.android.modle.TopicBean;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.net.hessian.HessianParser;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.android.team.modle.TeamModle;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The team, group and post calls of TiTa's REST API (the *.do paths of RequestClient under
 * serverUrl): a form POST through OkHttp; the JSON reply {code, data, message} answers the
 * callback on the main thread. The system property standin.baseUrl (set by the stand-in server)
 * replaces the host.
 */
public class TeamApi {

	/**
	 * Read once when the class loads; with standin.baseUrl set to X, posts go to X followed by
	 * /tita/api/. The field is public and mutable, so assigning it changes the host of later
	 * posts, but not of uploadFiles, which builds its URL from RequestClient.BASE_URL_PIC.
	 */
	public static String serverUrl = System.getProperty("standin.baseUrl") == null ? "https://api.server.example/api/"
			: System.getProperty("standin.baseUrl") + "/tita/api/";

	/**
	 * One client serves every post and upload, so they share its connection pool and dispatcher.
	 */
	private static final OkHttpClient CLIENT = new OkHttpClient();
	/**
	 * Bound to the main looper; every outcome of send and uploadFiles is posted through it.
	 */
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	/** Posts the form (name, value, name, value...) and parses data into bean when given. */
	static void post(String path, Class<?> bean, Object callback, String... form) {
		FormBody.Builder body = new FormBody.Builder();
		// Walks the varargs two at a time, name then value. An odd count makes form[i + 1] throw
		// ArrayIndexOutOfBoundsException on the caller's thread before anything is sent. Example:
		// uid, 7, teamId, null gives uid=7 and an empty teamId.
		for (int i = 0; i < form.length; i += 2) {
			// A null value is sent as an empty string rather than dropped, so every name passed in
			// reaches the form.
			body.add(form[i], form[i + 1] == null ? "" : form[i + 1]);
		}
		send(new Request.Builder().url(serverUrl + path).post(body.build()).build(), bean, callback);
	}

	/**
	 * Enqueues the request, so OkHttp runs it and both callback methods below on its own threads;
	 * each outcome is moved to the main thread before the caller's callback sees it.
	 */
	private static void send(Request request, Class<?> bean, Object callback) {
		CLIENT.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				MAIN.post(() -> answerFailure(callback, e));
			}

			@Override
			public void onResponse(Call call, okhttp3.Response response) throws IOException {
				try {
					// The HTTP status is not checked. A body that is not JSON throws here and goes
					// to the failure path, while any JSON body is judged by its own code field.
					JSONObject json = new JSONObject(response.body().string());
					// A missing code reads as 0, which counts as a failure wherever a code is
					// compared with 200.
					int code = json.optInt("code");
					Object raw = json.opt("data");
					// Missing data and JSON null both become Java null. An object or array becomes
					// its JSON text, and a number becomes its digits, so 5 becomes "5".
					String data = raw == null || raw == JSONObject.NULL ? null : raw.toString();
					// Parsing happens only with a bean and code 200; otherwise the raw text, or
					// null, is passed on as the value.
					Object parsed = bean != null && code == 200 ? HessianParser.parse(bean, data) : data;
					// Version and total are 0 because this reply carries neither. A List result
					// fills the list slot and leaves the object slot null, and any other result
					// does the reverse.
					HessianResult result = new HessianResult(code, json.optString("message"), data, 0, 0,
							parsed instanceof List<?> ? null : parsed, parsed instanceof List<?> ? (List<?>) parsed : null);
					MAIN.post(() -> answer(callback, result));
				} catch (Exception e) {
					// Errors from building the JSON or from HessianParser.parse end here as
					// failures, not as replies.
					MAIN.post(() -> answerFailure(callback, e));
				}
			}
		});
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static void answer(Object callback, HessianResult result) {
		// A TeamApiListener gets the code and, when it is 200, the list if there is one, else the
		// object; any other code gives null. An HttpCallback with a 200 reply whose data is
		// missing or parsed to null gets Boolean.TRUE, where deliver would pass null. All other
		// cases go to HessianApi.deliver, including HttpCallback replies that have a value or a
		// non-200 code.
		if (callback instanceof TeamApiListener) {
			Object value = result.getObjectList() != null ? result.getObjectList() : result.getObject();
			((TeamApiListener) callback).result(result.getCode(), result.getCode() == 200 ? value : null);
		} else if (callback instanceof HttpCallback && result.getCode() == 200 && result.getObject() == null
				&& result.getObjectList() == null) {
			((HttpCallback) callback).onSuccess(Boolean.TRUE);
		} else {
			HessianApi.deliver(callback, result);
		}
	}

	@SuppressWarnings("rawtypes")
	private static void answerFailure(Object callback, Exception error) {
		// A TeamApiListener gets the fixed code 408 and no value. Every other callback type is
		// answered by HessianApi.deliverFailure with the error's message.
		if (callback instanceof TeamApiListener) {
			((TeamApiListener) callback).result(408, null);
		} else {
			HessianApi.deliverFailure(callback, error);
		}
	}

	// ---- teams ----

	public static void createTeam(String hxName, String teamName, String serverId, String gameId, String uid,
			String serverName, String gameIcon, String modeNum, String modeName, String gameRole, Object callback) {
		// The reply is parsed into TeamModle. Fields go out in the order of the form pairs, and
		// null arguments are sent empty.
		post("team/createTeam.do", TeamModle.class, callback, "hxName", hxName, "teamName", teamName, "serverId",
				serverId, "gameId", gameId, "uid", uid, "serverName", serverName, "gameIcon", gameIcon, "modeNum",
				modeNum, "modeName", modeName, "gameRole", gameRole);
	}

	public static void getGameModes(String gameId, Object callback) {
		// No bean is given, so callbacks receive the data as raw JSON text.
		post("team/getGameMode.do", null, callback, "gameId", gameId);
	}

	public static void sendRollCallInfo(String uid, String teamId, Object callback) {
		post("team/sendConfirmNotice.do", null, callback, "uid", uid, "teamId", teamId);
	}

	public static void cancelPlace(String uid, String teamId, Object callback) {
		post("team/resuseConfirmPlace.do", null, callback, "uid", uid, "teamId", teamId);
	}

	public static void getTeamInfo(String teamId, Object callback) {
		post("team/getTeamConfirmUsers.do", null, callback, "teamId", teamId);
	}

	public static void getTeamMembers(String uid, String hxName, String teamId, String msgGroupId, Object callback) {
		// msgGroupId is sent under the form name teamHxId, and the reply is parsed into TeamModle.
		post("team/getTeamDetail.do", TeamModle.class, callback, "uid", uid, "hxName", hxName, "teamId", teamId,
				"teamHxId", msgGroupId);
	}

	// ---- groups, reports, game roles ----

	public static void report(String uid, int type, String content, String targetId, Object callback) {
		// type goes as decimal text, and targetId goes under the name toReportId.
		post("report/report.do", null, callback, "uid", uid, "type", String.valueOf(type), "toReportId", targetId,
				"content", content);
	}

	public static void removeGroupMember(String uid, String groupId, String memberIds, Object callback) {
		post("group/batchDelMembers.do", null, callback, "uid", uid, "groupId", groupId, "memberIds", memberIds);
	}

	public static void getUserGroups(String uid, String hxName, Object callback) {
		// hxName is accepted but not sent.
		post("group/getMyGroups.do", GroupBeanV2.class, callback, "uid", uid);
	}

	public static void getGroupInfo(String groupId, Object callback) {
		post("group/getGroupDetails.do", GroupBeanV2.class, callback, "groupId", groupId);
	}

	public static void unbindGameRole(GameRoleBean role, Object callback) {
		// role must not be null: its uid and userGameId are read on the caller's thread before the
		// request is built.
		post("game/delUserGames.do", null, callback, "uid", role.getUid(), "userGameId", role.getUserGameId());
	}

	// ---- posts ----

	public static void getTopicDetail(String topicId, Object callback) {
		// topicId is sent under the plain name id.
		post("topic/detail.do", TopicBean.class, callback, "id", topicId);
	}

	public static void deleteDynamic(String ownerUid, String newsId, String uid, Object callback) {
		post("news/disabledNews.do", null, callback, "uid", uid, "newsId", newsId, "ownerUid", ownerUid);
	}

	/** Sends the post with the addresses of its uploaded pictures and the place it was written. */
	public static void publishDynamic(DynamicBean dynamic, List<String> images, BDLocation location,
			Object callback) {
		// Without a location, lon and lat go empty and the place falls back to the bean's own
		// location; with one, the location's city replaces it. images are joined with commas, so a
		// and b become a,b; a null or empty list gives an empty value.
		post("news/sendNews.do", null, callback, "uid", dynamic.getUid(), "content", dynamic.getContent(), "lon",
				location == null ? "" : String.valueOf(location.getLongitude()), "lat",
				location == null ? "" : String.valueOf(location.getLatitude()), "location",
				location == null ? dynamic.getLocation() : location.getCity(), "images",
				images == null ? "" : TextUtils.join(",", images));
	}

	/** Uploads the pictures one request each; the callback gets the list of their addresses. */
	public static void uploadFiles(List<File> files, Object callback) {
		// Each call starts a new thread, which runs the uploads with blocking execute one after
		// another, so a file starts only after the previous one has answered.
		new Thread(() -> {
			List<String> urls = new ArrayList<String>();
			try {
				for (File file : files) {
					RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
							.addFormDataPart("file", file.getName(),
									RequestBody.create(MediaType.parse("image/*"), file))
							.build();
					Request request = new Request.Builder().url(RequestClient.BASE_URL_PIC + "/api/user/uploadImg.do?action=photo")
							.post(body).build();
					// try-with-resources closes each response, freeing its connection even when
					// the code check below throws.
					try (okhttp3.Response response = CLIENT.newCall(request).execute()) {
						JSONObject json = new JSONObject(response.body().string());
						// A JSON code other than 200 stops the loop. The URLs collected so far are
						// dropped, and the message goes to answerFailure.
						if (json.optInt("code") != 200) {
							throw new IOException(json.optString("message"));
						}
						// The data field, read as text, is taken as the file's address; a missing
						// field gives an empty string.
						urls.add(json.optString("data"));
					}
				}
				// The addresses keep the files' order and fill the list slot. With no files the
				// list is empty and success follows at once.
				HessianResult result = new HessianResult(200, "", null, 0, 0, null, urls);
				// Success goes straight to HessianApi.deliver, not through answer, so the
				// TeamApiListener and HttpCallback cases handled in answer do not apply here.
				MAIN.post(() -> HessianApi.deliver(callback, result));
			} catch (Exception e) {
				// Failures still pass through answerFailure, so a TeamApiListener gets 408 here.
				MAIN.post(() -> answerFailure(callback, e));
			}
		}).start();
	}

	public static void uploadResources(List<File> files, Object callback) {
		uploadFiles(files, callback);
	}
}
