// Stand-in for the fetch2 download library (no registry serves it under any name).
// enqueue downloads the Request's URL to its file on a worker thread (as many at once as the
// configuration allows) and tells the listeners on the main thread, when they are read: a listener
// added right after enqueue still hears of that download. A failed download leaves no file behind.
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;
import com.tonyodev.fetch2core.Func;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Fetch {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();
    private final ThreadPoolExecutor workers;

    private Fetch(FetchConfiguration configuration) {
        int limit = configuration.downloadConcurrentLimit;
        workers = new ThreadPoolExecutor(limit, limit, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        workers.allowCoreThreadTimeOut(true);
    }

    public static Fetch getInstance(FetchConfiguration configuration) {
        return new Fetch(configuration);
    }

    public Fetch addListener(FetchListener listener) {
        listeners.add(listener);
        return this;
    }

    public Fetch enqueue(Request request, Func<Request> func, Func<Error> func2) {
        Download download = new Download(request);
        workers.execute(() -> {
            File file = new File(request.getFile());
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " for " + request.getUrl());
                }
                try (InputStream in = connection.getInputStream()) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                mainHandler.post(() -> {
                    for (FetchListener listener : listeners) listener.onCompleted(download);
                });
            } catch (IOException | RuntimeException e) {
                file.delete();
                mainHandler.post(() -> {
                    for (FetchListener listener : listeners) listener.onError(download, Error.DOWNLOAD_FAILED, e);
                });
            }
        });
        if (func != null) mainHandler.post(() -> func.call(request));
        return this;
    }
}
