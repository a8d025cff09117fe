/*
 * Lists the room operations followed by the member operations as text rows, marks a selected item
 * with a leading "* ", and hands the tapped bean to the registered listener. setData must supply
 * both lists before the panel is built, because build walks both of them. refreshList redraws the
 * rows from the lists as they stand now.
 */
package com.gartavo.qiudai.avchart.ui;

import com.gartavo.qiudai.avchart.model.LiveFunctionOperationBean;
import java.util.List;

/** The master's "more" panel: the room operations and the member operations; a click reports the item. */
public class LiveMoreFunDialog extends LiveBaseDialogFragment {
    public interface OnButtonClickListener {
        void onClick(LiveFunctionOperationBean data);
    }

    private List<LiveFunctionOperationBean> roomOperations, memberOperations;
    private OnButtonClickListener listener;

    public void setData(List<LiveFunctionOperationBean> roomOperations, List<LiveFunctionOperationBean> memberOperations) {
        this.roomOperations = roomOperations;
        this.memberOperations = memberOperations;
    }

    public void refreshList(boolean changed) {
        refresh();
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void build() {
        // List.of rejects null elements, so both lists must be set here; an empty list just adds
        // no rows.
        for (List<LiveFunctionOperationBean> list : List.of(roomOperations, memberOperations)) {
            for (LiveFunctionOperationBean bean : list) {
                // Each row's click captures its own bean, so a tap reports the operation on that
                // row.
                addText((bean.isSelected() ? "* " : "") + bean.getName()).setOnClickListener(v -> listener.onClick(bean));
            }
        }
    }
}
