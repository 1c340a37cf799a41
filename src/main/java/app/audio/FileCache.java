/*
 * Tracks audio files in one directory as a least-recently-used cache. It is capped at a fixed
 * 10485760 bytes and at a caller-given number of files. lastUsageDates maps each tracked file to
 * its last-use time and decides what to evict. totalBytes and fileCount are atomic running totals
 * that callers adjust themselves when they add or evict files. Construction also starts a
 * background thread running a task given this cache.
 */
package app.audio;

import app.task2.BackgroundTask;
import kotlin.Unit;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class FileCache {
    public final File directory;
    public final Map<File, Long> lastUsageDates;
    public final long maxBytes;
    public final int maxFiles;
    public final AtomicLong totalBytes;
    public final AtomicInteger fileCount;

    public FileCache(File directory, int maxFiles) {
        this.directory = directory;
        this.maxBytes = 10485760L;
        this.maxFiles = maxFiles;
        this.totalBytes = new AtomicLong();
        this.fileCount = new AtomicInteger();
        // The map is synchronized for single calls, but iterating it still needs a lock on the
        // map, as evictOldest takes.
        this.lastUsageDates = Collections.synchronizedMap(new HashMap());
        new Thread(new BackgroundTask(28, this)).start();
    }

    // Deletes the least recently used file and returns its length
    public final long evictOldest() {
        if (this.lastUsageDates.isEmpty()) {
            return 0;
        }
        Set<Map.Entry<File, Long>> set = this.lastUsageDates.entrySet();
        Map<File, Long> lastUsageDates = this.lastUsageDates;
        File fileToDelete;
        // Holding the map's own lock keeps the entry set from changing while the scan runs.
        synchronized (lastUsageDates) {
            fileToDelete = null;
            long oldestUsage = 0;
            for (Map.Entry<File, Long> entry : set) {
                File file = entry.getKey();
                long value = entry.getValue();
                // Keeps the first entry, then any entry with a strictly earlier time. With times
                // 30, 10, 10, the first 10 wins.
                if (fileToDelete != null && value >= oldestUsage) {
                    continue;
                }
                oldestUsage = value;
                fileToDelete = file;
            }
            Unit unit3 = Unit.INSTANCE;
        }
        long fileLen = 0;
        if (fileToDelete != null) {
            // The length is read before deleting, because a deleted file reports 0; callers
            // subtract this value from totalBytes.
            fileLen = fileToDelete.length();
            if (fileToDelete.delete()) {
                this.lastUsageDates.remove(fileToDelete);
            }
        }
        return fileLen;
    }

    // Deletes every cached file and forgets them, so the counts start again from zero
    public final void clear() {
        this.lastUsageDates.clear();
        this.totalBytes.set(0);
        this.fileCount.set(0);
        // listFiles gives null when the directory is missing or unreadable; in that case only the
        // counters and map are reset.
        File[] files = this.directory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
