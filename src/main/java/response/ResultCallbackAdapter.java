package response;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.activity.result.c_2;

import com.google.gson.stream.JsonReader;
import com.seldatra.android.common.util.GsonUtils;
import com.seldatra.android.network.ResponseResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;

import adventure.level.SwitchObserver;

import app.contract.BitmapResultContract;
import app.contract.FileResultContract;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Turns an OkHttp outcome into a ResponseResult for a request callback: A(result) when the result
 * is a success, F(result) otherwise. A FileResultContract gets the body saved to its file, a
 * BitmapResultContract the body decoded to a bitmap no larger than its size, and any other callback
 * the body parsed as JSON into its type (a ResponseResult&lt;...&gt;). A non-2xx status is a failure
 * with that status as code, unless the callback's k(status) says the body is still to be parsed.
 * The response headers go into the result's extras under lower-case names.
 */
public class ResultCallbackAdapter implements ResponseDelegate {
    public final c_2 callback;
    public SwitchObserver client;

    public ResultCallbackAdapter(c_2 callback) {
        this.callback = callback;
    }

    @Override
    public void handleResponse(Request request, Response response) {
        ResponseResult result;
        int status = response.code();
        ResponseBody body = response.body();
        try {
            if (!response.isSuccessful() && !callback.k(status)) {
                result = new ResponseResult(status, response.message());
            } else if (body == null) {
                result = new ResponseResult(status, "empty body");
            } else if (callback instanceof FileResultContract) {
                result = new ResponseResult();
                result.setData(saveToFile(body, new File(((FileResultContract) callback).filePath)));
            } else if (callback instanceof BitmapResultContract) {
                BitmapResultContract contract = (BitmapResultContract) callback;
                Bitmap bitmap = decodeBitmap(body.bytes(), contract.width, contract.height);
                result = bitmap != null ? new ResponseResult() : new ResponseResult(-1, "bitmap decode failed");
                result.setData(bitmap);
            } else {
                result = parse(body.string());
            }
        } catch (Throwable th) {
            result = new ResponseResult(-1, th.getMessage());
            result.error = th;
        } finally {
            response.close();
        }
        for (String name : response.headers().names()) {
            result.extras.put(name.toLowerCase(), response.header(name));
        }
        deliver(result);
    }

    @Override
    public void handleFailure(Request request, Response response, String body, IOException exception) {
        ResponseResult result = new ResponseResult(-1, exception != null ? exception.getMessage() : body);
        result.error = exception;
        deliver(result);
    }

    /** The JSON text parsed into the callback's type, itself a ResponseResult. */
    public ResponseResult parse(String json) {
        ResponseResult result = GsonUtils.fromJsonReader(new JsonReader(new StringReader(json)), callback.H());
        return result != null ? result : new ResponseResult(-1, "empty body");
    }

    public final void deliver(ResponseResult result) {
        if (result.isSuccess()) {
            callback.A(result);
        } else {
            callback.F(result);
        }
    }

    public static File saveToFile(ResponseBody body, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
            in.close();
        }
        return file;
    }

    public static Bitmap decodeBitmap(byte[] bytes, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        int sample = 1;
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }
}
