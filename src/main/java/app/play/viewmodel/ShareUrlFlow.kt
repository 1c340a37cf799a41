package app.play.viewmodel

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import com.seldatra.android.common.util.SharedPlayState as ShareParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShareUrlFlow constructor(val shareViewModel: PlayViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>? = null) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /** Runs [invoke] as the body of a coroutine that Java callers launch. */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        val block: suspend () -> Unit = { this() }
        return block.startCoroutineUninterceptedOrReturn(completion)
    }

    suspend operator fun invoke() {
        val sb = StringBuffer("ilisten:///share?type=app")

        ShareParams.title?.let {
            if(it.isNotEmpty())
                sb.append("&title=${Uri.encode(it)}")
        }
        ShareParams.coverUrl?.let {
            if(it.isNotEmpty())
                sb.append("&img=${Uri.encode(it)}")
        }
        if(ShareParams.storyId != -1)
            sb.append("&obj_id=${ShareParams.storyId}")

        // setValue must be called on the main thread, so the context switches here.
        withContext(Dispatchers.Main){
            shareViewModel.shareUrl.setValue(sb.toString())
        }
    }
}
