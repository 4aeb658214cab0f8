// Stand-in for Progress of the outside HTTP library com.lzy.okgo.
package com.lzy.okgo.model;

import java.io.Serializable;

public class Progress {
    public static final int NONE = 0, WAITING = 1, LOADING = 2, PAUSE = 3, ERROR = 4, FINISH = 5;
    public String tag, filePath;
    public int status;
    public float fraction;
    public long currentSize, totalSize;
    public Serializable extra1;
    public Throwable exception;
}
