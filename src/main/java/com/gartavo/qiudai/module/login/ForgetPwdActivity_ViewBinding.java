/*
 * Connects each view field of ForgetPwdActivity to its view in the layout, and clears those fields
 * again on unbind. The one-argument constructor searches the window's decor view; the two-argument
 * one looks up every view by id and fails if any view is missing or has the wrong type. unbind may
 * run only once: it clears target first and throws on a second call.
 */
package com.gartavo.qiudai.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.uikit.common.ui.widget.FlowStepViewHorizontal;
import com.netease.nim.uikit.common.ui.widget.MImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valvavia.tita.daidai.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
    private ForgetPwdActivity target;

    public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
        // Uses the whole window as the search root, so the content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an error naming the field if the id is absent or the view
        // has a different class.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
        target.mFlowview2 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.flowview2, "field 'mFlowview2'", FlowStepViewHorizontal.class);
        target.loginAccountEdit = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.edit_login_account, "field 'loginAccountEdit'", AppCompatEditText.class);
        target.mPicCodeEt = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.edit_login_pic_code, "field 'mPicCodeEt'", AppCompatEditText.class);
        target.mCodeEt = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.edit_login_code, "field 'mCodeEt'", AppCompatEditText.class);
        target.mPicCode = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.picCode, "field 'mPicCode'", MImageView.class);
        target.btnCode = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.btnCode, "field 'btnCode'", Button.class);
        target.llCheck = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.llCheck, "field 'llCheck'", LinearLayout.class);
        target.llSet = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.llSet, "field 'llSet'", LinearLayout.class);
        target.btnNext = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.btnNext, "field 'btnNext'", Button.class);
        target.ivLook = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.ivLook, "field 'ivLook'", ImageView.class);
        target.ivLook2 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.ivLook2, "field 'ivLook2'", ImageView.class);
        target.mPwdEt = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.edit_login_password, "field 'mPwdEt'", AppCompatEditText.class);
        target.mPwdEt2 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.edit_login_password2, "field 'mPwdEt2'", AppCompatEditText.class);
    }

    @Override
    public void unbind() {
        ForgetPwdActivity target = this.target;
        // Guards against a second unbind. target is nulled before the fields, so the binding drops
        // its reference to the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field releases the views; activity code that touches them after this
        // gets a NullPointerException.
        target.mTopBar = null;
        target.mFlowview2 = null;
        target.loginAccountEdit = null;
        target.mPicCodeEt = null;
        target.mCodeEt = null;
        target.mPicCode = null;
        target.btnCode = null;
        target.llCheck = null;
        target.llSet = null;
        target.btnNext = null;
        target.ivLook = null;
        target.ivLook2 = null;
        target.mPwdEt = null;
        target.mPwdEt2 = null;
    }
}
