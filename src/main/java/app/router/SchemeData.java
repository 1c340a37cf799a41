/*
 * Holds a parsed scheme URL: the original text, its path and its query parameters as strings.
 * SchemeParser fills it through android.net.Uri, and handlers read values with getParam or
 * getIntParam.
 */
package app.router;

import android.net.Uri;

import java.util.HashMap;
import java.util.Set;

public final class SchemeData {
    public String path;
    public String url;
    public final HashMap<String, String> params;

    public SchemeData() {
        this.url = "";
        this.params = new HashMap<>();
    }

    public final String getParam(String key) {
        return (String) this.params.get(key);
    }

    /**
     * Returns -1 for a missing key and for text that is not a base-10 int, so a literal -1 looks
     * the same as a failure. For example, 7 gives 7 and 7x gives -1.
     */
    public final int getIntParam(String key) {
        String paramStr = (String) this.params.get(key);
        if (paramStr == null) return -1;
        try {
            return Integer.parseInt(paramStr);
        } catch (Exception e) {
            return -1;
        }
    }


    public static final class SchemeParser {

        public static SchemeData parse(String url) {
            SchemeData schemeData;
            // A null or empty URL yields null, which Router.create treats as no route.
            if (url == null || url.length() == 0) {
                schemeData = null;
            } else {
                Uri uri = Uri.parse(url);
                schemeData = new SchemeData();
                schemeData.url = url;
                schemeData.path = uri.getPath();
                Set<String> paramNames = uri.getQueryParameterNames();
                for (String name : paramNames) {
                    // getQueryParameter returns the first decoded value, so a repeated name keeps
                    // only its first value.
                    String value = uri.getQueryParameter(name);
                    schemeData.params.put(name, value);
                }
            }
            return schemeData;
        }
    }
}
