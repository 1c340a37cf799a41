package com.seldatra.android.common.util;

/**
 * Makes the elements that a util.pool.FinitePool keeps; the pool holds it as its allocator.
 */
public interface PoolAllocator {
}
