package app.recorder;

import android.os.Handler;

import app.player.callback.PlaybackListener;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import logging.Logger;

import session.RecordingSession;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
@DebugMetadata(c = "com.seldatra.android.iasr.record.Mp3Record$pcmToMp3$1", f = "Mp3Record.kt", l = {}, m = "invokeSuspend")
public final class PcmToMp3Job extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Mp3Recorder recorder;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh job for the given scope and runs it at once with Unit.
        return ((PcmToMp3Job) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        PcmToMp3Job job = new PcmToMp3Job(this.recorder, (Continuation) continuation);
        return (Continuation<Unit>) (Continuation) job;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        double gain;
        ResultKt.throwOnFailure(obj);
        // Quiet recordings are amplified towards a peak of 2000
        if (recorder.peakAmplitude < 2000) {
            // This is integer division because peakAmplitude is a short, so a peak of 300 gives 6,
            // not 6.67, and peaks from 1001 to 1999 give 1. StartSpeechJob launches this job only
            // with a nonzero peak.
            gain = 2000 / recorder.peakAmplitude;
        } else {
            gain = 1.0d;
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(recorder.pcmFile);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
            DataInputStream dataInputStream = new DataInputStream(bufferedInputStream);
            short[] tempBuffer = new short[recorder.bufferLength];
            int limit = 0;
            // Samples are gathered into blocks of bufferLength, and a full block is handed on only
            // if it holds a sample of magnitude 400 or more.
            while (dataInputStream.available() > 0) {
                if (limit < recorder.bufferLength) {
                    // An odd trailing byte makes readShort throw EOFException, which ends in the
                    // error 10 path.
                    tempBuffer[limit] = Mp3Recorder.scaleSample(recorder, dataInputStream.readShort(), gain);
                    limit++;
                    continue;
                }
                // Index of the first sample at or beyond +/-400, or -1
                int peakIndex = -1;
                for (int index = 0; index < tempBuffer.length; index++) {
                    short sample = tempBuffer[index];
                    if (sample >= 400 || sample <= -400) {
                        peakIndex = index;
                        break;
                    }
                }
                Logger.log("Mp3Record", "StartSpeech foundPeak=" + peakIndex);
                if (peakIndex > -1) {
                    RecordingSession sink = recorder.speechSink;
                    if (sink != null) {
                        sink.chunks.add(new RecordingSession.Chunk(tempBuffer, limit));
                    }
                }
                // A new array is taken so the one placed in a chunk is never written again. The
                // sample just read starts the next block.
                tempBuffer = new short[recorder.bufferLength];
                tempBuffer[0] = Mp3Recorder.scaleSample(recorder, dataInputStream.readShort(), gain);
                limit = 1;
            }
            File pcmFile = recorder.pcmFile;
            if (pcmFile != null ? pcmFile.exists() : false) {
                File pcmFile2 = recorder.pcmFile;
                if (pcmFile2 != null) {
                    pcmFile2.delete();
                }
            }
            // The last block is checked here, full or partly filled. Its unused tail stays zero and
            // cannot reach 400, so an empty file hands on nothing.
            if (limit <= recorder.bufferLength) {
                int peakIndex = -1;
                for (int index = 0; index < tempBuffer.length; index++) {
                    short sample = tempBuffer[index];
                    if (sample >= 400 || sample <= -400) {
                        peakIndex = index;
                        break;
                    }
                }
                Logger.log("Mp3Record", "StartSpeech foundPeak=" + peakIndex);
                if (peakIndex > -1) {
                    RecordingSession sink = recorder.speechSink;
                    if (sink != null) {
                        sink.chunks.add(new RecordingSession.Chunk(tempBuffer, limit));
                    }
                }
            }
            // Message 1 is sent only after every chunk has been added. A sink without a handler is
            // reported as error 10.
            try {
                RecordingSession sink2 = recorder.speechSink;
                if (sink2 != null) {
                    Handler handler = sink2.handler;
                    if (handler == null) {
                        throw new IllegalStateException();
                    }
                    handler.sendEmptyMessage(1);
                }
            } catch (IllegalStateException e) {
                recorder.recording = false;
                PlaybackListener playbackListener = recorder.listener;
                if (playbackListener != null) {
                    playbackListener.onError(null, 10, null);
                }
            }
            fileInputStream.close();
            bufferedInputStream.close();
            dataInputStream.close();
        } catch (Throwable th) {
            recorder.recording = false;
            PlaybackListener playbackListener2 = recorder.listener;
            if (playbackListener2 != null) {
                playbackListener2.onError(null, 10, null);
            }
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return Unit.INSTANCE;
    }

    public PcmToMp3Job(Mp3Recorder mp3Recorder, Continuation<? super PcmToMp3Job> continuation) {
        super(2, (Continuation) continuation);
        this.recorder = mp3Recorder;
    }
}
