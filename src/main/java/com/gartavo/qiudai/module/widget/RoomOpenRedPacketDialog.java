/*
 * Dialog that shows the result of opening a room red packet, filled from a received-packet bean.
 * onCreate binds the views, underlines the my-packet link and hooks up the close and link clicks.
 * receivePacket then picks one of two states. One shows the sender's name, the amount and the
 * group2 views; the other hides group2 under a different title. The optional listener runs only if
 * it is set with setListener before the link is tapped.
 */
package com.gartavo.qiudai.module.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.module.bean.RoomRedPacketReceiveBean;

public class RoomOpenRedPacketDialog extends Dialog {

    private RoomRedPacketReceiveBean bean;
    private View.OnClickListener listener;

    private ImageView ivClose;
    private TextView tvTitle;
    private TextView tvName;
    private ImageView ivIcon;
    private TextView tvDiamond;
    private TextView tvMyPacket;
    private Group group2;


    public RoomOpenRedPacketDialog(Context context,RoomRedPacketReceiveBean bean) {
        super(context,R.style.dialog_default_style);

        // Called before onCreate's setContentView, because window features cannot be requested
        // once content is set. The bean is stored afterwards, since setDialogTheme does not read
        // it.
        setDialogTheme();

        this.bean = bean;
    }

    private void setDialogTheme(){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_room_red_packet_open);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ivClose = findViewById(com.valvavia.tita.daidai.R.id.ivClose);
        tvTitle = findViewById(com.valvavia.tita.daidai.R.id.tvTitle);
        tvName = findViewById(com.valvavia.tita.daidai.R.id.tvName);
        ivIcon = findViewById(com.valvavia.tita.daidai.R.id.ivIcon);
        tvDiamond = findViewById(com.valvavia.tita.daidai.R.id.tvDiamond);
        tvMyPacket = findViewById(R.id.tvMyPacket);
        group2 = findViewById(R.id.group2);

        // setFlags replaces every paint flag with underline only, so antialiasing is switched back
        // on right after.
        tvMyPacket.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvMyPacket.getPaint().setAntiAlias(true);

        // The link passes its own view to the listener, if one is set, then always closes the
        // dialog.
        tvMyPacket.setOnClickListener(v -> {
            if(listener != null){
                listener.onClick(v);
            }
            dismiss();
        });

        ivClose.setOnClickListener(v -> dismiss());

        receivePacket();
    }

    public void setListener(View.OnClickListener listener){
        this.listener = listener;
    }

    private void receivePacket(){
        if(bean != null){
            tvName.setText(getContext().getString(R.string.msg_code_red_packet_open_c,bean.getNickName()));
            tvDiamond.setText(""+bean.getGetMoney());
            // Status 1 with a zero amount maps to state 1. Status 1 with an amount of 5, or any
            // other status, maps to state 0.
            redPacketStatus(bean.getStatus() == 1 && bean.getGetMoney() == 0 ? 1 : 0);
        }else{
            // With no bean, no name or amount is filled in and the state-1 title is shown.
            redPacketStatus(1);
        }
    }

    /**
     * 0 shows group2 and title a. Any other value hides group2 and shows title b.
     */
    private void redPacketStatus(int status){
        if(status == 0){
            group2.setVisibility(View.VISIBLE);
            tvTitle.setText(getContext().getString(R.string.msg_code_red_packet_open_a));
        }else{
            group2.setVisibility(View.GONE);
            tvTitle.setText(getContext().getString(R.string.msg_code_red_packet_open_b));
        }
    }

    private void toast(String msg){
        Toast.makeText(getContext(),msg,Toast.LENGTH_SHORT).show();
    }

}
