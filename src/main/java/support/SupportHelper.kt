package support

import app.daddy.support.DaddyHelper

/** Number helpers of the time machine's lists. */
object SupportHelper {

    /** A count in units of 万 (ten thousand), rounded half up to 2 places: 12345 gives 1.23. */
    @JvmStatic
    fun scaleDownInt(count: Int): Double = DaddyHelper.scaleDownDouble(count.toDouble())
}
