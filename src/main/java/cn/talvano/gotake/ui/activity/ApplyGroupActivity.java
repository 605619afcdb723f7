/*
 * Shows a paged, two-column staggered list of group applications, with pull-to-refresh and
 * load-more at the end. Both gestures go through MainViewModel.listPage, and one LiveData observer
 * receives every reply. The observer asks the view model which page the reply answers, then either
 * replaces or appends the list and advances mCurrentPage. Paging is disabled while a refresh is in
 * flight and is turned back on by the observer or by onComplete. Tapping an item's button opens
 * JoinGroupActivity for that item.
 */
package cn.talvano.gotake.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.model.ApplyGroupModel;
import cn.talvano.gotake.ui.adapter.ApplyGroupAdapter;
import cn.talvano.gotake.ui.viewModel.MainViewModel;
import cn.talvano.gotake.utils.Utils;
import cn.talvano.gotake.wideget.SpacesItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.util.List;

import timber.log.Timber;

public class ApplyGroupActivity extends BaseActivity{

    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private static final int PAGE_SIZE = 10;

    private int mCurrentPage = 1;

    private ApplyGroupAdapter mApplyGroupAdapter;

    private MainViewModel mMainViewModel;

    /**
     * ViewModelProvider reuses the instance already stored for this activity, so the factory,
     * which hands the view model the application and mDialogViewModel, runs only on the first get.
     */
    private MainViewModel getViewModel() {
        return new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                //noinspection unchecked
                return (T) new MainViewModel(getApplication(), mDialogViewModel);
            }
        }).get(MainViewModel.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_refresh_list);
    }

    @Override
    public void onComplete() {
        // After the base handling, this stops the refresh spinner, turns paging back on and puts
        // the load-more footer into its failed state.
        super.onComplete();
        mSwipeRefreshLayout.setRefreshing(false);
        mApplyGroupAdapter.getLoadMoreModule().setEnableLoadMore(true);

        // A reply that reached the observer has already ended load-more, so this failed state
        // affects only a request that got no data.
        mApplyGroupAdapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    protected void setUi() {
        setTvTitle("申请拼旅");
        // setUI must run first because it creates mApplyGroupAdapter, which initRefreshLayout's
        // later refresh and initLoadMore both use.
        setUI();
        initRefreshLayout();
        initLoadMore();
        // The view model must exist and the observer must be registered before pullRefresh, which
        // calls listPage on mMainViewModel.
        mMainViewModel = getViewModel();
        mMainViewModel.getApplyGroupModel().observe(this, new Observer<BaseResponse<List<ApplyGroupModel>>>() {
            @Override
            public void onChanged(BaseResponse<List<ApplyGroupModel>> response) {
                mSwipeRefreshLayout.setRefreshing(false);
                mApplyGroupAdapter.getLoadMoreModule().setEnableLoadMore(true);

                // Page 1 replaces the list and later pages append to it. A short page ends paging:
                // with PAGE_SIZE 10, a reply of 7 items stops it, while 10 items leaves it open.
                // The reply goes by the page it answers, since a refresh may reset mCurrentPage
                // meanwhile.
                int page = mMainViewModel.getApplyGroupPage();
                if (page == 1) {
                    mApplyGroupAdapter.setNewData(response.getResult());
                } else {
                    mApplyGroupAdapter.addData(response.getResult());
                }

                if (response.getResult().size() < PAGE_SIZE) {
                    mApplyGroupAdapter.getLoadMoreModule().loadMoreEnd();
                    Timber.i("no more data");
                } else {
                    mApplyGroupAdapter.getLoadMoreModule().loadMoreComplete();
                }
                // The next load-more asks for the page after the one answered, so a reply to page
                // 2 sets the counter to 3.
                mCurrentPage = page + 1;
            }
        });
        pullRefresh();
    }

    /**
     * 下拉刷新
     */
    private void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_blue, R.color.color_green, R.color.color_orange);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullRefresh();
            }
        });
    }

    /**
     * 加载更多
     */
    private void initLoadMore() {
        mApplyGroupAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // Auto load-more fires the listener when the list scrolls near its end. With the
        // not-full-page option off, a first page shorter than the screen does not trigger a
        // request on its own.
        mApplyGroupAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mApplyGroupAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * 刷新
     */
    private void pullRefresh() {
        // Paging is off during a refresh so no load-more request runs while the counter resets to
        // 1. It comes back on when the reply or onComplete arrives.
        mApplyGroupAdapter.getLoadMoreModule().setEnableLoadMore(false);
        mSwipeRefreshLayout.setRefreshing(true);
        mCurrentPage = 1;
        mMainViewModel.listPage(mCurrentPage, PAGE_SIZE);
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // mCurrentPage already points past the last page received, because the observer advanced
        // it.
        mMainViewModel.listPage(mCurrentPage, PAGE_SIZE);
    }

    private void setUI() {

        // setPadding takes raw pixels, so this is 5 px. The decoration spacing below is converted
        // from 5 dp.
        mRvList.setPadding(5,5,5,5);  //调整周边的空隙 参数分别为左上右下
        SpacesItemDecoration decoration = new SpacesItemDecoration(Utils.dip2px(this, 5));  //参数为设置的瀑布流行及列的间距
        mRvList.addItemDecoration(decoration);

        mApplyGroupAdapter = new ApplyGroupAdapter();

        //解决条目闪烁问题
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);  //不处理瀑布流的空隙  否则会闪烁
        mRvList.setLayoutManager(staggeredGridLayoutManager);
        mRvList.setAdapter(mApplyGroupAdapter);
        // With first-only animation, each item slides in from the bottom only the first time it is
        // shown.
        mApplyGroupAdapter.setAnimationEnable(true);
        mApplyGroupAdapter.setAnimationFirstOnly(true);
        mApplyGroupAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);
        mApplyGroupAdapter.getLoadMoreModule().setAutoLoadMore(true);

        // Only views registered here report to the item-child click listener.
        mApplyGroupAdapter.addChildClickViewIds(R.id.srt_btn);

        mApplyGroupAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

                if (view.getId()==R.id.srt_btn)
                {
                    // Passes the tapped item's id and a status of false to JoinGroupActivity.
                    startActivity(new Intent(ApplyGroupActivity.this, JoinGroupActivity.class)
                            .putExtra("id",((ApplyGroupModel) adapter.getData().get(position)).getId())
                            .putExtra("status",false));
                }

            }
        });

    }

}
