/*
 * Binds TeamPeopleActivity's refresh layout, list and search box by id, with no listeners, and
 * clears the three fields on unbind. The decor view must already contain all three ids when the
 * binding is built.
 */
package cn.talvano.gotake.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvano.gotake.R;

/**
 * Assigns TeamPeopleActivity's bound view fields by id and clears them again in unbind.
 */
public class TeamPeopleActivity_ViewBinding implements Unbinder {
  private TeamPeopleActivity target;

  @UiThread
  public TeamPeopleActivity_ViewBinding(TeamPeopleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamPeopleActivity_ViewBinding(TeamPeopleActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // search_team_people must be the AppCompat SearchView. A framework SearchView at that id would
    // fail the type check.
    target.search_team_people = Utils.findRequiredViewAsType(source, R.id.search_team_people, "field 'search_team_people'", SearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamPeopleActivity target = this.target;
    // Throws if unbind already ran, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.search_team_people = null;
  }
}
