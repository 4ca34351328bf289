package app.user;

import com.google.gson.reflect.TypeToken;
import com.welremex.audio.editor.cn.dom.VipDom;
import com.welremex.audio.editor.cn.service.UserService;

public class VipDomToken extends TypeToken<VipDom> {
    public final UserService userService;

    public VipDomToken(UserService userService) {
        this.userService = userService;
    }
}
