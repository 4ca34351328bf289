/*
 * Holds an Android Context and an SLF4J logger for SDK export work, and implements DebugLogger
 * with an empty logInfo, so every message passed to it is dropped.
 */
package com.welremex.audio.editor.cn.handler;

import android.content.Context;

import com.welremex.audio.editor.cn.impl.DebugLogger;

import org.slf4j.LoggerFactory;

import org.slf4j.Logger;

public class SdkExportHandler implements DebugLogger {

    public Logger logger = LoggerFactory.getLogger(SdkExportHandler.class);

    public Context context;

    public SdkExportHandler(Context context) {
        this.context = context;
    }

    @Override
    public void logInfo(String msg) {
    }
}
