// Stand-in for Huawei's secure SSL kit: the socket factory of the JDK's default TLS context.
package com.huawei.secure.android.common.ssl;

import android.content.Context;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class SecureSSLSocketFactoryNew {

    public static SSLSocketFactory getInstance(Context context)
        throws IllegalAccessException, GeneralSecurityException, IOException {
        return SSLContext.getDefault().getSocketFactory();
    }
}
