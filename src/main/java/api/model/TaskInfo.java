package api.model;

import base.BaseModel;

/**
 * One daily task (TaskItem.task): its id, name, the route it opens and how it is finished.
 */
public final class TaskInfo extends BaseModel {
    public String id;
    public String name;
    public String uri;
    public String finish_type;
}
