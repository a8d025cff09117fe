package com.valvavia.tita.android.modle;

import java.io.Serializable;

public class TaskStatus implements Serializable {

	private int taskId;
	private int taskStatus;

	public int getTaskId() {
		return taskId;
	}

	public int getTaskStatus() {
		return taskStatus;
	}
}
