// Stand-in for the audio editor SDK's message converter: event to request, reply to response.
package com.huawei.hms.audioeditor.common.network.http.ability.component.http.accessor;

public interface IMessageConverter<E, R, Q, S> {

    Q convertEvent(E event);

    R convertResponse(S reply);
}
