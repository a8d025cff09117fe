/*
 * Hosts a doodle surface with a bottom overlay of buttons or text, which every state change clears
 * and refills. init must run first, because drawing, snapshots, clearing and state updates all use
 * the surface it creates. The word round runs through the host: queryRandThesaurus shows word
 * buttons, and a tap reports its index to the listener. chooseWord then posts that index with the
 * session id from setSessionInfo, and once the server accepts it shows the word and enables
 * drawing. Server failures and network errors become short toasts.
 */
package com.gartavo.qiudai.avchart.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.avchart.doodle.DoodleView;
import com.gartavo.qiudai.avchart.doodle.TransactionCenter;
import com.gartavo.qiudai.avchart.helper.MicHelper;
import com.gartavo.qiudai.avchart.model.BoardRoomInfoBean;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * The "draw and guess" board: the doodle surface, and over it the start button (for the owner on
 * seat 0), the words to choose from (for the drawer) or who is choosing (for the others).
 */
public class WhiteBoardView extends FrameLayout {
    private DoodleView doodleView;
    private final LinearLayout overlay;
    private WhiteBoardListener listener;
    private String roomId;
    /**
     * Stays -1 until setSessionInfo is called; chooseWord sends whatever value is held.
     */
    private int sessId = -1;
    /**
     * Holds the last list fetched by queryRandThesaurus; chooseWord indexes it with the same pos
     * on success.
     */
    private List<String> words;

    public WhiteBoardView(Context context) {
        this(context, null);
    }

    public WhiteBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        overlay = new LinearLayout(context);
        overlay.setOrientation(LinearLayout.VERTICAL);
        overlay.setGravity(Gravity.CENTER);
        // The overlay is added first, and init later inserts the surface at index 0, so the
        // overlay is always drawn above the drawing.
        addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Adds the surface under the top bar (topHeight px); its strokes go to the room as 9-1. */
    public void init(Activity activity, String roomId, int topHeight) {
        this.roomId = roomId;
        doodleView = new DoodleView(activity, DemoCache.getAccount());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.topMargin = topHeight;
        addView(doodleView, 0, params);
        // Every stroke payload goes out through MicHelper under the same roomId the view is
        // registered with below.
        doodleView.setStrokeListener(data -> MicHelper.getInstance().sendBoardData(roomId, data));
        TransactionCenter.getInstance().register(roomId, doodleView);
    }

    public void setWhiteBoardListener(WhiteBoardListener listener) {
        this.listener = listener;
    }

    public DoodleView getDoodleView() {
        return doodleView;
    }

    public void setStartGame(String roomId, String uids, boolean ekara, String sessid, String rondaid) {
        // ekara is sent as 1 or 0. A successful response changes nothing here; only failures are
        // shown.
        RequestClient.startBoardGame(roomId, uids, ekara ? 1 : 0, sessid, rondaid, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                toast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse resp = STResponse.init(response);
                if (!resp.isSuccess()) {
                    toast(resp.getMessage());
                }
            }
        });
    }

    /** Fetches words for the drawer and shows them as buttons, with one to change them. */
    public void queryRandThesaurus(String uid, String roomId) {
        RequestClient.queryRandThesaurus(uid, roomId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                toast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse resp = STResponse.init(response);
                if (!resp.isSuccess()) {
                    toast(resp.getMessage());
                    return;
                }
                // The new list replaces the old one, and the overlay is rebuilt with one button
                // per word and a change button last.
                words = resp.getList(String.class);
                overlay.removeAllViews();
                for (int i = 0; i < words.size(); i++) {
                    // pos is copied so each lambda keeps its own index; the listener receives the
                    // index, not the word.
                    int pos = i;
                    button(words.get(i), v -> listener.chooseWord(pos));
                }
                button(getContext().getString(R.string.str_board_change), v -> listener.changeWords());
            }
        });
    }

    public void chooseWord(String roomId, int pos) {
        // Sends the roomId passed in, not the one saved by init, together with the current sessId.
        RequestClient.chooseThesaurus(roomId, sessId, pos, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                toast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse resp = STResponse.init(response);
                if (resp.isSuccess()) {
                    overlay.removeAllViews();
                    // words must still hold the list that pos came from; otherwise this shows a
                    // different word or goes out of range.
                    text(words.get(pos));
                    doodleView.setEnableDraw(true);
                } else {
                    toast(resp.getMessage());
                }
            }
        });
    }

    public void setSessionInfo(int sessId, int index) {
        this.sessId = sessId;
    }

    /** Others see who is choosing a word. */
    public void setWaiterView(String roomId, String uid) {
        overlay.removeAllViews();
        text(getContext().getString(R.string.str_board_waiting, uid));
    }

    /**
     * State 0 (no game): the owner on seat 0 may start; 1/2 (choosing/drawing): only the drawer
     * draws, and sees the answer.
     */
    public void updateBoardViewForState(BoardRoomInfoBean info, boolean findMainMic, boolean onBoardMic, ChatRoomMember boardMember) {
        // A null info counts as state 0.
        int state = info == null ? 0 : info.getState();
        // Drawing is allowed only in state 2 and only for the member on the board mic; every other
        // case turns it off. For example, the drawer in state 1 waits for chooseWord to succeed.
        doodleView.setEnableDraw(state == 2 && onBoardMic);
        overlay.removeAllViews();
        // Only one branch runs. Combinations not listed, such as state 0 without the main mic,
        // leave the overlay empty.
        if (state == 0 && findMainMic) {
            button(getContext().getString(R.string.str_board_start), v -> listener.startGame(false));
        } else if (state == 2 && onBoardMic) {
            // info is not null here, because a null info gives state 0.
            text(info.getAnswer());
        } else if (state == 1 && boardMember != null && !onBoardMic) {
            // In state 1 the drawer gets no text here; their word buttons come from
            // queryRandThesaurus.
            text(getContext().getString(R.string.str_board_waiting, boardMember.getNick()));
        }
    }

    /** Puts the current drawing into the given image view. */
    public void getSnot(ImageView imageView) {
        imageView.setImageBitmap(doodleView.snapshot());
    }

    public void clearBoard() {
        // Drawing stays off until a state 2 update or a successful chooseWord turns it back on.
        doodleView.clear();
        doodleView.setEnableDraw(false);
    }

    private void button(String text, OnClickListener click) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(click);
        overlay.addView(button);
    }

    private void text(String text) {
        TextView view = new TextView(getContext());
        view.setTextColor(Color.DKGRAY);
        view.setText(text);
        overlay.addView(view);
    }

    private void toast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public interface WhiteBoardListener {
        void startGame(boolean ekara);

        void changeWords();

        void chooseWord(int pos);
    }
}
