package sos.observer;

public final class SosObserverHolder {
    /**
     * One shared watcher, created when this holder class is first used.
     */
    public static final SosSettingWatcher INSTANCE = new SosSettingWatcher();
}
