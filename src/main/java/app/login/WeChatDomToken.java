/*
 * Gson type token whose getType() yields SocsDom, used to parse the login reply; it also keeps the
 * object passed in.
 */
package app.login;

import com.google.gson.reflect.TypeToken;
import com.welremex.audio.editor.cn.dom.SocsDom;

public class WeChatDomToken extends TypeToken<SocsDom> {
    public final Object weChatLogin;

    public WeChatDomToken(Object weChatLogin) {
        this.weChatLogin = weChatLogin;
    }
}
