package com.welremex.audio.editor.cn;

import com.fm.commons.logic.BeanFactory;
import com.fm.commons.util.LocalConfig;

import app.ralletia.AppConstants;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;

/**
 * Base of the app's tests: Robolectric gives each test a new application, but the app's beans,
 * loaded config files and its folder on the shared storage outlive it, so they are dropped around
 * each test.
 */
public abstract class AppTest {

    @Before
    @After
    public void dropAppState() throws Exception {
        clear(BeanFactory.class, "beans");
        clear(LocalConfig.class, "files");
        delete(new File(AppConstants.defaultBasePath));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }

    private static void clear(Class<?> owner, String field) throws Exception {
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        ((Map<?, ?>) f.get(null)).clear();
    }
}
