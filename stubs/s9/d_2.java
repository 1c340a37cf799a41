// Stand-in for ExoPlayer 2's CacheDataSourceFactory (shrunk name s9.d_2), which the registry does
// not serve: builds data sources that read through the cache o_2 over sources of the upstream
// factory.
package s9;

import r9.j_2;

public final class d_2 implements j_2.a_2 {
    private final o_2 cache;
    private final j_2.a_2 upstreamFactory;

    public d_2(o_2 cache, j_2.a_2 upstreamFactory) {
        this.cache = cache;
        this.upstreamFactory = upstreamFactory;
    }

    @Override
    public j_2 createDataSource() {
        return new CacheDataSource(cache, upstreamFactory.createDataSource());
    }
}
