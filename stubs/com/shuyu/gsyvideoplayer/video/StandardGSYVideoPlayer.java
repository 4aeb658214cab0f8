// Stand-in for StandardGSYVideoPlayer of the outside video-player library com.shuyu.gsyvideoplayer,
// no video decoding.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.*;
import java.io.File;
import java.util.Map;

public class StandardGSYVideoPlayer extends FrameLayout {
    private final TextView title;
    private final ImageView back, start, fullscreen;
    private String url;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(
                title = new TextView(context),
                new LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        back = icon(android.R.drawable.ic_menu_revert, Gravity.TOP | Gravity.START);
        start = icon(android.R.drawable.ic_media_play, Gravity.CENTER);
        fullscreen = icon(android.R.drawable.ic_menu_zoom, Gravity.BOTTOM | Gravity.END);
        // In this stub a tap only marks the button selected when a URL is set, whereas the library
        // starts playback.
        start.setOnClickListener(v -> v.setSelected(url != null));
    }

    private ImageView icon(int res, int gravity) {
        ImageView v = new ImageView(getContext());
        v.setImageResource(res);
        addView(v, new LayoutParams(-2, -2, gravity));
        return v;
    }

    public void setUpLazy(
            String url, boolean cache, File cachePath, Map<String, String> header, String title) {
        this.url = url;
        this.title.setText(title);
    }

    public TextView getTitleTextView() {
        return title;
    }

    public ImageView getBackButton() {
        return back;
    }

    public ImageView getStartButton() {
        return start;
    }

    public ImageView getFullscreenButton() {
        return fullscreen;
    }
}
