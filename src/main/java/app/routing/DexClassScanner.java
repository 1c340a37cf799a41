/*
 * Collects the class names in one dex file that start with the ARouter routes package into a set
 * the caller supplies. It then counts down the caller's latch so that a waiting thread can tell
 * this file is done. The latch is counted down once whether the file loads or not.
 */
package app.routing;

import dalvik.system.DexFile;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public final class DexClassScanner implements Runnable {
    public final String dexPath;
    public final CountDownLatch latch;
    public final String routePackage = "com.alibaba.android.arouter.routes";
    public final Set classNames;

    public DexClassScanner(String dexPath, HashSet classNames, CountDownLatch latch) {
        this.dexPath = dexPath;
        this.classNames = classNames;
        this.latch = latch;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CountDownLatch countDownLatch = this.latch;
        String path = this.dexPath;
        DexFile dexFile = null;
        try {
            // A ".zip" path is opened with loadDex, writing its optimized output to path + ".tmp";
            // any other path is opened directly.
            if (path.endsWith(".zip")) {
                dexFile = DexFile.loadDex(path, path.concat(".tmp"), 0);
            } else {
                dexFile = new DexFile(path);
            }
            Enumeration<String> entries = dexFile.entries();
            while (entries.hasMoreElements()) {
                String className = entries.nextElement();
                if (className.startsWith(this.routePackage)) {
                    this.classNames.add(className);
                }
            }
        } catch (Throwable e) {
            // If loading failed there is nothing to close, so the method counts down and returns.
            // A failure after loading falls through to close.
            if (dexFile == null) {
                countDownLatch.countDown();
                return;
            }
        }
        // Errors from close are ignored so the countdown below still runs.
        try {
            dexFile.close();
        } catch (Throwable ignored) {
        }
        countDownLatch.countDown();
    }
}
