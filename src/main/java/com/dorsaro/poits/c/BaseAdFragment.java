/*
 * Lets ad-showing fragments learn when an ad closes. Each instance listens on the default EventBus
 * from onCreate to onDestroy, and its handlers run on the main thread. showAd records the caller's
 * class name, so only a matching fragment gets onAdClosed.
 */
package com.dorsaro.poits.c;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.dorsaro.poits.base.BaseFragment;

/**
 * Base class for Fragments that need ad functionality
 */
public abstract class BaseAdFragment extends BaseFragment {

    /**
     * Static and holding a class name, so one value is shared by every instance. A later showAd
     * replaces it, and once the first matching instance clears it, other instances of that class
     * no longer match.
     */
    private static String pendingFragmentName;
    private boolean adDialogPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        String fragmentName = this.getClass().getName();
        if (fragmentName.equals(pendingFragmentName)) {
            pendingFragmentName = null;
            onAdClosed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent event) {
        if (adDialogPending) {
            adDialogPending = false;
            onAdDialogClosed();
        }
    }

    protected abstract void onAdClosed();

    protected abstract void onAdDialogClosed();

    /**
     * Remembers this fragment as the one waiting for the ad to close, then shows the ad.
     */
    protected void showAd() {
        pendingFragmentName = this.getClass().getName();
        AdManager mgr = AdManager.getInstance();
        mgr.setContext(getActivity());
        mgr.showAd();
    }

}
