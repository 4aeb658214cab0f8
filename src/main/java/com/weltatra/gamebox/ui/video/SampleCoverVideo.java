package com.weltatra.gamebox.ui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class SampleCoverVideo extends StandardGSYVideoPlayer {
    /**
     * The field is initialized after the player's constructor has run, so getContext() is already
     * valid here.
     */
    private final ImageView cover = new ImageView(getContext());

    {
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Index 0 places the cover behind the player's own child views, and it is sized to fill
        // the whole view.
        addView(cover, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadCoverImage(String url, int errorRes) {
        // Glide shows errorRes in the cover when the image cannot be loaded.
        Glide.with(getContext()).load(url).error(errorRes).into(cover);
    }
}
