/*
 * Binds ImageConcatActivity's top bar, image container and scroll view from the given root view.
 * Each lookup throws an error naming the field if the id is missing or has the wrong type; unbind
 * releases nothing.
 */
package com.dorsaro.poits.activty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaro.poits.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ImageConcatActivity_ViewBinding implements Unbinder {

  public ImageConcatActivity_ViewBinding(ImageConcatActivity target, View source) {
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
  }
}
