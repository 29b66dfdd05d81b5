/*
 * Binds the tag layout field of SearchClassifyFragment to the view with the matching id and clears
 * it on unbind. A missing view fails in the constructor, and a second unbind throws
 * IllegalStateException.
 */
package com.melvotia.lpt.ui.fragment.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchClassifyFragment_ViewBinding implements Unbinder {
  private SearchClassifyFragment target;

  @UiThread
  public SearchClassifyFragment_ViewBinding(SearchClassifyFragment target, View source) {
    this.target = target;

    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'tagFlowLayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchClassifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagFlowLayout = null;
  }
}
