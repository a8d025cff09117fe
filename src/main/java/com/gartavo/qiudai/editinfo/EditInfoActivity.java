/*
 * Shows one profile field from the info passed in and lets the user change it: plain text for most
 * types, SexSelectView for sex and a date picker for birthday. Every edit ends up as text in the
 * single EditText. save() checks that trimmed text and sends it with RequestClient.updateUserInfo,
 * filling every other argument from the stored info. A success finishes with RESULT_OK, and a
 * failure keeps the screen open with a toast.
 */
package com.gartavo.qiudai.editinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.guide.widght.SexSelectView;
import com.gartavo.qiudai.main.model.UserBaseInfoV4;
import com.gartavo.qiudai.main.model.UserCenterInfo;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.Call;

/**
 * Edits one text field of the profile, chosen by the EditTypeModel's type: "1" nickname, "2" sex
 * (male or female, chosen as in the onboarding), "3" birthday (picked as in the onboarding: 18 to 100 years ago),
 * "4" location ("province city"), "5" QQ, "6" signature; saving sends the whole base info with that field changed.
 */
public class EditInfoActivity extends UI {
    private UserBaseInfoV4 info;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The EditTypeModel extra must be present, because getType is called on it at once and
        // current() switches on the type.
        EditTypeModel model = (EditTypeModel) getIntent().getSerializableExtra("EditTypeModel");
        UserCenterInfo center = (UserCenterInfo) getIntent().getSerializableExtra("UserBaseInfo");
        // Falls back to an empty UserBaseInfoV4 when the extra or its base info is missing, so the
        // getters below have an object to work on.
        info = center == null || center.getUserBaseInfoVo() == null ? new UserBaseInfoV4() : center.getUserBaseInfoVo();
        type = model.getType();
        setContentView(R.layout.activity_edit_info);
        setTitle(model.getName());
        EditText field = findViewById(R.id.et_value);
        // Filled for every type. For sex, the hidden field already holds the current label, so
        // saving without a tap keeps the sex unchanged.
        field.setText(current());
        if ("2".equals(type)) {
            SexSelectView sex = findViewById(R.id.sv_sex);
            field.setVisibility(View.GONE);
            sex.setVisibility(View.VISIBLE);
            // Any sex value other than 1 is shown as the boy option, the same rule current() uses.
            sex.selectSex(info.getSex() == 1 ? 1 : 0);
            // The hidden field carries the choice as text. save() turns the female label back into
            // 1 and anything else into 0.
            sex.setSexSelectListener((chosen, selected) -> field.setText(chosen == 1 ? R.string.female : R.string.male));
        } else if ("3".equals(type)) {
            // Not focusable, so a tap opens the picker instead of the keyboard.
            field.setFocusable(false);
            field.setHint(R.string.please_choose_birthday);
            field.setOnClickListener(v -> chooseBirthday(field));
        }
        findViewById(R.id.btn_save).setOnClickListener(v -> save(field.getText().toString().trim()));
    }

    private String current() {
        switch (type) {
            case "1":
                return info.getNickName();
            case "2":
                return getString(info.getSex() == 1 ? R.string.female : R.string.male);
            case "3":
                return info.getBirthday();
            case "4":
                // With no province, only the city is shown. Otherwise province and city are joined
                // by one space, which save() splits apart again.
                return TextUtils.isEmpty(info.getProvince()) ? info.getCity() : info.getProvince() + " " + info.getCity();
            case "5":
                return info.getQq();
            default:
                return info.getSign();
        }
    }

    /** The onboarding's birthday picker, opened at the saved birthday (else 2001-01-01); 完成 writes yyyy-MM-dd into the field. */
    private void chooseBirthday(EditText field) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar date = Calendar.getInstance();
        date.set(2001, 0, 1);
        try {
            date.setTime(format.parse(field.getText().toString()));
        } catch (ParseException e) {
            // no saved birthday: the onboarding's first date
        }
        // The earliest selectable birthday is exactly 100 years before now, and the latest exactly
        // 18 years before now.
        Calendar first = Calendar.getInstance();
        first.add(Calendar.YEAR, -100);
        Calendar last = Calendar.getInstance();
        last.add(Calendar.YEAR, -18);
        // A one-element array lets the layout's click lambdas reach the picker, which does not
        // exist yet while the builder is running.
        TimePickerView[] picker = new TimePickerView[1];
        picker[0] = new TimePickerBuilder(this, (picked, v) -> field.setText(format.format(picked)))
                .setDate(date).setRangDate(first, last)
                .setLayoutRes(R.layout.pickerview_custom_time_new, v -> {
                    v.findViewById(R.id.tv_finish).setOnClickListener(view -> {
                        // returnData fires the select callback, which writes the picked date into
                        // the field before the picker closes.
                        picker[0].returnData();
                        picker[0].dismiss();
                    });
                    v.findViewById(R.id.tv_cancel).setOnClickListener(view -> picker[0].dismiss());
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build();
        picker[0].show();
    }

    private void save(String value) {
        // Every type needs a non-empty value, and nothing is sent otherwise.
        if (TextUtils.isEmpty(value)) {
            Toast.makeText(this, R.string.edit_info_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // For type "4" the text splits at the first run of whitespace: "Guangdong Shenzhen" gives
        // a province and a city, while a single word becomes the province with an empty city.
        // Every other type resends the stored province and city.
        String[] place = "4".equals(type) ? value.split("\\s+", 2) : new String[]{info.getProvince(), info.getCity()};
        // Each argument takes the edited value for its own type and the stored value otherwise, so
        // only one field changes per save.
        RequestClient.updateUserInfo("1".equals(type) ? value : info.getNickName(), "2".equals(type) ? (getString(R.string.female).equals(value) ? 1 : 0) : info.getSex(),
                "3".equals(type) ? value : info.getBirthday(), place[0], place.length > 1 ? place[1] : "",
                "5".equals(type) ? value : info.getQq(), "6".equals(type) ? value : info.getSign(), new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(EditInfoActivity.this, R.string.msg_code_network_error, Toast.LENGTH_SHORT).show();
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
