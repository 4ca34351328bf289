package app.core.audio.editor.shared.pay;

import java.util.Map;

/** Reads the status out of the map that Alipay's PayTask.payV2 returns. */
public class AliPayResultParser {

    public String resultStatus;

    public AliPayResultParser(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    /** Alipay's result status code, e.g. "9000" when paid. */
    public String getResult() {
        return resultStatus;
    }
}
