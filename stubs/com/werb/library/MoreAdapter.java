// Stand-in for MoreType (not served): a RecyclerView adapter over a list of mixed data; each item is shown by
// the first registered MoreViewHolder class whose type argument matches it, in the layout its @LayoutID names.
package com.werb.library;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.werb.library.action.MoreClickListener;
import com.werb.library.link.LayoutID;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreAdapter extends RecyclerView.Adapter<MoreViewHolder<Object>> {
    private final List<Object> list = new ArrayList<>();
    private final List<Registration> registrations = new ArrayList<>();

    private record Registration(Class<?> holderClass, Class<?> dataClass, MoreClickListener clickListener,
                                Map<String, Object> values) {
    }

    public void register(Class<? extends MoreViewHolder<?>> holderClass, MoreClickListener clickListener,
                         Map<String, Object> injectValue) {
        registrations.add(new Registration(holderClass, dataClassOf(holderClass), clickListener,
                injectValue == null ? new HashMap<>() : injectValue));
    }

    public void register(Class<? extends MoreViewHolder<?>> holderClass, MoreClickListener clickListener) {
        register(holderClass, clickListener, null);
    }

    private static Class<?> dataClassOf(Class<?> holderClass) {
        for (Class<?> c = holderClass; c != MoreViewHolder.class; c = c.getSuperclass()) {
            if (c.getGenericSuperclass() instanceof ParameterizedType type && type.getRawType() == MoreViewHolder.class) {
                Type argument = type.getActualTypeArguments()[0];
                return argument instanceof ParameterizedType p ? (Class<?>) p.getRawType() : (Class<?>) argument;
            }
        }
        return Object.class;
    }

    public void attachTo(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
        recyclerView.setAdapter(this);
    }

    /** Adds one item, or every item of a List. */
    public void loadData(Object data) {
        int start = list.size();
        if (data instanceof List<?> items) {
            list.addAll(items);
        } else {
            list.add(data);
        }
        notifyItemRangeInserted(start, list.size() - start);
    }

    public void removeAllData() {
        list.clear();
        notifyDataSetChanged();
    }

    public Object getData(int position) {
        return list.get(position);
    }

    public List<Object> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = list.get(position);
        for (int i = 0; i < registrations.size(); i++) {
            if (registrations.get(i).dataClass().isInstance(item)) {
                return i;
            }
        }
        throw new IllegalStateException("No MoreViewHolder registered for " + item.getClass().getName());
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public MoreViewHolder<Object> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Registration registration = registrations.get(viewType);
        LayoutID layout = registration.holderClass().getAnnotation(LayoutID.class);
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layout.value() != 0 ? layout.value() : layout.layoutId(), parent, false);
        try {
            MoreViewHolder<Object> holder = (MoreViewHolder<Object>) registration.holderClass()
                    .getConstructor(Map.class, View.class).newInstance(registration.values(), view);
            holder.clickListener = registration.clickListener();
            return holder;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + registration.holderClass().getName(), e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MoreViewHolder<Object> holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull MoreViewHolder<Object> holder, int position, @NonNull List<Object> payloads) {
        holder.bindData(list.get(position), payloads);
    }
}
