/*
 * Binds LauncherActivity's splash container FrameLayout from the root view, throwing a descriptive
 * error if the id is missing; unbind does nothing.
 */
package com.dorsaro.poits.activty;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaro.poits.R;

public class LauncherActivity_ViewBinding implements Unbinder {

  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'",
        FrameLayout.class);
  }

  @Override
  public void unbind() {
  }
}
