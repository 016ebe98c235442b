package com.dorsaro.poits.activty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.dorsaro.poits.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Assigns the top bar, the image container and the scroll view that saving captures. All three ids
 * must exist in the source layout.
 */
public class ImageConcatActivity_ViewBinding implements Unbinder {

  public ImageConcatActivity_ViewBinding(ImageConcatActivity target, View source) {
    target.topbar = c.c(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.content = c.c(source, R.id.content, "field 'content'", LinearLayout.class);
    target.scrollView = c.c(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }
}
