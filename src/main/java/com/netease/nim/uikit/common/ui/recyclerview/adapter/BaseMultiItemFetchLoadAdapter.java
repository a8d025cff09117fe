/*
 * Binds a list of messages to a RecyclerView. Each new row gets a fresh MsgViewHolderBase from the
 * factory, whose create inflates the row view. The holder travels in the view's tag, so
 * onBindViewHolder can fetch it and bind the message at that position. The list is held as given,
 * so changes to it show only after a notify call on this adapter.
 */
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;
import java.util.function.Function;

/** The kit's message list adapter: one row per message, drawn by a message holder its factory makes. */
public class BaseMultiItemFetchLoadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<IMMessage> data;
    private final Function<BaseMultiItemFetchLoadAdapter, MsgViewHolderBase> holderFactory;

    public BaseMultiItemFetchLoadAdapter(List<IMMessage> data, Function<BaseMultiItemFetchLoadAdapter, MsgViewHolderBase> holderFactory) {
        this.data = data;
        this.holderFactory = holderFactory;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MsgViewHolderBase holder = holderFactory.apply(this);
        // RecyclerView's ViewHolder is abstract, hence the empty anonymous subclass.
        RecyclerView.ViewHolder row = new RecyclerView.ViewHolder(holder.create(parent)) {
        };
        // The plain ViewHolder has no field for the message holder, so it is kept in the tag;
        // binding depends on this tag.
        row.itemView.setTag(holder);
        return row;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((MsgViewHolderBase) holder.itemView.getTag()).bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
