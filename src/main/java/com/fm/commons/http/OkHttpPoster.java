/*
 * Sends a form-encoded POST synchronously with OkHttp and returns the answer's body as text. The
 * settings change only how values are encoded, whether traffic is logged at debug level, and which
 * client is used.
 */
package com.fm.commons.http;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Posts a form with OkHttp and returns the answer's body. */
public class OkHttpPoster {

    private static final Logger logger = LoggerFactory.getLogger(OkHttpPoster.class);

    private boolean debug;
    private boolean encoding = true;
    private OkHttpClient okhttpClient = new OkHttpClient();

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** true: the values are URL-encoded here; false: they are sent as already encoded. */
    public void setEncoding(boolean encoding) {
        this.encoding = encoding;
    }

    public void setOkhttpClient(OkHttpClient okhttpClient) {
        this.okhttpClient = okhttpClient;
    }

    public String post(String url, Map<String, Object> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // String.valueOf turns a null value into the text null and a number into its decimal
            // form.
            String value = String.valueOf(entry.getValue());
            if (encoding) {
                form.add(entry.getKey(), value);
            } else {
                // addEncoded sends the key and value as given, so they must already be
                // percent-encoded.
                form.addEncoded(entry.getKey(), value);
            }
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        if (debug) {
            logger.debug("post " + url + " " + params);
        }
        // execute blocks the calling thread until the answer arrives, and try-with-resources
        // closes the response. Any HTTP status returns the body; only I/O failures throw, wrapped
        // as unchecked.
        try (Response response = okhttpClient.newCall(request).execute()) {
            String body = response.body().string();
            if (debug) {
                logger.debug("answer " + response.code() + " " + body);
            }
            return body;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
