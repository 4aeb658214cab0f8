package com.weltatra.gamebox.domain;

import java.util.Map;

public class PayResult {
    private String resultStatus, result, memo;

    public PayResult(Map<String, String> m) {
        resultStatus = m.get("resultStatus");
        result = m.get("result");
        memo = m.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
