/*
 * Builds the chat-room home screen: a two-page ViewPager (fun hall and gang-up room lists) kept in
 * step with a TabLayout whose custom tab labels grow to 21sp when selected and shrink to 16sp
 * otherwise. On lazy load it asks the server whether the user may create a room, and it shows the
 * add button only when the answer allows it. Tapping that button fetches the user's own room and
 * opens a category dialog with it. When the fragment is shown again, a random-room guide dialog is
 * scheduled ten seconds later, at most once per UTC+8 calendar day and only for users whose wealth
 * amount is zero or less. Hiding or destroying the fragment cancels that pending task, and
 * MainTabEvent messages can switch the inner tab from outside.
 */
package com.gartavo.qiudai.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.databinding.TabItemChatroomBinding;
import com.gartavo.qiudai.guide.ChatRoomGuideDialog;
import com.gartavo.qiudai.guide.bean.RandomRoomModel;
import com.gartavo.qiudai.main.dialog.AllGangUpCategoryDialog;
import com.gartavo.qiudai.main.model.BlackRoomBean;
import com.gartavo.qiudai.main.model.CanCreateBlackRoomResultBean;
import com.gartavo.qiudai.module.base.BaseFragment;
import com.gartavo.qiudai.module.event.MainTabEvent;
import com.gartavo.qiudai.module.search.SearchActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatRoomHomeFragment extends BaseFragment {

    @BindView(R.id.tabChatRoom)
    TabLayout tabChatRoom;

    @BindView(R.id.vpChatRoom)
    ViewPager vpChatRoom;

    @BindView(R.id.ivAdd)
    ImageView ivAdd;

    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    /**
     * User snapshot read once in initView; onHiddenChanged checks its wealth amount, so a change
     * saved to preferences later is not seen until initView runs again.
     */
    private UserBean mSTUserBean;
    /**
     * Loading popup shown while the create-room check is in flight and dismissed in that request's
     * onAfter.
     */
    private LoadingPopupView mTipDialog;

    /**
     * Attaches an empty bundle so getArguments() is non-null for this fragment.
     */
    public static ChatRoomHomeFragment newInstance() {
        Bundle bundle = new Bundle();
        ChatRoomHomeFragment fragment = new ChatRoomHomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        mSTUserBean = Preferences.getUser();
        ivSearch.setOnClickListener(view -> startActivity(new Intent(getContext(), SearchActivity.class)));
        ivAdd.setOnClickListener(view -> getMyRoom());
        // Fixes today's date string before any visibility change, because onHiddenChanged compares
        // it with the stored guide date.
        getDate();
        // getCanCreateRoom calls show() on this popup without a null check, so it must be built
        // before that request starts.
        mTipDialog = new XPopup.Builder(getContext())
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .asLoading(DemoCache.getContext().getString(R.string.msg_code_loading));
        initTabLayout();
    }


    @Override
    public void lazyLoad() {
        getCanCreateRoom();
    }

    /**
     * The fragment list and the title list are matched by index, and getCount uses the title
     * count, so both lists must keep the same length and order.
     */
    private void initTabLayout() {
        List<Fragment> fragments = new ArrayList<>();
        ChatRoomV4Fragment funHallFragment = ChatRoomV4Fragment.newInstance();
        GameGangUpRoomFragment gangUpFragment = GameGangUpRoomFragment.newInstance();
        fragments.clear();
        fragments.add(funHallFragment);
        fragments.add(gangUpFragment);

        List<String> mTitleList = new ArrayList<>();
        mTitleList.add(getString(R.string.msg_res_title_fun_hall));
        mTitleList.add(getString(R.string.msg_res_title_gang_up));

        //设置缓存的页面数量
        vpChatRoom.setOffscreenPageLimit(1);
        // With two pages and an offscreen limit of 1, both pages stay alive.
        vpChatRoom.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return mTitleList.size();
            }

            // Left empty so the pager never removes a page fragment from the container, so each
            // page keeps its view and state when the user swipes away.
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            }
        });

        // Inflates a data-bound custom view for each title. The first tab is styled and selected
        // by hand because the selection listener is only attached further down, so onTabSelected
        // would not style it.
        for (int i = 0; i < mTitleList.size(); i++) {
            TabItemChatroomBinding tabItemChatroomBinding = TabItemChatroomBinding.inflate(LayoutInflater.from(getContext()), tabChatRoom, false);
            tabItemChatroomBinding.setTabName(mTitleList.get(i));
            TabLayout.Tab tab = tabChatRoom.newTab().setCustomView(tabItemChatroomBinding.getRoot());
            tabChatRoom.addTab(tab);
            if (i == 0){
                TextView letterText = tab.getCustomView().findViewById(R.id.tvCategory);
                letterText.setTextSize(21);
                letterText.setTextAppearance(getContext(), R.style.TabLayoutTextStyle);
                letterText.invalidate();
                tab.select();
            }

        }

        // Pager-to-tab direction: swiping moves the tab indicator and selection.
        vpChatRoom.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabChatRoom){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });

        // Tab-to-pager direction: the superclass switches the page, and the overrides swap the
        // label between 21sp (selected) and 16sp (unselected), reapplying the same text style each
        // time.
        tabChatRoom.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpChatRoom){
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                TextView letterText = tab.getCustomView().findViewById(R.id.tvCategory);
                letterText.setTextSize(21);
                letterText.setTextAppearance(getContext(), R.style.TabLayoutTextStyle);
                letterText.invalidate();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                TextView letterText = tab.getCustomView().findViewById(R.id.tvCategory);
                letterText.setTextSize(16);
                letterText.setTextAppearance(getContext(), R.style.TabLayoutTextStyle);
                letterText.invalidate();
            }
        });
    }

    /**
     * Shows the loading popup, then sets the add button's visibility from the server answer.
     */
    private void getCanCreateRoom() {
        mTipDialog.show();
        RequestClient.ifCreateRoom(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors are only logged, so the add button keeps whatever visibility the layout
                // or an earlier answer gave it.
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse response1 = STResponse.init(response);
                if (response1.isSuccess()) {

                    CanCreateBlackRoomResultBean canCreateBlackRoomResultBean = response1.getObject(CanCreateBlackRoomResultBean.class);
                    // A missing body or a false flag both hide the button, so only an explicit
                    // true makes it visible.
                    ivAdd.setVisibility(canCreateBlackRoomResultBean != null && canCreateBlackRoomResultBean.isIfCreateRoom() ? View.VISIBLE : View.GONE);
                } else {

                    showToast(response1.getMessage());
                }
            }

            @Override
            public void onAfter(int id) {
                // Runs after both success and error; the dismiss is skipped once the fragment is
                // destroyed or detached.
                super.onAfter(id);
                if (!isDestroyed() && !isDetached()) {
                    mTipDialog.dismiss();
                }
            }
        });
    }

    /**
     * No loading popup here. A success opens the dialog with the returned room, code 408 opens the
     * same dialog with null data instead of a toast, and any other failure shows the server
     * message.
     */
    private void getMyRoom() {
        RequestClient.getMyRoom(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse response1 = STResponse.init(response);
                if (response1.isSuccess()) {

                    BlackRoomBean blackRoomBean = response1.getObject(BlackRoomBean.class);
                    AllGangUpCategoryDialog dialog = new AllGangUpCategoryDialog();
                    dialog.setData(blackRoomBean);
                    dialog.show(getFragmentManager());
                } else if (response1.getCode() == 408) {
                    AllGangUpCategoryDialog dialog = new AllGangUpCategoryDialog();
                    dialog.setData(null);
                    dialog.show(getFragmentManager());
                } else {
                    showToast(response1.getMessage());
                }

            }
        });
    }

    /**
     * Only events with tab index 2 are handled. chatIndex must be 0 or 1, the only tabs built, and
     * selecting the tab also switches the pager through the tab listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainTabEvent(MainTabEvent event) {
        int tabIndex = event.getTabIndex();
        if (tabIndex == 2) {
            int chatIndex = event.getChatIndex();
            tabChatRoom.getTabAt(chatIndex).select();
        }
    }

    /**
     * Delayed task posted by onHiddenChanged; onDestroy sets it to null together with the handler.
     */
    private Runnable mRunnable = new Runnable() {  //  创建一个Runnable子类对象
        @Override
        public void run() {
            loadRoomInfo();
        }

    };

    /**
     * Replaced by a new instance every time loadRoomInfo gets a usable room.
     */
    private ChatRoomGuideDialog chatRoomGuideDialog;

    /**
     * Shows the guide only when the response succeeds with non-empty data that parses to a room.
     * It then saves today's date under "ChatRoomGuide" so no more guides are scheduled that day.
     * Errors are ignored, so the next time the fragment is shown it tries again.
     */
    private void loadRoomInfo() {

        RequestClient.getRandomRoom(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                STResponse response1 = STResponse.init(response);
                if (response1.isSuccess() && !TextUtils.isEmpty(response1.getData())) {
                    RandomRoomModel randomRoomModel = response1.getObject(RandomRoomModel.class);
                    if (randomRoomModel != null) {
                        chatRoomGuideDialog = ChatRoomGuideDialog.Companion.newInstance(randomRoomModel);
                        // getFragmentManager() can be null once the fragment is detached, which
                        // can happen while the delayed request is still running.
                        if (!chatRoomGuideDialog.isAdded() && getFragmentManager() != null) {
                            chatRoomGuideDialog.show(getFragmentManager().beginTransaction(), "chatRoomGuideDialog");
                            Preferences.saveString("ChatRoomGuide", dataTime);
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Empty until getDate runs in initView.
     */
    private String dataTime = "";

    private void getDate() {
        // The day boundary is midnight at UTC+8 whatever the device's own time zone, so the
        // once-per-day guide rule follows that clock.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        dataTime = sdf.format(new Date());
    }

    /**
     * Created at construction, so it posts to the Looper of the thread that builds the fragment.
     */
    private Handler handler = new Handler();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending guide task so it cannot fire after destruction.
        if (handler != null) {
            handler.removeCallbacks(mRunnable);
            handler = null;
            mRunnable = null;
        }
    }

    /**
     * Called when a transaction hides or shows this fragment. Example: the saved date already
     * equals today, so nothing happens. If the wealth amount is 0 and no guide has been shown
     * today, loadRoomInfo runs after 10 000 ms. The earlier callback is removed before posting, so
     * repeated show events never stack tasks.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!dataTime.equals(Preferences.getString("ChatRoomGuide"))) {
                if (mSTUserBean.getWealthAmount() <= 0) {

                    handler.removeCallbacks(mRunnable);
                    handler.postDelayed(mRunnable, 10 * 1000);

                }
            }
        } else {
            // Hiding cancels the task, so the guide only appears if the fragment stays visible for
            // the full ten seconds.
            handler.removeCallbacks(mRunnable);
        }

    }

    @Override
    public boolean userButterKnife() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_chatroom_home;
    }
}
