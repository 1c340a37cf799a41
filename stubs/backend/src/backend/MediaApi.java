package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * The media hosts (img.media.example, audio-host.example, watch-res.example): every file is
 * made by code from its path, nothing is downloaded. Images (.png, .jpg, .webp, .gif, each also
 * with a size suffix such as "-s300") are a PNG of one colour taken from the path; audio (.mp3) is silent MPEG-2 Layer III of the chapter's length
 * (2 s for other sounds); .wav a silent PCM WAV; .json a minimal Lottie composition.
 */
public final class MediaApi {
    private final Store store;

    public MediaApi(Store store) {
        this.store = store;
    }

    public void register(Router r) {
        for (String host : new String[]{"img.media.example", "audio-host.example", "watch-res.example"}) {
            // "-s300" after the extension (PlazaAdapter, RadarStateHandler, RoleViewHolder) asks for that size
            r.on(host, "GET", "/(.+)\\.(png|jpg|jpeg|webp|gif)(-s\\d+|)", req -> {
                int size = req.group(3).isEmpty() ? 64 : Integer.parseInt(req.group(3).substring(2));
                return new Router.Raw(png(req.path, req.intParam("w", size), req.intParam("h", size)), "image/png");
            });
            r.on(host, "GET", "/audio/(\\d+)/(\\d+)\\.mp3", req -> new Router.Raw(mp3(chapterSeconds(req)), "audio/mpeg"));
            r.on(host, "GET", "/(.+)\\.mp3", req -> new Router.Raw(mp3(2), "audio/mpeg"));
            r.on(host, "GET", "/audio/(\\d+)/(\\d+)\\.wav", req -> new Router.Raw(wav(chapterSeconds(req)), "audio/wav"));
            r.on(host, "GET", "/(.+)\\.wav", req -> new Router.Raw(wav(2), "audio/wav"));
            r.on(host, "GET", "/(.+)\\.json", req -> lottie(req.path));
        }
    }

    private int chapterSeconds(Router.Req req) {
        int audioId = Integer.parseInt(req.group(1));
        int chapterId = Integer.parseInt(req.group(2));
        JsonObject a = store.chapters.get(chapterId);
        if (a == null || a.get("audio_id").getAsInt() != audioId) {
            throw new Router.Fail(404, "no chapter " + audioId + "/" + chapterId, 404);
        }
        for (com.google.gson.JsonElement e : a.getAsJsonArray("chapters")) {
            if (e.getAsJsonObject().get("chapter_id").getAsInt() == chapterId) {
                return e.getAsJsonObject().get("totaltime").getAsInt();
            }
        }
        throw new Router.Fail(404, "no chapter " + chapterId, 404);
    }

    // ---- MP3: MPEG-2 Layer III, 8 kbit/s, 16 kHz, mono; each frame 36 bytes of 576 samples ----
    static final int FRAME_BYTES = 36;
    static final double FRAMES_PER_SECOND = 16000.0 / 576;

    static int mp3Size(int seconds) {
        return (int) Math.ceil(seconds * FRAMES_PER_SECOND) * FRAME_BYTES;
    }

    /** Silent frames: header FF F3 18 C4 (no CRC, 8 kbit/s, 16 kHz, mono), zero side info and data. */
    static byte[] mp3(int seconds) {
        int frames = (int) Math.ceil(Math.max(1, seconds) * FRAMES_PER_SECOND);
        byte[] out = new byte[frames * FRAME_BYTES];
        for (int f = 0; f < frames; f++) {
            int o = f * FRAME_BYTES;
            out[o] = (byte) 0xFF;
            out[o + 1] = (byte) 0xF3;
            out[o + 2] = (byte) 0x18;
            out[o + 3] = (byte) 0xC4;
        }
        return out;
    }

    /** A silent 8 kHz, 8-bit mono PCM WAV. */
    static byte[] wav(int seconds) throws IOException {
        int samples = 8000 * Math.max(1, seconds);
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(bo);
        d.writeBytes("RIFF");
        d.writeInt(Integer.reverseBytes(36 + samples));
        d.writeBytes("WAVEfmt ");
        d.writeInt(Integer.reverseBytes(16));
        d.writeShort(Short.reverseBytes((short) 1));
        d.writeShort(Short.reverseBytes((short) 1));
        d.writeInt(Integer.reverseBytes(8000));
        d.writeInt(Integer.reverseBytes(8000));
        d.writeShort(Short.reverseBytes((short) 1));
        d.writeShort(Short.reverseBytes((short) 8));
        d.writeBytes("data");
        d.writeInt(Integer.reverseBytes(samples));
        byte[] silence = new byte[samples];
        java.util.Arrays.fill(silence, (byte) 0x80);
        d.write(silence);
        return bo.toByteArray();
    }

    /** A w x h PNG of one opaque colour derived from the path. */
    static byte[] png(String path, int w, int h) throws IOException {
        w = Math.max(1, Math.min(w, 512));
        h = Math.max(1, Math.min(h, 512));
        int rgb = path.hashCode();
        byte r = (byte) (0x40 | (rgb >> 16 & 0xBF)), g = (byte) (0x40 | (rgb >> 8 & 0xBF)), b = (byte) (0x40 | (rgb & 0xBF));
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int y = 0; y < h; y++) {
            int o = y * (1 + 3 * w);
            raw[o] = 0;
            for (int x = 0; x < w; x++) {
                raw[o + 1 + 3 * x] = r;
                raw[o + 2 + 3 * x] = g;
                raw[o + 3 + 3 * x] = b;
            }
        }
        Deflater def = new Deflater();
        def.setInput(raw);
        def.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!def.finished()) {
            z.write(buf, 0, def.deflate(buf));
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(bo);
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream hd = new DataOutputStream(ihdr);
        hd.writeInt(w);
        hd.writeInt(h);
        hd.write(new byte[]{8, 2, 0, 0, 0});
        chunk(d, "IHDR", ihdr.toByteArray());
        chunk(d, "IDAT", z.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return bo.toByteArray();
    }

    private static void chunk(DataOutputStream d, String type, byte[] body) throws IOException {
        d.writeInt(body.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        d.writeInt((int) crc.getValue());
    }

    /** A Lottie composition of one square shape layer, one second at 25 fps, named after the file. */
    static Object lottie(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".json", "");
        JsonObject o = new JsonObject();
        o.addProperty("v", "5.5.2");
        o.addProperty("fr", 25);
        o.addProperty("ip", 0);
        o.addProperty("op", 25);
        o.addProperty("w", 100);
        o.addProperty("h", 100);
        o.addProperty("nm", name);
        o.add("assets", new JsonArray());
        JsonObject layer = new JsonObject();
        layer.addProperty("ty", 4);
        layer.addProperty("nm", name);
        layer.addProperty("ip", 0);
        layer.addProperty("op", 25);
        layer.addProperty("st", 0);
        layer.add("ks", new JsonObject());
        JsonArray shapes = new JsonArray();
        JsonObject rect = com.google.gson.JsonParser.parseString(
                "{\"ty\":\"rc\",\"d\":1,\"s\":{\"a\":0,\"k\":[80,80]},\"p\":{\"a\":0,\"k\":[50,50]},\"r\":{\"a\":0,\"k\":8}}").getAsJsonObject();
        JsonObject fill = com.google.gson.JsonParser.parseString(
                "{\"ty\":\"fl\",\"c\":{\"a\":0,\"k\":[1,0.6,0.2,1]},\"o\":{\"a\":0,\"k\":100}}").getAsJsonObject();
        shapes.add(rect);
        shapes.add(fill);
        layer.add("shapes", shapes);
        JsonArray layers = new JsonArray();
        layers.add(layer);
        o.add("layers", layers);
        return new Router.Raw(Router.GSON.toJson(o).getBytes(StandardCharsets.UTF_8), "application/json");
    }
}
