package com.gartavo.qiudai.module.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates {@link #layoutId()}, binds ButterKnife views and registers
 * on EventBus when asked, calls {@link #initView()} once the view exists, and {@link #lazyLoad()}
 * the first time the fragment is both created and visible to the user.
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;
    private boolean loaded;

    public abstract int layoutId();

    public abstract void initView();

    public abstract void lazyLoad();

    public boolean userButterKnife() {
        return false;
    }

    public boolean useEventBus() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (userButterKnife()) {
            unbinder = ButterKnife.bind(this, view);
        }
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        initView();
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfVisible();
    }

    private void loadIfVisible() {
        if (!loaded && getView() != null && getUserVisibleHint()) {
            loaded = true;
            lazyLoad();
        }
    }

    /** True once the fragment's view is gone, so late answers touch no views. */
    public boolean isDestroyed() {
        return getView() == null;
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        loaded = false;
        super.onDestroyView();
    }

    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
