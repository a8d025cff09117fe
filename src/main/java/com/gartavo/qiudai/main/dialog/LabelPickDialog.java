/*
 * Builds a dialog of checkboxes from a server answer: a subclass names the JSON fields for a
 * choice's id and label and sends the request in load. onCreateView starts that request; on
 * success it adds one box per array row, ticked when its id is a key of the map given to setData,
 * then enables submit. Submit hands the ticked ids, in list order and joined by commas, to the
 * listener.
 */
package com.gartavo.qiudai.main.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.gartavo.qiudai.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nim.uikit.net.STResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Base of the profile label pickers: loads the choices, ticks the saved ones (the keys of the data
 * given) and hands the ticked ids, joined by commas, to the submit listener.
 */
public abstract class LabelPickDialog extends DialogFragment {

    public interface OnSubmitListener {
        void submit(String ids);
    }

    private final String idKey;
    private final String nameKey;
    /**
     * Only the keys are read, never the values; a null passed to setData becomes an empty map, so
     * nothing starts ticked.
     */
    private HashMap<String, String> saved = new HashMap<>();
    private OnSubmitListener listener;
    /**
     * Filled in the order of the server's array, which is the order the submitted ids follow.
     */
    private final List<CheckBox> boxes = new ArrayList<>();

    protected LabelPickDialog(String idKey, String nameKey) {
        this.idKey = idKey;
        this.nameKey = nameKey;
    }

    /** Asks the server for the choices. */
    protected abstract void load(StringCallback callback);

    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    public void setData(HashMap<String, String> data) {
        saved = data == null ? new HashMap<>() : data;
    }

    public void setSubmitOnClickListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_label_pick, container, false);
        LinearLayout choices = root.findViewById(R.id.layout_choices);
        Button submit = root.findViewById(R.id.btn_submit);
        // Stays disabled until the choices have been added, so a submit always reflects a loaded
        // list; after a failed load it stays disabled.
        submit.setEnabled(false);
        submit.setOnClickListener(v -> {
            List<String> ids = new ArrayList<>();
            for (CheckBox box : boxes) {
                if (box.isChecked()) {
                    ids.add((String) box.getTag());
                }
            }
            // Example: boxes for ids 4, 7 and 9 with 4 and 9 ticked give "4,9"; with none ticked
            // the listener gets an empty string. The listener must be set before this tap.
            listener.submit(TextUtils.join(",", ids));
        });
        load(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), R.string.msg_code_network_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse answer = STResponse.init(response);
                // A failed answer, or one arriving after the dialog has left its activity, adds no
                // boxes and leaves submit disabled.
                if (!answer.isSuccess() || getContext() == null) {
                    return;
                }
                // The data must be a JSON array of objects, each holding both the id key and the
                // name key as strings.
                for (JsonElement row : JsonParser.parseString(answer.getData()).getAsJsonArray()) {
                    JsonObject choice = row.getAsJsonObject();
                    CheckBox box = (CheckBox) inflater.inflate(R.layout.item_label_pick, choices, false);
                    box.setTag(choice.get(idKey).getAsString());
                    box.setText(choice.get(nameKey).getAsString());
                    box.setChecked(saved.containsKey((String) box.getTag()));
                    boxes.add(box);
                    choices.addView(box);
                }
                submit.setEnabled(true);
            }
        });
        return root;
    }
}
