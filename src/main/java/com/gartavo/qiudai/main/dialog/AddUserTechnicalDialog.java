/*
 * Shows one skill, or an invitation to add one, with a single button that opens the skill
 * application screen and closes the dialog. The skill must be given through setEditTechnical
 * before the view is created, since onCreateView reads it once to choose the text and the button
 * label. Whenever the dialog is dismissed, by the button or any other way, the listener is told to
 * refresh.
 */
package com.gartavo.qiudai.main.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.main.activity.ApplyStep2Activity;
import com.netease.nim.uikit.mode.UserTechnicalListBean;

/**
 * A skill of the profile: without one, offers to apply for a new skill; with one, shows it and
 * offers to apply again to change it. Either way applying goes through the skill application
 * screens, and the profile's skills are reloaded when the dialog closes.
 */
public class AddUserTechnicalDialog extends DialogFragment {

    public interface OnSaveOrDeleteTechnicalListener {
        void needRefresh();
    }

    private UserTechnicalListBean technical;
    private OnSaveOrDeleteTechnicalListener listener;

    public void setEditTechnical(UserTechnicalListBean technical) {
        this.technical = technical;
    }

    public void setOnSaveOrDeleteTechnicalListener(OnSaveOrDeleteTechnicalListener listener) {
        this.listener = listener;
    }

    public void show(FragmentManager manager) {
        show(manager, "AddUserTechnicalDialog");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_add_user_technical, container, false);
        TextView text = root.findViewById(R.id.tv_technical);
        // Three cases: no skill shows the add prompt, a skill without a level shows its name
        // alone, and otherwise name and level are formatted together.
        text.setText(technical == null ? getString(R.string.technical_add) : technical.getLevel() == null ? technical.getName() : getString(R.string.technical_name_level, technical.getName(), technical.getLevel()));
        Button apply = root.findViewById(R.id.btn_apply);
        apply.setText(technical == null ? R.string.technical_apply : R.string.technical_change);
        apply.setOnClickListener(v -> {
            // The isAdd extra is true only when no skill was given; the skill itself is not passed
            // on.
            startActivity(new Intent(getContext(), ApplyStep2Activity.class).putExtra("isAdd", technical == null));
            dismiss();
        });
        return root;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional and is called on every dismissal, even when nothing was
        // applied.
        if (listener != null) {
            listener.needRefresh();
        }
    }
}
