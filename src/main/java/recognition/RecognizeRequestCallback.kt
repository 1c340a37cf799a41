package recognition

import androidx.activity.result.c_2
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import logging.Logger
import model.RecognizeBean
import java.io.File
import java.lang.reflect.Type

/**
 * Answer of the short-audio upload: logs what was sent, deletes the uploaded recording and hands
 * the result, whatever its outcome, to the recognizer's callback.
 */
class RecognizeRequestCallback(
    private val client: FileRecognizer,
    private val file: File,
    private val bufferSize: Int,
    private val fileName: String
) : c_2<RecognizeBean>() {

    override fun H(): Type = object : TypeToken<ResponseResult<RecognizeBean>>() {}.type

    override fun A(result: ResponseResult<RecognizeBean>) = deliver(result)

    override fun F(result: ResponseResult<RecognizeBean>) = deliver(result)

    override fun u(result: ResponseResult<RecognizeBean>) = deliver(result)

    private fun deliver(result: ResponseResult<RecognizeBean>) {
        Logger.d("RecordManager", "recognize $fileName (buffer $bufferSize), code = ${result.getCode()}")
        FileRecognizer.deleteFile(file)
        client.callback?.onResult(result)
    }
}
