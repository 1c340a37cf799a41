/*
 * Element contract for FinitePool: a pooled flag plus the next link that chains free elements.
 */
package util.pool;

import element.PoolElement;

public interface Poolable<T> {
    void setPooled(boolean pooled);

    void setNext(Poolable next);

    PoolElement getNext();
}
