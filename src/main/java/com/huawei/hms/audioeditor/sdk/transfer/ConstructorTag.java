package com.huawei.hms.audioeditor.sdk.transfer;

/**
 * Has no fields or behaviour. Its Javadoc links it to DelayAnalyzer's definition and state
 * classes.
 */
public class ConstructorTag {

    /**
     * 构造此实例时的标记。
     *
     * @see DelayAnalyzer.DelayDefinition
     * @see DelayAnalyzer.DelayState
     */
    public ConstructorTag() {
    }
}
