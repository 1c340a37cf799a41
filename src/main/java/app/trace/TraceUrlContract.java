/*
 * G returns the same fixed base address that sendTrace uses directly.
 */
package app.trace;

import androidx.activity.result.c_2;

public final class TraceUrlContract extends c_2 {

    @Override
    public final String G() {
        return "https://trace.example";
    }

}
