/*
 * Three read-only strings, with the same shape as ABCResult.
 */
package com.weltatra.gamebox.domain;

public class ImgResult {
    private String a, b, c;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public String getC() {
        return c;
    }
}
