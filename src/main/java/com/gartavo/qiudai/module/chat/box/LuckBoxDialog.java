/*
 * Builds its content with the base dialog's addButton and addText, and calls refresh to rebuild it
 * whenever the selected box type or the last result changes. The box types and room id travel in
 * the arguments bundle, so they come back when the dialog is re-created. open sends openBox for
 * the selected type, writes the won gifts or the error into result, and on success posts an event
 * so the bag reloads.
 */
package com.gartavo.qiudai.module.chat.box;

import android.os.Bundle;
import android.text.TextUtils;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.avchart.model.BoxGiftBean;
import com.gartavo.qiudai.avchart.model.BoxTypeBean;
import com.gartavo.qiudai.avchart.model.MessageRefreshUserPacketEvent;
import com.gartavo.qiudai.avchart.ui.LiveBaseDialogFragment;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/** The lucky boxes of a room: a tab per box type; a box is opened once or ten times for diamonds. */
public class LuckBoxDialog extends LiveBaseDialogFragment {
    private List<BoxTypeBean> types = new ArrayList<>();
    private String roomId;
    private int mIndex;
    private String result = "";

    @SuppressWarnings("unchecked")
    public static LuckBoxDialog newInstance(List<BoxTypeBean> types, String roomId) {
        LuckBoxDialog dialog = new LuckBoxDialog();
        Bundle args = new Bundle();
        // Copied into an ArrayList so that the bundle stores a Serializable list whatever List the
        // caller passed.
        args.putSerializable("types", new ArrayList<>(types));
        args.putString("roomId", roomId);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Selecting a tab rebuilds the dialog, so the bullet marker moves to the new type.
     */
    public void setmIndex(int index) {
        mIndex = index;
        refresh();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored from the arguments here, so the fields are filled again after re-creation and
        // not only after newInstance.
        types = (List<BoxTypeBean>) requireArguments().getSerializable("types");
        roomId = requireArguments().getString("roomId");
    }

    @Override
    protected void build() {
        for (int i = 0; i < types.size(); i++) {
            int index = i;
            // The selected type is marked with a leading bullet; index is copied so each lambda
            // keeps its own position.
            addButton((i == mIndex ? "● " : "") + types.get(i).getBoxName(), v -> setmIndex(index));
        }
        // With no types, or an index past the end, the open buttons are left out, so open never
        // reads types.get(mIndex) out of range.
        if (mIndex < types.size()) {
            addButton(getString(R.string.luck_box_open_once), v -> open(1));
            addButton(getString(R.string.luck_box_open_ten), v -> open(10));
        }
        // Empty before the first open; after that it shows the last outcome.
        addText(result);
    }

    private void open(int num) {
        RequestClient.openBox(roomId, types.get(mIndex).getId(), num, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The error text takes the place of a result.
                result = e.getMessage();
                refresh();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse resp = STResponse.init(response);
                List<String> won = new ArrayList<>();
                // A failed reply gives an empty list, so the loop is skipped.
                for (BoxGiftBean gift : resp.isSuccess() ? resp.getList(BoxGiftBean.class) : new ArrayList<BoxGiftBean>()) {
                    won.add(gift.getGiftName() + " x" + gift.getGiftNum());
                }
                // The text is only set while the dialog is attached, because getString needs a
                // context; the bag event below is still posted after dismissal.
                if (isAdded()) {
                    // For example, two gifts A x1 and B x3 are joined as "A x1、B x3" inside the
                    // won message.
                    result = resp.isSuccess() ? getString(R.string.luck_box_won, TextUtils.join("、", won)) : resp.getMessage();
                    refresh();
                }
                // what was won goes to the bag
                if (resp.isSuccess()) {
                    EventBus.getDefault().post(new MessageRefreshUserPacketEvent());
                }
            }
        });
    }
}
