/*
 * Lists the room games as text rows and hands the tapped game to the listener. setData must run
 * before the panel is built, because build walks the list.
 */
package com.gartavo.qiudai.avchart.ui;

import com.netease.nim.uikit.mode.RoomGameInfoBean;
import java.util.List;

/** The room games to switch to; a click reports the game. */
public class MoreGameListDialog extends LiveBaseDialogFragment {
    public interface OnButtonClickListener {
        void onClick(RoomGameInfoBean bean);
    }

    private List<RoomGameInfoBean> games;
    private OnButtonClickListener listener;

    public void setData(List<RoomGameInfoBean> games) {
        this.games = games;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void build() {
        for (RoomGameInfoBean game : games) {
            // Each click lambda captures its own game, so a tap reports the game on that row.
            addText(game.getName()).setOnClickListener(v -> listener.onClick(game));
        }
    }
}
