// Stand-in for ExoPlayer 2's MediaSourceList (shrunk name t8.c0_2), which the registry does not
// serve: the app builds its c_2 (MediaSourceHolder) for each media source it plays: a is the source,
// b the entry's own uid.
package t8;

public final class c0_2 {
    private c0_2() {
    }

    public static final class c_2 {
        public final o9.m_2 a;
        public final Object b = new Object();

        public c_2(o9.m_2 mediaSource, boolean useLazyPreparation) {
            this.a = mediaSource;
        }
    }
}
