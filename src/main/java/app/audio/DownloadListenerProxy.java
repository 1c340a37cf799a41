package app.audio;

import kotlin.jvm.internal.Intrinsics;
import app.audio.Downloader.DownloadListener;
import app.audio.Downloader.DownloadQueue;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Each callback goes to the optional delegate first, then to every listener registered on the
 * queue, in list order.
 */
public final class DownloadListenerProxy implements DownloadListener {
    public final DownloadListener delegate;

    public final DownloadQueue state;

    public DownloadListenerProxy(DownloadListener delegate, DownloadQueue state) {
        this.delegate = delegate;
        this.state = state;
    }

    @Override
    public final void onStart(final String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        final DownloadQueue downloadQueue = state;
        // Start and error remove the queue head before anyone is notified, so during these
        // callbacks the task is no longer at the head.
        downloadQueue.tasks.poll();
        DownloadListener downloadListener = delegate;
        if (downloadListener != null) downloadListener.onStart(url);
        // listeners must be an ArrayList; adding or removing a listener from inside a callback
        // throws ConcurrentModificationException.
        Iterator iterator = ((ArrayList<DownloadListener>) downloadQueue.listeners).iterator();
        while (iterator.hasNext()) ((DownloadListener) iterator.next()).onStart(url);
        // The queue advances only after all listeners have run, and is called with the same
        // delegate.
        downloadQueue.startNext(delegate);
    }

    @Override
    public final void onDownloaded(File file, final String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        DownloadListener downloadListener = delegate;
        if (downloadListener != null) downloadListener.onDownloaded(file, url);
        for (DownloadListener downloadListener2 : (ArrayList<DownloadListener>) state.listeners) downloadListener2.onDownloaded(file, url);
    }

    @Override
    public final void onCache(final String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        DownloadListener downloadListener = delegate;
        if (downloadListener != null) downloadListener.onCache(url);
        for (DownloadListener downloadListener2 : (ArrayList<DownloadListener>) state.listeners) downloadListener2.onCache(url);
    }

    @Override
    public final void onReady(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        DownloadListener downloadListener = delegate;
        if (downloadListener != null) downloadListener.onReady(url);
        for (DownloadListener downloadListener2 : (ArrayList<DownloadListener>) state.listeners) downloadListener2.onReady(url);
    }

    @Override
    public final void onFinish(boolean z) {
        DownloadListener downloadListener = delegate;
        if (downloadListener != null) downloadListener.onFinish(z);
        for (DownloadListener downloadListener2 : (ArrayList<DownloadListener>) state.listeners) downloadListener2.onFinish(z);
    }

    @Override
    public final void onPause(final String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        DownloadListener downloadListener = delegate;
        if (downloadListener != null) downloadListener.onPause(url);
        for (DownloadListener downloadListener2 : (ArrayList<DownloadListener>) state.listeners) downloadListener2.onPause(url);
    }

    @Override
    public final boolean shouldRetry() {
        DownloadListener downloadListener = delegate;
        return downloadListener != null && downloadListener.shouldRetry();
    }

    @Override
    public final void onErrorCode(final int errorCode, final String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        final DownloadQueue downloadQueue = state;
        // This follows the same order as onStart: remove the head, notify, then start the next
        // task.
        downloadQueue.tasks.poll();
        DownloadListener downloadListener = delegate;
        if (downloadListener != null) downloadListener.onErrorCode(errorCode, url);
        Iterator iterator = ((ArrayList<DownloadListener>) downloadQueue.listeners).iterator();
        while (iterator.hasNext()) ((DownloadListener) iterator.next()).onErrorCode(errorCode, url);
        downloadQueue.startNext(delegate);
    }

    @Override
    public final void onProgress(final String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        DownloadListener downloadListener = delegate;
        if (downloadListener != null) downloadListener.onProgress(url);
        for (DownloadListener downloadListener2 : (ArrayList<DownloadListener>) state.listeners) downloadListener2.onProgress(url);
    }

    @Override
    public final void onCancel(final String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        DownloadListener downloadListener = delegate;
        if (downloadListener != null) downloadListener.onCancel(url);
        for (DownloadListener downloadListener2 : (ArrayList<DownloadListener>) state.listeners) downloadListener2.onCancel(url);
    }
}
