/*
 * Encodes 16-bit mono PCM blocks into one MP3 stream through LAME's Java port. The constructor
 * wires the port's modules and fixes the output format, encode turns each block into the frames it
 * completes, and flush writes the frames still held and closes the encoder. One instance serves
 * one stream in that order: constructor, any number of encode calls, then flush once.
 */
package app.recorder;

import java.io.IOException;
import java.io.OutputStream;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.GetAudio;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.MPEGMode;
import de.sciss.jump3r.mp3.Parse;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

/**
 * The recording's MP3 encoder: 16 kHz mono 16-bit PCM in, 16 kHz mono MP3 at 32 kbit/s out (the
 * "audio/mp3;rate=16000" the speech service takes). It uses LAME's Java port (de.sciss:jump3r)
 * through its plain encoder calls, which need no javax.sound classes.
 */
public final class Mp3Encoder {
    private static final int SAMPLE_RATE = 16000;
    private static final int BIT_RATE = 32;
    private static final int QUALITY = 7;

    private final Lame lame = new Lame();
    private final LameGlobalFlags flags;

    public Mp3Encoder() {
        GetAudio getAudio = new GetAudio();
        GainAnalysis gainAnalysis = new GainAnalysis();
        BitStream bitStream = new BitStream();
        Presets presets = new Presets();
        QuantizePVT quantizePvt = new QuantizePVT();
        Quantize quantize = new Quantize();
        VBRTag vbrTag = new VBRTag();
        Version version = new Version();
        ID3Tag id3Tag = new ID3Tag();
        Reservoir reservoir = new Reservoir();
        Takehiro takehiro = new Takehiro();
        Parse parse = new Parse();
        MPGLib mpgLib = new MPGLib();
        Interface mpgInterface = new Interface();
        Common common = new Common();
        // The port's modules don't find each other, so each module that calls another is handed it
        // here before the encoder is first used.
        lame.setModules(gainAnalysis, bitStream, presets, quantizePvt, quantize, vbrTag, version, id3Tag, mpgLib);
        bitStream.setModules(gainAnalysis, mpgLib, version, vbrTag);
        id3Tag.setModules(bitStream, version);
        presets.setModules(lame);
        quantize.setModules(bitStream, reservoir, quantizePvt, takehiro);
        quantizePvt.setModules(takehiro, reservoir, lame.enc.psy);
        reservoir.setModules(bitStream);
        takehiro.setModules(quantizePvt);
        vbrTag.setModules(lame, bitStream, version);
        getAudio.setModules(parse, mpgLib);
        parse.setModules(version, id3Tag, presets);
        mpgLib.setModules(mpgInterface, common);
        mpgInterface.setModules(vbrTag, common);

        flags = lame.lame_init();
        flags.num_channels = 1;
        flags.in_samplerate = SAMPLE_RATE;
        flags.out_samplerate = SAMPLE_RATE;
        flags.mode = MPEGMode.MONO;
        flags.brate = BIT_RATE;
        flags.quality = QUALITY;
        // ID3 state is initialised but automatic tag writing is off, so the output holds only MP3
        // frames.
        id3Tag.id3tag_init(flags);
        flags.write_id3tag_automatic = false;
        // Runs after every flag above is set, since it derives the encoder's settings from them.
        lame.lame_init_params(flags);
    }

    /** Encodes the first length samples and writes the frames they complete. */
    public void encode(short[] samples, int length, OutputStream out) throws IOException {
        // LAME's int input is full-scale 32-bit: a 16-bit sample goes into the high half.
        int[] pcm = new int[length];
        for (int i = 0; i < length; i++) {
            // A short widened to int keeps its sign, so 1000 becomes 65536000 and -1 becomes
            // -65536.
            pcm[i] = samples[i] << 16;
        }
        // LAME's worst-case output size is 1.25 bytes per sample plus 7200; for example, 1600
        // samples get 9200 bytes.
        byte[] mp3 = new byte[(int) (1.25 * length) + 7200];
        // The same array goes in as left and right channel; the result is the number of bytes
        // written, 0 when no frame is complete yet.
        int size = lame.lame_encode_buffer_int(flags, pcm, pcm, length, mp3, 0, mp3.length);
        // A negative count is LAME's error code, which reaches Mp3EncodeThread as this IOException
        // and becomes state 2.
        if (size < 0) {
            throw new IOException("mp3 encode failed: " + size);
        }
        out.write(mp3, 0, size);
    }

    /** Writes the last frames and ends the encoder. */
    public void flush(OutputStream out) throws IOException {
        byte[] mp3 = new byte[7200];
        // 7200 bytes is LAME's recommended room for the frames flush can still return.
        int size = lame.lame_encode_flush(flags, mp3, 0, mp3.length);
        if (size > 0) {
            out.write(mp3, 0, size);
        }
        // After this the instance can't encode again, so each recording needs a new Mp3Encoder.
        lame.lame_close(flags);
    }
}
