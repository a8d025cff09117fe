// Stand-in for MoreType (not served): the holder of one item, bound to data of type T; a LayoutContainer,
// so Kotlin synthetic views resolve on containerView.
package com.werb.library;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.werb.library.action.MoreClickListener;

import java.util.List;
import java.util.Map;

import kotlinx.android.extensions.LayoutContainer;

public abstract class MoreViewHolder<T> extends RecyclerView.ViewHolder implements LayoutContainer {
    /** Values given to MoreAdapter.register for this holder class. */
    protected final Map<String, Object> values;
    private final View containerView;
    MoreClickListener clickListener;

    public MoreViewHolder(Map<String, Object> values, View containerView) {
        super(containerView);
        this.values = values;
        this.containerView = containerView;
    }

    @NonNull
    @Override
    public View getContainerView() {
        return containerView;
    }

    public abstract void bindData(T data, List<Object> payloads);

    public void addOnClickListener(View view) {
        view.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(v, getLayoutPosition());
            }
        });
    }
}
