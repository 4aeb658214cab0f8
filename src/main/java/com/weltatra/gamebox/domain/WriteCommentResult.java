/*
 * Wraps one string, b, exposed read-only through getB.
 */
package com.weltatra.gamebox.domain;

public class WriteCommentResult {
    private String b;

    public String getB() {
        return b;
    }
}
