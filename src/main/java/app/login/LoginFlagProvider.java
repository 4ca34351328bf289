/*
 * Reports whether login is enabled; as written the answer is always false.
 */
package app.login;

public class LoginFlagProvider {

    public boolean isLoginEnabled() {
        return false;
    }
}
