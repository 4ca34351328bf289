package com.welremex.audio.editor.cn.handler;

import android.content.Context;

import com.fm.commons.impl.DebugLogger;

import i.f.a;

import org.slf4j.Logger;

/**
 * Keeps the given Context; logInfo ignores every message, so nothing is ever logged through this
 * handler.
 */
public class SdkExportHandler implements DebugLogger {

    public Logger logger = a.a(SdkExportHandler.class);

    public Context context;

    public SdkExportHandler(Context context) {
        this.context = context;
    }

    @Override
    public void logInfo(String msg) {
    }
}
