/*
 * Base for route handlers: each keeps the SchemeData it was built from, and open performs the
 * navigation.
 */
package app.router;

import android.content.Context;

public abstract class SchemeHandler {

    public final SchemeData scheme;

    public SchemeHandler(SchemeData scheme) {
        this.scheme = scheme;
    }

    public abstract void open(Context activity);
}
