/*
 * Token refresh callback that deliberately ignores both arguments.
 */
package app.task2

object RefreshTokenCallback : (Int, String?) -> Unit {
    override fun invoke(p1: Int, p2: String?) {
        // do nothing
    }
}
