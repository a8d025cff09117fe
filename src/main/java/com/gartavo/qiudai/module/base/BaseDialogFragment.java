/*
 * Inflates the layout a subclass names and, when asked, binds ButterKnife views to it. It then
 * passes the view to initView before returning it, and releases the binding in onDestroyView.
 */
package com.gartavo.qiudai.module.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/** Base of the app's dialog fragments: inflates {@link #layoutId()}, binds views, then initView. */
public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Stays null unless userButterKnife returned true when the view was created.
     */
    private Unbinder unbinder;

    protected abstract int layoutId();

    protected abstract void initView(View view);

    protected boolean userButterKnife() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        View view = inflater.inflate(layoutId(), container, false);
        if (userButterKnife()) {
            unbinder = ButterKnife.bind(this, view);
        }
        // Runs after binding, so bound fields are already set inside initView.
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The null check covers subclasses that never bound views.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
