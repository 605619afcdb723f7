/*
 * Shows a two-column grid of items for the account id passed to newInstance, loaded page by page
 * from the API with pull to refresh and load more. getGonglueData serves both paths: pullRefresh
 * first resets pageIndex to 1, and each reply replaces or appends rows, then sets pageIndex to one
 * past the page it answered. mLists holds the same rows in the same order as the adapter, and item
 * taps read ids from it. A refresh also runs when the fragment becomes visible after its view
 * exists, and after a follow or unfollow succeeds.
 */
package cn.talvano.gotake.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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
import cn.talvano.gotake.ui.activity.TravelDetailActivity;
import cn.talvano.gotake.ui.adapter.WodeZuopinAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class GonglueFragment extends BaseFragment {
    /**
     * Kept in step with the adapter's data: each reply is cleared or appended here exactly as in
     * the adapter, so a grid position indexes both alike.
     */
    private List<ZuopinModel> mLists = new ArrayList<>();


    WodeZuopinAdapter zhengzaiAdapter;
    /**
     * Next page to request, counted from 1. It is set from the page each reply answered, so after
     * page 2 arrives it becomes 3.
     */
    private int pageIndex = 1;
    /**
     * Page size; a shorter reply marks the end of the data.
     */
    private int pageCount = 10;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.rv_zhengzai)
    RecyclerView rv_zhengzai;
    private List<Integer> idList = new ArrayList<>();
    private String account_id;

    /**
     * Stores the account id in the arguments, where onCreate reads it back.
     */
    public static GonglueFragment newInstance(String id) {
        GonglueFragment fragment = new GonglueFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account_id = getArguments().getString("id");
    }


    Unbinder unbinder;

    /**
     * Root view, kept so setUserVisibleHint and the reply callback can tell whether the views
     * still exist. It is null before onCreateView and after onDestroyView.
     */
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_fans, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setEvent creates the adapter that initLoadMore and pullRefresh use, so it must run
        // first. The first load here does not show the refresh spinner.
        setEvent();
        initRefreshLayout();
        initLoadMore();

        getGonglueData();
    }

    private void setEvent() {
        zhengzaiAdapter = new WodeZuopinAdapter(mLists);
        rv_zhengzai.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rv_zhengzai.setAdapter(zhengzaiAdapter);
        zhengzaiAdapter.setAnimationEnable(true);
        zhengzaiAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                Intent intent = new Intent(getContext(), TravelDetailActivity.class);
                // Reads from mLists, whose positions line up with the adapter's.
                intent.putExtra("id", mLists.get(position).id);
                startActivity(intent);
            }
        });

    }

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

        // The hint can arrive before onCreateView or after onDestroyView. Without the view check,
        // pullRefresh would use views that are not bound.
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
        //true:数据加载未完成时，第一次滑动到底部时自动触发加载更多
        zhengzaiAdapter.getLoadMoreModule().setAutoLoadMore(true);
        //下拉刷新和上拉加载更多同用,当上拉加载更多的item数小于满屏的item数时，是否仍然显示“没有更多了”的布局   true:仍然显示  false:不显示
        zhengzaiAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void pullRefresh() {
        // Load more stays off until the reply arrives, so a footer trigger cannot fetch a later
        // page during the refresh.
        zhengzaiAdapter.getLoadMoreModule().setEnableLoadMore(false);
        refreshLayout.setRefreshing(true);
        pageIndex = 1;
        idList.clear();
        getGonglueData();


    }

    private void loadMore() {

        getGonglueData();
    }

    /**
     * Posts a follow for the given id and reloads from page 1 on success.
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
     * Removes the follow for the id and, on success, reloads from page 1 as postFollowData does.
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

    private void getGonglueData() {

        // The page this request asks for, so a reply that comes after a refresh is still read
        // as its own page.
        final int page = pageIndex;
        ApiManager.getInstance().getApiToken().getMyList(account_id, 2, pageIndex, pageCount).enqueue(new CallbackNext<BaseResponse<List<ZuopinModel>>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<List<ZuopinModel>>> call, BaseResponse<List<ZuopinModel>> response) {
                // The fragment's views went (the screen closed) while the request was out.
                if (view == null) return;
                refreshLayout.setRefreshing(false);
                zhengzaiAdapter.getLoadMoreModule().setEnableLoadMore(true);
                // Example: a refresh asks for page 1 and gets 10 rows. They replace the list, 10
                // is not below 10 so load more stays on, and pageIndex becomes 2.
                if (page == 1) {
                    mLists.clear();
                    mLists.addAll(response.getResult());
                    zhengzaiAdapter.setNewData(response.getResult());
                } else {
                    mLists.addAll(response.getResult());
                    zhengzaiAdapter.addData(response.getResult());
                }
                if (response.getResult().size() < pageCount) {
                    zhengzaiAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    zhengzaiAdapter.getLoadMoreModule().loadMoreComplete();
                }

                zhengzaiAdapter.notifyDataSetChanged();
                pageIndex = page + 1;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Cleared so the visibility hint and late replies can see that the views are gone.
        view = null;
    }
}
