/*
 * Loads one account's ZuopinModel items page by page and appends them to a grid. onCreate takes
 * the account id from the arguments; onActivityCreated then builds the adapter and listeners and
 * asks for page 1. Load-more fetches the following pages. A swipe, becoming visible in a pager, or
 * a finished follow call goes back to page 1 through pullRefresh. getSuipaiData applies each reply
 * to mLists and the adapter and advances pageIndex, and it drops replies that arrive after
 * onDestroyView.
 */
package cn.talvano.gotake.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.ApiManager;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.api.CallbackNext;
import cn.talvano.gotake.model.ZuopinModel;
import cn.talvano.gotake.ui.activity.ArtworkDetailsActivity;
import cn.talvano.gotake.ui.adapter.WodeZuopinAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Two-column grid of the account's items from getMyList. It is paged pageCount (10) at a time,
 * with pull-to-refresh and load-more.
 */
public class SuipaiFragment extends BaseFragment {
    /**
     * Non-null only between onCreateView and onDestroyView; setUserVisibleHint and the request
     * callback test it.
     */
    View view;
    Unbinder unbinder;
    @BindView(R.id.rv_zhengzai)
    RecyclerView rv_zhengzai;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Looked up by position when a cell is tapped, so it is cleared and appended in the same steps
     * as the adapter's data.
     */
    private List<ZuopinModel> mLists = new ArrayList<>();
    /**
     * 1-based page to ask for next; pullRefresh resets it and each applied reply sets it one past
     * its page.
     */
    private int pageIndex = 1;
    /**
     * Also the last-page threshold: a shorter reply ends load-more.
     */
    private int pageCount = 10;
    WodeZuopinAdapter zhengzaiAdapter;
    private List<Integer> idList = new ArrayList<>();
    /**
     * First argument of every getMyList request.
     */
    private String account_id;

    /**
     * The id lives in the arguments, so a fragment recreated from them shows the same account.
     */
    public static SuipaiFragment newInstance(String id) {
        SuipaiFragment fragment = new SuipaiFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set before onActivityCreated sends the first request, which passes it to
        // getMyList.
        account_id = getArguments().getString("id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_fans, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setEvent has to run first, because it creates the adapter that initLoadMore and
        // getSuipaiData use.
        setEvent();
        initRefreshLayout();
        initLoadMore();
        getSuipaiData();
    }

    private void setEvent() {
        zhengzaiAdapter = new WodeZuopinAdapter(mLists);
        // GridLayoutManager with span 2 lays out two cells per row.
        rv_zhengzai.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rv_zhengzai.setAdapter(zhengzaiAdapter);
        zhengzaiAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), ArtworkDetailsActivity.class);
                // The tapped item's id is taken from mLists, so it picks the right item only while
                // mLists matches the adapter's order.
                intent.putExtra("id", mLists.get(position).id);
                startActivity(intent);
            }
        });
    }

    /**
     * Base-class hook: ends the refresh spinner, re-enables load-more and marks the load-more
     * footer as failed.
     */
    @Override
    public void onComplete() {
        super.onComplete();
        refreshLayout.setRefreshing(false);
        zhengzaiAdapter.getLoadMoreModule().setEnableLoadMore(true);
        zhengzaiAdapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pagers may call this before onCreateView; the view check keeps pullRefresh from running
        // with no views bound.
        if (isVisibleToUser && view != null) {
            pullRefresh();
        }
    }

    private void initRefreshLayout() {
        refreshLayout.setColorSchemeResources(R.color.color_blue, R.color.color_green, R.color.color_orange);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullRefresh();
            }
        });
    }

    private void initLoadMore() {
        zhengzaiAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // Reaching the end of the grid triggers loadMore, except when the first page does not fill
        // the screen.
        zhengzaiAdapter.getLoadMoreModule().setAutoLoadMore(true);
        zhengzaiAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void pullRefresh() {
        // Load-more stays off during the refresh, so no later page can be requested for the list
        // being replaced, until the reply turns it back on.
        zhengzaiAdapter.getLoadMoreModule().setEnableLoadMore(false);
        refreshLayout.setRefreshing(true);
        // Set before getSuipaiData so the request captures page 1 and its reply replaces the grid.
        pageIndex = 1;
        idList.clear();
        getSuipaiData();
    }

    private void loadMore() {
        getSuipaiData();
    }


    private void postFollowData(String id) {
        // A successful follow shows a toast and then reloads the grid from page 1.
        ApiManager.getInstance().getApiToken().postFollow(id).enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse> call, BaseResponse response) {
                toast("关注成功");
                pullRefresh();
            }
        });
    }

    private void deleteFollowData(String id) {
        ApiManager.getInstance().getApiToken().deleteFollow(id).enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse> call, BaseResponse response) {
                toast("取消关注成功");
                pullRefresh();
            }
        });
    }

    private void getSuipaiData() {
        // The page this request asks for, so a reply that comes after a refresh is still read
        // as its own page.
        final int page = pageIndex;
        // The literal 1 goes unchanged into every call; pageIndex still equals page here because
        // both are read at the same moment.
        ApiManager.getInstance().getApiToken().getMyList(account_id,
                1, pageIndex, pageCount).enqueue(new CallbackNext<BaseResponse<List<ZuopinModel>>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<List<ZuopinModel>>> call, BaseResponse<List<ZuopinModel>> response) {
                // The fragment's views went (the screen closed) while the request was out.
                if (view == null) return;
                refreshLayout.setRefreshing(false);
                zhengzaiAdapter.getLoadMoreModule().setEnableLoadMore(true);
                // A reply to page 1 replaces what mLists and the adapter hold; other pages are
                // added after the existing items.
                if (page == 1) {
                    mLists.clear();
                    mLists.addAll(response.getResult());
                    zhengzaiAdapter.setNewData(response.getResult());
                } else {
                    mLists.addAll(response.getResult());
                    zhengzaiAdapter.addData(response.getResult());
                }
                // Example with pageCount 10: 10 items call loadMoreComplete and the next scroll
                // asks for the following page, while 3 items call loadMoreEnd. If the total is a
                // multiple of 10, one more request returns 0 items and ends it.
                if (response.getResult().size() < pageCount) {
                    zhengzaiAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    zhengzaiAdapter.getLoadMoreModule().loadMoreComplete();
                }
                // Redraws every cell once the data has changed.
                zhengzaiAdapter.notifyDataSetChanged();
                // Based on the page answered, so a reply to page 1 leaves pageIndex at 2.
                pageIndex = page + 1;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the ButterKnife views; the null view makes late replies and visibility changes
        // skip their work.
        unbinder.unbind();
        view = null;
    }
}
