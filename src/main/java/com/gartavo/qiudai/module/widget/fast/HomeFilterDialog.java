/*
 * Wires a spinner, two number fields and two check boxes from its layout, and fills the spinner
 * from the server's category list while the dialog is shown. The spinner's first row is always the
 * all choice, so row n above 0 maps to games[n-1]. Confirm reads every field, passes them to the
 * callback if one is set and closes either way. The random box is hidden when not asked for, but
 * its state is still passed.
 */
package com.gartavo.qiudai.module.widget.fast;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.main.model.GameBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The home list's filter: a game (or all), a diamond price range, friends only and, when asked for,
 * random order. Confirming hands the choice to the callback and closes.
 */
public class HomeFilterDialog extends Dialog {
    public interface FilterCallBack {
        void onFilter(String gameId, int minDiamond, int maxDiamond, boolean onlyFriend, boolean isRand);
    }

    /**
     * Filled from the category answer, in the same order as the spinner rows that follow the
     * first.
     */
    private final List<GameBean> games = new ArrayList<>();
    private final Spinner game;
    private final EditText min, max;
    private final CheckBox onlyFriend, rand;
    private FilterCallBack callBack;

    public HomeFilterDialog(Context context, boolean showRand) {
        super(context);
        setContentView(R.layout.dialog_home_filter);
        game = findViewById(R.id.spFilterGame);
        min = findViewById(R.id.etFilterMin);
        max = findViewById(R.id.etFilterMax);
        onlyFriend = findViewById(R.id.cbFilterFriend);
        rand = findViewById(R.id.cbFilterRand);
        rand.setVisibility(showRand ? View.VISIBLE : View.GONE);
        findViewById(R.id.btnFilterConfirm).setOnClickListener(v -> {
            int selected = game.getSelectedItemPosition();
            // Example: with games X and Y loaded, picking row 2 sends Y's category id. Row 0, or
            // no selection at all before the list arrives (position -1), sends an empty id.
            String gameId = selected > 0 ? games.get(selected - 1).getCategoryId() : "";
            if (callBack != null) {
                callBack.onFilter(gameId, toInt(min), toInt(max), onlyFriend.isChecked(), rand.isChecked());
            }
            dismiss();
        });
        loadGames(context);
    }

    public HomeFilterDialog setFilterCallBack(FilterCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    /**
     * An empty field, or one that cannot be parsed such as one with too many digits, counts as 0.
     * Min and max are not compared with each other here.
     */
    private static int toInt(EditText field) {
        try {
            return TextUtils.isEmpty(field.getText()) ? 0 : Integer.parseInt(field.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void loadGames(Context context) {
        RequestClient.getAllCategory(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse res = STResponse.init(response);
                List<String> names = new ArrayList<>();
                // The all row is added even when the answer reports failure, so the spinner is
                // never empty once an answer has arrived.
                names.add(context.getString(R.string.msg_title_all_category));
                if (res.isSuccess()) {
                    games.addAll(res.getList(GameBean.class));
                    for (GameBean bean : games) {
                        names.add(bean.getName());
                    }
                }
                game.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, names));
            }
        });
    }
}
