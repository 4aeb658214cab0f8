package com.weltatra.gamebox.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Util {
    /** Dark enough to read on the header's colorPrimary (#FF7F24). */
    private static final String[] BENEFIT_COLORS = {"#1A237E", "#4A148C", "#3E2723"};

    public static void skip(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** Adds one benefit word to the row, coloured by its position. */
    public static void addBenefitWord(
            Context context, int index, String word, LinearLayout layout) {
        TextView tv = new TextView(context);
        tv.setText(word);
        tv.setTextColor(Color.parseColor(BENEFIT_COLORS[index % BENEFIT_COLORS.length]));
        tv.setPadding(0, 0, 16, 0);
        layout.addView(tv);
    }
}
