/*
 * Read-only task id and status; HessianApi.getTaskStatus parses replies into it.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;

public class TaskStatus implements Serializable {

	private String taskId;
	private int taskStatus;

	public String getTaskId() {
		return taskId;
	}

	public int getTaskStatus() {
		return taskStatus;
	}
}
