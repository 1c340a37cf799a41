package app.play.viewmodel

import com.seldatra.android.common.util.ShareParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShareUrlFlow constructor(val shareViewModel: WorksShareViewModel) {

    suspend operator fun invoke() {
        // A null or empty title or image, and an objId of -1, are left out of the query.
        val sb = StringBuffer("ilisten:///share?type=app")

        ShareParams.title?.let {
            if(it.isNotEmpty())
                sb.append("&title=$it")
        }
        ShareParams.imageUrl?.let {
            if(it.isNotEmpty())
                sb.append("&img=$it")
        }
        if(ShareParams.objId != -1)
            sb.append("&obj_id=${ShareParams.objId}")

        // LiveData.setValue must run on the main thread.
        withContext(Dispatchers.Main){
            shareViewModel.shareUrl.setValue(sb.toString())
        }
    }
}
