/*
 * Shows a bottom-anchored confirmation after a prop purchase, built from the PropsBuyResultBean
 * that PropsBuyDialog fills with the selected SKU's num and unit. onCreate turns the numeric unit
 * into a label and formats the SKU name, num and label into one tip.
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
import android.widget.TextView;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.module.bean.PropsBuyResultBean;
import com.netease.nim.uikit.DemoCache;

import java.util.Objects;

public class PropsBuySuccessDialog extends Dialog {

    private TextView tvTip;

    private PropsBuyResultBean result;

    public PropsBuySuccessDialog(Context context,PropsBuyResultBean bean) {

        super(context, R.style.dialog_default_style);
        this.result = bean;
        setDialogTheme();
    }

    //设置dialog主题
    private void setDialogTheme() {
        // Called from the constructor so the window feature is requested before onCreate sets the
        // content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_props_buy_success);

        Objects.requireNonNull(getWindow()).setGravity(Gravity.BOTTOM);

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        tvTip = findViewById(R.id.tv_tip);

        if(result != null){
            String unit = "";
            // Unit codes 0, 1 and 2 each map to a label; any other code leaves the label empty.
            if(result.getUnit() == 0){
                unit = "天";
            }else if(result.getUnit() == 1){
                unit = "小时";
            }else if(result.getUnit() == 2){
                unit = "个";
            }

            tvTip.setText(DemoCache.getContext().getString(R.string.str_props_buy_success_tip,result.getSkuName(),result.getNum() + "",unit + ""));
        }
    }

}
