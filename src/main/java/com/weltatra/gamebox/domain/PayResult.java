/*
 * Copies three entries out of a string-keyed result map.
 */
package com.weltatra.gamebox.domain;

import java.util.Map;

public class PayResult {
    private String resultStatus, result, memo;

    /**
     * A key missing from the map leaves its field null.
     */
    public PayResult(Map<String, String> map) {
        resultStatus = map.get("resultStatus");
        result = map.get("result");
        memo = map.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
