/*
 * Groups a task's info, state and prize; Gson maps the fields through SerializedName keys.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import base.BaseModel;

public final class TaskItem extends BaseModel {

	@SerializedName("task")
	public TaskInfo task;

	@SerializedName("state")
	public TaskState state;

	@SerializedName("prize")
	public PrizeInfo prize;
}
