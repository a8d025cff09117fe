// Stand-in for TiTa's user and start services (not available): log in by phone or user number with the password
// or a session token, the version check and the splash picture, a user's page and following, answered from State.
package standin.server;

import com.valvavia.tita.core.message.Result;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class TitaUserApi {

    private TitaUserApi() {
    }

    /** The user's page as the viewer sees it. */
    private static Map<String, Object> page(State state, Object viewer, String uid) {
        Map<String, Object> user = state.users.get(uid);
        return State.row("qdId", uid, "uid", uid, "nickName", user.get("nickname"), "sex", user.get("sex"),
                "userIcon", user.get("avatar"), "hxName", user.get("hxName"), "signMsg", user.get("sign"),
                "version", 1, "attention", follows(user).contains(viewer) ? 1 : 0, "photoList", user.get("photos"),
                "birthday", user.get("birthday"), "emotionStatus", user.getOrDefault("emotionStatus", 0));
    }

    static void register(StandInServer s) {
        State state = s.state;
        // login(id, nickname, sex, lat, lon, isno, url, photo, phone, type, code, check, ...): phone may be the user number
        s.hessian.put("ValvaviaUserHessianService.login", a -> {
            String account = (String) a[8];
            Map<String, Object> user = account == null ? null : state.userByPhone(account);
            if (user == null && account != null) {
                user = state.users.get(account);
            }
            if (user == null) {
                return new Result(404, "该账号未注册", null);
            }
            String uid = (String) user.get("uid");
            if (!uid.equals(state.uidOf((String) a[10])) && !user.get("password").equals(a[11])) {
                return new Result(401, "密码错误", null);
            }
            String token = state.signIn(user);
            return State.row("uid", uid, "qdId", uid, "phone", user.get("phone"), "nickName", user.get("nickname"),
                    "sex", user.get("sex"), "userIcon", user.get("avatar"), "token", token, "msgAccount", user.get("hxName"));
        });
        // getUserDetail(userId, token, targetUserId[, version]): the viewed user's page
        StandInServer.HessianMethod detail = a -> {
            Map<String, Object> user = state.users.get(a[2]);
            if (state.uidOf((String) a[1]) == null || user == null) {
                return new Result(state.uidOf((String) a[1]) == null ? 401 : 408, "用户不存在", null);
            }
            return page(state, a[0], (String) a[2]);
        };
        s.hessian.put("ValvaviaUserHessianService.getUserDetail", detail);
        s.hessian.put("UserHessianService.getUserDetail", detail);
        // getUsers(userId, token, qdIds): the pages of those users that exist
        s.hessian.put("ValvaviaUserHessianService.getUsers", a -> state.uidOf((String) a[1]) == null ? new Result(401, "请重新登录", null)
                : ((List<?>) a[2]).stream().filter(state.users::containsKey).map(id -> page(state, a[0], (String) id)).toList());
        // user/editUser.do (REST): uid, nickName and signMsg (URI-encoded), birthday, emotionStatus, imagePath "a,b" (the first is the avatar)
        s.tita.put("api/user/editUser.do", r -> {
            Map<String, Object> user = state.users.get(r.param("uid"));
            if (user == null) {
                return new StandInServer.Reply(401, "请重新登录");
            }
            user.putAll(State.row("nickname", decode(r.param("nickName")), "sign", decode(r.param("signMsg")),
                    "birthday", r.param("birthday"), "emotionStatus", r.intParam("emotionStatus", 0),
                    "photos", r.param("imagePath").isEmpty() ? List.of() : List.of(r.param("imagePath").split(","))));
            if (!r.param("imagePath").isEmpty()) {
                user.put("avatar", r.param("imagePath").split(",")[0]);
            }
            return r.param("uid");
        });
        // addComlaint(userId, token, targetId, reason, type) / addFeedback(userId, token, content, type): kept as forms
        s.hessian.put("ValvaviaUserHessianService.addComlaint", a -> form(state, a, "complaint", "targetId", a[2], "reason", a[3], "type", a[4]));
        s.hessian.put("ValvaviaUserHessianService.addFeedback", a -> form(state, a, "feedback", "content", a[2], "type", a[3]));
        // FileUploader.upload(fileName, stream): the streamed file is stored under /static/; the data is its URL
        s.hessian.put("FileUploader.upload", a -> new Result(200, "ok", s.putFile((String) a[0], ((InputStream) a[1]).readAllBytes())));
        // attention / cancelAttention(userId, token, targetUserId): the target's followers gain or lose the caller
        s.hessian.put("AttentionHessianService.attention", a -> follow(state, a, true));
        s.hessian.put("AttentionHessianService.cancelAttention", a -> follow(state, a, false));
        // getConfig(versionNo): the latest release when it is newer than the caller's version
        s.hessian.put("ValvaviaUserHessianService.getConfig", a ->
                Integer.parseInt((String) state.release.get("resVersion")) > (Integer) a[0] ? state.release
                        : new Result(201, "已是最新版本", null));
        // getStartAd(type, wh): wh carries the version of the caller's cached picture
        state.files.put("start-ad.png", picture());
        s.hessian.put("DataInitService.getStartAd", a -> {
            int v = (Integer) state.startAd.get("v");
            return v > (Integer) a[1] ? State.row("v", v, "url", s.baseUrl() + "/static/" + state.startAd.get("file"))
                    : new Result(201, "没有新的启动图", null);
        });
    }

    private static Result form(State state, Object[] a, String form, Object... fields) {
        if (state.uidOf((String) a[1]) == null || !a[0].equals(state.uidOf((String) a[1]))) {
            return new Result(401, "请重新登录", null);
        }
        Map<String, Object> row = State.row(fields);
        row.put("form", form);
        row.put("uid", a[0]);
        state.forms.add(row);
        return new Result(200, "提交成功", null);
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private static Result follow(State state, Object[] a, boolean on) {
        Map<String, Object> target = state.users.get(a[2]);
        if (!a[0].equals(state.uidOf((String) a[1])) || target == null || a[0].equals(a[2])) {
            return new Result(408, target == null ? "用户不存在" : "无法关注", null);
        }
        List<String> fans = follows(target);
        fans.remove(a[0]);
        if (on) {
            fans.add((String) a[0]);
        }
        return new Result(200, "ok", null);
    }

    /** The uids following this user. */
    @SuppressWarnings("unchecked")
    static List<String> follows(Map<String, Object> user) {
        return (List<String>) user.computeIfAbsent("fans", k -> new ArrayList<String>());
    }

    private static byte[] picture() {
        BufferedImage image = new BufferedImage(36, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 36; x++) {
                image.setRGB(x, y, new Color(255, 102 + y, 153).getRGB());
            }
        }
        return StandInServer.png(image);
    }
}
