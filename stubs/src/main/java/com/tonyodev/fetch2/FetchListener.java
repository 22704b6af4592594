// Stand-in for the fetch2 download library (no registry serves it under any name).
// This replacement tells only onCompleted and onError.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.DownloadBlock;
import java.util.List;

public interface FetchListener {
    void onAdded(Download download);

    void onCompleted(Download download);

    void onCancelled(Download download);

    void onDeleted(Download download);

    void onQueued(Download download, boolean waitingOnNetwork);

    void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int totalBlocks);

    void onError(Download download, Error error, Throwable throwable);

    void onPaused(Download download);

    void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond);

    void onRemoved(Download download);

    void onResumed(Download download);

    void onStarted(Download download, List<DownloadBlock> downloadBlocks, int totalBlocks);

    void onWaitingNetwork(Download download);
}
