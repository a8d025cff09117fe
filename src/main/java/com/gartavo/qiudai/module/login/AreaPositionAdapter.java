/*
 * Renders area entries as rows showing name and code, with an index header above the first row of
 * each run of equal indexes. Taps on a row are reported through an optional Consumer. The
 * constructor keeps the caller's list by reference, so rows are read from that list each time they
 * are bound.
 */
package com.gartavo.qiudai.module.login;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.module.bean.AreaPositionBean;

import java.util.List;
import java.util.function.Consumer;

/**
 * 区号适配器
 */
public class AreaPositionAdapter extends RecyclerView.Adapter<AreaPositionAdapter.ContactsViewHolder> {

    private List<AreaPositionBean> contacts;
    private int layoutId;
    /**
     * May stay null, in which case taps do nothing.
     */
    private Consumer<AreaPositionBean> onItemClickListener;

    public AreaPositionAdapter(List<AreaPositionBean> contacts, int layoutId) {
        this.contacts = contacts;
        this.layoutId = layoutId;
    }

    /** Called with the area of a tapped row. */
    public void setOnItemClickListener(Consumer<AreaPositionBean> listener) {
        onItemClickListener = listener;
    }

    @Override
    public ContactsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ContactsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactsViewHolder holder, int position) {
        AreaPositionBean contact = contacts.get(position);

        // 如果是第一次出现的索引则显示该索引，否则隐藏
        if (position != 0 && contacts.get(position - 1).getIndex().equals(contact.getIndex())) {
            // Visibility is set in both branches because recycled holders may still carry the
            // other state.
            holder.tvIndex.setVisibility(View.GONE);
        } else {
            holder.tvIndex.setVisibility(View.VISIBLE);
            holder.tvIndex.setText(contact.getIndex());
        }

        holder.tvName.setText(contact.getName());
        holder.tvCode.setText(contact.getCode());
        // The lambda captures this row's bean and reads the listener field at tap time, so a
        // listener set after binding still takes effect.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.accept(contact);
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }


    /**
     * Looks up the three text views once when the holder is created, so binding does not repeat
     * findViewById.
     */
    class ContactsViewHolder extends RecyclerView.ViewHolder {

        public TextView tvIndex;
        public TextView tvName;
        public TextView tvCode;

        public ContactsViewHolder(View itemView) {
            super(itemView);
            tvIndex = (TextView) itemView.findViewById(R.id.tv_index);
            tvCode = (TextView) itemView.findViewById(R.id.tv_code);
            tvName = (TextView) itemView.findViewById(com.valvavia.tita.daidai.R.id.tv_name);
        }
    }

}
