/*
 * Holds a current count and a limit, both boxed Integers that start at 0 but can be set to null
 * through the setters.
 */
package app.game.model;

import base.BaseModel;

public final class LimitCounter extends BaseModel {
    /**
     * Callers must handle null, because setCurrent and setLimit accept it.
     */
    private Integer current = 0;
    private Integer limit = 0;

    public final Integer getCurrent() {
        return this.current;
    }

    public final Integer getLimit() {
        return this.limit;
    }

    public final void setCurrent(Integer num) {
        this.current = num;
    }

    public final void setLimit(Integer num) {
        this.limit = num;
    }
}
