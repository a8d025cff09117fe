/*
 * Screen with five switches, each turning one account privilege on or off on the server. initView
 * wires each switch to a confirmation dialog. initData shows a loading tip and fetches the current
 * settings to set the switches. A confirmed toggle sends one type/status pair to the server and
 * moves only that switch once the reply reports success. The five String fields hold each setting
 * as "1" for on or "0" for off and are shared between the fetch and the switch listeners; initData
 * relies on initView having built mTipDialog first.
 */
package com.gartavo.qiudai.module.uc.set;

import butterknife.BindView;

import com.gartavo.qiudai.module.base.BaseActivity;
import com.gartavo.qiudai.module.bean.PrivilegeConfigBean;
import com.gartavo.qiudai.module.widget.PrivilegeItemView;
import com.gartavo.qiudai.module.widget.PrivilegeTipDialog;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.dialog.MDialog;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.valvavia.tita.daidai.R;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class PrivilegeSetActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(com.gartavo.qiudai.R.id.piv1)
    PrivilegeItemView piv1;
    @BindView(com.gartavo.qiudai.R.id.piv2)
    PrivilegeItemView piv2;
    @BindView(com.gartavo.qiudai.R.id.piv3)
    PrivilegeItemView piv3;
    @BindView(com.gartavo.qiudai.R.id.piv4)
    PrivilegeItemView piv4;
    @BindView(com.gartavo.qiudai.R.id.piv5)
    PrivilegeItemView piv5;

    /**
     * Each setting is kept as "1" for on and "0" for off. These "0" defaults decide the switches
     * if the fetch succeeds but returns no object.
     */
    private String enterRoom = "0";
    private String wealth = "0";
    private String charm = "0";
    private String chat = "0";
    private String stateHide = "0";

    /**
     * One loading dialog is shared by the fetch and every update; each request shows it and both
     * callbacks of that request dismiss it.
     */
    private QMUITipDialog mTipDialog;

    @Override
    public void initView() {
        setShowFloatWindow(true);
        initTopBarHeight();
        mTopBar.setTitle(com.gartavo.qiudai.R.string.msg_res_set_privilege_title);
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(DemoCache.getContext().getString(com.gartavo.qiudai.R.string.msg_code_loading))
                .create();

        // Each listener maps the switch state to "1" or "0", stores it in its field, and opens a
        // confirm dialog whose text depends on the direction; nothing is sent unless the user
        // presses OK. The keys passed here must match the type names in the reply branch of
        // privilegeUpdate, so piv2 is "charm" and piv3 is "wealth".
        piv1.setvClickListener(checked -> {
            String enterRoom1 = checked ? "1" : "0";
            enterRoom = enterRoom1;
            if (checked){
                confirmDialog("enterRoom", enterRoom1,
                        getString(com.gartavo.qiudai.R.string.msg_res_tequan_enter_room_msg));
            }else {
                confirmDialog("enterRoom", enterRoom1,
                        getString(com.gartavo.qiudai.R.string.msg_res_tequan_enter_room_close_msg));
            }
        });
        piv2.setvClickListener(checked -> {
            String charm1 = checked ? "1" : "0";
            charm = charm1;
            if (checked){
                confirmDialog("charm", charm1,
                        getString(com.gartavo.qiudai.R.string.msg_res_tequan_charm_msg));
            }else {
                confirmDialog("charm", charm1,
                        getString(com.gartavo.qiudai.R.string.msg_res_tequan_charm_close_msg));
            }
        });
        piv3.setvClickListener(checked -> {
            String wealth1 = checked ? "1" : "0";
            wealth = wealth1;
            if (checked){
                confirmDialog("wealth", wealth1,
                        getString(com.gartavo.qiudai.R.string.msg_res_tequan_wealth_msg));
            }else {
                confirmDialog("wealth", wealth1,
                        getString(com.gartavo.qiudai.R.string.msg_res_tequan_wealth_close_msg));
            }
        });
        piv4.setvClickListener(checked -> {
            String chat1 = checked ? "1" : "0";
            chat = chat1;
            if (checked){
                confirmDialog("chat", chat1,
                        getString(com.gartavo.qiudai.R.string.msg_res_tequan_chat_msg));
            }else {
                confirmDialog("chat", chat1,
                        getString(com.gartavo.qiudai.R.string.msg_res_tequan_chat_close_msg));
            }
        });
        piv5.setvClickListener(checked -> {
            String stateHide1 = checked ? "1" : "0";
            stateHide = stateHide1;
            if (checked){
                confirmDialog("stateHide", stateHide1,
                        getString(com.gartavo.qiudai.R.string.msg_res_tequan_all_msg));
            }else {
                confirmDialog("stateHide", stateHide1,
                        getString(com.gartavo.qiudai.R.string.msg_res_tequan_all_close_msg));
            }
        });
    }

    /**
     * Builds a two-button dialog. OK calls privilegeUpdate with the given pair, e.g. ("chat", "1")
     * after switching piv4 on, then closes the dialog; cancel only closes it and sends nothing.
     */
    private void confirmDialog(String type, String status, String msg) {
        MDialog mDialog = new MDialog(this);
        mDialog.setMessage(msg);
        mDialog.setNegativeButton(getString(com.gartavo.qiudai.R.string.cancel), v -> mDialog.dismiss());
        mDialog.setPositiveButton(getString(com.gartavo.qiudai.R.string.ok), v -> {
            privilegeUpdate(type, status);
            mDialog.dismiss();
        });
        mDialog.show();
    }

    @Override
    public int layoutId() {
        return com.gartavo.qiudai.R.layout.activity_set_privilege;
    }

    @Override
    public boolean userButterKnife() {
        return true;
    }

    @Override
    public void initData() {
        // Shows the loading tip before the fetch; the callbacks in getPrivilege hide it on either
        // outcome.
        mTipDialog.show();
        getPrivilege();
    }

    /**
     * Loads the saved settings and sets each switch to whether its field equals "1".
     */
    private void getPrivilege(){
        RequestClient.getPrivilege(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mTipDialog.dismiss();
                // On a network failure the switches keep whatever state they had, and only a toast
                // is shown.
                showToast(DemoCache.getContext().getString(com.gartavo.qiudai.R.string.msg_code_network_exception));
            }

            @Override
            public void onResponse(String response, int id) {
                mTipDialog.dismiss();
                STResponse result = STResponse.init(response);
                // A reply that is not a success leaves both the fields and the switches as they
                // are.
                if (result.isSuccess()){
                    PrivilegeConfigBean bean = result.getObject(PrivilegeConfigBean.class);
                    // With no parsed object the fields keep their previous values and the switches
                    // are still set from them, e.g. all off when starting from the "0" defaults.
                    if (bean!=null){
                        enterRoom = bean.getEnterRoom();
                        wealth = bean.getWealth();
                        charm = bean.getCharm();
                        chat = bean.getChat();
                        stateHide = bean.getStateHide();
                    }
                    piv1.setChecked("1".equals(enterRoom));
                    piv2.setChecked("1".equals(charm));
                    piv3.setChecked("1".equals(wealth));
                    piv4.setChecked("1".equals(chat));
                    piv5.setChecked("1".equals(stateHide));
                }
            }
        });
    }

    /**
     * Sends one setting change; the matching switch is updated only in the success branch below,
     * after the server replies.
     */
    private void privilegeUpdate(String type, String status){
        mTipDialog.show();
        RequestClient.privilegeUpdate(type, status, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mTipDialog.dismiss();
                showToast(DemoCache.getContext().getString(com.gartavo.qiudai.R.string.msg_code_network_exception));
            }

            @Override
            public void onResponse(String response, int id) {
                mTipDialog.dismiss();
                if (STResponse.init(response).isSuccess()){
                   // Reflect the new state on the matching switch only after the server accepted it
                   if ("enterRoom".equals(type)){
                       piv1.setChecked("1".equals(status));
                   }else if ("charm".equals(type)){
                       piv2.setChecked("1".equals(status));
                   }else if ("wealth".equals(type)){
                       piv3.setChecked("1".equals(status));
                   }else if ("chat".equals(type)){
                       piv4.setChecked("1".equals(status));
                   }else if ("stateHide".equals(type)){
                       piv5.setChecked("1".equals(status));
                   }
                }else {
                    // A reply that is not a success opens PrivilegeTipDialog keyed by the same
                    // type string and changes no switch.
                    new PrivilegeTipDialog(PrivilegeSetActivity.this, type).show();
                }
            }
        });
    }
}
