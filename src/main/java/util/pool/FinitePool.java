/*
 * Keeps released elements in a singly linked stack threaded through each element's own next link,
 * so acquire returns the most recently released element, or null when empty. The pool holds at
 * most maxSize elements, fixed at 800, and releases beyond that are dropped.
 */
package util.pool;

import com.seldatra.android.common.util.PoolAllocator;

import element.PoolElement;

public final class FinitePool<T extends Poolable<T>> {
    public final PoolAllocator allocator;
    public final int maxSize;
    public int size;
    public T head;

    public final T acquire() {
        Poolable poolable = this.head;
        if (poolable != null) {
            this.head = (T) poolable.getNext();
            this.size--;
        } else {
            poolable = null;
        }
        if (poolable != null) {
            poolable.setNext(null);
            poolable.setPooled(false);
        }
        return (T) poolable;
    }

    public final void release(PoolElement poolable) {
        // An element already flagged as pooled is not linked again; only a message is printed.
        if (!poolable.pooled) {
            int size = this.size;
            int max = this.maxSize;
            if (size < max) {
                this.size = size + 1;
                poolable.next = (PoolElement) this.head;
                poolable.pooled = true;
                this.head = (T) poolable;
            }
            return;
        }
        System.out.print("[FinitePool] Element is already in pool: " + poolable);
    }

    public FinitePool(PoolAllocator allocator) {
        this.allocator = allocator;
        this.maxSize = 800;
    }
}
