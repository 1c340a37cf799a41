/*
 * Task progress: a status plus current and maximum step counts, all kept as strings.
 */
package api.model;

import base.BaseModel;

public final class TaskState extends BaseModel {
    public String status;

    /**
     * Both step values are strings, so callers must parse them before comparing progress.
     */
    public String step_num;
    public String step_max_num;
}
