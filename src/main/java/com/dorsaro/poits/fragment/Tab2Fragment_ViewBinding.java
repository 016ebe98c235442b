/*
 * Binds Tab2Fragment's top bar and list fields through required id lookups, which fail if either
 * view is absent; there are no click bindings and unbind() does nothing.
 */
package com.dorsaro.poits.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaro.poits.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab2Fragment_ViewBinding implements Unbinder {
  public Tab2Fragment_ViewBinding(Tab2Fragment target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
