// Stand-in for DownloadTask of the outside download library com.lzy.okserver, on OkHttp.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;
import com.lzy.okgo.model.Progress;
import java.io.*;
import java.util.*;
import java.util.function.Consumer;
import okhttp3.*;

public class DownloadTask {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    public Progress progress = new Progress();
    private final String url;
    private final Map<Object, DownloadListener> listeners = new HashMap<>();
    private volatile Thread worker;

    public DownloadTask(String tag, String url) {
        this.url = url;
        File f = new File(System.getProperty("java.io.tmpdir") + "/gamebox-download", tag + ".apk");
        f.delete();
        progress.tag = tag;
        progress.filePath = f.getPath();
    }

    /**
     * Ignored in this stub, whereas the library uses the priority to order waiting tasks.
     */
    public DownloadTask priority(int priority) {
        return this;
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    /**
     * Stores nothing in this stub, whereas the library writes the task to its database so it can
     * be restored.
     */
    public DownloadTask save() {
        return this;
    }

    public DownloadTask register(DownloadListener l) {
        listeners.put(l.tag, l);
        return this;
    }

    public void unRegister(String tag) {
        listeners.remove(tag);
    }

    public synchronized void start() {
        if (worker != null) return;
        progress.status = Progress.WAITING;
        (worker = new Thread(this::run)).start();
        post(l -> l.onStart(progress));
    }

    public synchronized void pause() {
        worker = null;
        progress.status = Progress.PAUSE;
        post(l -> l.onProgress(progress));
    }

    public void remove() {
        worker = null;
        post(l -> l.onRemove(progress));
    }

    private void run() {
        File f = new File(progress.filePath);
        f.getParentFile().mkdirs();
        long have, last = 0;
        synchronized (this) {
            have = f.length();
        }
        try (Response r =
                CLIENT.newCall(
                                new Request.Builder()
                                        .url(url)
                                        .header("Range", "bytes=" + have + "-")
                                        .build())
                        .execute()) {
            if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
            if (r.code() != 206) have = 0;
            long total = have + r.body().contentLength();
            try (InputStream in = r.body().byteStream();
                    OutputStream out = new FileOutputStream(f, have > 0)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    synchronized (this) {
                        if (worker != Thread.currentThread()) return;
                        out.write(buf, 0, n);
                        progress.status = Progress.LOADING;
                        progress.currentSize = have += n;
                        progress.totalSize = total;
                        progress.fraction = total > 0 ? (float) have / total : 0;
                    }
                    if (System.currentTimeMillis() - last > 200) {
                        last = System.currentTimeMillis();
                        post(l -> l.onProgress(progress));
                    }
                }
            }
            if (end(Progress.FINISH, null)) post(l -> l.onFinish(f, progress));
        } catch (Exception e) {
            if (end(Progress.ERROR, e)) post(l -> l.onError(progress));
        }
    }

    private synchronized boolean end(int status, Exception e) {
        if (worker != Thread.currentThread()) return false;
        worker = null;
        progress.status = status;
        progress.exception = e;
        if (e == null) progress.fraction = 1;
        return true;
    }

    private void post(Consumer<DownloadListener> c) {
        new Handler(Looper.getMainLooper())
                .post(
                        () -> {
                            for (DownloadListener l : listeners.values()) c.accept(l);
                        });
    }
}
