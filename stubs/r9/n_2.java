// Stand-in for ExoPlayer 2's DefaultAllocator (shrunk name r9.n_2), which the registry does not
// serve: the app builds one and hands it to its own load control. MediaPlayer allocates its buffers
// itself, so the stand-in allocator holds nothing.
package r9;

public final class n_2 {
    public n_2() {
    }
}
