package com.gartavo.qiudai.editinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.gartavo.qiudai.main.model.UserBaseInfoV4;
import com.gartavo.qiudai.main.model.UserCenterInfo;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Edits one text field of the profile, chosen by the EditTypeModel's type: "1" nickname, "2" sex
 * ("男" or "女"), "3" birthday, "4" location ("province city"), "5" QQ, "6" signature; saving sends the whole base
 * info with that field changed.
 */
public class EditInfoActivity extends AppCompatActivity {
    private UserBaseInfoV4 info;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditTypeModel model = (EditTypeModel) getIntent().getSerializableExtra("EditTypeModel");
        UserCenterInfo center = (UserCenterInfo) getIntent().getSerializableExtra("UserBaseInfo");
        info = center == null || center.getUserBaseInfoVo() == null ? new UserBaseInfoV4() : center.getUserBaseInfoVo();
        type = model.getType();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(model.getName());
        EditText field = new EditText(this);
        field.setText(current());
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(v -> save(field.getText().toString().trim()));
        root.addView(title);
        root.addView(field);
        root.addView(save);
        setContentView(root);
    }

    private String current() {
        switch (type) {
            case "1":
                return info.getNickName();
            case "2":
                return info.getSex() == 1 ? "女" : "男";
            case "3":
                return info.getBirthday();
            case "4":
                return TextUtils.isEmpty(info.getProvince()) ? info.getCity() : info.getProvince() + " " + info.getCity();
            case "5":
                return info.getQq();
            default:
                return info.getSign();
        }
    }

    private void save(String value) {
        if (TextUtils.isEmpty(value) || "2".equals(type) && !value.equals("男") && !value.equals("女")) {
            Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String[] place = "4".equals(type) ? value.split("\\s+", 2) : new String[]{info.getProvince(), info.getCity()};
        RequestClient.updateUserInfo("1".equals(type) ? value : info.getNickName(), "2".equals(type) ? ("女".equals(value) ? 1 : 0) : info.getSex(),
                "3".equals(type) ? value : info.getBirthday(), place[0], place.length > 1 ? place[1] : "",
                "5".equals(type) ? value : info.getQq(), "6".equals(type) ? value : info.getSign(), new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        STResponse answer = STResponse.init(response);
                        if (answer.isSuccess()) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toast.makeText(EditInfoActivity.this, answer.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
