/*
 * Handles the outcome of a file download for one audio cell. When the download starts, the cell is
 * set to state 11. When it finishes, the downloaded file is recorded on the cell. If that file is
 * the cell's cache file, it is also counted into the shared FileCache, evicting older files to
 * stay within the cache's file-count and byte limits. A missing file or an HTML response goes to
 * the failure path instead, which gives the cell error -403 and state -1.
 */
package app.audio;

import app.audio.AudioPlayerManager.AudioCell;
import app.contract.FileResultContract;
import com.seldatra.android.network.ResponseResult;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class CacheDownloadCallback extends FileResultContract {
    public final AudioCell core;

    public CacheDownloadCallback(AudioCell core, String targetFile) {
        super(targetFile);
        this.core = core;
    }

    @Override
    public final void onStart() {
        this.core.setState(11);
    }

    @Override
    public final void A(ResponseResult<File> result) {
        if (result.getData() != null) {
            String contentType = (String) result.extras.get("content-type");
            // A response whose content type contains text/html, compared case-sensitively, counts
            // as a failed download even though a file came back.
            boolean isHtml = !(contentType != null && kotlin.text.StringsKt.contains(contentType, "text/html", false)) ? false : true;
            if (isHtml) {
                F(result);
                return;
            }
            File targetFile = result.getData();
            AudioCell cell = this.core;
            cell.realFile = targetFile;
            // Only a download into the cell's own cache file is added to the cache totals; any
            // other file is just stored as realFile.
            if (Intrinsics.areEqual(targetFile, cell.cacheFile)) {
                FileCache fileCache = AudioPlayerManager.cache;
                int currentFilesCount = fileCache.fileCount.get();
                // Makes room for one more file before counting it. For example, with maxFiles 5
                // and 5 counted, one file is evicted and the count drops to 4, then the increment
                // below brings it back to 5.
                while (currentFilesCount + 1 > fileCache.maxFiles) {
                    fileCache.totalBytes.addAndGet(-fileCache.evictOldest());
                    currentFilesCount = fileCache.fileCount.addAndGet(-1);
                }
                fileCache.fileCount.addAndGet(1);
                long newFileSize = targetFile.length();
                long currentCacheSize = fileCache.totalBytes.get();
                // stop once there is nothing left to evict
                while (newFileSize + currentCacheSize > fileCache.maxBytes && !fileCache.lastUsageDates.isEmpty()) {
                    currentCacheSize = fileCache.totalBytes.addAndGet(-fileCache.evictOldest());
                }
                fileCache.totalBytes.addAndGet(newFileSize);
                long lastModifiedTime = System.currentTimeMillis();
                targetFile.setLastModified(lastModifiedTime);
                fileCache.lastUsageDates.put(targetFile, Long.valueOf(lastModifiedTime));
            }
            AudioPlayerManager manager = AudioPlayerManager.INSTANCE;
            AudioCell target = this.core;
            // A cell still in state 11 is set to 12 and then 19; a cell in any other state is set
            // only to 12.
            if (target.getState() == 11) {
                target.setState(12);
                target.setState(19);
                return;
            }
            target.setState(12);
            return;
        }
        F(result);
    }

    @Override
    public final void F(ResponseResult<File> result) {
        AudioPlayerManager manager = AudioPlayerManager.INSTANCE;
        AudioCell cell = this.core;
        // Every failure, including an HTML body or a null file, ends here with the same error code
        // and state.
        cell.setError(-403, null);
        cell.setState(-1);
    }
}
