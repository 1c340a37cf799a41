package recognition

import com.seldatra.android.network.ResponseResult
import model.RecognizeBean
import java.io.File

/**
 * Recognition of a recorded audio file: the upload's answer (RecognizeRequestCallback) is handed
 * to [callback].
 */
class FileRecognizer {
    var callback: Callback? = null

    interface Callback {
        fun onResult(result: ResponseResult<RecognizeBean>)
    }

    companion object {
        /** Deletes the recorded file once it is no longer needed; null or missing files are skipped. */
        @JvmStatic
        fun deleteFile(file: File?) {
            if (file != null && file.exists()) {
                file.delete()
            }
        }
    }
}
