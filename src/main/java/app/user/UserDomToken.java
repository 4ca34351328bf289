/*
 * Gson type token whose getType() yields SocsDom; it also holds the UserService it was built with.
 */
package app.user;

import com.google.gson.reflect.TypeToken;
import com.welremex.audio.editor.cn.dom.SocsDom;
import com.welremex.audio.editor.cn.service.UserService;

public class UserDomToken extends TypeToken<SocsDom> {
    public final UserService userService;

    public UserDomToken(UserService userService) {
        this.userService = userService;
    }
}
