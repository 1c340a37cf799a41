/*
 * Builds a coroutine dispatcher on the main looper whose Handler posts asynchronous messages where
 * the platform allows, and falls back to an ordinary Handler otherwise; instance is null if any
 * step of creation throws.
 */
package app.mainhandler

import android.os.Build
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

val instance: HandlerDispatcher? = runCatching {
    createHandler(Looper.getMainLooper()).asCoroutineDispatcher()
}.getOrNull()

fun createHandler(looper: Looper): Handler {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
        return method.invoke(null, looper) as Handler
    }
    // Older platforms only offer the asynchronous constructor as a hidden API.
    val constructor = try {
        Handler::class.java.getDeclaredConstructor(
            Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
        )
    } catch (e: NoSuchMethodException) {
        // Without the hidden constructor the handler is synchronous; other reflection errors
        // propagate to the runCatching above.
        return Handler(looper)
    }
    return constructor.newInstance(looper, null, true)
}
