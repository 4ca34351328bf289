/*
 * Tracks free uses per feature tag ("cut", "concat", "word", "v2a"), each holding a baseTime count
 * that starts at 3 and a videoTime count that starts at 0. loadUsage must be called first: it
 * fills usageCounts from saved JSON or creates the defaults, and every other method reads that
 * map. Data is read from a properties file first and from LocalStorage second; changes are written
 * back as JSON under the same key. A tag counts as exhausted when baseTime plus videoTime is zero
 * or less.
 */
package app.ralletia.storage;

import com.fm.commons.logic.BeanFactory;
import com.fm.commons.logic.LocalStorage;
import com.fm.commons.util.LocalConfig;
import com.fm.commons.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.slf4j.LoggerFactory;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;

import app.ralletia.AppConstants;

public class FreeUseQuota {
    public static String configFileName = "shlae.properties";
    /**
     * The file lives in a hidden ".Android" folder under basePath.
     */
    public static String configDir = AppConstants.basePath + "/.Android/";
    /**
     * Built from AppConstants.basePath once, when the class loads, so it uses whatever base path
     * was set at that moment.
     */
    public static String configPath = configDir + configFileName;
    public final String dataKey = "ralleTiaFreeData";
    /**
     * Maps a feature tag to its counters, keyed "baseTime" and "videoTime"; null until loadUsage
     * runs.
     */
    public Map<String, Map<String, Integer>> usageCounts;
    public LocalStorage storage;
    public Logger logger = LoggerFactory.getLogger(FreeUseQuota.class);

    public Gson gson = new Gson();

    public FreeUseQuota() {
        storage = BeanFactory.getBean(LocalStorage.class);
    }

    /**
     * Decrements without a floor: after three calls baseTime is 0, and a fourth call makes it -1.
     */
    public void consumeBaseTime(String tag) {
        Map<String, Integer> usageCount = usageCounts.get(tag);
        int baseTime = toInt(usageCount.get("baseTime"));
        usageCount.put("baseTime", baseTime - 1);
        usageCounts.put(tag, usageCount);
        saveUsage();
    }

    public void loadUsage() {
        String data = readSavedData();
        if(StringUtils.isEmpty(data)) {
            usageCounts = new HashMap<>();
            usageCounts.put("cut", createDefaultUsage());
            usageCounts.put("concat", createDefaultUsage());
            usageCounts.put("word", createDefaultUsage());
            usageCounts.put("v2a", createDefaultUsage());
            // Defaults go to both the config file and LocalStorage so that readSavedData can find
            // them in either place later.
            LocalConfig.put(configFileName, configPath, dataKey, gson.toJson(usageCounts));
            storage.put(dataKey, gson.toJson(usageCounts));
        } else {
            usageCounts = gson.fromJson(data, new TypeToken<Map<String, Map<String, Integer>>>(){}.getType());
        }
    }

    /**
     * Example: with baseTime 0 and videoTime 0 the total is 0, so the tag is exhausted.
     */
    public boolean isExhausted(String tag) {
        return getTotalUsage(tag) <= 0;
    }

    public void recordVideoUsage(String tag) {
        Map<String, Integer> usageCount = usageCounts.get(tag);
        // Sets videoTime to 1 rather than adding to it, so repeated calls grant only one extra
        // use; with baseTime 0 the total becomes 1.
        usageCount.put("videoTime", 1);
        usageCounts.put(tag, usageCount);
        saveUsage();
    }

    private Map<String, Integer> createDefaultUsage() {
        Map<String, Integer> usageCount = new HashMap<>();
        usageCount.put("baseTime", 3);
        usageCount.put("videoTime", 0);
        return usageCount;
    }

    /**
     * Writes only to the config file; LocalStorage keeps the value it was given when the defaults
     * were first created.
     */
    private void saveUsage() {
        LocalConfig.put(configFileName, configPath, dataKey, gson.toJson(usageCounts));
    }

    public String readSavedData() {
        String data = LocalConfig.getString(configFileName, dataKey, "");
        // Fall back to local storage when the config file has no data
        if(StringUtils.isEmpty(data)) {
            data = storage.get(dataKey, "");
        }
        return data;
    }

    /**
     * The Integer is unboxed and widened to double, then truncated back to int.
     */
    private int toInt(double num) {
        return Double.valueOf(num).intValue();
    }

    public int getTotalUsage(String tag) {
        Map<String, Integer> map = usageCounts.get(tag);
        logger.info("baseTime : " + toInt(map.get("baseTime")));
        logger.info("videoTime : " + toInt(map.get("videoTime")));
        return toInt(map.get("baseTime")) + toInt(map.get("videoTime"));
    }
}
