/*
 * Builds app components from Initializer classes named in a metadata Bundle, once each, in
 * dependency order. getInstance makes one shared instance. discoverInitializers picks the keys
 * whose value matches the androidx_startup string, loads them as classes and runs initialize on
 * each. initialize builds dependencies depth first, caches each result in initialized, and uses an
 * in-progress set to reject cycles.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;


public final class AppInitializer {

    public static final Object lock = new Object();
    /**
     * volatile so a thread that sees the instance non-null also sees its fields set; getInstance
     * tests it twice, the second time under lock.
     */
    public static volatile AppInitializer instance;
    public final Context appContext;
    public final HashSet discovered;
    public final HashMap initialized;

    public AppInitializer(Context context) {
        this.appContext = context.getApplicationContext();
        this.discovered = new HashSet();
        this.initialized = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public final void discoverInitializers(Bundle metadata) {
        String stringValue = appContext.getString(StartupResources.androidx_startup);
        // A null Bundle does nothing; a named class that cannot be found ends in StartupException.
        if (metadata != null) {
            try {
                HashSet initializing = new HashSet();
                for (String key : metadata.keySet()) {
                    if (stringValue.equals(metadata.getString(key, null))) {
                        Class<?> candidate = Class.forName(key);
                        Class<?> initializerType = Initializer.class;
                        if (initializerType.isAssignableFrom(candidate)) {
                            this.discovered.add(candidate);
                        }
                    }
                }
                // One in-progress set is shared across the loop; classes already built as
                // dependencies of earlier ones come back from the cache.
                for (Class<?> component : (HashSet<Class<?>>) this.discovered) {
                    this.initialize(component, initializing);
                }
            } catch (ClassNotFoundException ex) {
                throw new StartupException(ex);
            }
        }
    }

    public final Object initialize(Class clazz, HashSet inProgress) {
        boolean traceEnabled = androidx.tracing.Trace.isEnabled();
        try {
            if (traceEnabled) {
                Trace.beginSection(clazz.getSimpleName());
            }
            // A depending on B and B on A makes initialize(A) reach initialize(A) again while A is
            // in progress, which throws here; the enclosing catches then wrap it in
            // StartupException.
            if (inProgress.contains(clazz)) {
                throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", clazz.getName()));
            }
            HashMap hashMap = this.initialized;
            if (!hashMap.containsKey(clazz)) {
                inProgress.add(clazz);
                try {
                    // Needs a no-argument constructor; a missing one, or any throw during setup or
                    // create, becomes StartupException.
                    Initializer initializer = (Initializer) clazz.getDeclaredConstructor().newInstance();
                    List<Class<? extends Initializer<?>>> dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class<? extends Initializer<?>> dependency : dependencies) {
                            if (!hashMap.containsKey(dependency)) {
                                initialize(dependency, inProgress);
                            }
                        }
                    }
                    // create runs only after all dependencies are cached; the class leaves the
                    // in-progress set before its result is stored.
                    Object obj = initializer.create(appContext);
                    inProgress.remove(clazz);
                    hashMap.put(clazz, obj);
                } catch (Throwable th) {
                    throw new StartupException(th);
                }
            }
            return hashMap.get(clazz);
        } finally {
            Trace.endSection();
        }
    }
}
