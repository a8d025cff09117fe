/*
 * Finds fifteen views of the voice-matching result screen under one root view and stores each into
 * the matching field of VoiceMatchingResultActivity, then sets all of them back to null in unbind.
 * The constructor must run after the activity's layout is in place, and unbind may run only once
 * per binding.
 */
package com.gartavo.qiudai.module.matching;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartavo.qiudai.R;
import com.netease.nim.uikit.common.ui.roundimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;

public class VoiceMatchingResultActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields receive the views; it becomes null in unbind, which marks this binding
     * as used up.
     */
    private VoiceMatchingResultActivity target;

    /**
     * Searches from the window's decor view, so the activity's layout must already be set on its
     * window or every lookup below fails.
     */
    public VoiceMatchingResultActivity_ViewBinding(VoiceMatchingResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VoiceMatchingResultActivity_ViewBinding(VoiceMatchingResultActivity target, View source) {
        this.target = target;

        // Each lookup throws if no view with the id exists under source or if that view is not of
        // the given class; the quoted text names the field in that error.
        target.clUserLayout = Utils.findRequiredViewAsType(source, R.id.clUserLayout, "field 'clUserLayout'", ConstraintLayout.class);
        target.ivAvatarAnim = Utils.findRequiredViewAsType(source, R.id.ivAvatarAnim, "field 'ivAvatarAnim'", SVGAImageView.class);
        // These ids come from the com.valvavia.tita.daidai R class while the others use
        // com.gartavo.qiudai R; both kinds must resolve to views inside the same source tree.
        target.tvCount = Utils.findRequiredViewAsType(source, com.valvavia.tita.daidai.R.id.tvCount, "field 'tvCount'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, com.valvavia.tita.daidai.R.id.ivAvatar, "field 'ivAvatar'", RoundedImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, com.valvavia.tita.daidai.R.id.tvNickname, "field 'tvNickname'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, com.valvavia.tita.daidai.R.id.tvLocation, "field 'tvLocation'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, com.valvavia.tita.daidai.R.id.tvAge, "field 'tvAge'", TextView.class);
        target.ivState = Utils.findRequiredViewAsType(source, com.valvavia.tita.daidai.R.id.ivState, "field 'ivState'", ImageView.class);
        target.ivSex = Utils.findRequiredViewAsType(source, com.valvavia.tita.daidai.R.id.ivSex, "field 'ivSex'", ImageView.class);
        target.btnVoiceReport = Utils.findRequiredViewAsType(source, R.id.btnVoiceReport, "field 'btnVoiceReport'", Button.class);
        target.btnSayHello = Utils.findRequiredViewAsType(source, R.id.btnSayHello, "field 'btnSayHello'", Button.class);
        target.ivDislike = Utils.findRequiredViewAsType(source, R.id.ivDislike, "field 'ivDislike'", ImageView.class);
        target.ivLike = Utils.findRequiredViewAsType(source, R.id.ivLike, "field 'ivLike'", ImageView.class);
        target.ivPlay = Utils.findRequiredViewAsType(source, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target is read and this.target is cleared before any field is touched, so a second
        // call to unbind throws instead of running again.
        VoiceMatchingResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to the view tree after unbinding.
        target.clUserLayout = null;
        target.ivAvatarAnim = null;
        target.tvCount = null;
        target.ivAvatar = null;
        target.tvNickname = null;
        target.tvLocation = null;
        target.tvAge = null;
        target.ivState = null;
        target.ivSex = null;
        target.btnVoiceReport = null;
        target.btnSayHello = null;
        target.ivDislike = null;
        target.ivLike = null;
        target.ivPlay = null;
        target.ivBack = null;
    }
}
