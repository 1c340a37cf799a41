/*
 * Used as an animation-end callback that dismisses the friend view only while its host Activity is
 * not destroyed. The unchecked cast throws if the view's context is not an Activity.
 */
package app.ui.dimens

import android.animation.Animator
import android.app.Activity
import com.evmeria.android.ilisten.watch.plaza.view.PlazaFriendView

class FriendViewAnimationEndListener(private val friendView: PlazaFriendView) : ((Animator) -> Unit) {

    override fun invoke(it: Animator) {
        val decorView: Activity = friendView.context as Activity
        if (!decorView.isDestroyed) {
            friendView.dismiss()
            friendView.display
        }
    }

}
