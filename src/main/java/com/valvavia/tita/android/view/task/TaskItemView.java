/*
 * One row of a task list, showing a task's name, value and a claim button whose look follows the
 * task's get-type (-1 not yet earned, 0 claimable, 1 done). setData stores the task and renders
 * it. Tapping the button on a type-0 task sends a reward request. A code-200 reply shows a short
 * reward dialog, and inside TaskActivity it also marks the task done, re-renders the row and adds
 * the task's exp to the activity's score. The dialog and a handler are shared fields; the handler
 * dismisses the dialog one second after each show.
 */
package com.valvavia.tita.android.view.task;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.activity.TaskActivity;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.Task;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.daidai.R;

public class TaskItemView extends RelativeLayout{
    private TextView nameView,valueView,btnView;

    /**
     * The task last passed to setData; the click handler reads it and the success callback changes
     * it, so the caller's own Task object ends up with type 1.
     */
    Task mTask;

    public TaskItemView(Context context) {
        super(context);
        init();
    }

    private Handler mHandler;

    public TaskItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TaskItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_task_item, this);
        nameView = (TextView) findViewById(R.id.task_item_name);
        valueView = (TextView) findViewById(R.id.task_item_value);
        btnView = (TextView) findViewById(R.id.task_item_btn);

        // dismisses the reward dialog after a delay
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(dlg !=null){
                    dlg.dismiss();
                }
            }
        };

        btnView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Type -1 keeps the button enabled only so a tap can tell the user the task must
                // be finished first; type 1 disables the button, and any other type does nothing
                // on tap.
                if(mTask!=null && mTask.getGetType()==-1){
                    Toast.makeText(getContext(), "完成任务才可以领取藕带哟", Toast.LENGTH_SHORT).show();
                }else if(mTask!=null && mTask.getGetType()==0){
                    UserBeanV2 loginUser = MApplication.getInstance().getUserV2();
                    // Without a logged-in user with a non-empty uid the tap does nothing, not even
                    // the loading indicator; the request sends the user's qdId, the task id, its
                    // exp and the device id.
                    if(loginUser!=null && !TextUtils.isEmpty(loginUser.getUid())){
                        CommonUtils2.showLoading(getContext());

                        HessianApi.receiveTaskReward(loginUser.getQdId(), mTask.getId(), mTask.getExp(), CommonUtils2.getDeviceId(getContext()), new HessianCallback() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSucced(HessianResult result) {
                                // Loading is dismissed first in both the success and the failure
                                // callback, so the spinner closes whichever way the request ends.
                                CommonUtils2.dismissLoading();
                                if(result.getCode()==200){
                                    showCustomToast(mTask);
                                    System.out.println("领取藕带返回："+result.getJsonString());
                                    // The local state change and the score update happen only when
                                    // hosted in TaskActivity; elsewhere the reward dialog still
                                    // shows but the button stays claimable.
                                    if(getContext() instanceof TaskActivity){
                                        // Setting type 1 before re-rendering switches the button
                                        // to its disabled done state, so a second tap cannot send
                                        // another claim.
                                        mTask.setGetType(1);
                                        setData2Ui(mTask);
                                        ((TaskActivity) getContext()).addScore(mTask.getExp());
                                    }
                                }else{
                                    Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                CommonUtils2.dismissLoading();
                                // A failure logs the error and tells the user the claim did not go through.
                                e.printStackTrace();
                                Toast.makeText(getContext(), R.string.msg_code_network_error, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                }
            }
        });
    }

    public void setData(Task task){
        mTask = task;
        setData2Ui(mTask);
    }

    final void setData2Ui(Task task){

        if(task!=null){
            nameView.setText(task.getName());
            valueView.setText(String.valueOf(task.getTaskValue()));
            // Each case only restyles the button; an unrecognised type leaves the button as the
            // previous task left it.
            switch (task.getGetType()) {
                case -1:
                    btnView.setBackgroundResource(R.drawable.bg_task_btn_dis);
                    btnView.setText("领取");
                    btnView.setEnabled(true);
                    btnView.setTextColor(getContext().getResources().getColor(R.color.red_deep));
                    break;
                case 0:
                    btnView.setBackgroundResource(R.drawable.btn_red_task_item_selector);
                    btnView.setText("领取");
                    btnView.setTextColor(getContext().getResources().getColor(R.color.white));
                    btnView.setEnabled(true);
                    break;
                case 1:
                    btnView.setText("已完成");
                    btnView.setEnabled(false);
                    btnView.setTextColor(getContext().getResources().getColor(R.color.gray_text2));
                    btnView.setBackgroundColor(Color.parseColor("#00000000"));
                    break;
                default:
                    break;
            }
        }
    }


    AlertDialog dlg ;

    /**
     * Builds a "+N" reward label in a custom view and shows it as a 240 by 100 dp dialog.
     */
    final void showCustomToast(Task task){
        if(task==null){
            return;
        }
        if(isActivated()){
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_task_toast, null);
            TextView tv = (TextView) view.findViewById(R.id.toast_task_score);
            String str = "+"+task.getExp()+"藕带";
            Spannable textSpan =new SpannableString(str);
            // Both spans end two characters before the end, so they cover only the "+N" part; for
            // exp 5 the text "+5藕带" has length 4, so characters 0 to 2 ("+5") become 120 px and
            // coloured while the trailing word keeps the layout's style.
            textSpan.setSpan(new AbsoluteSizeSpan(120), 0, str.length()-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_sex_bg)), 0, str.length()-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(textSpan);
            if(dlg==null){
                dlg = new AlertDialog.Builder(getContext()).create();
            }
            // The window size and content are set after show, and setContentView replaces the
            // dialog's default content with the inflated toast view.
            dlg.show();
            Window dlgWindow = dlg.getWindow();
            int width = CommonUtils2.dip2px(getContext(), 240);
            int height = CommonUtils2.dip2px(getContext(), 100);
            android.view.WindowManager.LayoutParams params = dlg.getWindow().getAttributes();
            params.width = width;
            params.height = height;
            dlg.getWindow().setAttributes(params);

            dlgWindow.setContentView(view);
            mHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }
}
