/*
 * Wraps an AppCompatDialog with a chaining builder that sets the layout, fills text views, wires
 * click handlers and shows the dialog. Every builder call works on the one dialog created in its
 * constructor.
 */
package com.weltatra.gamebox.dialog;

import android.app.Activity;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.TextView;

public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Activity activity) {
        super(activity);
    }

    /**
     * Receives the dialog along with the clicked view, so a handler can dismiss it.
     */
    public interface OnListener {
        void onClick(BaseDialog dialog, View view);
    }

    public static class Builder<B> {
        private final BaseDialog dialog;

        public Builder(Activity activity) {
            dialog = new BaseDialog(activity);
        }

        /**
         * Call this first. setText and setOnClickListener look views up in this content, and they
         * throw if the view is missing.
         */
        public Builder<B> setContentView(int layoutId) {
            dialog.setContentView(layoutId);
            return this;
        }

        public Builder<B> setText(int id, CharSequence text) {
            ((TextView) dialog.findViewById(id)).setText(text);
            return this;
        }

        public Builder<B> setOnClickListener(int id, OnListener listener) {
            dialog.findViewById(id).setOnClickListener(v -> listener.onClick(dialog, v));
            return this;
        }

        public BaseDialog show() {
            dialog.show();
            return dialog;
        }
    }
}
