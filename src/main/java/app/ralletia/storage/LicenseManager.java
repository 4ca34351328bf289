/*
 * Holds in-memory entitlement state for the current session: a user level and a trial flag, both
 * starting at zero and not persisted here. The constructor fetches the shared user and quota
 * objects from the bean factory before initConfig runs, because initConfig calls into the quota
 * object. Entitlement also depends on the user being logged in.
 */
package app.ralletia.storage;

import com.fm.commons.logic.BeanFactory;
import com.fm.commons.util.FileUtils;
import com.fm.commons.util.LocalConfig;

import app.ralletia.AppConstants;

public class LicenseManager {

    public static String CONFIG_FILE = "shlae.properties";
    public static String CONFIG_DIR = AppConstants.basePath + "/.Android/";
    public static String CONFIG_PATH = CONFIG_DIR + CONFIG_FILE;



    public FreeUseQuota configStore;

    public int trialFlag;

    public int userLevel;

    public UserConfig userConfig;

    public LicenseManager(){

        userConfig = BeanFactory.getBean(UserConfig.class);

        configStore = BeanFactory.getBean(FreeUseQuota.class);

        initConfig();

    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public void resetTrial() {
        trialFlag = 0;
    }

    public int getUserLevel() {
        return userLevel;
    }


    public void initConfig(){

        FileUtils.makeDirs(CONFIG_DIR);
        FileUtils.createFile(CONFIG_PATH);
        LocalConfig.loadFile(CONFIG_FILE, CONFIG_PATH);

        configStore.loadUsage();

    }

    public boolean isTrialActive() {
        return trialFlag > 0;
    }

    /**
     * A positive level alone is not enough: after logout the same level reports false until a user
     * is set again.
     */
    public boolean isEntitled() {
        if(!userConfig.isLoggedIn()) return false;
        return userLevel > 0;
    }

    public void startTrial() {
        trialFlag = 1;
    }
}
