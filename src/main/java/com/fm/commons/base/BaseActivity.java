/*
 * Screen base class that ties the lifecycle to shared services. setContentView binds views and
 * registers with the default EventBus when an app class in the hierarchy declares an @Subscribe
 * method; onDestroy cancels the collected Rx subscriptions, unregisters and unbinds. Permissions
 * take two steps: addPermission stores the request, then checkPermissions either answers at once
 * or asks the system. The system's answer reaches the same callback through
 * onRequestPermissionsResult.
 */
package com.fm.commons.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fm.commons.event.ActionEvent;
import com.fm.commons.logic.BeanFactory;
import com.fm.commons.logic.LocalStorage;
import com.fm.commons.widget.SimpleNotice;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of every screen: binds the screen's *_ViewBinding when the content view is set, registers
 * subscribers on the event bus, keeps Rx subscriptions until destroy, runtime permissions and the
 * stored property flags.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public Logger logger = LoggerFactory.getLogger(getClass());
    public Gson gson = new Gson();
    /**
     * Collects subscriptions from addSubscription; once onDestroy unsubscribes it, RxJava 1
     * unsubscribes anything added later straight away.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private Unbinder unbinder;
    private String[] requestedPermissions;
    private int permissionRequestCode;
    private PermissionCallBack permissionCallBack;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionPrepare();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Views can be bound only after the layout is inflated, so binding follows super; the
        // unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        if (hasSubscribeMethod(getClass())) {
            // The isRegistered check stops a second setContentView from registering twice, which
            // EventBus rejects.
            if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        }
    }

    static boolean hasSubscribeMethod(Class<?> cls) {
        // Walks up from the concrete class and stops at the first class whose name starts with
        // android, a test that also catches androidx, so only app classes are scanned;
        // EventBus.register throws for a subscriber without an @Subscribe method, hence the check.
        for (Class<?> c = cls; c != null && !c.getName().startsWith("android"); c = c.getSuperclass()) {
            for (java.lang.reflect.Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(org.greenrobot.eventbus.Subscribe.class)) return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Cleanup runs before super.onDestroy, so subscriptions and bus handlers stop while the
        // views are still bound.
        subscriptions.unsubscribe();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    public Context getContext() {
        return this;
    }

    public void logInfo(String message) {
        logger.info(message);
    }

    public void fire(ActionEvent actionEvent) {
        EventBus.getDefault().post(actionEvent);
    }

    /** Hook run in onCreate before the content view is set. */
    public void permissionPrepare() {
    }

    public void showNotice(String message) {
        SimpleNotice.show(this, message);
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public boolean isPermissionGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void addPermission(String[] permissions, int requestCode, PermissionCallBack callBack) {
        // Only one request is held; a later call replaces the permissions, the code and the
        // callback.
        this.requestedPermissions = permissions;
        this.permissionRequestCode = requestCode;
        this.permissionCallBack = callBack;
    }

    /** Asks for the permissions given to addPermission; the callback gets the result. */
    public void checkPermissions() {
        if (isPermissionGranted(requestedPermissions)) {
            // When everything is already granted, the callback runs synchronously with an empty
            // denied list and no system dialog appears.
            permissionCallBack.result(true, new ArrayList<>());
        } else {
            ActivityCompat.requestPermissions(this, requestedPermissions, permissionRequestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes, or with no callback stored, are left to super alone.
        if (requestCode != permissionRequestCode || permissionCallBack == null) return;
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // grantResults runs parallel to permissions; with empty arrays the loop adds nothing
            // and the callback receives true.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) denied.add(permissions[i]);
        }
        permissionCallBack.result(denied.isEmpty(), denied);
    }

    public boolean isProperty(String key) {
        return BaseApplication.isPropertySet(key);
    }

    public String getProperty(String key) {
        return BeanFactory.getBean(LocalStorage.class).get(key, "");
    }

    public void setProperty(String key, String value) {
        BeanFactory.getBean(LocalStorage.class).put(key, value);
    }

    public int getStatusBarHeight(Context context) {
        // Looks up the framework's status_bar_height dimension by name; an id of 0 means it was
        // not found, and the height is then reported as 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
