/*
 * Shows a list of medals one at a time and moves to the next on every tap. setData must run before
 * the dialog is created, because onCreate reads the index and list only from the arguments it
 * sets. onCreateView binds the two views, and show redraws both from the current index.
 */
package com.gartavo.qiudai.module.medal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.module.bean.MedalBean;
import com.netease.nim.uikit.GlideApp;
import com.netease.nim.uikit.util.StaticData;

import java.util.ArrayList;
import java.util.List;

/** The worn medals one at a time, from the given index; a tap shows the next one. */
public class MedalShowDialog extends DialogFragment {
    private List<MedalBean> data;
    private int index;
    private ImageView image;
    private TextView name;

    /** Kept in the arguments (read in onCreate), so a dialog that the system makes again shows them too. */
    public MedalShowDialog setData(int index, List<MedalBean> data) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        // Copying into an ArrayList gives the bundle a Serializable list, and later changes to the
        // caller's list do not reach the dialog.
        args.putSerializable("data", new ArrayList<>(data));
        setArguments(args);
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        index = requireArguments().getInt("index");
        // Precondition: the list is non-empty and index lies in 0..size-1, because show reads
        // data.get(index) directly.
        data = (List<MedalBean>) requireArguments().getSerializable("data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_medal_show, container, false);
        image = root.findViewById(R.id.iv_medal_pic);
        name = root.findViewById(R.id.tv_medal_name);
        root.setOnClickListener(v -> {
            // Wraps around: with 3 medals, index 2 becomes (2+1)%3 = 0, so taps cycle 0,1,2,0.
            index = (index + 1) % data.size();
            show();
        });
        show();
        return root;
    }

    private void show() {
        MedalBean medal = data.get(index);
        // Label example: index 0 of 3 shows the name followed by " 1/3", because the position
        // counts from 1; a null name leaves just " 1/3".
        name.setText((medal.getName() == null ? "" : medal.getName()) + " " + (index + 1) + "/" + data.size());
        // The luxury static picture path goes through StaticData.formatImageUrl before Glide loads
        // it into the image view.
        GlideApp.with(image).load(StaticData.formatImageUrl(medal.getStaticPicLuxury())).into(image);
    }
}
