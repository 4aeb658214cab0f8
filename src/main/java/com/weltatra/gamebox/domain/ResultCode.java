/*
 * Public mutable strings; GetDataImpl's payment calls return this type.
 */
package com.weltatra.gamebox.domain;

public class ResultCode {
    public String code, msg, data;
}
