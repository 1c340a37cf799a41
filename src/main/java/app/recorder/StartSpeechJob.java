package app.recorder;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.ranges.RangesKt;

import android.media.AudioRecord;

import collections.ArrayOpsKt;
import kotlin.collections.CollectionsKt;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.Ref.ObjectRef;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;
import app.sync.records.SyncScopeUtils;

import app.player.callback.PlaybackListener;

import logging.Logger;

import kotlin.coroutines.Continuation;
/**
 * Records into the PCM file while recording is set and the AudioRecord is recording. It then takes
 * the loudest per-read average as peakAmplitude and starts PcmToMp3Job on the IO dispatcher.
 */
@DebugMetadata(c = "com.seldatra.android.iasr.record.Mp3Record$startSpeech$1", f = "Mp3Record.kt", l = {}, m = "invokeSuspend")
public final class StartSpeechJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object L$0;
    public final Mp3Recorder recorder;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StartSpeechJob) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        StartSpeechJob job = new StartSpeechJob(this.recorder, (Continuation) continuation);
        // The scope given to create is kept here and read back when the job runs.
        job.L$0 = obj;
        return (Continuation<Unit>) (Continuation) job;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int index;
        ResultKt.throwOnFailure(obj);
        CoroutineScope scope = (CoroutineScope) L$0;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        ObjectRef<DataOutputStream> lastLowSignal = new ObjectRef<>();
        boolean stopped = false;
        try {
            fos = new FileOutputStream(recorder.pcmFile);
            bos = new BufferedOutputStream(fos);
            lastLowSignal.element = new DataOutputStream(bos);
            ObjectRef<ArrayList<Short>> activeCount = new ObjectRef<>();
            activeCount.element = new ArrayList<>();
            while (true) {
                if (recorder.recording) {
                    AudioRecord recordingState = recorder.audioRecord;
                    // 3 is AudioRecord.RECORDSTATE_RECORDING, so the loop ends once stopRecording
                    // clears recording or the record stops.
                    boolean state = recordingState != null && recordingState.getRecordingState() == 3;
                    if (state) {
                        AudioRecord recordingState2 = recorder.audioRecord;
                        int readSize = recordingState2 != null ? recordingState2.read(recorder.buffer, 0, recorder.bufferLength) : 0;
                        Logger.log("Mp3Record", "StartSpeech readSize=" + readSize);
                        // A read of zero or a negative error code is skipped, and the loop reads
                        // again.
                        if (readSize > 0) {
                            // Group the samples read by their value
                            LinkedHashMap<Short, List<Short>> groups = new LinkedHashMap<>();
                            Iterable<Short> samples = ArrayOpsKt.sliceShortRange(recorder.buffer, RangesKt.until(0, readSize));
                            for (Short sample : samples) {
                                Short key = sample.shortValue();
                                List<Short> group = groups.get(key);
                                if (group == null) {
                                    group = new ArrayList<>();
                                    groups.put(key, group);
                                }
                                group.add(sample);
                            }
                            // A read in which one value makes up more than 40% of the samples is dropped
                            boolean dominated = false;
                            // With readSize 1000, a value seen 401 times gives 0.401, and the read
                            // is neither written nor counted. A value seen 400 times gives exactly
                            // 0.4, and the read is kept.
                            for (Map.Entry<Short, List<Short>> entry : groups.entrySet()) {
                                double count = entry.getValue().size();
                                double total = readSize;
                                if (count / total > 0.4d) {
                                    dominated = true;
                                    break;
                                }
                            }
                            if (!dominated) {
                                // The sum of magnitudes is kept in an int and the average
                                // truncates, so samples 100 and -301 give 401 and an average of
                                // 200.
                                int buffer = 0;
                                for (int buffers = 0; buffers < readSize; buffers++) {
                                    DataOutputStream output = lastLowSignal.element;
                                    if (output != null) {
                                        output.writeShort(recorder.buffer[buffers]);
                                    }
                                    buffer += Math.abs(recorder.buffer[buffers]);
                                }
                                short amplitudeAverage = (short) (buffer / readSize);
                                Logger.log("Mp3Record", "StartSpeech sum = " + buffer + " average=" + ((int) amplitudeAverage));
                                activeCount.element.add(new Short(amplitudeAverage));
                            }
                        }
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            }
            // The data stream is closed before the buffered and file streams it wraps, and its
            // reference is cleared.
            DataOutputStream output2 = lastLowSignal.element;
            if (output2 != null) {
                output2.close();
            }
            lastLowSignal.element = null;
            bos.close();
            fos.close();
            // This releases the AudioRecord and clears recording before the averages are judged.
            recorder.stopRecording();
            stopped = true;
            ArrayList<Short> lastIndex = activeCount.element;
            // No kept read means nothing usable was recorded, which is reported as error 10.
            if (lastIndex == null || lastIndex.isEmpty()) {
                recorder.recording = false;
                PlaybackListener playbackListener = recorder.listener;
                if (playbackListener != null) {
                    playbackListener.onError(null, 10, null);
                }
            } else {
                Iterable<Short> element = activeCount.element;
                Iterator<Short> element2 = element.iterator();
                // The list is non-empty here, so the maximum is always found.
                if (element2.hasNext()) {
                    Object maxSum = element2.next();
                    while (element2.hasNext()) {
                        Object it = element2.next();
                        Comparable valueObj = (Comparable) maxSum;
                        int difference = valueObj.compareTo(it);
                        if (difference < 0) {
                            maxSum = it;
                        }
                    }
                    index = ((Number) maxSum).shortValue();
                } else {
                    throw new NoSuchElementException();
                }
                recorder.peakAmplitude = (short) index;
                Logger.log("Mp3Record", "StartSpeech mAmplitudeAverage = " + CollectionsKt.joinToString((Iterable) activeCount.element, ", ", "", "", -1, "...", null));
                Logger.log("Mp3Record", "StartSpeech mMaxAmplitudePeak = " + ((int) recorder.peakAmplitude));
                activeCount.element.clear();
                File pcmFile2 = recorder.pcmFile;
                // A zero peak is rejected here because PcmToMp3Job divides 2000 by it. A missing
                // file is reported the same way.
                if (pcmFile2 != null && pcmFile2.exists() && recorder.peakAmplitude != ((short) 0)) {
                    SyncScopeUtils.launch(SyncScopeUtils.createScope(Dispatchers.getIO()), null, 0, new PcmToMp3Job(recorder, null), 3);
                } else {
                    recorder.recording = false;
                    PlaybackListener playbackListener2 = recorder.listener;
                    if (playbackListener2 != null) {
                        playbackListener2.onError(null, 10, null);
                    }
                }
            }
        } catch (Throwable th) {
            closeQuietly(lastLowSignal.element);
            closeQuietly(bos);
            closeQuietly(fos);
            if (!stopped) {
                recorder.stopRecording();
            }
            recorder.recording = false;
            PlaybackListener playbackListener3 = recorder.listener;
            if (playbackListener3 != null) {
                playbackListener3.onError(null, 10, null);
            }
        }
        return Unit.INSTANCE;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    public StartSpeechJob(Mp3Recorder mp3Recorder, Continuation<? super StartSpeechJob> continuation) {
        super(2, (Continuation) continuation);
        this.recorder = mp3Recorder;
    }
}
