/*
 * Shows a paged list of fan accounts for one account id, with pull-to-refresh and automatic
 * load-more. The id comes in through newInstance's arguments and is read in onCreate.
 * onActivityCreated builds the adapter, wires refresh and load-more, and loads the first page.
 * pullRefresh resets to page 1, loadMore asks for pageIndex, and getFollowData's reply either
 * replaces or appends rows and then advances pageIndex. The view field is null outside the bound
 * view's lifetime, and replies that arrive then are dropped.
 */
package cn.talvano.gotake.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.ApiManager;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.api.CallbackNext;
import cn.talvano.gotake.model.FollowModel;
import cn.talvano.gotake.ui.adapter.FansAccountAdapter;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MyFansAccountFragment extends BaseFragment {
    @BindView(R.id.rv_zhengzai)
    RecyclerView rv_zhengzai;

    Unbinder unbinder;
    View view;
    FansAccountAdapter zhengzaiAdapter;

    /**
     * Mirrors the rows loaded so far: it is cleared and refilled on page 1 and appended to on
     * later pages.
     */
    private List<FollowModel> mLists = new ArrayList<>();

    //默认page1
    private int pageIndex = 1;
    /**
     * Page size; a reply shorter than this is taken as the last page.
     */
    private int pageCount = 10;
    private List<Integer> idList = new ArrayList<>();
    private String accountId;


    public static MyFansAccountFragment newInstance(String accountId) {
        MyFansAccountFragment fragment = new MyFansAccountFragment();
        Bundle bundle = new Bundle();
        bundle.putString("accountId", accountId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the fragment having been made through newInstance; without arguments,
        // getArguments returns null.
        accountId = getArguments().getString("accountId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_fans, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: the adapter from setEvent must exist before initLoadMore registers on its
        // load-more module, and the first getFollowData uses the initial pageIndex of 1.
        setEvent();
        initRefreshLayout();
        initLoadMore();
        getFollowData();
    }

    private void setEvent() {
        zhengzaiAdapter = new FansAccountAdapter(mLists);
        rv_zhengzai.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_zhengzai.setAdapter(zhengzaiAdapter);
        zhengzaiAdapter.setAnimationEnable(true);
    }

    /**
     * When called, it leaves the list idle: the spinner stops, load-more is enabled again, and the
     * load-more footer is put in its failed state.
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
        // view is null before onCreateView and after onDestroyView. A visibility hint that arrives
        // then only records the hint and loads nothing.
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
        //是否开启自动加载更多
        zhengzaiAdapter.getLoadMoreModule().setAutoLoadMore(true);
        //当自动加载开启，同时数据不满一页，是否继续上拉加载
        zhengzaiAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void pullRefresh() {
        // Load-more is switched off during the refresh so that scrolling near the end cannot
        // request a later page while page 1 is reloading. The reply turns it back on.
        zhengzaiAdapter.getLoadMoreModule().setEnableLoadMore(false);
        refreshLayout.setRefreshing(true);
        pageIndex = 1;
        idList.clear();
        getFollowData();
    }

    private void loadMore() {
        getFollowData();
    }

    /**
     * Follows the given account and reloads from page 1 on success.
     */
    private void postFollowData(String id) {
        ApiManager.getInstance().getApiToken().postFollow(id).enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {

            @Override
            public void onSuccessful(Call<BaseResponse> call, BaseResponse response) {
                toast("关注成功");
                pullRefresh();
            }
        });
    }

    /**
     * Unfollows the given account and, like postFollowData, reloads from page 1 on success.
     */
    private void deleteFollowData(String id) {
        ApiManager.getInstance().getApiToken().deleteFollow(id).enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {

            @Override
            public void onSuccessful(Call<BaseResponse> call, BaseResponse response) {
                toast("取消关注成功");
                pullRefresh();
            }
        });
    }

    private void getFollowData() {
        // Captures the page at call time, so the reply is applied to the page it asked for even if
        // pageIndex changes in the meantime.
        final int page = pageIndex;
        ApiManager.getInstance().getApiToken().getMyFansAccount(page, pageCount, accountId).enqueue(new CallbackNext<BaseResponse<List<FollowModel>>>(mDialogViewModel) {

            @Override
            public void onSuccessful(Call<BaseResponse<List<FollowModel>>> call, BaseResponse<List<FollowModel>> response) {
                if (view == null) return;

                refreshLayout.setRefreshing(false);
                zhengzaiAdapter.getLoadMoreModule().setEnableLoadMore(true);
                if (page == 1) {
                    mLists.clear();
                    mLists.addAll(response.getResult());
                    zhengzaiAdapter.setNewData(response.getResult());
                } else {
                    mLists.addAll(response.getResult());
                    zhengzaiAdapter.addData(response.getResult());
                }
                // Example with pageCount 10: page 1 returns 10 rows, so loadMoreComplete keeps
                // load-more active and pageIndex becomes 2. Page 2 then returns 4 rows, so
                // loadMoreEnd marks the end and pageIndex becomes 3.
                if (response.getResult().size() < pageCount) {
                    // 最后一页
                    zhengzaiAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    zhengzaiAdapter.getLoadMoreModule().loadMoreComplete();
                }

                zhengzaiAdapter.notifyDataSetChanged();
                // pageIndex is set from the captured page rather than incremented, so it always
                // ends one past the page just shown.
                pageIndex = page + 1;
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields and view are null, so any pending getFollowData reply
        // returns at its view check.
        unbinder.unbind();
        view = null;
    }

}
