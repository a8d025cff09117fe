package com.gartavo.qiudai.widget.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Makes the tag views of a TagFlowLayout from a list, and holds the positions to show selected first. */
public abstract class TagAdapter<T> {
    private final List<T> datas;
    final Set<Integer> preChecked = new HashSet<>();

    public TagAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<>() : datas;
    }

    public void setSelectedList(Set<Integer> set) {
        preChecked.clear();
        preChecked.addAll(set);
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
