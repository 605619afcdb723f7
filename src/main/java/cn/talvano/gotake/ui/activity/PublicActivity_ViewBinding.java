/*
 * Binds the views of PublicActivity's layout: two counter texts, the title and content editors,
 * the list, and two buttons. Only btn_add_theme and btn_save get click listeners, both forwarding
 * to onViewClicked. unbind clears the activity's fields and detaches those two listeners, and may
 * run only once.
 */
package cn.talvano.gotake.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talvano.gotake.R;
import cn.talvano.gotake.wideget.RoundCheckBox;

/**
 * Assigns PublicActivity's bound view fields by id and clears them again in unbind.
 * Clicks go to onViewClicked through a debouncing listener.
 */
public class PublicActivity_ViewBinding implements Unbinder {
  private PublicActivity target;

  private View btnAddThemeView;

  private View btnSaveView;

  @UiThread
  public PublicActivity_ViewBinding(PublicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicActivity_ViewBinding(final PublicActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitleEtnum = Utils.findRequiredViewAsType(source, R.id.tv_title_etnum, "field 'mTvTitleEtnum'", TextView.class);
    target.mTvContentEtnum = Utils.findRequiredViewAsType(source, R.id.tv_content_etnum, "field 'mTvContentEtnum'", TextView.class);
    // The field tvTitle is read from the et_title id and tvContent from tv_content, both as
    // EditText. A view of another type at either id makes the lookup throw.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'tvTitle'", EditText.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", EditText.class);
    // Both listeners call onViewClicked with the clicked view, so that method must branch on the
    // id.
    view = Utils.findRequiredView(source, R.id.btn_add_theme, "field 'btnAddTheme' and method 'onViewClicked'");
    target.btnAddTheme = Utils.castView(view, R.id.btn_add_theme, "field 'btnAddTheme'", TextView.class);
    btnAddThemeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    // btn_save is cast to the wideget RoundCheckBox, and its click still goes through the
    // debouncing listener to onViewClicked.
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", RoundCheckBox.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicActivity target = this.target;
    // A repeated unbind throws here instead of detaching the listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleEtnum = null;
    target.mTvContentEtnum = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.btnAddTheme = null;
    target.rvList = null;
    target.btnSave = null;

    // The private copies are needed because btnAddTheme and btnSave on the target are already null
    // at this point.
    btnAddThemeView.setOnClickListener(null);
    btnAddThemeView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
