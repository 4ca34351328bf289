/*
 * Sends a column-contents page request through ColumnContentListReq to a local materials server
 * and checks both the query sent and the parsed reply. The request is tried first without and then
 * with the INTERNET permission. The reply arrives through the listener and goes into a future. It
 * is then converted with DataConvert before its fields are compared.
 */
package com.huawei.hms.audioeditor.sdk.materials.network.inner.resp.material.columncontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import com.huawei.hms.audioeditor.common.network.http.ability.component.http.accessor.HttpCallBackListener;
import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor;
import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;
import com.huawei.hms.audioeditor.sdk.materials.network.response.MaterialsCutContentResp;
import com.huawei.hms.audioeditor.sdk.materials.network.utils.DataConvert;
import com.welremex.audio.editor.cn.AppTest;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A page of a material column's contents, from a materials server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class ColumnContentListReqTest extends AppTest {

    @Test
    public void asksForThePageAndReadsItsContents() throws Exception {
        HuaweiAudioEditor.create(RuntimeEnvironment.getApplication());
        // The stub answers this path with one content entry and one matching material; the
        // returned list collects the query strings the server receives.
        List<String> queries = materialsServer("/v1/audioeditor/download/material/list",
            "{\"contentList\":[{\"contentId\":\"c1\"}],\"hasNextPage\":1,\"materialList\":"
                + "[{\"contentId\":\"c1\",\"contentName\":\"Rain\",\"downloadUrl\":\"http://m/rain.mp3\"}]}");
        CompletableFuture<ColumnContentListResp> reply = new CompletableFuture<>();
        ColumnContentListReq request = new ColumnContentListReq(
            new HttpCallBackListener<ColumnContentListEvent, ColumnContentListResp>() {
                @Override
                public void onComplete(ColumnContentListEvent event, ColumnContentListResp response) {
                    reply.complete(response);
                }

                @Override
                public void onError(ColumnContentListEvent event, int code, String message) {
                    reply.completeExceptionally(new AssertionError(code + " " + message));
                }
            });
        ColumnContentListEvent event = new ColumnContentListEvent();
        event.setColumnId("rain-column");
        // Here the column id goes out as materialTypeId, and offset 2 with count 10 goes out as
        // page=3&size=10.
        event.setOffset(2);
        event.setCount(10);

        // Without the network permission nothing is sent.
        assertEquals(9, request.columnContentReqAsync(event));
        // The call above returned 9 without the permission; once it is granted, the same event is
        // sent and returns 0.
        grant(Manifest.permission.INTERNET);
        assertEquals(0, request.columnContentReqAsync(event));

        // Waits at most 10 s for the listener, then converts the inner response to the type whose
        // fields are checked.
        MaterialsCutContentResp contents = DataConvert.contentResp2MTSContentsResp(reply.get(10, TimeUnit.SECONDS));
        // Exactly one request reached the server, so the refused call sent nothing.
        assertEquals(List.of("materialTypeId=rain-column&page=3&size=10"), queries);
        MaterialsCutContent rain = contents.getContentList().get(0);
        assertEquals("Rain", rain.getContentName());
        assertEquals("http://m/rain.mp3", rain.getDownloadUrl());
        // hasNextPage 1 in the JSON reads back as true.
        assertTrue(contents.getHasNextPage());
    }
}
