package com.valvavia.tita.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.ListView;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.activity.PlayerActivity;
import com.valvavia.tita.android.activity.RecommendMessageActivity;
import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.android.modle.GameBean;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.widget.MGridView;
import com.valvavia.tita.daidai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.StandInServerRule;

/** Job 14: people nearby, the girls' ranking, recommended users and the players grids. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class NearFragmentTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void nearbyListsOtherUsersNearestFirstAndFiltersBySex() {
        login("10001");
        MApplication.getInstance().requestLocation();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentActivity host = host(new NearFragment());
        NearSquareFragment square = (NearSquareFragment) host.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0);
        waitFor(() -> square.nearUsersList.size() == 1);
        assertEquals("阿强", square.nearUsersList.get(0).getNickName());
        assertEquals(1, ((ListView) host.findViewById(R.id.lv_nearsquare)).getAdapter().getCount() - 2);
        assertEquals(39.9042, (Double) server.server.state.users.get("10001").get("lat"), 1e-6);

        host.findViewById(R.id.group_filter).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.getWindow().findViewById(R.id.dialog_female).performClick();
        waitFor(() -> square.nearUsersList.isEmpty());
        assertEquals(Integer.valueOf(1), square.sexType);
    }

    @Test
    public void girlsRankingListsWomenByLikes() {
        login("10002");
        FragmentActivity host = host(new GirlRankingListFragment());
        GirlRankingListFragment ranking = (GirlRankingListFragment) host.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> !ranking.mDaiDaiGirlBeans.isEmpty());
        assertEquals("小鱼", ranking.mDaiDaiGirlBeans.get(0).getName());
    }

    @Test
    public void recommendedUsersAreFollowedTogether() {
        login("10001");
        GameBean game = new GameBean();
        game.setGameId(1);
        MApplication.getInstance().setCurrentGame(game);
        RecommendMessageActivity screen = Robolectric.buildActivity(RecommendMessageActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.friends_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        screen.findViewById(R.id.btn_attention).performClick();
        assertEquals("您还没有选择用户啊", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.btn_ahead).performClick();
        screen.findViewById(R.id.btn_attention).performClick();
        waitFor(screen::isFinishing);
        assertEquals(List.of("10001"), server.server.state.users.get("10002").get("fans"));
    }

    @Test
    public void playersPickedAtFirstAreFollowedWithOneTap() {
        login("10001");
        PlayerActivity screen = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        MGridView chance = screen.findViewById(R.id.gv_ouyu);
        waitFor(() -> chance.getAdapter().getCount() == 1);
        Button follow = screen.findViewById(R.id.btn_attention);
        assertEquals(screen.getString(R.string.onekey_attention), follow.getText().toString());

        follow.performClick();
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("10001"), server.server.state.users.get("10002").get("fans"));
        assertTrue(PlayerActivity.selectedUsers.isEmpty());
        assertEquals(screen.getString(R.string.attention), follow.getText().toString());
    }

    private static void login(String uid) {
        PreferenceHelper prefs = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
        UserBeanV2 user = new UserBeanV2();
        user.setUid(uid);
        user.setQdId(uid);
        prefs.saveUser(user);
        prefs.putString("token", "token-" + uid);
    }

    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
