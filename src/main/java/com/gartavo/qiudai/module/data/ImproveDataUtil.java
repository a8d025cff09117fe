/*
 * Keeps the signed-in user's profile-completion state and routes the user to the main screen or
 * the profile editor. The state lives in two places: an ImproveDataBean held in memory, and a
 * completion flag plus a step number saved in Preferences. getAllDataInfo fetches the user's data
 * and picks the flag and step, and jumpImproveData routes on the DemoCache perfect-data flag.
 * setHasImprove always writes step 5, so any setStep that should stick has to come after it.
 */
package com.gartavo.qiudai.module.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.gartavo.qiudai.guide.BaseInfoEditActivity;
import com.gartavo.qiudai.main.activity.MainActivity;
import com.gartavo.qiudai.module.data.bean.ImproveDataBean;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ImproveDataUtil {

    /**
     * Volatile so that a thread reading the field outside the lock sees a fully built instance,
     * which double-checked locking needs.
     */
    private static volatile ImproveDataUtil singletonLazy;

    private ImproveDataBean improveDataBean;

    /**
     * Never returns null: an empty bean is created on first use. The method is not synchronized,
     * unlike getInstance.
     */
    public ImproveDataBean getImproveDataBean() {
        if(improveDataBean == null)
            improveDataBean = new ImproveDataBean();
        return improveDataBean;
    }

    private ImproveDataUtil() {

    }

    public static ImproveDataUtil getInstance() {
        if (singletonLazy == null) {
            synchronized (ImproveDataUtil.class) {
                // Checked again inside the lock because another thread may have created the
                // instance while this one waited.
                if (singletonLazy == null) {
                    singletonLazy = new ImproveDataUtil();
                }
            }
        }
        return singletonLazy;
    }

    public void setData(String userId, String token, boolean isNew) {
        if(TextUtils.isEmpty(userId))
            return;
        // A user who has already finished keeps the cached bean. Otherwise it is cleared so later
        // reads get a fresh one.
        if(isHasImprove())
            return;
        improveDataBean = null;
    }

    /**
     * Finishes the caller only when it is an Activity, so calling with an application context just
     * starts the next screen.
     */
    public void jumpImproveData(Context mContext){
        if(!DemoCache.isIsPerfectData()){
            MainActivity.start(mContext, null);
            setHasImprove(true);
        }else{
            Intent intent = new Intent(mContext, BaseInfoEditActivity.class);
            // NEW_TASK lets startActivity work when mContext is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
        if(mContext instanceof Activity)
            ((Activity)mContext).finish();
    }

    /**
     * Routes the same way as jumpImproveData but never finishes the caller. A reply whose code is
     * not 200 does nothing.
     */
    private void getToken(String account, String password, Context mContext){
        RequestClient.getToken(account, password, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                MainActivity.start(mContext, null);
                setHasImprove(true);
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                if(stResponse.getCode() == 200){
                    UserBean userBean = stResponse.getObject(UserBean.class);
                    // The reply's isNew value sets both the perfect-data and new-gift flags, so
                    // the routing below follows it directly.
                    DemoCache.setIsPerfectData(userBean.isNew());
                    DemoCache.setIsShowNewGift(userBean.isNew());
                    if(!DemoCache.isIsPerfectData()){
                        MainActivity.start(mContext, null);
                        setHasImprove(true);
                    }else{
                        Intent intent = new Intent(mContext, BaseInfoEditActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }

                }
            }
        });
    }

    /**
     * Three outcomes on success: a new user gets step 1, a user with no play types gets step 2,
     * anyone else is marked done. A network error or a failed reply also marks the user done.
     */
    public void getAllDataInfo(String userId, String token, boolean isNew){
        RequestClient.getAllDataInfo(userId, token, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                improveDataBean = null;
                setHasImprove(true);
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                if(stResponse.isSuccess()){
                    improveDataBean = stResponse.getObject(ImproveDataBean.class);
                    if(isNew){//新用户从第一步开始完善信息
                        // Order matters: setHasImprove resets the step to 5, so setStep(1) must
                        // follow it to leave step 1 saved.
                        setHasImprove(false);
                        setStep(1);
                    }else if(improveDataBean.getPlayType() == null || improveDataBean.getPlayType().size() == 0){
                        setHasImprove(false);
                        setStep(2);
                    }else{
                        setHasImprove(true);
                    }
                }else{
                    setHasImprove(true);
                    // Shows the server's message through the context kept in DemoCache rather than
                    // any activity.
                    Toast.makeText(DemoCache.getContext(), stResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private boolean isHasImprove(){
        return Preferences.getBoolean("isHasImprove");
    }

    private int getStep(){
        // Falls back to 1 when no step has been saved.
        return Preferences.getInt("improveStep", 1);
    }

    public void setStep(int step){
        Preferences.saveInt("improveStep", step);
    }

    /**
     * The step is overwritten with 5 whether the flag is set true or false.
     */
    public void setHasImprove(boolean hasImprove){
        Preferences.saveBoolean("isHasImprove", hasImprove);
        setStep(5);
    }
}
