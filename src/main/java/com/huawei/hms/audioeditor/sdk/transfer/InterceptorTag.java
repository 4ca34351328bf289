/*
 * Empty class whose only member is a no-argument constructor.
 */
package com.huawei.hms.audioeditor.sdk.transfer;

public class InterceptorTag {

    /**
     * 构造拦截器时的标记。
     *
     * @see HttpClientFactory.WrappingInterceptor
     */
    public InterceptorTag() {
    }
}
