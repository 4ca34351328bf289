/*
 * Tracks the logged-in user in memory, and two persistent flags, registration and payment, in a
 * properties file under the base path's .Android folder. The constructor makes the folder, creates
 * the file and loads it before any flag is read. Each flag is written as the value "complete", and
 * a flag counts as set when its stored value is non-empty.
 */
package app.ralletia.storage;

import com.fm.commons.util.FileUtils;
import com.fm.commons.util.LocalConfig;
import com.fm.commons.util.StringUtils;
import com.welremex.audio.editor.cn.domian.User;

import app.ralletia.AppConstants;

public class UserConfig {

    public static String CONFIG_FILE = "shlae.properties";
    public static String CONFIG_DIR = AppConstants.basePath + "/.Android/";
    public static String CONFIG_PATH = CONFIG_DIR + CONFIG_FILE;



    public User user;

    public UserConfig(){

        initConfig();

    }

    public void setUser(User user) {
        this.user = user;
    }

    public void markRegistered() {

        LocalConfig.put(CONFIG_FILE, CONFIG_PATH, "pulpfun_register", "complete");

    }

    public User getUser() {
        return user;
    }

    public void initConfig(){

        FileUtils.makeDirs(CONFIG_DIR);
        FileUtils.createFile(CONFIG_PATH);
        LocalConfig.loadFile(CONFIG_FILE, CONFIG_PATH);

    }

    public boolean isRegistered(){

        return ! StringUtils.isEmpty(LocalConfig.getString(CONFIG_FILE,"pulpfun_register", ""));

    }

    public boolean hasPayed() {
        return ! StringUtils.isEmpty(LocalConfig.getString(CONFIG_FILE,"pulpfun_has_payed", ""));
    }

    /**
     * Login state lives only in the user field; nothing is read from the file.
     */
    public boolean isLoggedIn() {
        return user != null;
    }

    public void logout() {
        user = null;
        AppPreferences.setAutoLogin(false);
    }

    public void markPayed() {

        LocalConfig.put(CONFIG_FILE, CONFIG_PATH, "pulpfun_has_payed", "complete");

    }
}
