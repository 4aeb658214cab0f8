/*
 * Builds a horizontal title bar in code: a FrameLayout stacks the back icon under its styled
 * caption, and a black 18sp title with left padding follows it. The back area does nothing until
 * setFinish attaches a listener, and setTitle changes only the title text.
 */
package com.weltatra.gamebox.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltatra.gamebox.R;

/** Title bar: a back button (its icon with the word 返回 over it) and a title. */
public class Navigation extends LinearLayout {
    private final FrameLayout back;
    private final TextView title;

    public Navigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(16, 16, 16, 16);
        back = new FrameLayout(context);
        ImageView icon = new ImageView(context);
        icon.setImageResource(R.mipmap.ic_back);
        back.addView(icon);
        // The four-argument constructor applies R.style.IconWord as the default style, so the
        // caption's look comes from that style while the FrameLayout draws it over the icon.
        TextView word = new TextView(context, null, 0, R.style.IconWord);
        word.setText("返回");
        back.addView(word);
        addView(back);
        title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setTextSize(18);
        title.setPadding(24, 0, 0, 0);
        addView(title);
    }

    /**
     * The owning screen must call this for the back area to work; a second call replaces the
     * earlier listener.
     */
    public void setFinish(Activity activity) {
        back.setOnClickListener(v -> activity.finish());
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
