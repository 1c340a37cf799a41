package app.recorder;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import listener.StateListener;
import logging.Logger;
import session.RecordingSession;

/**
 * The recording's encoding thread: it gives the session its handler, and message 1 (sent once
 * PcmToMp3Job has added every block that holds speech, or when the recording is cancelled) encodes
 * the session's blocks into the MP3 file and ends the thread. The listener then hears 0 (the file is
 * written), 1 (there was no block to encode) or 2 (encoding or writing failed).
 */
public final class Mp3EncodeThread extends HandlerThread implements Handler.Callback {
    public final RecordingSession session;
    public final File mp3File;
    public final StateListener listener;

    public Mp3EncodeThread(RecordingSession session, File mp3File, StateListener listener) {
        super("mp3-encode");
        this.session = session;
        this.mp3File = mp3File;
        this.listener = listener;
    }

    /** Starts the thread and hands its handler to the session. */
    @Override
    public synchronized void start() {
        super.start();
        session.handler = new Handler(getLooper(), this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 1) {
            return false;
        }
        int state;
        if (session.chunks.isEmpty()) {
            state = 1;
        } else {
            try (OutputStream out = new BufferedOutputStream(new FileOutputStream(mp3File))) {
                Mp3Encoder encoder = new Mp3Encoder();
                for (RecordingSession.Chunk chunk : session.chunks) {
                    encoder.encode(chunk.data, chunk.length, out);
                }
                encoder.flush(out);
                state = 0;
            } catch (IOException | RuntimeException e) {
                Logger.log("Mp3Record", "encode failed " + e);
                state = 2;
            }
        }
        session.chunks.clear();
        quit();
        listener.onStateChanged(state);
        return true;
    }
}
