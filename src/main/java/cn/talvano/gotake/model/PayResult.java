package cn.talvano.gotake.model;

import java.util.Map;

/**
 * Reads the map a pay task returns. resultStatus "9000" means paid; result then holds the pay
 * response as JSON text.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
