package app.event;

import java.util.ArrayList;

/**
 * App-wide listener list. exitApp takes its listener out and shuts the bus down, which drops every
 * listener left.
 */
public final class AppEventBus {
    private static final AppEventBus INSTANCE = new AppEventBus();

    public final ArrayList<Object> listeners = new ArrayList<>();

    public static AppEventBus getInstance() {
        return INSTANCE;
    }

    public void shutdown() {
        listeners.clear();
    }
}
