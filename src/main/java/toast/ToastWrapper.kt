package toast

import android.content.Context
import android.view.View
import android.widget.Toast

/**
 * Shows a toast; setContext first hands its view the wrapping ToastContext.
 */
class ToastWrapper(val context: Context, val toast: Toast) {

    fun show() {
        toast.show()
    }

    companion object {
        /**
         * Puts the context into the view (a toast without a custom view has none: nothing to do).
         */
        fun setContext(context: Context, view: View?) {
            if (view == null) {
                return
            }
            try {
                val field = View::class.java.getDeclaredField("mContext")
                field.isAccessible = true
                field.set(view, context)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
