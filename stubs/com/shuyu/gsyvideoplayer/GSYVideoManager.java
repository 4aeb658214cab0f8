// Stand-in for GSYVideoManager of the outside video-player library com.shuyu.gsyvideoplayer.
package com.shuyu.gsyvideoplayer;

public class GSYVideoManager {
    static boolean paused;

    public static void onPause() {
        paused = true;
    }

    public static void onResume() {
        paused = false;
    }

    public static void releaseAllVideos() {
        paused = true;
    }
}
