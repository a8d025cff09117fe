package com.valvavia.tita.android.fragment;

import static com.valvavia.tita.android.activity.TitaSession.waitFor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.activity.MainActivity;
import com.valvavia.tita.android.activity.PlayerActivity;
import com.valvavia.tita.android.activity.PlayerDynamciActivity;
import com.valvavia.tita.android.activity.TitaSession;
import com.valvavia.tita.android.activity.RecommendMessageActivity;
import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.android.modle.GameBean;
import com.valvavia.tita.android.modle.PlayerBean;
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

/** People nearby, the girls' ranking, recommended users and the players grids. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class NearFragmentTest {

    /**
     * Each test gets its own server and state, so the fans of 10002 start unset in every test that
     * checks them.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void nearbyPagesListPeopleFromTheServerAndFilterBySex() {
        MainActivity host = TitaSession.start("13800000001", "123456");
        // Idling the main looper runs whatever requestLocation posted there, before the near tab
        // is opened.
        MApplication.getInstance().requestLocation();
        shadowOf(Looper.getMainLooper()).idle();
        TitaSession.tab(host, R.id.main_tab_near);
        // The nearby pages are child fragments of the NearFragmentV2 instance, not of the
        // activity; get() throws NoSuchElementException if no such fragment is attached.
        List<Fragment> pages = host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NearFragmentV2).findFirst().get().getChildFragmentManager().getFragments();
        GirlRankingListFragment ranking = (GirlRankingListFragment) page(pages, GirlRankingListFragment.class, 0);
        // The two NearSquareFragment pages differ only by their "type" argument, so page tells
        // them apart by 4368 and 4369.
        NearSquareFragment near = (NearSquareFragment) page(pages, NearSquareFragment.class, 4368);
        NearSquareFragment sameGame = (NearSquareFragment) page(pages, NearSquareFragment.class, 4369);
        // All three pages load separately from the server, so the test waits until every one holds
        // data; each square must hold exactly one user.
        waitFor(() -> near.nearUsersList.size() == 1 && sameGame.nearUsersList.size() == 1 && !ranking.mDaiDaiGirlBeans.isEmpty());
        assertEquals("阿强", near.nearUsersList.get(0).getNickName());
        assertEquals("1602", near.nearUsersList.get(0).getDist());
        ListView rows = near.getView().findViewById(R.id.lv_nearsquare);
        // Positions in the adapter come after any header views, so the first user's row sits at
        // getHeaderViewsCount().
        android.view.View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        // The expected age is counted from the birth date to today in whole years, so it goes up
        // on the birthday itself and the assertion does not go stale.
        assertEquals(java.time.Period.between(java.time.LocalDate.of(1998, 8, 8), java.time.LocalDate.now()).getYears() + " 2020-01-03",
                ((TextView) row.findViewById(R.id.tv_sex_age)).getText() + " " + ((TextView) row.findViewById(R.id.tv_login_time)).getText());
        assertEquals("小鱼", ranking.mDaiDaiGirlBeans.get(0).getName());

        host.findViewById(R.id.group_filter).performClick();
        // The filter click has just shown this dialog; its sex buttons live in the dialog's
        // window, not in the activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.getWindow().findViewById(R.id.dialog_female).performClick();
        waitFor(() -> near.nearUsersList.isEmpty());
        assertEquals(Integer.valueOf(1), near.sexType);
    }

    @Test
    public void recommendedUsersAreFollowedTogether() {
        // The recommend screen is built directly rather than reached by logging in, so the session
        // comes from preferences and the current game is set by hand first.
        login("10001");
        GameBean game = new GameBean();
        game.setGameId(1);
        MApplication.getInstance().setCurrentGame(game);
        RecommendMessageActivity screen = Robolectric.buildActivity(RecommendMessageActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.friends_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        screen.findViewById(R.id.btn_attention).performClick();
        // With no user picked, following only shows this toast and sends nothing.
        assertEquals("您还没有选择用户啊", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.btn_ahead).performClick();
        screen.findViewById(R.id.btn_attention).performClick();
        // Waiting for the screen to finish orders the check below after the follow has completed.
        waitFor(screen::isFinishing);
        assertEquals(List.of("10001"), server.server.state.users.get("10002").get("fans"));
    }

    @Test
    public void findOpensPlayersAndOneTapFollowsThosePickedAtFirst() {
        MainActivity main = TitaSession.start("13800000001", "123456");
        TitaSession.tab(main, R.id.main_tab_find);
        main.findViewById(R.id.btn_near_user).performClick();
        PlayerActivity screen = (PlayerActivity) TitaSession.next(main);
        // each section's 更多 stands beside its name
        int[] sections = { R.id.layout_ouyu, R.id.layout_goddess, R.id.layout_popular_players, R.id.layout_same_game_player };
        int[] names = { R.string.ouyu, R.string.goddess, R.string.popular_players, R.string.same_game_user };
        for (int i = 0; i < sections.length; i++) {
            ViewGroup section = screen.findViewById(sections[i]);
            // The empty string turns + into string concatenation, since two CharSequence values
            // cannot be added.
            assertEquals(screen.getString(names[i]) + screen.getString(R.string.more),
                    ((TextView) section.getChildAt(0)).getText() + "" + ((TextView) section.getChildAt(1)).getText());
        }
        MGridView chance = screen.findViewById(R.id.gv_ouyu);
        // The one-tap follow button acts on the players in this grid, so the test waits for its
        // single player to load first.
        waitFor(() -> chance.getAdapter().getCount() == 1);
        Button follow = screen.findViewById(R.id.btn_attention);
        assertEquals(screen.getString(R.string.onekey_attention), follow.getText().toString());

        follow.performClick();
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing in the grid was clicked, so 10001 becomes a fan of 10002 only through the
        // players picked when the grid loaded.
        assertEquals(List.of("10001"), server.server.state.users.get("10002").get("fans"));
    }

    @Test
    public void chanceMeetingsShowTheNearbyPlayersAndFollowTheOneChosen() {
        MainActivity main = TitaSession.start("13800000001", "123456");
        TitaSession.tab(main, R.id.main_tab_find);
        main.findViewById(R.id.btn_near_user).performClick();
        PlayerActivity players = (PlayerActivity) TitaSession.next(main);
        players.findViewById(R.id.tv_ouyu_players).performClick();
        PlayerDynamciActivity screen = (PlayerDynamciActivity) TitaSession.next(players);
        GridView grid = screen.findViewById(R.id.gv_players);
        // getChildCount counts views actually laid out, unlike the adapter's count, so this waits
        // until the grid has a child to click.
        waitFor(() -> grid.isShown() && grid.getChildCount() == 1);
        assertEquals("10002", ((PlayerBean) grid.getAdapter().getItem(0)).getQdId());

        TextView follow = screen.findViewById(R.id.tv_attention);
        grid.getChildAt(0).performClick();
        // After the first click the label carries no count, and after the second it shows one
        // pick, so the follow below sends exactly that player.
        assertEquals(screen.getString(R.string.attention), follow.getText().toString());
        grid.getChildAt(0).performClick();
        assertEquals(screen.getString(R.string.attention) + "（1）", follow.getText().toString());
        follow.performClick();
        // No toast is checked here; the test waits on the server record itself.
        waitFor(() -> List.of("10001").equals(server.server.state.users.get("10002").get("fans")));
    }

    /**
     * Saves a user whose uid and qdId are both the given id, plus a token built from it, so
     * screens built directly find a session without any login request.
     */
    private static void login(String uid) {
        PreferenceHelper prefs = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
        UserBeanV2 user = new UserBeanV2();
        user.setUid(uid);
        user.setQdId(uid);
        prefs.saveUser(user);
        prefs.putString("token", "token-" + uid);
    }

    /**
     * getInt gives 0 when "type" is absent, and a fragment without arguments matches any listType;
     * findFirst().get() throws when nothing matches.
     */
    private static Fragment page(List<Fragment> pages, Class<?> type, int listType) {
        return pages.stream().filter(f -> type.isInstance(f)
                && (f.getArguments() == null || f.getArguments().getInt("type") == listType)).findFirst().get();
    }
}
