/*
 * Gson type token whose getType() yields VipDom; it also keeps the object passed in.
 */
package app.user;

import com.google.gson.reflect.TypeToken;
import com.welremex.audio.editor.cn.dom.VipDom;

public class VipDomToken extends TypeToken<VipDom> {
    public final Object userService;

    public VipDomToken(Object userService) {
        this.userService = userService;
    }
}
