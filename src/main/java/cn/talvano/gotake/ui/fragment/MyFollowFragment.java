/*
 * Shows a paged, refreshable list of FollowModel rows fetched with getMyFollow. Tapping a row's
 * txt_follow view always sends an unfollow request for that row's account. onActivityCreated
 * builds a MeZhengzaiAdapter, wires pull-to-refresh and auto load-more, then requests page 1.
 * Pull-to-refresh, becoming visible and a successful unfollow go through pullRefresh, which
 * restarts from page 1; load-more asks for pageIndex. Each successful reply fills mLists and the
 * adapter in step, sets the footer from the reply size and advances pageIndex.
 */
package cn.talvano.gotake.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import cn.talvano.gotake.ui.adapter.MeZhengzaiAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MyFollowFragment extends BaseFragment {
    Unbinder unbinder;


    @BindView(R.id.rv_zhengzai)
    RecyclerView rv_zhengzai;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Holds the same rows, in the same order, as the adapter. The click listener reads a row from
     * here by adapter position.
     */
    private List<FollowModel> mLists = new ArrayList<>();

    /**
     * Next page to request. It is reset to 1 by pullRefresh and advanced only by a successful
     * reply.
     */
    private int pageIndex = 1;
    /**
     * Page size; a reply shorter than this ends load-more.
     */
    private int pageCount = 10;


    MeZhengzaiAdapter followAdapter;

    /**
     * Takes no arguments; nothing is read from a Bundle.
     */
    public static MyFollowFragment newInstance() {
        return new MyFollowFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * Non-null only between onCreateView and onDestroyView. The reply handlers and
     * setUserVisibleHint check it before using the bound views.
     */
    View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_fans, container, false);
        // Binding assigns rv_zhengzai and refreshLayout, which onActivityCreated needs.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setEvent has to run first, because it creates followAdapter, which initLoadMore and the
        // page reply both use.
        setEvent();
        initRefreshLayout();
        initLoadMore();
        getFollowData();
    }


    private void setEvent() {
        followAdapter = new MeZhengzaiAdapter(mLists);
        rv_zhengzai.setAdapter(followAdapter);
        rv_zhengzai.setLayoutManager(new LinearLayoutManager(getContext()));
        followAdapter.setAnimationEnable(true);
        followAdapter.addChildClickViewIds(R.id.txt_follow);
        followAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Every tap on txt_follow unfollows, with no check of the row's relation. The
                // success handler then reloads from page 1, so the list shows what the server now
                // returns.
                if (view.getId() == R.id.txt_follow) {
                    //取消关注
                    deleteFollowData(mLists.get(position).accountBaseInfo.id);

                }
            }
        });
    }

    @Override
    public void onComplete() {
        // Stops the spinner and leaves the load-more footer enabled but in its failed state.
        super.onComplete();
        refreshLayout.setRefreshing(false);
        followAdapter.getLoadMoreModule().setEnableLoadMore(true);
        followAdapter.getLoadMoreModule().loadMoreFail();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // view is null before onCreateView and after onDestroyView; the load then comes from
        // onActivityCreated.
        if (isVisibleToUser && view != null) {
            pullRefresh();
        }
    }


    /**
     * 下拉刷新接口
     **/
    private void initRefreshLayout() {
        refreshLayout.setColorSchemeResources(R.color.color_blue, R.color.color_green, R.color.color_orange);
        //刷新监听
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullRefresh();
            }
        });
    }


    private void initLoadMore() {
        followAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        //自动加载下一页
        followAdapter.getLoadMoreModule().setAutoLoadMore(true);
        //当自动加载开启，数据无法填充整个列表，是否继续自动加载
        followAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);

    }

    /**
     * Turns load-more off while page 1 is in flight, so a scroll cannot request a later page at
     * the same time; the success handler turns it back on.
     */
    private void pullRefresh() {
        //下拉刷新
        followAdapter.getLoadMoreModule().setEnableLoadMore(false);
        refreshLayout.setRefreshing(true);
        pageIndex = 1;
        getFollowData();
    }

    /**
     * 上拉加载
     **/
    private void loadMore() {
        // Asks for pageIndex, which the last successful reply set to the page after its own. After
        // a failed reply, the same page is requested again.
        getFollowData();
    }

    //关注
    private void postFollowData(String id) {
        // On success shows a toast and reloads the list from page 1.
        ApiManager.getInstance().getApiToken().postFollow(id)
                .enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
                    @Override
                    public void onSuccessful(Call<BaseResponse> call, BaseResponse dataBeanBaseResponse) {
                        toast("关注成功");
                        pullRefresh();
                    }
                });
    }


    //取消关注
    private void deleteFollowData(String id) {
        ApiManager.getInstance().getApiToken().deleteFollow(id)
                .enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
                    @Override
                    public void onSuccessful(Call<BaseResponse> call, BaseResponse dataBeanBaseResponse) {
                        // A reply that lands after onDestroyView returns here, before pullRefresh
                        // touches the unbound views.
                        if (view == null) return;
                        toast("取消关注成功");
                        pullRefresh();
                    }
                });
    }

    private void getFollowData() {
        // Captured so the reply is placed by the page it requested, even if pullRefresh resets
        // pageIndex to 1 while the call is in flight.
        final int page = pageIndex;
        ApiManager.getInstance().getApiToken().getMyFollow(page, pageCount)
                .enqueue(new CallbackNext<BaseResponse<List<FollowModel>>>(mDialogViewModel) {
                    @Override
                    public void onSuccessful(Call<BaseResponse<List<FollowModel>>> call, BaseResponse<List<FollowModel>> dataBeanBaseResponse) {
                        // Returns before touching the views if the reply arrives after
                        // onDestroyView.
                        if (view == null) return;
                        refreshLayout.setRefreshing(false);
                        followAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        // page is the page this reply answers, so 1 means the response replaces
                        // all rows.
                        if (page == 1) {
                            mLists.clear();
                            mLists.addAll(dataBeanBaseResponse.getResult());
                            followAdapter.setNewData(dataBeanBaseResponse.getResult());

                        } else {
                            mLists.addAll(dataBeanBaseResponse.getResult());
                            followAdapter.addData(dataBeanBaseResponse.getResult());
                        }

                        // Example with pageCount 10: an empty or 9-row reply calls loadMoreEnd and
                        // stops further loads. A 10-row reply calls loadMoreComplete, and the next
                        // load asks for page + 1.
                        if (dataBeanBaseResponse.getResult().size() < pageCount) {
                            //数据全部加载完毕
                            followAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            //成功获取更多数据
                            followAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                        followAdapter.notifyDataSetChanged();
                        // Set from the captured page rather than incremented, so after page 2 is
                        // shown the next load asks for page 3.
                        pageIndex = page + 1;


                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; the bound views must not be used after this, and
        // view is null until onCreateView.
        unbinder.unbind();
        view = null;
    }
}
