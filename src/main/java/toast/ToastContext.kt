package toast

import android.content.Context
import android.content.ContextWrapper
import android.widget.Toast

/**
 * Context given to a toast's view, so the view belongs to the toast it is shown in.
 */
class ToastContext(base: Context, val toast: Toast) : ContextWrapper(base)
