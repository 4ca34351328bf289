/*
 * Requests the materials menu through MaterialMenuReq from a local stub server that answers with
 * two entries, and checks the parsed list. The editor is created and the INTERNET permission
 * granted before the request. The listener hands its reply to a future, and reqAsync returns 0
 * once the request is sent.
 */
package com.huawei.hms.audioeditor.sdk.materials.network.inner.resp.material.menu;

import static org.junit.Assert.assertEquals;

import android.Manifest;

import com.huawei.hms.audioeditor.common.network.http.ability.component.http.accessor.HttpCallBackListener;
import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor;
import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialMenu;
import com.welremex.audio.editor.cn.AppTest;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The materials menu, from a materials server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class MaterialMenuReqTest extends AppTest {

    @Test
    public void readsTheMenu() throws Exception {
        HuaweiAudioEditor.create(RuntimeEnvironment.getApplication());
        grant(Manifest.permission.INTERNET);
        // The stub body is a bare JSON array of id and name pairs, which the test expects as the
        // response's menu list in the same order.
        materialsServer("/v1/audioeditor/download/material/menu", "[{\"id\":\"m1\",\"name\":\"Music\"},{\"id\":\"m2\",\"name\":\"Effects\"}]");
        CompletableFuture<MaterialMenuResp> reply = new CompletableFuture<>();

        int sent = new MaterialMenuReq(new HttpCallBackListener<MaterialMenuEvent, MaterialMenuResp>() {
            @Override
            public void onComplete(MaterialMenuEvent event, MaterialMenuResp response) {
                reply.complete(response);
            }

            @Override
            public void onError(MaterialMenuEvent event, int code, String message) {
                reply.completeExceptionally(new AssertionError(code + " " + message));
            }
        }).reqAsync(new MaterialMenuEvent());

        assertEquals(0, sent);
        // Waits at most 10 s; an onError call makes get throw with the code and message.
        List<MaterialMenu> menu = reply.get(10, TimeUnit.SECONDS).getMenuList();
        assertEquals(2, menu.size());
        // The second entry is checked so that order is kept, not just the first item read.
        assertEquals("m2", menu.get(1).getId());
        assertEquals("Effects", menu.get(1).getName());
    }
}
