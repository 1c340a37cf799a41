// Stand-in for ExoPlayer 2's HttpDataSource.InvalidResponseCodeException (shrunk name r9.z_2), which
// the registry does not serve: the server answered with a code outside 2xx.
package r9;

public final class z_2 extends y_2 {
    public final int responseCode;

    public z_2(int responseCode, String message) {
        super("Response code: " + responseCode + " " + message, null, TYPE_OPEN);
        this.responseCode = responseCode;
    }
}
