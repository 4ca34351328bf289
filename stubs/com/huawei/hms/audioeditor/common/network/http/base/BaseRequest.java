// Stand-in for the audio editor SDK's request base: sends an event on its own thread with OkHttp 3,
// the converter building the request and reading the reply, and hands the outcome to the listener.
package com.huawei.hms.audioeditor.common.network.http.base;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.huawei.hms.audioeditor.common.agc.HAEApplication;
import com.huawei.hms.audioeditor.common.network.http.ability.component.http.accessor.HttpCallBackListener;
import com.huawei.hms.audioeditor.common.network.http.ability.component.http.accessor.IMessageConverter;
import com.huawei.hms.audioeditor.common.network.http.ability.component.http.transport.HttpRequest;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<E, R> {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public final HttpCallBackListener<E, R> listener;

    public BaseRequest(HttpCallBackListener<E, R> listener) {
        this.listener = listener;
    }

    public abstract IMessageConverter<E, R, HttpRequest, String> getConverter(E event);

    public abstract String getLogTag();

    /**
     * True when the app holds the INTERNET permission.
     */
    public boolean checkNetWorkPermission() {
        Context context = HAEApplication.getInstance().getAppContext();
        return context != null
            && context.checkSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
    }

    public void send(E event) {
        new Thread(() -> execute(event), getLogTag()).start();
    }

    private void execute(E event) {
        IMessageConverter<E, R, HttpRequest, String> converter = getConverter(event);
        HttpRequest request = converter.convertEvent(event);
        SmartLog.d(getLogTag(), request.method + " " + request.url);
        Request okRequest = new Request.Builder().url(request.url).method(request.method.name(), null).build();
        R response;
        try (Response reply = CLIENT.newCall(okRequest).execute()) {
            String body = reply.body() == null ? "" : reply.body().string();
            if (!reply.isSuccessful()) {
                listener.onError(event, reply.code(), body);
                return;
            }
            response = converter.convertResponse(body);
        } catch (IOException | RuntimeException e) {
            listener.onError(event, -1, String.valueOf(e.getMessage()));
            return;
        }
        listener.onComplete(event, response);
    }
}
