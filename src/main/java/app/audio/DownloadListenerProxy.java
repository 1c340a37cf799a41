/*
 * Wraps one optional listener and sends each playback callback first to it and then, in list
 * order, to every listener registered on the shared AudioQueue. onStart and onErrorCode also drive
 * the queue: they remove the head of the queue's cells before notifying anyone, and they call
 * playHead with the delegate once every listener has been told. The other callbacks only notify.
 * shouldRetry is answered by the delegate alone.
 */
package app.audio;

import kotlin.jvm.internal.Intrinsics;
import app.audio.AudioPlayerManager.AudioListener;
import app.audio.AudioPlayerManager.AudioQueue;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class DownloadListenerProxy implements AudioListener {
    /**
     * May be null, so every callback checks it before use; it is also the listener handed to
     * playHead.
     */
    public final AudioListener delegate;

    /**
     * Shared with the queue and read by every callback. listeners must hold an ArrayList, or the
     * casts below throw ClassCastException.
     */
    public final AudioQueue state;

    public DownloadListenerProxy(AudioListener delegate, AudioQueue state) {
        this.delegate = delegate;
        this.state = state;
    }

    @Override
    public final void onStart(final String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        final AudioQueue downloadQueue = state;
        // Removes the current head first. poll returns null instead of throwing when cells is
        // empty, so a start on an empty queue still notifies everyone.
        downloadQueue.cells.poll();
        AudioListener downloadListener = delegate;
        if (downloadListener != null) downloadListener.onStart(url);
        // A listener that adds to or removes from this list during the loop makes the iterator
        // throw ConcurrentModificationException.
        Iterator iterator = ((ArrayList<AudioListener>) downloadQueue.listeners).iterator();
        while (iterator.hasNext()) ((AudioListener) iterator.next()).onStart(url);
        // Runs only after every listener has seen onStart, and only after the head has been
        // removed.
        downloadQueue.playHead(delegate);
    }

    @Override
    public final void onDownloaded(File file, final String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        AudioListener downloadListener = delegate;
        if (downloadListener != null) downloadListener.onDownloaded(file, url);
        for (AudioListener downloadListener2 : (ArrayList<AudioListener>) state.listeners) downloadListener2.onDownloaded(file, url);
    }

    @Override
    public final void onCache(final String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        AudioListener downloadListener = delegate;
        if (downloadListener != null) downloadListener.onCache(url);
        for (AudioListener downloadListener2 : (ArrayList<AudioListener>) state.listeners) downloadListener2.onCache(url);
    }

    @Override
    public final void onReady(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        AudioListener downloadListener = delegate;
        if (downloadListener != null) downloadListener.onReady(url);
        for (AudioListener downloadListener2 : (ArrayList<AudioListener>) state.listeners) downloadListener2.onReady(url);
    }

    @Override
    public final void onFinish(boolean z) {
        AudioListener downloadListener = delegate;
        if (downloadListener != null) downloadListener.onFinish(z);
        for (AudioListener downloadListener2 : (ArrayList<AudioListener>) state.listeners) downloadListener2.onFinish(z);
    }

    @Override
    public final void onPause(final String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        AudioListener downloadListener = delegate;
        if (downloadListener != null) downloadListener.onPause(url);
        for (AudioListener downloadListener2 : (ArrayList<AudioListener>) state.listeners) downloadListener2.onPause(url);
    }

    @Override
    public final boolean shouldRetry() {
        AudioListener downloadListener = delegate;
        // Registered listeners are not asked; a null delegate means no retry.
        return downloadListener != null && downloadListener.shouldRetry();
    }

    @Override
    public final void onErrorCode(final int errorCode, final String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        final AudioQueue downloadQueue = state;
        // Same order as onStart: drop the head, notify the delegate and then each listener, then
        // call playHead with the delegate.
        downloadQueue.cells.poll();
        AudioListener downloadListener = delegate;
        if (downloadListener != null) downloadListener.onErrorCode(errorCode, url);
        Iterator iterator = ((ArrayList<AudioListener>) downloadQueue.listeners).iterator();
        while (iterator.hasNext()) ((AudioListener) iterator.next()).onErrorCode(errorCode, url);
        downloadQueue.playHead(delegate);
    }

    @Override
    public final void onProgress(final String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        AudioListener downloadListener = delegate;
        if (downloadListener != null) downloadListener.onProgress(url);
        for (AudioListener downloadListener2 : (ArrayList<AudioListener>) state.listeners) downloadListener2.onProgress(url);
    }

    @Override
    public final void onCancel(final String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        AudioListener downloadListener = delegate;
        if (downloadListener != null) downloadListener.onCancel(url);
        for (AudioListener downloadListener2 : (ArrayList<AudioListener>) state.listeners) downloadListener2.onCancel(url);
    }
}
