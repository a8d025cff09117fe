/*
 * Dialog that fetches a room list for one id from the server and shows it in a RecyclerView. The
 * constructor only stores the id and requests window features. onCreate sets the layout, attaches
 * a MoreAdapter with no click handling and starts the request. The request's callback fills the
 * adapter on success, or shows a short toast with the error message.
 */
package com.gartavo.qiudai.module.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.module.bean.PropsRoomsBean;
import com.gartavo.qiudai.module.props.holder.PropsRoomViewHolder;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.werb.library.MoreAdapter;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.Objects;

import okhttp3.Call;

public class PropsRoomsDialog extends Dialog {

    private RecyclerView rvRooms;

    private MoreAdapter mAdapter;

    private String id = "";

    public PropsRoomsDialog(Context context,String id) {
        super(context);

        this.id = id;

        // Window features must be requested before content is set, so this runs in the
        // constructor, ahead of onCreate's setContentView.
        setDialogTheme();
    }

    private void setDialogTheme(){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_props_rooms);

        Objects.requireNonNull(getWindow()).setGravity(Gravity.CENTER);

        bindView();
    }

    private void bindView() {
        rvRooms = findViewById(R.id.rv_rooms);

        mAdapter = new MoreAdapter();
        mAdapter.register(PropsRoomViewHolder.class,null,null);
        mAdapter.attachTo(rvRooms);

        getRoomVipDetail();
    }

    /**
     * Runs on each onCreate, and the adapter is already attached, so a late response loads
     * straight into the visible list. Inside the callback, id is the request's int parameter,
     * which shadows the id field.
     */
    private void getRoomVipDetail(){
        RequestClient.roomVipDetail(id, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failures show a generic string resource rather than the exception text.
                showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
            }
            @Override
            public void onResponse(String response, int id) {
                STResponse result = STResponse.init(response);
                if(result.isSuccess()){
                    List<PropsRoomsBean> data = result.getList(PropsRoomsBean.class);
                    mAdapter.loadData(data);
                }else{
                    showToast(result.getMessage());
                }
            }
        });
    }

    /**
     * Uses the context held by DemoCache rather than the dialog's own.
     */
    private void showToast(String msg){
        Toast.makeText(DemoCache.getContext(),msg,Toast.LENGTH_SHORT).show();
    }

}
