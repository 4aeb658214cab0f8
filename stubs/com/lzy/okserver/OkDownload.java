// Stand-in for OkDownload of the outside download library com.lzy.okserver.
package com.lzy.okserver;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class OkDownload {
    private static final OkDownload INSTANCE = new OkDownload();
    private final Map<String, DownloadTask> tasks = new HashMap<>();

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    public static DownloadTask request(String tag, GetRequest<File> request) {
        return INSTANCE.tasks.computeIfAbsent(tag, t -> new DownloadTask(t, request.url));
    }

    public DownloadTask getTask(String tag) {
        return tasks.get(tag);
    }

    public Map<String, DownloadTask> getTaskMap() {
        return tasks;
    }

    public void removeTask(String tag) {
        DownloadTask t = tasks.remove(tag);
        if (t != null) t.remove();
    }
}
