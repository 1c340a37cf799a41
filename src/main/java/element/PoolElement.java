package element;

import util.pool.Poolable;

/**
 * An element that a FinitePool links into its free list through its own next field.
 */
public class PoolElement implements Poolable<PoolElement> {
    public PoolElement next;
    public boolean pooled;

    @Override
    public void setPooled(boolean pooled) {
        this.pooled = pooled;
    }

    @Override
    public void setNext(Poolable next) {
        this.next = (PoolElement) next;
    }

    @Override
    public PoolElement getNext() {
        return this.next;
    }
}
