package app.pool;

/**
 * Pool bookkeeping for objects handed out by FactoryPools.
 */
public final class PoolStates {

    /**
     * Whether its owner currently sits in a pool: FactoryPool sets it on release and clears it on
     * acquire.
     */
    public static final class PoolState {
        public volatile boolean inPool;
    }
}
