package com.weltatra.gamebox.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltatra.gamebox.R;

/** Title bar: a back button and a title. */
public class Navigation extends LinearLayout {
    private final ImageView back;
    private final TextView title;

    public Navigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(16, 16, 16, 16);
        back = new ImageView(context);
        back.setImageResource(R.mipmap.ic_back);
        addView(back);
        title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setTextSize(18);
        title.setPadding(24, 0, 0, 0);
        addView(title);
    }

    public void setFinish(Activity activity) {
        back.setOnClickListener(v -> activity.finish());
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
