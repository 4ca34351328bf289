// Stand-in for the audio editor SDK's HTTP methods (the requests here are all GET).
package com.huawei.hms.audioeditor.common.network.http.ability.component.http.transport.constants;

public enum HttpMethod {
    GET
}
