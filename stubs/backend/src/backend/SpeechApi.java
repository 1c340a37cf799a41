// STAND-IN RECOGNIZER. The speech service (inner4/iasr/token:create and iasr/v1/short_audio of
// https://api.service.example) cannot be had here: no speech recognition runs on this machine. The
// token is real (made, kept with its expiry and checked); the short audio upload is checked (a valid
// token, an audio file part that is not empty) and then always answered that NOTHING WAS RECOGNIZED
// (an empty text). The audio is not listened to; no words are ever made up.
package backend;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The speech service the voice search uses (recognizer.RecognizerManager): a record token with its
 * expiry (model.RecordTokenBean) and the stand-in recognizer of short MP3 uploads
 * (model.RecognizeBean), which recognizes nothing.
 */
public final class SpeechApi {
    static final String SVC = ServiceApi.SVC;
    /** How long a token lives: a day, as RecordingRecognizer reuses one until 4 hours before its end. */
    static final long TOKEN_SECONDS = 24 * 3600;
    private final Store store;
    /** token -> expiry in epoch seconds. */
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();

    public SpeechApi(Store store) {
        this.store = store;
    }

    public void register(Router r) {
        // RecognizerManager.fetchRecordToken: RecordTokenBean {token, expire_at (epoch seconds)}
        r.on(SVC, "POST", "/inner4/iasr/token:create", req -> {
            String token = store.newToken();
            long expireAt = System.currentTimeMillis() / 1000 + TOKEN_SECONDS;
            tokens.put(token, expireAt);
            JsonObject o = new JsonObject();
            o.addProperty("token", token);
            o.addProperty("expire_at", expireAt);
            return o;
        });
        // RecognizerManager (recorder onStop): multipart upload of the MP3 with "Authorization: Bearer
        // <token>". Code 10 for a missing, unknown or expired token (the app then fetches a new one),
        // 400 without audio; else RecognizeBean {data: {text: ""}}: the stand-in recognizes nothing.
        r.on(SVC, "POST", "/iasr/v1/short_audio", req -> {
            String auth = req.header("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
            Long expireAt = token == null ? null : tokens.get(token);
            if (expireAt == null || expireAt * 1000 <= System.currentTimeMillis()) {
                throw new Router.Fail(10, "record token missing or expired");
            }
            if (audioBytes(req) <= 0) {
                throw new Router.Fail(400, "no audio file in the upload");
            }
            JsonObject text = new JsonObject();
            text.addProperty("text", "");
            JsonObject o = new JsonObject();
            o.add("data", text);
            return o;
        });
    }

    /** The length of the first file part of a multipart body (0 when there is none). */
    private static int audioBytes(Router.Req req) {
        String type = req.header("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            return 0;
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
        for (String part : req.bodyText.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head > 0 && part.substring(0, head).contains("filename=")) {
                String content = part.substring(head + 4);
                return content.endsWith("\r\n") ? content.length() - 2 : content.length();
            }
        }
        return 0;
    }
}
