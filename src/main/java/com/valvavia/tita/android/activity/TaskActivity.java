/*
 * Shows the user's task list under a header holding a score and a help link. Tasks are read first
 * from a cached string in preferences and then requested from the server with a version number,
 * while task statuses come from a separate request. The two requests can finish in either order.
 * The statuses are therefore kept in taskStatuses and reapplied when tasks arrive, and the tasks
 * are kept in tasks for when statuses arrive. The score starts from the application's last index
 * and is returned as the "Score" extra when the user goes back.
 */
package com.valvavia.tita.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.adapter.TaskAdapter;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.android.modle.Task;
import com.valvavia.tita.android.modle.TaskStatus;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.net.hessian.HessianApiCallback;
import com.valvavia.tita.android.net.hessian.HessianParser;
import com.valvavia.tita.daidai.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class TaskActivity extends BaseActivity implements View.OnClickListener {
	private TextView helpView;
	TextView valueView;
	private ListView taskList;
	private TaskAdapter taskAdapter;
	/**
	 * Latest task list, cached or fetched; it stays null until one arrives.
	 */
	List<Task> tasks;
	/**
	 * Last status list received, kept so that it can be applied to tasks that arrive later.
	 */
	List<TaskStatus> taskStatuses;
	/**
	 * Shown score; addScore mirrors it into the application's last index.
	 */
	int score;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task);
		initViews();
	}

	@SuppressLint("InflateParams")
	private void initViews() {
		((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.my_oudai));
		((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(this);

		View head = LayoutInflater.from(this).inflate(R.layout.view_task_head, null);
		helpView = (TextView) head.findViewById(R.id.task_help);
		helpView.setOnClickListener(this);
		valueView = (TextView) head.findViewById(R.id.task_value);
		score = MApplication.getInstance().getLastIndex();
		valueView.setText(String.valueOf(score));
		taskList = (ListView) findViewById(R.id.task_list);
		// The header is added here, before showTasks first sets the adapter.
		taskList.addHeaderView(head);

		CommonUtils2.init(this);
		// Both loads start here, and their callbacks may return in either order.
		loadCachedTasks();
		loadSignInState();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.task_help:
			Intent intent = new Intent();
			intent.putExtra("title", "藕带有什么用");
			intent.setClass(this, WebViewActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * The first non-null list creates and attaches the adapter, later lists replace its data, and
	 * an empty list is still shown.
	 */
	private void showTasks(List<Task> data) {
		if (data == null) {
			return;
		}
		if (taskAdapter == null) {
			taskAdapter = new TaskAdapter(this, data);
			taskList.setAdapter(taskAdapter);
		} else {
			taskAdapter.setData(data);
			taskAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Adds to the current score, stores the total and shows it; for example, a score of 10 plus 5
	 * becomes 15.
	 */
	public void addScore(int score) {
		this.score += score;
		MApplication.getInstance().setLastIndex(this.score);
		valueView.setText(new StringBuilder(String.valueOf(this.score)).toString());
	}

	/**
	 * Matches each status to tasks by task id and updates every task with that id. If the status
	 * list is empty or tasks have not arrived yet, nothing is applied, but the statuses are kept
	 * and applied when the tasks arrive.
	 */
	final void applyTaskStatuses(List<TaskStatus> data) {
		// The list is stored even when it is null or empty, so a later task arrival reapplies
		// exactly this list.
		taskStatuses = data;
		if (data != null && data.size() != 0 && tasks != null) {
			for (int i = 0; i < data.size(); i++) {
				TaskStatus status = data.get(i);
				if (status != null && !TextUtils.isEmpty(status.getTaskId())) {
					for (int j = 0; j < tasks.size(); j++) {
						if (status.getTaskId().equals(tasks.get(j).getId())) {
							tasks.get(j).setGetType(status.getTaskStatus());
						}
					}
				}
			}
			// The list is redrawn only when at least one status exists and tasks have already
			// arrived.
			showTasks(tasks);
		}
	}

	/**
	 * Nothing is loaded or fetched without a uid. A non-empty parsed cache is shown and then
	 * updated from the stored version. An unparsable or empty cache is refetched with version 0,
	 * and a missing cache string uses the stored version. For example, with stored version 3 and a
	 * corrupt cache, the request is fetchTasks(0).
	 */
	private void loadCachedTasks() {
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		if (user == null || TextUtils.isEmpty(user.getUid())) {
			return;
		}
		int version = PreferenceHelper.getInstance(this).getInt("dic_daily_task_version", 0);
		String data = PreferenceHelper.getInstance(this).getString("dic_daily_task");
		if (!TextUtils.isEmpty(data)) {
			List<Task> list = null;
			try {
				list = HessianParser.parseList(Task.class, data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (list != null && list.size() != 0) {
				tasks = list;
				showTasks(tasks);
				fetchTasks(version);
			} else {
				fetchTasks(0);
			}
		} else {
			fetchTasks(version);
		}
	}

	private void fetchTasks(final int version) {
		HessianApi.getTaskList(version, new HessianApiCallback<ArrayList<Task>>() {

			@Override
			public void onDataCallback(boolean isSuccess, String errorMsg, ArrayList<Task> data) {
				super.onDataCallback(isSuccess, errorMsg, data);
				if (isSuccess) {
					if (data == null) {
						// 该版本已经为最新数据
						return;
					}
					tasks = data;
					// Statuses that arrived before this list are applied first, then saveTasks
					// redraws the list.
					applyTaskStatuses(taskStatuses);
					saveTasks();
				}
			}
		});
	}

	/**
	 * Stores the unfinished count, redraws the list and reloads the score from the application;
	 * the task list itself is not written here.
	 */
	final void saveTasks() {
		if (tasks == null || tasks.size() == 0) {
			return;
		}
		PreferenceHelper.getInstance(getApplicationContext()).putInt("no_finish_task", countUnfinished(tasks));
		showTasks(tasks);
		score = MApplication.getInstance().getLastIndex();
		valueView.setText(new StringBuilder(String.valueOf(score)).toString());
	}

	/**
	 * A get type of 1 counts as finished and any other value as unfinished; for example, types 1,
	 * 0 and 2 give 2.
	 */
	public int countUnfinished(List<Task> tasks) {
		int count = 0;
		if (tasks != null && tasks.size() != 0) {
			for (Task task : tasks) {
				if (task.getGetType() != 1) {
					count++;
				}
			}
		}
		return count;
	}

	@Override
	public void onBackPressed() {
		Intent intent = getIntent();
		intent.putExtra("Score", score);
		// The result must be set before super.onBackPressed finishes the screen, or the caller
		// would not receive the score.
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}

	/**
	 * Needs a user with a non-empty QdId; the integer the server returns on success is added to
	 * the score.
	 */
	final void loadCheckIn() {
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		if (user == null || TextUtils.isEmpty(user.getQdId())) {
			return;
		}
		HessianApi.checkIn(CommonUtils2.getToken(this), user.getQdId(), new HessianApiCallback<Integer>() {

			@Override
			public void onDataCallback(boolean isSuccess, String errorMsg, Integer data) {
				super.onDataCallback(isSuccess, errorMsg, data);
				if (isSuccess && data != null) {
					addScore(data);
				}
			}
		});
	}

	/**
	 * Unlike loadCachedTasks, this only requires a user to exist and passes its QdId as it is.
	 */
	private void loadSignInState() {
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		if (user == null) {
			return;
		}
		HessianApi.getTaskStatus(CommonUtils2.getToken(this), user.getQdId(),
				new HessianApiCallback<ArrayList<TaskStatus>>() {

					@Override
					public void onDataCallback(boolean isSuccess, String errorMsg, ArrayList<TaskStatus> data) {
						super.onDataCallback(isSuccess, errorMsg, data);
						if (isSuccess) {
							applyTaskStatuses(data);
						}
					}
				});
	}
}
