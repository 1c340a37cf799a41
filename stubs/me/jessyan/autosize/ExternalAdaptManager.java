// Stand-in for AutoSize's ExternalAdaptManager (me.jessyan.autosize), which the registry does not
// serve: the activities that AutoSizeConfig leaves at the system density.
package me.jessyan.autosize;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ExternalAdaptManager {
    private final List<String> cancelledActivities = new CopyOnWriteArrayList<>();

    ExternalAdaptManager() {}

    public synchronized ExternalAdaptManager addCancelAdaptOfActivity(Class<?> activityClass) {
        if (!cancelledActivities.contains(activityClass.getName())) {
            cancelledActivities.add(activityClass.getName());
        }
        return this;
    }

    boolean isCancelAdapt(Class<?> activityClass) {
        return cancelledActivities.contains(activityClass.getName());
    }
}
