/*
 * Builds object pools that create a new object with a Factory whenever the underlying synchronized
 * pool is empty, and run a Resetter on each object when it is released. createPool connects a
 * SynchronizedPool of the given size to the do-nothing resetter. For objects that implement
 * Poolable, acquire clears the inPool flag of their pool state and release sets it, so the flag
 * records whether the pool holds the object.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SynchronizedPool;

public final class FactoryPools {

    // 空实现
    public static final Resetter<Object> EMPTY_RESETTER =
            new Resetter<Object>() {
                @Override
                public void reset(Object object) {
                    // Do nothing.
                }
            };


    public interface Poolable {
        PoolStates.PoolState getPoolState();
    }

    public static final class FactoryPool<T> implements Pool<T> {
        public final Factory<T> factory;
        public final Resetter<T> resetter;
        public final Pool<T> pool;

        public FactoryPool(
                SynchronizedPool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override // pool.implementation.Pool
        public T acquire() {
            // The pool returns null when it holds no object, and that case makes the factory
            // create a new one.
            T acquire = this.pool.acquire();
            if (acquire == null) {
                acquire = this.factory.create();
                if (Log.isLoggable("FactoryPools", 2)) {
                    acquire.getClass().toString();
                }
            }
            if (acquire instanceof Poolable) {
                ((Poolable) acquire).getPoolState().inPool = false;
            }
            return acquire;
        }

        @Override // pool.implementation.Pool
        public boolean release(T t10) {
            if (t10 instanceof Poolable) {
                ((Poolable) t10).getPoolState().inPool = true;
            }
            // The reset runs before the object is returned to the pool. It still runs if the pool
            // is full, in which case release returns false and the object is not kept.
            this.resetter.reset(t10);
            return this.pool.release(t10);
        }
    }

    public interface Factory<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(T obj);
    }

    /**
     * i10 is the largest number of objects the pool keeps, and SynchronizedPool requires it to be
     * greater than zero.
     */
    public static <T> FactoryPool<T> createPool(int i10, Factory<T> factory) {
        SynchronizedPool synchronizedPool = new SynchronizedPool(i10);
        FactoryPools.Resetter reset = EMPTY_RESETTER;
        return new FactoryPool(synchronizedPool, factory, reset);
    }
}
