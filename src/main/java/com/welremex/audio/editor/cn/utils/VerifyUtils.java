package com.welremex.audio.editor.cn.utils;

/** Checks of payment results. */
public class VerifyUtils {

    /** Alipay reports a finished payment with result status "9000". */
    public static boolean aliPayVerify(String resultStatus) {
        return "9000".equals(resultStatus);
    }
}
