/*
 * Lists the user's skills as text cells and, when built editable, one extra cell at the end that
 * asks to add a skill. Taps go to the listener: the extra cell calls addTechnical, and a skill
 * cell calls editTechnical with its entry, but only in editable mode. setData replaces the kept
 * list's contents in place.
 */
package com.gartavo.qiudai.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gartavo.qiudai.R;
import com.netease.nim.uikit.mode.UserTechnicalListBean;

import java.util.List;

/** The user's skills (name and level), then, when editable, an "add" cell; taps go to the listener. */
public class UserTechnicalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnRecyclerViewItemClickListener {
        void addTechnical();

        void editTechnical(UserTechnicalListBean bean);
    }

    private final Context context;
    /**
     * After construction the adapter changes this same list, so the caller's list is cleared and
     * refilled along with it.
     */
    private final List<UserTechnicalListBean> data;
    private final boolean editable;
    private OnRecyclerViewItemClickListener listener;

    public UserTechnicalAdapter(Context context, List<UserTechnicalListBean> data, boolean editable) {
        this.context = context;
        this.data = data;
        this.editable = editable;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<UserTechnicalListBean> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_user_technical, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView cell = (TextView) holder.itemView;
        // With 3 skills and editable on, the count is 4 and position 3 is the add cell; when not
        // editable the count is 3, so this branch is never reached.
        if (position == data.size()) {
            cell.setText(R.string.technical_add_cell);
            cell.setOnClickListener(v -> listener.addTechnical());
        } else {
            UserTechnicalListBean bean = data.get(position);
            // A missing level is shown as an empty string instead of the text null.
            cell.setText(context.getString(R.string.technical_name_level, bean.getName(), bean.getLevel() == null ? "" : bean.getLevel()));
            // In read-only mode the cell gets no click listener, so a tap does nothing; in
            // editable mode the listener must be set before any tap.
            cell.setOnClickListener(editable ? v -> listener.editTechnical(bean) : null);
        }
    }

    @Override
    public int getItemCount() {
        return data.size() + (editable ? 1 : 0);
    }
}
