// Stand-in for TiTa's notices (not available): as the backend does, a group application is told to the group's
// owner by an Easemob message from the group notice account (25631002), which the message list shows as 群通知.
package standin.server;

import java.util.ArrayList;
import java.util.Map;

final class TitaNoticeApi {

    static final String GROUP_NOTICE_ACCOUNT = "25631002";

    private TitaNoticeApi() {
    }

    /** Registered after TitaGroupApi: applyAddGroup(userId, token, groupId, emGroupId, ownerId) also sends the notice. */
    static void register(StandInServer s) {
        State state = s.state;
        StandInServer.HessianMethod apply = s.hessian.get("GroupHessianService.applyAddGroup");
        s.hessian.put("GroupHessianService.applyAddGroup", a -> {
            Object answer = apply.call(a);
            Map<String, Object> g = state.groups.get(String.valueOf(a[2]));
            Map<String, Object> user = state.users.get(String.valueOf(a[0]));
            Map<String, Object> owner = g == null ? null : state.users.get(String.valueOf(g.get("createQdId")));
            if ("ok".equals(answer) && user != null && owner != null) {
                send(state, (String) owner.get("hxName"), GROUP_NOTICE_ACCOUNT,
                        user.get("nickname") + "申请加入群" + g.get("name"),
                        State.row("qdId", a[0], "groupId", g.get("groupAccount")));
            }
            return answer;
        });
    }

    /** Leaves an Easemob message for the chat account; it arrives at that account's chat sign-in. */
    static void send(State state, String to, String from, String text, Map<String, Object> attributes) {
        state.chatInbox.computeIfAbsent(to, k -> new ArrayList<>())
                .add(State.row("from", from, "text", text, "time", System.currentTimeMillis(), "attributes", attributes));
    }
}
