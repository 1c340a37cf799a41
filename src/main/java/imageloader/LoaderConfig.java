/*
 * Copies its builder's engine, duration, cacheKey, size and enabled flag into final fields. The
 * builder can only be created from a GlideImageEngine and starts with duration and size at -1,
 * enabled set to false and cacheKey null; other values must be assigned to its fields directly.
 */
package imageloader;

public final class LoaderConfig {
    public final String cacheKey;
    public final boolean enabled;
    public final ImageEngine engine;
    public final long duration;
    public final long size;

    public LoaderConfig(LoaderConfigBuilder defaultImageEngine) {
        this.engine = defaultImageEngine.engine;
        this.duration = defaultImageEngine.duration;
        this.cacheKey = defaultImageEngine.cacheKey;
        this.size = defaultImageEngine.size;
        this.enabled = defaultImageEngine.enabled;
    }

    public static final class LoaderConfigBuilder {
        public String cacheKey;
        public final ImageEngine engine;
        public long duration = -1;
        public long size = -1;
        public boolean enabled = false;

        public LoaderConfigBuilder(GlideImageEngine engine) {
            this.engine = engine;
        }
    }
}
