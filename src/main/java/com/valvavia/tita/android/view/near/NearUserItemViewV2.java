/*
 * Renders one row for a nearby or same-game user. init picks and inflates a layout, then caches
 * its child views, and setData or setData2UI fills them from a NearUserV2. Avatar, name and
 * birthday come from MApplication.loadUserDetail when it returns a bean, and from the NearUserV2
 * itself otherwise. setSexIcon styles the sex and age badge. The mType chosen at inflation also
 * gates one of the login-time updates, and the row can be bound repeatedly because the game-icon
 * strip is cleared on each bind.
 */
package com.valvavia.tita.android.view.near;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.activity.NearUserActivity;
import com.valvavia.tita.android.emojicon.EmojiconTextView;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.help.DateUtils2;
import com.valvavia.tita.android.modle.NearUserV2;
import com.valvavia.tita.android.modle.UserInfoDetailBean;
import com.valvavia.tita.android.widget.MImageView;
import com.valvavia.tita.android.widget.roundimageview.RoundedImageView;
import com.valvavia.tita.daidai.R;

import java.util.List;

public class NearUserItemViewV2 extends LinearLayout {

    private Context mContext;

    private RoundedImageView iconView;

    private TextView nameView;

    private EmojiconTextView signView;

    private MImageView gamIconView;

    private TextView sexAgeView;

    private TextView distanceView;

    private LinearLayout mGameIconLayout;

    /**
     * Value returned by NearUserActivity.requestGameInfo at construction; it stays 0 when the host
     * context is another kind, so only a returned 8464 selects view_near_user_item.
     */
    private int mType;

    /**
     * Optional divider; it is null-checked before use because findViewById returns null when the
     * inflated layout has no view_time_line.
     */
    private View mLine;

    private TextView loginTime;

    private TextView mOfficialSign;

    public NearUserItemViewV2(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public NearUserItemViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NearUserItemViewV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout depends on the host, so the view must be built with the NearUserActivity
        // context itself to get view_near_user_item.
        if (getContext() instanceof NearUserActivity) {
            mType = ((NearUserActivity) getContext()).requestGameInfo();
            if (mType == 8464) {
                inflater.inflate(R.layout.view_near_user_item, this);
            } else {
                inflater.inflate(R.layout.view_same_game_user_item, this);
            }
        } else {
            inflater.inflate(R.layout.view_same_game_user_item, this);

        }
        // Both layouts are read through the same ids; any id absent from the chosen layout leaves
        // its field null.
        iconView = (RoundedImageView) findViewById(R.id.avatar);
        nameView = (TextView) findViewById(R.id.name);
        signView = (EmojiconTextView) findViewById(R.id.signature);
        gamIconView = (MImageView) findViewById(R.id.game_icon);
        sexAgeView = (TextView) findViewById(R.id.tv_sex_age);
        distanceView = (TextView) findViewById(R.id.distance);
        loginTime = (TextView) findViewById(R.id.tv_login_time);
        mGameIconLayout = (LinearLayout) findViewById(R.id.game_icon_layout);
        mLine = findViewById(R.id.view_time_line);
        mOfficialSign = (TextView) findViewById(R.id.tv_official);
    }

    public void setData(NearUserV2 user) {
        setData2UI(user);
    }

    /**
     * A null user is ignored, and the row keeps whatever it showed before. Distance, sex,
     * signature, login time and games are always taken from user, even when a detail bean exists.
     */
    public void setData2UI(NearUserV2 user) {
        UserInfoDetailBean bean;
        String dateStr = null;
        if (user != null) {
            // A null result sends the code to the fallback branch, which reads the raw NearUserV2
            // fields instead.
            bean = MApplication.getInstance().loadUserDetail(getContext(), user.getVersion(), user.get_id(), user.getNickName(), user.getIcon(),
                    user.getBirthday(), null);
            if (bean != null) {
                iconView.loadImageWithSize(bean.getUserIconUrl(), "photo", 100, 100);
                nameView.setText(bean.getNickName());
                dateStr = bean.getBirthday();
            } else {
                iconView.loadImageWithSize(user.getIcon(), "photo", 100, 100);
                nameView.setText(user.getNickName());
                dateStr = user.getBirthday();
            }
            // Runs only for the same-game layout; a failure is logged and leaves loginTime
            // unchanged.
            if (mType != 8464 && !TextUtils.isEmpty(user.getUp_date())) {
                try {
                    String formatDate = DateUtils2.formatDate(CommonUtils2.parseTime(user.getUp_date()));
                    loginTime.setText(formatDate);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A parse or format failure clears loginTime, and mLine keeps its previous visibility.
            if (!TextUtils.isEmpty(user.getUp_date())) {
                try {
                    String formatDate = DateUtils2.formatDate(CommonUtils2.parseTime(user.getUp_date()));
                    loginTime.setText(formatDate);
                    if (mLine != null) {
                        mLine.setVisibility(View.VISIBLE);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    loginTime.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                    loginTime.setText("");
                }
            }

            // The formatted value gets a literal km suffix, so if formatDistance returns "1.2" the
            // text reads "1.2km".
            distanceView.setText(CommonUtils2.formatDistance(user.getDist()) + "km");
            // Age uses dateStr, so it follows whichever birthday source was chosen above; dateStr
            // can be null when that source has none.
            sexAgeView.setText(CommonUtils2.formatAge(dateStr));
            setSexIcon(user.getSex());
            signView.setText(user.getSignMsg());
            List<String> gameIcons = user.getGames();
            if (gameIcons != null && gameIcons.size() > 0) {
                // Caps the strip at five icons: 8 games give maxCount 5, and 3 games give 3.
                int maxCount = gameIcons.size() > 5 ? 5 : gameIcons.size();
                mGameIconLayout.setVisibility(VISIBLE);
                // Clearing first stops icons from an earlier bind from piling up when the row is
                // reused.
                mGameIconLayout.removeAllViews();
                for (int i = 0; i < maxCount; i++) {
                    MImageView imageView = new MImageView(mContext);
                    // Each entry is a file stem; ".png" is appended before loading it from the
                    // "game" source.
                    imageView.loadCombinedImage(gameIcons.get(i) + ".png", "game");
                    // Icons are 20dp squares with 5dp right spacing, converted to pixels for this
                    // device's density.
                    int iconSize = CommonUtils2.dpToPx(getContext(), 20.0F);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize, iconSize);
                    params.rightMargin = CommonUtils2.dpToPx(getContext(), 5.0F);
                    mGameIconLayout.addView(imageView, params);
                }
            } else {
                mGameIconLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * Only 0 gives the boy icon and man background; every other value, unknown ones included, gets
     * the girl styling.
     */
    public void setSexIcon(int sex) {
        Drawable drawable = null;
        if (sex == 0) {
            drawable = getResources().getDrawable(R.drawable.boy);
            sexAgeView.setBackgroundResource(R.drawable.bg_sex_man);
        } else {
            drawable = getResources().getDrawable(R.drawable.girl);
            sexAgeView.setBackgroundResource(R.drawable.bg_sex_woman);
        }
        // setCompoundDrawables draws nothing sensible without explicit bounds, so they are set to
        // the drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        sexAgeView.setCompoundDrawables(drawable, null, null, null);
        sexAgeView.setVisibility(VISIBLE);
    }

}
