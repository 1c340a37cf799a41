/*
 * Holds the task list, read from the JSON key "list" through SerializedName.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import base.BaseModel;

import java.util.List;

public final class TaskListResponse extends BaseModel {

	@SerializedName("list")
	public List<TaskItem> list;
}
