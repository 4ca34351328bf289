/*
 * Fetches the LocalStorage bean, then resolves and creates the working directories.
 */
package app.ralletia.storage;

import com.fm.commons.logic.BeanFactory;
import com.fm.commons.logic.LocalStorage;

public class StorageInitializer {
    public static void init() {
        BeanFactory.getBean(LocalStorage.class);
        AppPreferences.initPaths();
    }
}
