package com.valvavia.tita.android.activity;

import static com.valvavia.tita.android.activity.TitaSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.android.view.task.TaskItemView;
import com.valvavia.tita.daidai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import standin.server.StandInServer;
import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class TaskActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void listsTheDailyTasksAndClaimsAFinishedOne() {
        server.server.state.dynamics.removeIf(d -> "10001".equals(d.get("qd_id")));
        MainActivity main = TitaSession.start("13800000001", "123456");
        TitaSession.tab(main, R.id.main_tab_mine);
        // 我的 has loaded the task dictionary the task screen starts from
        waitFor(() -> !PreferenceHelper.getInstance(main).getString("dic_daily_task").isEmpty());
        TextView mineScore = TitaSession.mine(main).findViewById(R.id.tv_daidai_score);
        waitFor(() -> "50".contentEquals(mineScore.getText()));
        main.findViewById(R.id.ever_day_task).performClick();
        TaskActivity tasks = (TaskActivity) TitaSession.next(main);
        // opens on the user's score, under its title
        assertEquals("我的藕带", ((TextView) tasks.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("50", ((TextView) tasks.findViewById(R.id.task_value)).getText().toString());
        ListView list = tasks.findViewById(R.id.task_list);
        waitFor(() -> tasks.tasks != null && tasks.tasks.get(1).getGetType() == -1);
        TaskItemView checkIn = row(list, 0);
        TaskItemView publish = row(list, 1);
        assertEquals("每日签到", ((TextView) checkIn.findViewById(R.id.task_item_name)).getText().toString());
        publish.findViewById(R.id.task_item_btn).performClick();
        assertEquals("完成任务才可以领取藕带哟", ShadowToast.getTextOfLatestToast());

        checkIn.findViewById(R.id.task_item_btn).performClick();
        TextView button = checkIn.findViewById(R.id.task_item_btn);
        waitFor(() -> "已完成".contentEquals(button.getText()));
        assertEquals(55, server.server.state.users.get("10001").get("score"));
        assertEquals("55", ((TextView) tasks.findViewById(R.id.task_value)).getText().toString());
        // and 我的 reads what the server holds
        tasks.findViewById(R.id.btn_back).performClick();
        shadowOf(main).receiveResult(tasks.getIntent(), shadowOf(tasks).getResultCode(), shadowOf(tasks).getResultIntent());
        assertEquals("55", mineScore.getText().toString());
    }

    /** With the task list held (a return from 每日任务 asks for changes and gets none), 签到 on 我的 still claims, on top of the score 每日任务 handed back. */
    @Test
    public void signInOnMineClaimsOnceTheTaskListIsHeld() {
        AtomicInteger taskLists = new AtomicInteger();
        StandInServer.HessianMethod lotusTasks = server.server.hessian.get("DataInitService.lotusTasks");
        server.server.hessian.put("DataInitService.lotusTasks", a -> {
            Object answer = lotusTasks.call(a);
            taskLists.incrementAndGet();
            return answer;
        });
        MainActivity main = TitaSession.start("13800000001", "123456");
        TitaSession.tab(main, R.id.main_tab_mine);
        View mine = TitaSession.mine(main);
        TextView mineScore = mine.findViewById(R.id.tv_daidai_score);
        waitFor(() -> "50".contentEquals(mineScore.getText()));
        waitFor(() -> !PreferenceHelper.getInstance(main).getString("dic_daily_task").isEmpty());
        main.findViewById(R.id.ever_day_task).performClick();
        TaskActivity tasks = (TaskActivity) TitaSession.next(main);
        // 我的 asked with no list held, 每日任务 with the held version
        waitFor(() -> taskLists.get() == 2);
        // A claim there (小鱼 has posted) is the figure 签到 adds to
        // (the list shows once the user's task statuses are applied)
        ListView list = tasks.findViewById(R.id.task_list);
        waitFor(() -> tasks.tasks != null && list.getAdapter() != null);
        TextView publish = row(list, 1).findViewById(R.id.task_item_btn);
        publish.performClick();
        waitFor(() -> "已完成".contentEquals(publish.getText()));
        tasks.findViewById(R.id.btn_back).performClick();
        shadowOf(main).receiveResult(tasks.getIntent(), shadowOf(tasks).getResultCode(), shadowOf(tasks).getResultIntent());
        assertEquals("60", mineScore.getText().toString());
        // back on 我的, which asks again with the held version and is answered: no list
        waitFor(() -> taskLists.get() == 3);
        // and the answer reaches 我的 (handed to the main thread right after it arrives)
        long settled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settled);
        View signIn = mine.findViewById(R.id.tv_sign_in);
        assertEquals(View.VISIBLE, signIn.getVisibility());

        signIn.performClick();
        waitFor(() -> "65".contentEquals(mineScore.getText()));
        assertEquals("+5藕带", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.toast_task_score)).getText().toString());
        assertEquals(65, server.server.state.users.get("10001").get("score"));
        assertEquals(View.GONE, signIn.getVisibility());
    }

    private static TaskItemView row(ListView list, int position) {
        return (TaskItemView) list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }
}
