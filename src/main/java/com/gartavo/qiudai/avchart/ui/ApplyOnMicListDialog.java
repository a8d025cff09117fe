/*
 * Lists the seat queue as rows of index and name and reports a tapped row's parsed entry. setData
 * must run before the dialog builds, since build iterates queue. reload swaps the queue and calls
 * refresh to rebuild the rows. Each entry's value is parsed as JSON into a QueueMicBean, and the
 * name comes from the room's member cache, falling back to the account.
 */
package com.gartavo.qiudai.avchart.ui;

import com.alibaba.fastjson.JSON;
import com.gartavo.qiudai.avchart.model.QueueMicBean;
import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.util.Entry;
import java.util.List;

/** The members waiting for a seat, in queue order; the master picks one to operate on. */
public class ApplyOnMicListDialog extends LiveBaseDialogFragment {
    public interface OnOperateClickListener {
        void onOperate(QueueMicBean queueMicBean);
    }

    private List<Entry<String, String>> queue;
    private String roomId;
    private boolean isMaster;
    private OnOperateClickListener listener;

    public void setData(List<Entry<String, String>> queue, String roomId, boolean isMaster) {
        this.queue = queue;
        this.roomId = roomId;
        this.isMaster = isMaster;
    }

    /**
     * Replaces only the queue before rebuilding; roomId and isMaster stay as setData left them.
     */
    public void reload(List<Entry<String, String>> queue) {
        this.queue = queue;
        refresh();
    }

    public void setOperatOnClickListener(OnOperateClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void build() {
        for (Entry<String, String> entry : queue) {
            // Every value is parsed again on each build.
            QueueMicBean bean = JSON.parseObject(entry.value, QueueMicBean.class);
            ChatRoomMember member = ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, bean.getAccount());
            // listener is read at click time, so it may be set after the rows are built.
            addText(bean.getIndex() + "  " + (member == null ? bean.getAccount() : member.getNick())).setOnClickListener(v -> listener.onOperate(bean));
        }
    }
}
