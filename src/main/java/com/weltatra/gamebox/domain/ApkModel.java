/*
 * Serializable package record with public ids, names, links and a priority.
 */
package com.weltatra.gamebox.domain;

import java.io.Serializable;

public class ApkModel implements Serializable {
    public String id, name, packagename, iconUrl, url;
    public int priority;
}
