/*
 * Compound row showing one yearly gift task: the two-argument constructor inflates
 * view_year_task_layout and caches its child views, setData fills them from a YearTaskDetailModel,
 * and updateGiftNum later refreshes only the received count. Both setters rely on child references
 * assigned in that constructor.
 */
package com.gartavo.qiudai.year.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.year.bean.YearTaskDetailModel;
import com.netease.nim.uikit.util.StaticData;

public class YearTaskView extends LinearLayout {
    private Context mContext;

    private TextView tvTaskName;
    private TextView tvGiftName;
    private TextView tvReceiveNum;
    private ImageView ivGiftIcon;
    private HorizontalStepView taskStep;
    private TextView tvTaskAwardInfo;

    /**
     * Inflates nothing, so every child view field stays null when built this way.
     */
    public YearTaskView(Context context) {
        super(context);
        mContext = context;
    }

    public YearTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflated with a null parent and then added, so the layout's root becomes this
        // LinearLayout's child.
        View view = View.inflate(getContext(), R.layout.view_year_task_layout, null);
        addView(view);
        tvTaskName = view.findViewById(R.id.tvTaskName);
        tvGiftName = view.findViewById(R.id.tvGiftName);
        tvReceiveNum = view.findViewById(R.id.tvReceiveNum);
        ivGiftIcon = view.findViewById(com.valvavia.tita.daidai.R.id.ivGiftIcon);
        taskStep = view.findViewById(R.id.taskStep);
        tvTaskAwardInfo = view.findViewById(R.id.tvTaskAwardInfo);

    }

    /**
     * A null model leaves every view unchanged; taskIndex "2" gives a title like 任务2:收到<gift>个数.
     */
    public void setData(YearTaskDetailModel model, String taskIndex) {
        if (model != null) {
            tvTaskName.setText("任务" + taskIndex + ":" + "收到" + model.getGiftName() + "个数");
            tvGiftName.setText(model.getGiftName());
            tvReceiveNum.setText("收到数量:" + model.getGiftReceiveAmount() + "个");
            // Loads the formatted gift URL circle-cropped, showing the default avatar while
            // loading and on failure.
            Glide.with(mContext).load(StaticData.formatImageUrl(model.getGiftPic())).apply(new RequestOptions().
                    placeholder(R.mipmap.nim_avatar_default_circle).error(R.mipmap.nim_avatar_default_circle).circleCrop()).into(ivGiftIcon);
            taskStep.setStepViewTexts(model.getItemList());
        }
    }

    /**
     * Writes count as given, without the 个 suffix that setData appends.
     */
    public void updateGiftNum(String count) {
       if (tvReceiveNum != null){
           tvReceiveNum.setText("收到数量:" + count);
       }
    }
}
