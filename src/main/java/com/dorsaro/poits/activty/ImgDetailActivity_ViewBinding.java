/*
 * Binds ImgDetailActivity's sliding list and attaches debounced click listeners to the back,
 * setting and download buttons. All three route to the same onViewClick, which tells them apart by
 * view id.
 */
package com.dorsaro.poits.activty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsaro.poits.R;
import com.dorsaro.poits.view.SlidingRecyclerView;

public class ImgDetailActivity_ViewBinding implements Unbinder {

  public ImgDetailActivity_ViewBinding(final ImgDetailActivity target, View source) {
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rvImage, "field 'rvImage'", SlidingRecyclerView.class);
    View view;
    // The local view variable is reused for each button. Each lookup throws an error naming
    // onViewClick if its id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSetting, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDownload, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * unbind leaves the field and all three listeners in place.
   */
  @Override
  public void unbind() {
  }
}
