/*
 * Shows a small draggable panel over a LiveActivity as an application panel window bound to that
 * activity's window token. It holds a ViewPager with a rank page and, when isShowGift is set, a
 * gift-task page. The constructor inflates all views and adds the window at once but leaves the
 * root hidden until showFloat. setUpView fills the texts and builds the pager and its
 * auto-rotation. The update methods rewrite single fields from push models. A Handler runnable
 * flips the pager between pages every 6 seconds. destoryFloat cancels that runnable and removes
 * the window, after which the view-checking methods become no-ops.
 */
package com.gartavo.qiudai.year;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.Tools;
import com.gartavo.qiudai.avchart.activity.LiveActivity;
import com.gartavo.qiudai.year.bean.YearMsgHourModel;
import com.gartavo.qiudai.year.bean.YearMsgRiseModel;
import com.gartavo.qiudai.year.bean.YearMsgTaskModel;
import com.gartavo.qiudai.year.bean.YearRoomEventModel;
import com.netease.nim.uikit.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 悬浮窗
 */
public class YearEventTouchControl {

    private Context mContext;

    /**
     * Root of the floating window; set to null by destoryFloat, and methods that touch the window
     * check it first.
     */
    private View view;
    private ConstraintLayout clRoot;
    private View vBg;
    private ViewPager vpYearAct;
    private ImageView ivDot1;
    private ImageView ivDot2;

    public YearActClickListener clickListener;
    private WindowManager windowManager;

    private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

    /**
     * Set while a drag moves at least 5 px between touch events and reset on ACTION_UP.
     */
    private boolean isFloatWindowMove = false;


    /**
     * Page list shared with the adapter; rebuilt on every initVp call.
     */
    private List<View> mViews = new ArrayList<>();
    private View rankView;
    private View dayView;
    //Rank
    private ImageView ivEventTitle;
    private TextView tvHourRankNum;
    private TextView tvRiseRank;
    private TextView tvRiseRankNum;
    //event
    private ImageView ivEventTaskTitle;
    private TextView tvTaskOne;
    private TextView tvTaskOneInfo;
    private TextView tvTaskTwo;
    private TextView tvTaskTwoInfo;

    /**
     * Decides whether the task page, the page dots and the 6-second rotation are used.
     */
    private boolean isShowGift = true;


    public YearEventTouchControl(Context context) {
        this.mContext = context;
        showActView();
    }

    /**
     * 刷新
     */
    public void setUpView(YearRoomEventModel model) {
        // After destruction nothing is done; a null model skips the texts but still rebuilds the
        // pager.
        if (view == null) return;
        if (model != null) {
            // An empty rank falls back to a fixed text; a stage description is wrapped in
            // brackets, e.g. "abc" shows as "(abc)".
            if (TextUtils.isEmpty(model.getHourRank())) {
                tvHourRankNum.setText("未入榜");
            } else {
                tvHourRankNum.setText(model.getHourRank());
            }
            if (!TextUtils.isEmpty(model.getStageDesc())) {
                tvRiseRank.setText("(" + model.getStageDesc() + ")");
            } else {
                tvRiseRank.setText("(N进30)");
            }

            if (TextUtils.isEmpty(model.getRoomRank())) {
                tvRiseRankNum.setText("未入榜");
            } else {
                tvRiseRankNum.setText(model.getRoomRank());
            }

            tvTaskOne.setText(model.getGiftOneName());
            tvTaskTwo.setText(model.getGiftTwoName());
            // Progress reads received/target, e.g. 3 received of 10 gives "3/10".
            tvTaskOneInfo.setText(model.getGiftOneReceiveAmount() + "/" + model.getGiftOneMissionAmount());
            tvTaskTwoInfo.setText(model.getGiftTwoReceiveAmount() + "/" + model.getGiftTwoMissionAmount());
        }
        initVp();
    }

    /**
     * Unlike setUpView these do not check view; the rank and task TextViews are kept after
     * destruction, so writes then land on detached views.
     */
    public void updateHourRank(YearMsgHourModel model) {
        if (TextUtils.isEmpty(model.getRank())) {
            tvHourRankNum.setText("未入榜");
        } else {
            tvHourRankNum.setText(model.getRank());
        }
    }

    public void updateRiseRank(YearMsgRiseModel model) {
        if (!TextUtils.isEmpty(model.getStageDesc())) {
            tvRiseRank.setText("(" + model.getStageDesc() + ")");
        } else {
            tvRiseRank.setText("(N进30)");
        }
        if (TextUtils.isEmpty(model.getRank())) {
            tvRiseRankNum.setText("未入榜");
        } else {
            tvRiseRankNum.setText(model.getRank());
        }
    }

    public void updateTask(YearMsgTaskModel model) {
        tvTaskOne.setText(model.getGiftOneName());
        tvTaskTwo.setText(model.getGiftTwoName());
        tvTaskOneInfo.setText(model.getGiftOneReceiveAmount() + "/" + model.getGiftOneMissionAmount());
        tvTaskTwoInfo.setText(model.getGiftTwoReceiveAmount() + "/" + model.getGiftTwoMissionAmount());
    }

    /**
     * 显示悬浮窗
     */
    public void showFloat() {
        if (view == null) return;
        clRoot.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏悬浮窗
     */
    public void hideFloat() {
        if (view == null) return;
        clRoot.setVisibility(View.GONE);
    }

    /**
     * 销毁悬浮窗
     */
    public void destoryFloat() {
        // Cancels pending rotation first; the runnable also checks view, so a post already queued
        // stops too.
        handler.removeCallbacks(runnable);
        if (windowManager != null && view != null) {
            clRoot.setVisibility(View.GONE);
            // Clearing view afterwards makes a second destoryFloat call, and later showFloat or
            // hideFloat calls, do nothing.
            windowManager.removeViewImmediate(view);
            view = null;
        }
    }

    /**
     * 是否在显示
     */
    public boolean isShowing() {
        // Counts INVISIBLE as showing; only GONE or a destroyed window returns false.
        return view != null && clRoot != null && clRoot.getVisibility() != View.GONE;
    }

    /**
     * 事件点击回调
     *
     * @param clickListener
     */
    public void setYearActClickListener(YearActClickListener clickListener) {

        this.clickListener = clickListener;
    }

    private void showActView() {
        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        // The context must be a LiveActivity, since both the inflater and the window token come
        // from it.
        view = ((LiveActivity) mContext).getLayoutInflater().inflate(R.layout.year_event_banner_layout, null);
        clRoot = view.findViewById(com.valvavia.tita.daidai.R.id.clRoot);
        vBg = view.findViewById(R.id.vBg);
        vpYearAct = view.findViewById(R.id.vpYearAct);
        ivDot1 = view.findViewById(R.id.ivDot1);
        ivDot2 = view.findViewById(R.id.ivDot2);

        // The window is added at once but stays hidden until showFloat.
        clRoot.setVisibility(View.GONE);

        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // A panel window is attached to its host activity's window through the token set on the
        // next line.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        layoutParams.token = ((LiveActivity) mContext).getWindow().getDecorView().getWindowToken();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The panel is 80 dp wide with x = screen width minus 80 dp, flush with the right edge; at
        // density 3 on a 1080 px screen that is 240 px wide at x = 840.
        layoutParams.width = dp2px(80);
        layoutParams.x = DensityUtils.getScreenW(mContext) - dp2px(80);
        layoutParams.y = DensityUtils.getScreenH(mContext) - dp2px(280);

        // Not focusable, so key input keeps going to the activity underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // 令悬浮窗支持透明
        layoutParams.format = PixelFormat.RGBA_8888;

        windowManager.addView(view, layoutParams);

        setOnTouchListener(view, layoutParams);


        // Pages are inflated without a parent; the pager adapter attaches them later.
        rankView = LayoutInflater.from(mContext).inflate(R.layout.year_event_rank_layout, null);
        ivEventTitle = rankView.findViewById(R.id.ivEventTitle);
        tvHourRankNum = rankView.findViewById(R.id.tvHourRankNum);
        tvRiseRank = rankView.findViewById(R.id.tvRiseRank);
        tvRiseRankNum = rankView.findViewById(R.id.tvRiseRankNum);

        dayView = LayoutInflater.from(mContext).inflate(R.layout.year_event_task_layout, null);
        ivEventTaskTitle = dayView.findViewById(R.id.ivEventTaskTitle);
        tvTaskOne = dayView.findViewById(R.id.tvTaskOne);
        tvTaskOneInfo = dayView.findViewById(R.id.tvTaskOneInfo);
        tvTaskTwo = dayView.findViewById(R.id.tvTaskTwo);
        tvTaskTwoInfo = dayView.findViewById(R.id.tvTaskTwoInfo);

    }

    /**
     * Current page index, shared by the page-change listener and the rotation runnable.
     */
    private int flagIndex = 0;

    private void initVp() {
        // Pages report 0 for rank and 1 for task, with Tools.isFastDoubleClick(500) also gating
        // each click.
        rankView.setOnClickListener(view -> {
            if (clickListener != null && Tools.isFastDoubleClick(500)) {
                clickListener.onClick(0);
            }
        });
        dayView.setOnClickListener(view -> {
            if (clickListener != null && Tools.isFastDoubleClick(500)) {
                clickListener.onClick(1);
            }
        });

        // Rebuilt on each call because setUpView can run many times; without the task page only
        // the rank page remains and the dots are hidden.
        mViews.clear();
        mViews.add(rankView);
        if (isShowGift) {
            mViews.add(dayView);
            ivDot1.setVisibility(View.VISIBLE);
            ivDot2.setVisibility(View.VISIBLE);
        } else {
            ivDot1.setVisibility(View.GONE);
            ivDot2.setVisibility(View.GONE);
        }

        // Clearing first keeps repeated setUpView calls from stacking one listener each.
        vpYearAct.clearOnPageChangeListeners();
        vpYearAct.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps flagIndex in step with user swipes so the timer continues from the chosen
                // page; the selected page's dot gets the opaque drawable.
                flagIndex = i;
                if (i == 0) {
                    ivDot1.setImageResource(R.drawable.btn_click_dot_ffffff_3r);
                    ivDot2.setImageResource(R.drawable.btn_click_dot_66ffffff_3r);
                } else {
                    ivDot1.setImageResource(R.drawable.btn_click_dot_66ffffff_3r);
                    ivDot2.setImageResource(R.drawable.btn_click_dot_ffffff_3r);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // A new adapter each time makes the pager take up the rebuilt page list.
        vpYearAct.setAdapter(new MyPagerAdapter(mViews));
        vpYearAct.setOffscreenPageLimit(1);
        vpYearAct.setPageMargin(0);
        vpYearAct.setCurrentItem(0);

        // Removing before posting ensures only one rotation loop runs no matter how often initVp
        // is called.
        handler.removeCallbacks(runnable);
        if (isShowGift){
            handler.postDelayed(runnable, 6000);
        }
    }

    /**
     * Created with the constructing thread's looper, so the runnable and its view updates run on
     * that thread.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Ends the loop once the window is destroyed.
            if (view == null) return;
            // Toggles between the two pages, e.g. 0 → 1 → 0, and reposts itself every 6000 ms.
            if (flagIndex == 1) {
                flagIndex = 0;
            } else {
                flagIndex = 1;
            }
            vpYearAct.setCurrentItem(flagIndex);
            if (isShowGift){
                handler.postDelayed(this, 6000);
            }
        }
    };

    /**
     * Converts dp to pixels with the display density and truncates, e.g. 80 dp at density 2.0
     * gives 160 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, mContext.getResources().getDisplayMetrics());
    }

    private void setOnTouchListener(final View view, final WindowManager.LayoutParams lp) {
        view.setOnTouchListener(new View.OnTouchListener() {
            private float lastX; // 上一次位置
            private float lastY;
            private float nowX; // 当前值x
            private float nowY; // 当前值y
            private float tranX; // 偏移值x
            private float tranY; // 偏移值y
            // Screen height is read once when the listener is created and caps the finger's raw Y.
            private float maxY = DensityUtils.getScreenH(mContext);

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        // Raw screen coordinates are used because the window itself moves, so
                        // view-relative positions would shift under the finger.
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                    }
                    break;
                    case MotionEvent.ACTION_MOVE: {
                        nowX = event.getRawX();
                        nowY = event.getRawY();
                        if (nowY > maxY) {
                            nowY = maxY;
                        }
                        // Adds the finger's movement since the previous event to the window
                        // position; e.g. raw X going from 100 to 130 adds 30 to lp.x, with the
                        // compound assignment truncating fractions to int.
                        tranX = nowX - lastX;
                        tranY = nowY - lastY;

                        lp.x += tranX; // total移动距离
                        lp.y += tranY;

                        int screenH = DensityUtils.getScreenH(mContext);
                        int viewH = view.getHeight();
                        // Clamps y to the range 0 to screen height minus panel height; x is not
                        // clamped.
                        if (lp.y < 0) {
                            lp.y = 0;
                        } else {
                            lp.y = lp.y > screenH - viewH ? (screenH - viewH) : lp.y;
                        }

                        windowManager.updateViewLayout(view, lp); // 更新view的位置

                        // A step of 5 px or more on either axis marks the gesture as a drag.
                        if (Math.abs(nowX - lastX) >= 5f || Math.abs(nowY - lastY) >= 5f) {
                            isFloatWindowMove = true;
                        }

                        // The next delta is measured from this event.
                        lastX = nowX;
                        lastY = nowY;
                    }
                    break;
                    case MotionEvent.ACTION_UP: {
                        boolean b = isFloatWindowMove;
                        isFloatWindowMove = false;
                    }
                    break;
                }
                // Returning false leaves the event unconsumed by this listener, so the view's own
                // touch handling still runs.
                return false;
            }
        });
    }

    /**
     * Serves the fixed page views directly; each page's View is also the key the pager tracks it
     * by.
     */
    private class MyPagerAdapter extends PagerAdapter {

        private List<View> viewList;// view数组

        public MyPagerAdapter(List<View> viewList) {
            this.viewList = viewList;
        }

        @Override
        public int getCount() {
            return viewList.size();// 返回数组的长度
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The bound check covers a list that was shortened by initVp before the pager destroys
            // an old position.
            if (position < viewList.size()) {
                container.removeView(viewList.get(position));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the shared page view to the container and returns it as the item key.
            container.addView(viewList.get(position));
            return viewList.get(position);
        }
    }

    /**
     * Receives 0 when the rank page is clicked and 1 for the task page.
     */
    public interface YearActClickListener {
        void onClick(int pager);
    }
}
