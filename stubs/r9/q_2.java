// Stand-in for ExoPlayer 2's DefaultDataSourceFactory (shrunk name r9.q_2), which the registry does
// not serve: builds DefaultDataSource for a context and user agent.
package r9;

import android.content.Context;

public final class q_2 implements j_2.a_2 {
    private final Context context;
    private final String userAgent;

    public q_2(Context context, String userAgent) {
        this.context = context;
        this.userAgent = userAgent;
    }

    @Override
    public j_2 createDataSource() {
        return new DefaultDataSource(context, userAgent);
    }
}
