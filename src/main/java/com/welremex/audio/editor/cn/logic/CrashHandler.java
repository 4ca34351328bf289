/*
 * Process-wide uncaught-exception handler: init records the previous default handler and installs
 * this singleton in its place. On a crash, handleException starts a looper thread that, in debug
 * builds, shows a toast with the exception message and runs an optional custom hook;
 * uncaughtException then waits one second and ends the process after notifying Umeng analytics.
 * handleException is also called directly for non-fatal errors, where it only shows the toast and
 * runs the hook. The stack-trace and device-info helpers both write into one shared Properties
 * object.
 */
package com.welremex.audio.editor.cn.logic;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.util.Log;

import com.fm.commons.http.ContextHolder;
import com.fm.commons.util.ApkResources;
import com.fm.commons.util.ToastUtils;
import com.welremex.audio.editor.cn.R;
import com.umeng.analytics.MobclickAgent;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Properties;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "CrashHandler";
    public static final String KEY_VERSION_NAME = "versionName";
    public static final String KEY_VERSION_CODE = "versionCode";
    public static final String KEY_STACK_TRACE = "STACK_TRACE";

    public Context context;// 程序的context对象
    /**
     * Filled by formatStackTrace and collectDeviceInfo; keys are the KEY_ constants plus Build
     * field names, and a later put for the same key overwrites the earlier value.
     */
    public Properties properties = new Properties();
    public Thread.UncaughtExceptionHandler defaultHandler;// 系统默认的UncaughtException处理类
    public static CrashHandler instance;//CrashHandler实例 单例模式
    /**
     * Optional hook run on the toast thread for every non-null exception passed to
     * handleException, fatal or not.
     */
    public HandleExceptionCustomExecute customExecute;

    /**
     * Creates the instance on first call; init and setCustomExecute must be called on this same
     * object for the context and hook to reach the crash path.
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void setCustomExecute(HandleExceptionCustomExecute customExecute) {
        this.customExecute = customExecute;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        // Must run before any crash for this handler to take over; the handler that was installed
        // before is kept for delegation.
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler(); // 获取系统默认的UncaughtException处理器
        Thread.setDefaultUncaughtExceptionHandler(this); // 设置该CrashHandler为程序的默认处理器
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     *
     * @see java.lang.Thread.UncaughtExceptionHandler#uncaughtException(Thread, Throwable)
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Both handleException overloads return true for every input, so the delegation branch is
        // not taken and every uncaught exception ends in the sleep-and-exit branch.
        if (!handleException(e) && defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        } else {
            try {
                // The pause gives the thread started by handleException time to show its toast and
                // run the custom hook before System.exit stops the process.
                Thread.sleep(1000);
            } catch (InterruptedException ee) {
                Log.e(TAG, "Error : ", ee);
            }

            exitApp();//直接退出
        }

    }

    /**
     * 自定义错误处理.
     *
     * @param e 异常
     * @return 始终为true
     */
    public boolean handleException(Throwable e) {
        return handleException(e, true);
    }

    public boolean handleException(Throwable ex, boolean showToast) {
        // A null exception returns at once, without a toast or the hook.
        if (ex == null) {
            return true;
        }

        // The message is read here, before the thread starts, and the context falls back to
        // ContextHolder when init was never called.
        final String message = ex.getLocalizedMessage();
        if (context == null) {
            context = ContextHolder.get();
        }

        // 使用Toast来显示异常信息
        new Thread() {
            @Override
            public void run() {
                // A Toast needs a Looper on the thread that shows it, so this thread prepares one;
                // Looper.loop then keeps the thread alive to process the toast, and nothing here
                // quits it.
                Looper.prepare();
                if (showToast && ApkResources.isDebug(ContextHolder.get()))
                    ToastUtils.showLongToast(context, context.getString(R.string.app_error_alert) + message);
                // Runs before Looper.loop, which does not return.
                if (customExecute != null) {
                    customExecute.execute();
                }
                Looper.loop();
            }
        }.start();

        return true;
    }

    /**
     * Writes the trace of thr, then the trace of each chained cause, into one string; it stores
     * that string under KEY_STACK_TRACE, logs it, and always returns null.
     */
    private String formatStackTrace(Throwable thr) {
        final StringWriter result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        thr.printStackTrace(printWriter);
        Throwable cause = thr.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        String stacktraceAsString = result.toString();
        printWriter.close();
        properties.put(KEY_STACK_TRACE, stacktraceAsString);
        Log.e(TAG, stacktraceAsString);
        properties.toString();
        return null;
    }

    private void exitApp() {
        // Notifies Umeng analytics of the process kill first, then exits with status 0.
        MobclickAgent.onKillProcess(context);
        System.exit(0);
    }

    /**
     * 收集设备与APK版本信息.
     */
    public void collectDeviceInfo(Context ctx) {
        // Adds versionName ("not set" when absent) and versionCode, then each declared field of
        // Build read as a static value; a field that fails to read is logged and skipped, and the
        // loop goes on.
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                properties.put(KEY_VERSION_NAME, pi.versionName == null ? "not set" : pi.versionName);
                properties.put(KEY_VERSION_CODE, String.valueOf(pi.versionCode));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Error while collect package info", e);
        }

        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                properties.put(field.getName(), String.valueOf(field.get(null)));
                Log.d(TAG, field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e(TAG, "Error while collect crash info", e);
            }
        }
    }

    /**
     * Hook set through setCustomExecute; it runs on the handler's background looper thread, not on
     * the thread that crashed.
     */
    public interface HandleExceptionCustomExecute {
        void execute();
    }
}
