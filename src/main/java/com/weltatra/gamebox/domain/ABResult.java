/*
 * Two read-only strings; CommentsFragment reloads whenever one is posted on EventBus.
 */
package com.weltatra.gamebox.domain;

public class ABResult {
    private String a, b;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }
}
