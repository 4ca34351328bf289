/*
 * Fragment base class that inflates the subclass's layout, binds views, registers with the default
 * EventBus when an @Subscribe method is found, then hands the root to initWidget. Bus registration
 * and view binding follow the view's life and end in onDestroyView; Rx subscriptions follow the
 * fragment's life and end in onDestroy.
 */
package com.fm.commons.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fm.commons.event.ActionEvent;
import com.fm.commons.widget.SimpleNotice;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the fragments: inflates getLayout(), binds its *_ViewBinding, then initWidget(view).
 */
public abstract class BaseFragment extends Fragment {
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private Unbinder unbinder;

    public abstract int getLayout();

    public void initWidget(View root) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Reuses BaseActivity's class scan, since EventBus rejects registering a class without
        // @Subscribe methods.
        if (BaseActivity.hasSubscribeMethod(getClass()) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initWidget(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // A fragment that survives view rebuilds keeps its subscriptions until the fragment itself
        // is destroyed.
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    public boolean isPermissionGranted(String[] permissions) {
        for (String permission : permissions) {
            // requireContext throws if the fragment is not attached to a context.
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void showNotice(String message) {
        SimpleNotice.show(getContext(), message);
    }

    public void fire(ActionEvent actionEvent) {
        EventBus.getDefault().post(actionEvent);
    }
}
