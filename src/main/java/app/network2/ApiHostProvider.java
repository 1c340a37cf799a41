package app.network2;

public final class ApiHostProvider extends androidx.activity.result.c_2 {

    public final int environment;

    public ApiHostProvider(int i10) {
        this.environment = i10;
    }

    @Override // androidx.activity.result.c_2
    public String G() {
        // Environment 0 picks the audio host and 1 the open host. Any other value falls to the api
        // host.
        switch (this.environment) {
            case 0:
                return "https://audio.example";
            case 1:
                return "https://open.example";
            default:
                return "https://api.example";
        }
    }

    /** The full URL of path on this host: base URL, one slash, path. */
    public final String api(String path) {
        return G() + "/" + path;
    }
}
