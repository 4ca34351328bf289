/*
 * Hooks a login implementation needs from its host: activity results, state saving, teardown, and
 * starting the login.
 */
package com.welremex.audio.editor.cn.login;

import android.content.Intent;
import android.os.Bundle;

public interface LoginLifecycle {
    public void onResult(int requestCode, int resultCode, Intent data);

    public void onSaveState(Bundle savedState);

    public void onDestroy();

    public void startLogin();
}
