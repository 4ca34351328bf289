/*
 * Callbacks for a login attempt's stages: start, progress, success with a platform item, cancel,
 * failure, plus logout.
 */
package com.welremex.audio.editor.cn.login;

import com.welremex.audio.editor.cn.domian.PlatformItem;

public interface LoginLogic {
    void start();

    void progress();

    void finished(PlatformItem pi);

    void cancel();

    void failed(String message);

    public void logout();
}
