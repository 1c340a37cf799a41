package app.core2

import android.os.Trace

/**
 * Marks a screen's view setup as one section of the system trace: before() opens it and after()
 * closes it, so the setup's time shows in a trace of the app.
 */
object SetupHooks {

    @JvmStatic
    fun before() {
        Trace.beginSection("setupViews")
    }

    @JvmStatic
    fun after() {
        Trace.endSection()
    }
}
