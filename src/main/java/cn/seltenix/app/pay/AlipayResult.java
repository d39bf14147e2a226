package cn.seltenix.app.pay;

import java.util.Map;

/**
 * Reads the result map that the Alipay SDK's PayTask.payV2 returns; "resultStatus" carries the
 * status code ("9000" success, "6001" cancelled, others failure).
 */
public class AlipayResult {
    private String resultStatus;

    public AlipayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
