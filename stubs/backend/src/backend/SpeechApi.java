// STAND-IN RECOGNIZER. The speech service (inner4/iasr/token:create and iasr/v1/short_audio of
// https://api.service.example) is stood for by Debian's recognizer: the token is real (made, kept
// with its expiry and checked); the short audio upload is checked (a valid token, an audio file part
// that is not empty), turned into 16 kHz mono WAV by sox (libsox-fmt-mp3), padded with 0.4 s of
// silence, and recognized by pocketsphinx_continuous (pocketsphinx, pocketsphinx-en-us) with a JSGF
// grammar of the words of data/catalogue.json's audio names (computed at start). The answer is the
// words it recognized, empty when it recognized nothing (noise). No words are made up here.
package backend;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * The speech service the voice search uses (recognizer.RecognizerManager): a record token with its
 * expiry (model.RecordTokenBean) and the stand-in recognizer of short MP3 uploads
 * (model.RecognizeBean), which recognizes the words of the catalogue's audio names.
 */
public final class SpeechApi {
    static final String SVC = ServiceApi.SVC;
    /** How long a token lives: a day, as RecordingRecognizer reuses one until 4 hours before its end. */
    static final long TOKEN_SECONDS = 24 * 3600;
    private final Store store;
    /** token -> expiry in epoch seconds. */
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();

    /** pocketsphinx-en-us's pronunciation dictionary, which pocketsphinx_continuous uses by default. */
    static final String DICTIONARY = "/usr/share/pocketsphinx/model/en-us/cmudict-en-us.dict";
    /** The recognizer's grammar (JSGF): one word of the audio names or none, so that noise is nothing recognized. */
    private final File grammar;

    public SpeechApi(Store store) {
        this.store = store;
        TreeSet<String> words = new TreeSet<>();
        try {
            // only words the recognizer's dictionary has (pocketsphinx refuses a grammar with others);
            // without pocketsphinx-en-us the server still starts, and each recognition fails
            Set<String> known = new HashSet<>();
            for (String line : Files.exists(Path.of(DICTIONARY)) ? Files.readAllLines(Path.of(DICTIONARY), StandardCharsets.UTF_8) : List.<String>of()) {
                known.add(line.split(" ", 2)[0]);
            }
            for (JsonObject a : store.audios.values()) {
                for (String w : a.get("audio_name").getAsString().toLowerCase(java.util.Locale.ROOT).split("[^a-z]+")) {
                    if (known.contains(w)) {
                        words.add(w);
                    }
                }
            }
            grammar = File.createTempFile("words", ".gram");
            grammar.deleteOnExit();
            Files.writeString(grammar.toPath(), "#JSGF V1.0;\ngrammar words;\npublic <word> = [ " + String.join(" | ", words) + " ] ;\n");
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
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
        // 400 without audio; else RecognizeBean {data: {text}}: the words recognized ("" for none).
        r.on(SVC, "POST", "/iasr/v1/short_audio", req -> {
            String auth = req.header("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
            Long expireAt = token == null ? null : tokens.get(token);
            if (expireAt == null || expireAt * 1000 <= System.currentTimeMillis()) {
                throw new Router.Fail(10, "record token missing or expired");
            }
            byte[] audio = audio(req);
            if (audio == null || audio.length == 0) {
                throw new Router.Fail(400, "no audio file in the upload");
            }
            JsonObject text = new JsonObject();
            text.addProperty("text", recognize(audio));
            JsonObject o = new JsonObject();
            o.add("data", text);
            return o;
        });
    }

    /** The words pocketsphinx recognizes in the MP3 audio, "" for none. */
    private String recognize(byte[] mp3) throws Exception {
        File dir = Files.createTempDirectory("speech").toFile();
        try {
            File in = new File(dir, "audio.mp3");
            File wav = new File(dir, "audio.wav");
            Files.write(in.toPath(), mp3);
            run(dir, "sox", "-t", "mp3", in.getPath(), "-r", "16000", "-c", "1", "-b", "16", wav.getPath(), "pad", "0.4", "0.4");
            return run(dir, "pocketsphinx_continuous", "-infile", wav.getPath(), "-jsgf", grammar.getPath(), "-logfn", "/dev/null").trim();
        } finally {
            for (File f : dir.listFiles()) {
                f.delete();
            }
            dir.delete();
        }
    }

    /** Runs a command in dir and returns its output (a failure or a minute's wait is an error). */
    private static String run(File dir, String... command) throws Exception {
        Process p = new ProcessBuilder(command).directory(dir).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        byte[] out = p.getInputStream().readAllBytes();
        if (!p.waitFor(1, TimeUnit.MINUTES) || p.exitValue() != 0) {
            p.destroy();
            throw new IllegalStateException(command[0] + " failed");
        }
        return new String(out, StandardCharsets.UTF_8);
    }

    /** The content of the first file part of a multipart body (null when there is none). */
    private static byte[] audio(Router.Req req) {
        String type = req.header("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
        // ISO-8859-1 keeps each byte as one char, so the audio's bytes come back as they were sent.
        for (String part : new String(req.bodyBytes, StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head > 0 && part.substring(0, head).contains("filename=")) {
                String content = part.substring(head + 4);
                return (content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }
}
