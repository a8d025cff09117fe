// Stand-in for TiTa's dynamics services (not available): the feeds (recommended, nearby, followed, one user's, a topic's,
// a players screen's), the topics, the girls' ranking, publishing and deleting, a post's detail, likes, comments and
// rewards of DynamicRemoteService and DataInitService, answered from State for the caller. A user's
// DaiDai score ("score") starts at 50.
package standin.server;

import com.valvavia.tita.core.message.Result;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class TitaDynamicApi {

    private TitaDynamicApi() {
    }

    static void register(StandInServer s) {
        State state = s.state;
        // recommendDynamic(userId, token, limit, start, dynamicId, city)
        s.hessian.put("DynamicRemoteService.recommendDynamic", a ->
                feed(state, (String) a[1], d -> true, (Integer) a[3], (Integer) a[2]));
        // near(userId, token, lat, lng, start, limit, city, extra): the posts written in the caller's city
        s.hessian.put("DynamicRemoteService.near", a ->
                feed(state, (String) a[1], d -> a[6] == null || "".equals(a[6]) || a[6].equals(d.get("city_name")),
                        (Integer) a[4], (Integer) a[5]));
        // qdDynamic(userId, token, qdId, start, limit, issub, city): one user's posts
        s.hessian.put("DynamicRemoteService.qdDynamic", a ->
                feed(state, (String) a[1], d -> a[2].equals(d.get("qd_id")), (Integer) a[3], (Integer) a[4]));
        // attentionDynamic(userId, token, start, limit, dynamicId, extra): the posts of the users the caller follows
        s.hessian.put("DynamicRemoteService.attentionDynamic", a -> feed(state, (String) a[1], d ->
                TitaUserApi.follows(state.users.get(d.get("qd_id"))).contains(state.uidOf((String) a[1])),
                (Integer) a[2], (Integer) a[3]));
        // topicQuery(userId, token, topicId, pageSize, pageNo, dynamicId, city): a topic's posts
        s.hessian.put("DynamicRemoteService.topicQuery", a ->
                feed(state, (String) a[1], d -> a[2].equals(d.get("topic_id")), (Integer) a[4], (Integer) a[3]));
        // saveDynamic(userId, token, config): config is the post as JSON; it goes first in the feeds
        s.hessian.put("DynamicRemoteService.saveDynamic", a -> {
            String uid = state.uidOf((String) a[1]);
            if (uid == null) {
                return new Result(401, "请重新登录", null);
            }
            Map<String, Object> sent = StandInServer.GSON.fromJson((String) a[2], new TypeToken<Map<String, Object>>() {
            }.getType());
            if (sent.get("txt") == null || ((String) sent.get("txt")).isBlank()) {
                return new Result(400, "动态内容不能为空", null);
            }
            Map<String, Object> u = state.users.get(uid);
            Map<String, Object> d = State.row("_id", state.nextId(), "qd_id", uid, "nickName", u.get("nickname"),
                    "icon", u.get("avatar"), "sex", u.get("sex"), "birthday", u.get("birthday"), "txt", sent.get("txt"),
                    "pics", sent.getOrDefault("pics", new ArrayList<String>()), "city_name", sent.get("city_name"),
                    "release_date", String.valueOf(System.currentTimeMillis()), "topic_id", sent.get("topic_id"), "likers", new ArrayList<String>(),
                    "commentSize", 0, "rewardsTotal", 0);
            state.dynamics.add(0, d);
            return view(d, uid);
        });
        // delDynamic(userId, token, dynamicId, topicId): the author's post leaves every feed and its topic
        s.hessian.put("DynamicRemoteService.delDynamic", a -> withPost(state, a, (d, uid) -> {
            if (!uid.equals(d.get("qd_id"))) {
                return new Result(403, "只能删除自己的动态", null);
            }
            state.dynamics.remove(d);
            return "ok";
        }));
        s.hessian.put("DynamicRemoteService.dynamicDetail", a -> withPost(state, a, (d, uid) -> view(d, uid)));
        // addSupport / delSupport(userId, token, dynamicId, ...): the caller likes or stops liking the post
        s.hessian.put("DynamicRemoteService.addSupport", a -> withPost(state, a, (d, uid) -> {
            if (!likers(d).contains(uid)) {
                likers(d).add(uid);
            }
            return "ok";
        }));
        s.hessian.put("DynamicRemoteService.delSupport", a -> withPost(state, a, (d, uid) -> likers(d).remove(uid) ? "ok"
                : new Result(408, "还没有赞过", null)));
        s.hessian.put("DynamicRemoteService.supportDetail", a -> withPost(state, a, (d, uid) -> slice(likers(d).stream()
                .map(l -> user(state, l, "qd_id")).toList(), (Integer) a[3], (Integer) a[4])));
        // addComment(userId, token, dynamicId, content, commentType, commentId, replyUserId, replyNick, city)
        s.hessian.put("DynamicRemoteService.addComment", a -> withPost(state, a, (d, uid) -> {
            if (a[3] == null || ((String) a[3]).isBlank()) {
                return new Result(400, "评论不能为空", null);
            }
            Map<String, Object> c = user(state, uid, "qd_id");
            c.putAll(State.row("cid", Integer.parseInt(state.nextId()), "qdId", uid, "newsId", d.get("_id"),
                    "content", a[3], "comment_date", now(), "createDate", now(), "to_qdId", a[6],
                    "to_nickName", a[7], "city_name", a[8]));
            comments(d).add(0, c);
            return c;
        }));
        // delComment(userId, token, dynamicId, cId): the caller's own comment leaves the post, and its count with it
        s.hessian.put("DynamicRemoteService.delComment", a -> withPost(state, a, (d, uid) -> comments(d).removeIf(c ->
                String.valueOf(c.get("cid")).equals(a[3]) && uid.equals(c.get("qd_id"))) ? "ok"
                : new Result(403, "只能删除自己的评论", null)));
        // addReward(userId, token, dynamicId, sex, ownerQdId, count): the caller's DaiDai score goes to the post
        s.hessian.put("DynamicRemoteService.addReward", a -> withPost(state, a, (d, uid) -> {
            Map<String, Object> u = state.users.get(uid);
            int count = (Integer) a[5];
            int score = score(u);
            if (uid.equals(d.get("qd_id")) || count <= 0 || count > score) {
                return new Result(408, count > score ? "呆呆币不足" : "不能打赏", null);
            }
            u.put("score", score - count);
            d.put("rewardsTotal", (Integer) d.get("rewardsTotal") + count);
            rewards(d).merge(uid, count, Integer::sum);
            return "ok";
        }));
        // rewardDetail(userId, token, dynamicId, start, limit): who rewarded the post and how much
        s.hessian.put("DynamicRemoteService.rewardDetail", a -> withPost(state, a, (d, uid) -> slice(rewards(d)
                .entrySet().stream().map(e -> {
                    Map<String, Object> row = user(state, e.getKey(), "qd_id");
                    row.put("num", e.getValue());
                    return row;
                }).toList(), (Integer) a[3], (Integer) a[4])));
        // userMessages(userId, token, start, limit): the comments others left on the caller's posts, newest first
        s.hessian.put("ValvaviaUserHessianService.userMessages", a -> {
            String uid = state.uidOf((String) a[1]);
            return uid == null ? new Result(401, "请重新登录", null) : slice(state.dynamics.stream()
                    .filter(d -> uid.equals(d.get("qd_id"))).flatMap(d -> comments(d).stream())
                    .filter(c -> !uid.equals(c.get("qd_id")))
                    .sorted(Comparator.comparing(c -> -(Integer) c.get("cid"))).toList(), (Integer) a[2], (Integer) a[3]);
        });
        s.hessian.put("DynamicRemoteService.commentDetail", a -> withPost(state, a, (d, uid) ->
                slice(comments(d), (Integer) a[3], (Integer) a[4])));
        s.hessian.put("DataInitService.topics", a -> new Result(200, "ok", StandInServer.GSON.toJson(state.topics), 1, state.topics.size()));
        // girls(userId, appKey, start, limit): women ranked by the likes their posts received
        s.hessian.put("DynamicRemoteService.girls", a -> {
            if (!state.users.containsKey(a[0])) {
                return new Result(401, "请重新登录", null);
            }
            List<Map<String, Object>> girls = new ArrayList<>();
            for (Map<String, Object> u : state.users.values()) {
                if (Integer.valueOf(1).equals(u.get("sex"))) {
                    int likes = state.dynamics.stream().filter(d -> u.get("uid").equals(d.get("qd_id")))
                            .mapToInt(d -> ((List<?>) d.get("likers")).size()).sum();
                    girls.add(State.row("qid", u.get("uid"), "name", u.get("nickname"), "icon", u.get("avatar"), "factor", likes));
                }
            }
            girls.sort(Comparator.comparing(g -> -(Integer) g.get("factor")));
            return slice(girls, (Integer) a[2], (Integer) a[3]);
        });
        // sameGame(userId, token, game, start, limit, dynamicId, extra): the posts of the other players of the players
        // screen's kind extra: 2 goddesses (women), 4 the players of game, else (1 偶遇, 3 popular) anyone
        // (TitaNearApi answers the five-argument sameGame, the players grid, and hands this one here)
        s.hessian.put("DynamicRemoteService.sameGame", a -> {
            Result posts = feed(state, (String) a[1], d -> {
                Map<String, Object> author = state.users.get(d.get("qd_id"));
                if (author == null || author.get("uid").equals(state.uidOf((String) a[1]))) {
                    return false;
                }
                return switch (String.valueOf(a[6])) {
                    case "2" -> Integer.valueOf(1).equals(author.get("sex"));
                    case "4" -> ((List<?>) author.getOrDefault("games", List.of())).contains(String.valueOf(a[2]));
                    default -> true;
                };
            }, (Integer) a[3], (Integer) a[4]);
            // no posts at all is an empty first page, which the screen answers with its full players grid
            return posts.getStatusCode() == 408 && (Integer) a[3] == 1 ? new Result(200, "ok", "[]", 0, 0) : posts;
        });
    }

    /** A page (from 1) of the posts that pass the filter, as the caller sees them (its own like). */
    private static Result feed(State state, String token, Predicate<Map<String, Object>> filter, int page, int size) {
        String uid = state.uidOf(token);
        if (uid == null) {
            return new Result(401, "请重新登录", null);
        }
        return slice(state.dynamics.stream().filter(filter).map(d -> view(d, uid)).toList(), page, size);
    }

    /** The post as the caller sees it: counts of likes and comments, and whether the caller liked it. */
    private static Map<String, Object> view(Map<String, Object> d, String uid) {
        Map<String, Object> row = State.row();
        row.putAll(d);
        row.remove("likers");
        row.remove("comments");
        row.remove("rewards");
        row.put("supportSize", likers(d).size());
        row.put("isPraise", likers(d).contains(uid) ? 1 : 0);
        row.put("commentSize", comments(d).size());
        return row;
    }

    /** Answers for the post a[2] of the caller userId a[0] (a feed row sends its device id, not the session token, as
     *  a[1]; the team services take the caller the same way): 401 for no known user, 204 when the post is gone. */
    private static Object withPost(State state, Object[] a, java.util.function.BiFunction<Map<String, Object>, String, Object> answer) {
        if (!state.users.containsKey(a[0])) {
            return new Result(401, "请重新登录", null);
        }
        Map<String, Object> d = post(state, a[2]);
        return d == null ? new Result(204, "该动态已被删除", null) : answer.apply(d, (String) a[0]);
    }

    /** The post of that id, or null once it is gone. */
    static Map<String, Object> post(State state, Object id) {
        return state.dynamics.stream().filter(d -> d.get("_id").equals(id)).findFirst().orElse(null);
    }

    @SuppressWarnings("unchecked")
    static List<String> likers(Map<String, Object> d) {
        return (List<String>) d.get("likers");
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> comments(Map<String, Object> d) {
        return (List<Map<String, Object>>) d.computeIfAbsent("comments", k -> new ArrayList<Map<String, Object>>());
    }

    @SuppressWarnings("unchecked")
    static Map<String, Integer> rewards(Map<String, Object> d) {
        return (Map<String, Integer>) d.computeIfAbsent("rewards", k -> new java.util.LinkedHashMap<String, Integer>());
    }

    /** A user's public fields as the app's beans name them (idKey: qd_id or qdId). */
    private static Map<String, Object> user(State state, String uid, String idKey) {
        Map<String, Object> u = state.users.get(uid);
        return State.row(idKey, uid, "nickName", u.get("nickname"), "icon", u.get("avatar"), "sex", u.get("sex"), "birthday", u.get("birthday"));
    }

    /** A user's DaiDai score, 50 until it has changed. */
    static int score(Map<String, Object> user) {
        return (Integer) user.getOrDefault("score", 50);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Result slice(List<Map<String, Object>> rows, int page, int size) {
        int from = Math.min(rows.size(), (Math.max(page, 1) - 1) * size);
        List<Map<String, Object>> part = rows.subList(from, Math.min(rows.size(), from + size));
        return part.isEmpty() ? new Result(408, "没有更多动态", null)
                : new Result(200, "ok", StandInServer.GSON.toJson(part), 0, rows.size());
    }
}
