/*
 * Shows a three-column grid of followed entries on a pull-to-refresh screen. onCreate inflates the
 * layout, binds the views and builds the adapter over the shared list mLists. It then wires the
 * refresh and load-more listeners, and setUi fills mLists with six sample entries and attaches the
 * adapter. A pull-to-refresh passes the same mLists back to the adapter with load-more paused, so
 * it redraws the existing entries rather than fetching new ones.
 */
package cn.talvano.gotake.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvano.gotake.R;
import cn.talvano.gotake.model.MyFollowModel;
import cn.talvano.gotake.ui.adapter.MeShoucangAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.zalrinix.module.common.utils.ToastUtils;
import com.zalrinix.module.common.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MeShoucangActivity extends BaseActivity {

    /**
     * Backing list shared by setUi, which appends to it, and pullRefresh, which resubmits it to
     * the adapter.
     */
    private List<MyFollowModel> mLists = new ArrayList<>();
    @BindView(R.id.rv_list)
    RecyclerView rv_zhengzai;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    MeShoucangAdapter shoucangAdapter ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_shoucang);
        setTvTitle("我的收藏");

        // Must run before the swipeLayout calls below, since the bound view fields stay null until
        // this binds them.
        ButterKnife.bind(this);

        // Created before initLoadMore and setUi because both reach into its load-more module or
        // attach it to the list.
        shoucangAdapter = new MeShoucangAdapter(mLists);

        swipeLayout.setRefreshing(false);
        shoucangAdapter.getLoadMoreModule().setEnableLoadMore(true);
        shoucangAdapter.getLoadMoreModule().loadMoreFail();
        initRefreshLayout();
        initLoadMore();
        setUi();
    }

    private void initRefreshLayout() {
        swipeLayout.setColorSchemeResources(R.color.color_blue, R.color.color_green, R.color.color_orange);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullRefresh();
            }
        });
    }

    private void initLoadMore() {
        shoucangAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        shoucangAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // With load-more turned off for pages that are not full, a short list that fits on screen
        // never calls loadMore.
        shoucangAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void pullRefresh() {
        // Load-more is disabled first so that scrolling to the bottom cannot start loadMore while
        // the data is being replaced.
        shoucangAdapter.getLoadMoreModule().setEnableLoadMore(false);

        swipeLayout.setRefreshing(true);
        shoucangAdapter.setNewData(mLists);
        // The list is already in place, so the spinner stops and load-more is back on.
        swipeLayout.setRefreshing(false);
        shoucangAdapter.getLoadMoreModule().setEnableLoadMore(true);
    }

    private void loadMore() {
    }

    @Override
    protected void setUi() {
        // Each call appends six more entries; setUi runs once from onCreate, so the list holds
        // six.
        mLists.add(new MyFollowModel("https://img2.baidu.com/it/u=1945464906,1635022113&fm=26&fmt=auto","张三","资深大狗屎"));
        mLists.add(new MyFollowModel("https://img1.baidu.com/it/u=422805445,4118443431&fm=26&fmt=auto","李四","资深小狗蛋"));
        mLists.add(new MyFollowModel("https://img2.baidu.com/it/u=1519358925,3330107491&fm=26&fmt=auto","王武","资深牛皮哈哈"));
        mLists.add(new MyFollowModel("https://img0.baidu.com/it/u=1984476578,2803062906&fm=26&fmt=auto","狗刘","资深小贼健儿"));
        mLists.add(new MyFollowModel("https://img2.baidu.com/it/u=857089167,3353922925&fm=15&fmt=auto","鬼七","资深大忽悠深大忽悠大忽悠忽悠悠悠"));
        mLists.add(new MyFollowModel("https://img2.baidu.com/it/u=2732817671,2650968011&fm=253&fmt=auto&app=120&f=JPEG?w=720&h=360","胜吧","资深不沾嫌"));

        shoucangAdapter.setNewData(mLists);
        rv_zhengzai.setAdapter(shoucangAdapter);
        // Three spans lay the six entries out in two rows of three.
        rv_zhengzai.setLayoutManager(new GridLayoutManager(Utils.getContext(), 3));
        shoucangAdapter.setAnimationEnable(true);

        shoucangAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Shows the zero-based position, so a tap on the first item of the second row
                // shows "3".
                ToastUtils.showShortToast(position+"");
            }
        });
    }
}
