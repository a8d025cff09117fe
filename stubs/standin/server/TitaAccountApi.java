// Stand-in for TiTa's account services (not available): registering by phone and SMS code, resetting and changing
// the password, binding a phone / QQ / WeChat, photos (the first is the avatar), game roles, daily tasks, the DaiDai
// score, friend and group counts and logging out, answered from State.
package standin.server;

import com.valvavia.tita.core.message.Result;

import java.awt.Color;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class TitaAccountApi {

    private static final String USER = "ValvaviaUserHessianService.";

    private TitaAccountApi() {
    }

    static void register(StandInServer s) {
        State state = s.state;
        // reg(phone, password, code): the first step only checks the phone and its code
        s.hessian.put(USER + "reg", a -> {
            Result refused = checkCode(state, (String) a[0], (String) a[2]);
            return refused != null ? refused : State.row("phone", a[0]);
        });
        // phoneRegister(nickname, password, phone, sex, birthday, ..., code at 14, ..., icon at 18, ...)
        s.hessian.put("UserHessianService.phoneRegister", a -> {
            Result refused = checkCode(state, (String) a[2], (String) a[14]);
            if (refused != null) {
                return refused;
            }
            state.codes.remove((String) a[2]);
            return login(state, newUser(s, (String) a[2], (String) a[1], (String) a[0], (Integer) a[3], (String) a[4], (String) a[18]));
        });
        // openidRegister(loginType, openToken, phone, openId, sex, birthday, nickname, ..., icon at 19, ...)
        s.hessian.put("UserHessianService.openidRegister", a -> {
            Map<String, Object> user = newUser(s, null, null, (String) a[6], (Integer) a[4], (String) a[5], (String) a[19]);
            user.put((Integer) a[0] == 1 ? "qq" : "wx", a[3]);
            return login(state, user);
        });
        // resetpassword(phone, password, code)
        s.hessian.put(USER + "resetpassword", a -> {
            Map<String, Object> user = state.userByPhone((String) a[0]);
            if (user == null) {
                return new Result(404, "该手机号未注册", null);
            }
            if (!a[2].equals(state.codes.get((String) a[0]))) {
                return new Result(401, "验证码错误", null);
            }
            state.codes.remove((String) a[0]);
            user.put("password", a[1]);
            return login(state, user);
        });
        // updatePassword(uid, newPassword, oldPassword)
        s.hessian.put(USER + "updatePassword", a -> {
            Map<String, Object> user = state.users.get((String) a[0]);
            if (user == null || !user.get("password").equals(a[2])) {
                return new Result(401, "原密码错误", null);
            }
            user.put("password", a[1]);
            return new Result(200, "密码已修改", null);
        });
        // sendcodebind(qdId, device, phone, uid): a code for a phone no other account uses
        s.hessian.put(USER + "sendcodebind", a -> {
            Map<String, Object> owner = state.userByPhone((String) a[2]);
            if (owner != null && !owner.get("uid").equals(a[0])) {
                return new Result(409, "该手机号已被其他账号绑定", null);
            }
            state.codes.put((String) a[2], QiudaiApi.digits(6));
            return new Result(200, "验证码已发送", null);
        });
        // bindPhone(qdId, device, phone, code, password, uid)
        s.hessian.put(USER + "bindPhone", a -> {
            Map<String, Object> user = state.users.get((String) a[0]);
            if (user == null) {
                return new Result(401, "请重新登录", null);
            }
            if (!a[3].equals(state.codes.get((String) a[2]))) {
                return new Result(401, "验证码错误", null);
            }
            state.codes.remove((String) a[2]);
            user.put("phone", a[2]);
            user.put("password", a[4]);
            return new Result(200, "绑定成功", null);
        });
        // bindOpenid(qdId, uid, icon, type, sex, openId) / unbindOpenid(qdId, token, type, uid, openId)
        s.hessian.put(USER + "bindOpenid", a -> {
            Map<String, Object> user = state.users.get((String) a[0]);
            if (user == null) {
                return new Result(401, "请重新登录", null);
            }
            user.put((Integer) a[3] == 1 ? "qq" : "wx", a[5]);
            return new Result(200, "绑定成功", null);
        });
        s.hessian.put(USER + "unbindOpenid", a -> {
            Map<String, Object> user = state.users.get((String) a[0]);
            String key = (Integer) a[2] == 1 ? "qq" : "wx";
            if (user == null || user.get(key) == null) {
                return new Result(404, "该账号未绑定", null);
            }
            if (user.get("phone") == null && user.get(key.equals("qq") ? "wx" : "qq") == null) {
                return new Result(403, "解绑后将无法登录，请先绑定手机号", null);
            }
            user.remove(key);
            return new Result(200, "解绑成功", null);
        });
        // getUserBindStatus(qdId, token, uid): an unbound account is the text "null"
        s.hessian.put(USER + "getUserBindStatus", a -> {
            Map<String, Object> user = state.users.get((String) a[0]);
            return user == null ? new Result(401, "请重新登录", null) : State.row("phoneBind", String.valueOf(user.get("phone")),
                    "qqOpenId", String.valueOf(user.get("qq")), "wxOpenId", String.valueOf(user.get("wx")));
        });
        // editUser(qdId, token, nickname, sex, photos, birthday, sign): the caller's own profile
        s.hessian.put(USER + "editUser", a -> {
            Map<String, Object> user = caller(state, a);
            if (user == null) {
                return new Result(401, "请重新登录", null);
            }
            user.putAll(State.row("nickname", a[2], "sex", a[3], "photos", List.of((String[]) a[4]), "birthday", a[5], "sign", a[6]));
            return new Result(200, "保存成功", (String) a[0]);
        });
        // updateUserPhoto(qdId, photos, token): the added photos go first, in the order the app shows them, and the
        // first photo is the avatar; the data is the user's photos
        s.hessian.put(USER + "updateUserPhoto", a -> {
            Map<String, Object> user = state.users.get((String) a[0]);
            if (user == null || !a[0].equals(state.uidOf((String) a[2]))) {
                return new Result(401, "请重新登录", null);
            }
            List<String> photos = new ArrayList<>(photos(user));
            for (String photo : (String[]) a[1]) {
                photos.add(0, photo);
            }
            user.put("photos", photos);
            user.put("avatar", photos.get(0));
            return photos;
        });
        s.hessian.put("UserHessianService.logout", a -> {
            state.tokens.remove(String.valueOf(a[1]));
            return new Result(200, "已退出", null);
        });
        // game roles: gameServers(gid, device), userRoles(qdId, token), addUserRole(qdId, token, gameId, serverId, 0),
        // delUserRole(qdId, token, gameId, roleId)
        s.hessian.put("DataInitService.gameServers", a -> game(state, String.valueOf(a[0])) == null
                ? new Result(408, "没有数据", null) : game(state, String.valueOf(a[0])).get("servers"));
        s.hessian.put("GameRmService.userRoles", a -> roles(state, (String) a[0]));
        // another user's roles, on the user page: userRoles(qdId, token, targetQdId)
        s.hessian.put(USER + "userRoles", a -> roles(state, (String) a[2]));
        s.hessian.put("GameRmService.addUserRole", a -> addRole(state, (String) a[0], (String) a[2], String.valueOf(a[3]),
                state.users.containsKey((String) a[0]) ? (String) state.users.get((String) a[0]).get("nickname") : null));
        // game/addUserGames.do (REST): uid, gameId, gameServerId, gameRoleName (URI-encoded), ...: the role as named
        s.tita.put("api/game/addUserGames.do", r -> {
            Object role = addRole(state, r.param("uid"), r.param("gameId"), r.param("gameServerId"),
                    URLDecoder.decode(r.param("gameRoleName"), StandardCharsets.UTF_8));
            return role instanceof Result refused ? new StandInServer.Reply(refused.getStatusCode(), refused.getStatusMsg()) : role;
        });
        s.hessian.put("GameRmService.delUserRole", a -> roles(state, (String) a[0]).removeIf(r -> r.get("rid").equals(a[3]))
                ? new Result(200, "删除成功", null) : new Result(404, "没有这个角色", null));
        // daily tasks: lotusTasks(version), getTasks(qdId, token) (-1 open, 0 to claim, 1 claimed),
        // receiveIntegral(qdId, token, exp, taskId)
        // the task dictionary is version 1: a caller that holds it gets no list back (its copy is current)
        s.hessian.put("DataInitService.lotusTasks", a -> (Integer) a[0] >= 1 ? new Result(200, "ok", null, 1, 0)
                : new Result(200, "ok", StandInServer.GSON.toJson(state.tasks), 1, state.tasks.size()));
        s.hessian.put(USER + "getTasks", a -> {
            List<?> done = done(state, (String) a[0]);
            return state.tasks.stream().map(t -> State.row("taskId", t.get("id"), "taskStatus",
                    done.contains(t.get("id")) ? 1 : finished(state, (String) a[0], t) ? 0 : -1)).toList();
        });
        s.hessian.put(USER + "receiveIntegral", a -> {
            Map<String, Object> user = state.users.get((String) a[0]);
            Map<String, Object> task = state.tasks.stream().filter(t -> t.get("id").equals(a[3])).findFirst().orElse(null);
            List<Object> done = done(state, (String) a[0]);
            if (user == null || task == null || done.contains(a[3]) || !finished(state, (String) a[0], task)) {
                return new Result(409, "任务不可领取", null);
            }
            done.add(a[3]);
            user.put("score", TitaDynamicApi.score(user) + (Integer) task.get("taskValue"));
            return task.get("taskValue");
        });
        // getUserIntegral(qdId, token): the caller's DaiDai score (50 to start, as TitaDynamicApi's rewards take it);
        // myCount(qdId, token): the caller's friends (who follow each other) and groups, as FriendsAndGroupCountBean
        s.hessian.put(USER + "getUserIntegral", a -> {
            Map<String, Object> user = caller(state, a);
            return user == null ? new Result(401, "请重新登录", null) : TitaDynamicApi.score(user);
        });
        s.hessian.put(USER + "myCount", a -> {
            Map<String, Object> user = caller(state, a);
            if (user == null) {
                return new Result(401, "请重新登录", null);
            }
            long friends = TitaUserApi.follows(user).stream().filter(fan -> state.users.containsKey(fan)
                    && TitaUserApi.follows(state.users.get(fan)).contains(a[0])).count();
            return State.row("fc", friends, "gc", state.groups.values().stream().filter(g -> TitaGroupApi.members(g).contains(a[0])).count());
        });
    }

    /** Adds the user's role on a server of the game: the role's fields, or a refusal. */
    @SuppressWarnings("unchecked")
    private static Object addRole(State state, String uid, String gameId, String serverId, String name) {
        Map<String, Object> game = game(state, gameId);
        Map<String, Object> server = game == null ? null : ((List<Map<String, Object>>) game.get("servers")).stream()
                .filter(v -> v.get("serverId").equals(serverId)).findFirst().orElse(null);
        if (server == null || !state.users.containsKey(uid)) {
            return new Result(404, "没有这个区服", null);
        }
        if (name == null || name.isBlank()) {
            return new Result(400, "请输入角色名", null);
        }
        String rid = state.nextId();
        Map<String, Object> role = State.row("rid", rid, "userGameId", rid, "uid", uid, "gid", Integer.valueOf(gameId),
                "gameId", gameId, "gameIcon", game.get("gameIcon"), "rname", name, "gameRoleName", name,
                "sid", Integer.valueOf((String) server.get("serverId")), "serverId", server.get("serverId"),
                "sname", server.get("serverName"), "serverName", server.get("serverName"));
        roles(state, uid).add(role);
        return role;
    }

    private static Result checkCode(State state, String phone, String code) {
        if (state.userByPhone(phone) != null) {
            return new Result(409, "该手机号已注册", null);
        }
        return code != null && code.equals(state.codes.get(phone)) ? null : new Result(401, "验证码错误", null);
    }

    /** A new account, with an empty signature; one registered without an avatar gets a plain one, as the seeded users have. */
    private static Map<String, Object> newUser(StandInServer s, String phone, String password, String nickname, Integer sex,
                                               String birthday, String avatar) {
        State state = s.state;
        String uid = state.nextId();
        Map<String, Object> user = State.row("uid", uid, "phone", phone, "password", password, "nickname", nickname,
                "sex", sex, "birthday", birthday, "avatar", avatar, "diamonds", 0, "hxName", "tita_" + uid, "hxPwd", password,
                "sign", "", "photos", avatar == null || avatar.isEmpty() ? new ArrayList<String>() : new ArrayList<>(List.of(avatar)));
        state.users.put(uid, user);
        if (photos(user).isEmpty()) {
            giveAvatar(s, user);
        }
        return user;
    }

    /** The seeded users' avatars, and their seeded posts', once the server has its address. */
    static void seedAvatars(StandInServer s) {
        for (Map<String, Object> user : s.state.users.values()) {
            if (photos(user).isEmpty()) {
                giveAvatar(s, user);
            }
        }
        s.state.dynamics.forEach(d -> d.put("icon", s.state.users.get(d.get("qd_id")).get("avatar")));
    }

    /** A plain picture of the user's own under /static/, as the avatar and first photo. */
    private static void giveAvatar(StandInServer s, Map<String, Object> user) {
        String file = "tita-avatar-" + user.get("uid") + ".png";
        s.state.files.put(file, StandInServer.solid(new Color(user.get("uid").hashCode() % 2 == 0 ? 0x2E9E6B : 0x3F7FBF)));
        String avatar = s.baseUrl() + "/static/" + file;
        user.put("avatar", avatar);
        user.put("photos", new ArrayList<>(List.of(avatar)));
    }

    @SuppressWarnings("unchecked")
    private static List<String> photos(Map<String, Object> user) {
        return (List<String>) user.getOrDefault("photos", List.of());
    }

    /** The user named by a[0] when a[1] is its token (the caller's own account), else null. */
    private static Map<String, Object> caller(State state, Object[] a) {
        return a[0].equals(state.uidOf((String) a[1])) ? state.users.get((String) a[0]) : null;
    }

    private static Map<String, Object> login(State state, Map<String, Object> user) {
        String token = state.signIn(user);
        return State.row("uid", user.get("uid"), "qdId", user.get("uid"), "phone", user.get("phone"), "nickName",
                user.get("nickname"), "sex", user.get("sex"), "birthday", user.get("birthday"), "userIcon", user.get("avatar"),
                "token", token, "msgAccount", user.get("hxName"));
    }

    private static Map<String, Object> game(State state, String gameId) {
        return state.games.stream().filter(g -> g.get("gameId").equals(gameId)).findFirst().orElse(null);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> roles(State state, String uid) {
        Map<String, Object> user = state.users.get(uid);
        return user == null ? new ArrayList<>() : (List<Map<String, Object>>) user.computeIfAbsent("roles", k -> new ArrayList<>());
    }

    /** Signing in is done by being here; "publish" needs a post of the user. */
    private static boolean finished(State state, String uid, Map<String, Object> task) {
        return !"publish".equals(task.get("id")) || state.dynamics.stream().anyMatch(d -> uid.equals(d.get("qd_id")));
    }

    @SuppressWarnings("unchecked")
    private static List<Object> done(State state, String uid) {
        Map<String, Object> user = state.users.get(uid);
        return user == null ? new ArrayList<>() : (List<Object>) user.computeIfAbsent("tasksDone", k -> new ArrayList<>());
    }
}
