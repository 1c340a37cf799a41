package sos.observer;

public final class SosObserverHolder {
    /**
     * One shared watcher, created when this holder class is first used.
     */
    public static final SosSettingWatcher INSTANCE = new SosSettingWatcher();
    /** The same watcher under the names the player and the playing dialog use. */
    public static final SosSettingWatcher watcher = INSTANCE;

    public static SosSettingWatcher getInstance() {
        return INSTANCE;
    }
}
