/*
 * Binds TableEditActivity's two RecyclerViews by id and clears them on unbind. Construction must
 * follow setContentView, since both lookups throw when an id is missing.
 */
package cn.talvano.gotake.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvano.gotake.R;

/**
 * Assigns TableEditActivity's bound view fields by id and clears them again in unbind.
 */
public class TableEditActivity_ViewBinding implements Unbinder {
  private TableEditActivity target;

  @UiThread
  public TableEditActivity_ViewBinding(TableEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TableEditActivity_ViewBinding(TableEditActivity target, View source) {
    this.target = target;

    // Both ids must hold RecyclerViews, or findRequiredViewAsType throws IllegalStateException
    // naming the field.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.rvListChose = Utils.findRequiredViewAsType(source, R.id.rv_list_chose, "field 'rvListChose'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TableEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.rvListChose = null;
  }
}
