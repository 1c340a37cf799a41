/*
 * CountDownLatch subclass whose constructor passes the count straight to the superclass; await
 * blocks until countDown has been called that many times, and a negative count throws.
 */
package app.router2;

import java.util.concurrent.CountDownLatch;

/**
 * 这个类的作用是 支持构造带初始信号量
 */
public final class InitLatch
  extends CountDownLatch
{
    public InitLatch( int count )
    {
        super( count );
    }
}
