/*
 * Shows a paged, refreshable list of FollowModel rows fetched with getFollow, and lets the user
 * follow or unfollow each row's account by tapping the row's txt_follow view. onActivityCreated
 * builds the adapter, wires pull-to-refresh and auto load-more, then requests page 1.
 * Pull-to-refresh, becoming visible and a successful follow change all go through pullRefresh,
 * which restarts from page 1; load-more asks for pageIndex. Each successful page reply fills
 * mLists and the adapter in step, sets the footer state and advances pageIndex. Ids of rows still
 * marked unread are gathered in idList and sent with postIsRead after each page.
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
import cn.talvano.gotake.ui.adapter.MeZhengFollowAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MyFansFragment extends BaseFragment {
    Unbinder unbinder;


    @BindView(R.id.rv_zhengzai)
    RecyclerView rv_zhengzai;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Holds the same rows, in the same order, as the adapter. The child-click listener reads a row
     * from here by adapter position, so every change to the adapter's data is also made to this
     * list.
     */
    private List<FollowModel> mLists = new ArrayList<>();

    /**
     * Next page to request, starting at 1. Only the success callback advances it, past the page its
     * reply answers; a reply for page 1 replaces the list.
     */
    private int pageIndex = 1;
    /**
     * Page size sent with each request; a reply shorter than this ends load-more.
     */
    private int pageCount = 10;


    MeZhengFollowAdapter zhengzaiAdapter;
    /**
     * Ids of rows whose isRead is 0, waiting to be sent by postIsRead.
     */
    private List<Integer> idList = new ArrayList<>();

    /**
     * Takes no arguments; nothing is read from a Bundle.
     */
    public static MyFansFragment newInstance() {
        return new MyFansFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * Kept so setUserVisibleHint can tell whether the view exists, since the hint can arrive
     * before onCreateView or after onDestroyView.
     */
    View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_fans, container, false);
        // Binding assigns rv_zhengzai and refreshLayout, so it has to happen before
        // onActivityCreated touches them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters. setEvent creates zhengzaiAdapter, and both initLoadMore and the reply to
        // getFollowData use it.
        setEvent();
        initRefreshLayout();
        initLoadMore();
        getFollowData();
    }


    private void setEvent() {
        // The adapter starts on mLists, which stays empty until the first reply arrives.
        zhengzaiAdapter = new MeZhengFollowAdapter(mLists);
        rv_zhengzai.setAdapter(zhengzaiAdapter);
        rv_zhengzai.setLayoutManager(new LinearLayoutManager(getContext()));
        zhengzaiAdapter.setAnimationEnable(true);
        zhengzaiAdapter.addChildClickViewIds(R.id.txt_follow);
        zhengzaiAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.txt_follow) {
                    // A relation of 0 sends a follow request for the row's account, and any other
                    // value sends an unfollow. In both cases the success handler reloads from page
                    // 1, so the row shows the relation the server now returns.
                    if (mLists.get(position).relation == 0) {
                        //关注
                        postFollowData(mLists.get(position).accountBaseInfo.id);
                    } else {
                        //取消关注
                        deleteFollowData(mLists.get(position).accountBaseInfo.id);
                    }

                }
            }
        });
    }

    @Override
    public void onComplete() {
        // Stops the spinner and leaves the load-more footer enabled but in its failed state, so
        // another load can be started.
        super.onComplete();
        refreshLayout.setRefreshing(false);
        zhengzaiAdapter.getLoadMoreModule().setEnableLoadMore(true);
        zhengzaiAdapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // view is null before onCreateView and after onDestroyView, when the bound widgets do not
        // exist; the load then comes from onActivityCreated instead.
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
        zhengzaiAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        //自动加载下一页
        zhengzaiAdapter.getLoadMoreModule().setAutoLoadMore(true);
        //当自动加载开启，数据无法填充整个列表，是否继续自动加载
        zhengzaiAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);

    }

    /**
     * Turns load-more off while page 1 is in flight, so a scroll cannot ask for a later page at
     * the same time; the success handler turns it back on. idList is emptied because page 1
     * gathers the unread ids again.
     */
    private void pullRefresh() {
        //下拉刷新
        zhengzaiAdapter.getLoadMoreModule().setEnableLoadMore(false);
        refreshLayout.setRefreshing(true);
        pageIndex = 1;
        idList.clear();
        getFollowData();
    }

    /**
     * 上拉加载
     **/
    private void loadMore() {
        // Asks for whatever pageIndex holds. The last successful reply set it to the page after
        // its own; a failed reply leaves it unchanged, so the same page is asked for again.
        getFollowData();
    }

    //关注
    private void postFollowData(String id) {
        // Success reloads the whole list from page 1 rather than patching the tapped row.
        ApiManager.getInstance().getApiToken().postFollow(id)
                .enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
                    @Override
                    public void onSuccessful(Call<BaseResponse> call, BaseResponse dataBeanBaseResponse) {
                        // A reply that lands after onDestroyView finds view null and returns
                        // before touching the unbound widgets.
                        if (view == null) return;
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
                        if (view == null) return;
                        toast("取消关注成功");
                        pullRefresh();
                    }
                });
    }

    private void getFollowData() {
        // Captured before the request, so the reply is placed by the page it asked for even if
        // pullRefresh resets pageIndex to 1 while the call is in flight.
        final int page = pageIndex;
        ApiManager.getInstance().getApiToken().getFollow(page, pageCount)
                .enqueue(new CallbackNext<BaseResponse<List<FollowModel>>>(mDialogViewModel) {
                    @Override
                    public void onSuccessful(Call<BaseResponse<List<FollowModel>>> call, BaseResponse<List<FollowModel>> dataBeanBaseResponse) {
                        if (view == null) return;

                        // Unread ids pile up across load-more pages, because idList is only
                        // cleared by pullRefresh or by a successful postIsRead.
                        for (FollowModel followModel : dataBeanBaseResponse.getResult()) {
                            if (followModel.isRead == 0) {
                                //0是未读，1是已读
                                idList.add(followModel.id);
                            }
                        }

                        refreshLayout.setRefreshing(false);
                        zhengzaiAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        // page is the page this reply answers, so 1 means this is the first page
                        // and replaces all rows.
                        if (page == 1) {
                            mLists.clear();
                            mLists.addAll(dataBeanBaseResponse.getResult());
                            zhengzaiAdapter.setNewData(dataBeanBaseResponse.getResult());

                        } else {
                            mLists.addAll(dataBeanBaseResponse.getResult());
                            zhengzaiAdapter.addData(dataBeanBaseResponse.getResult());
                        }

                        // Example with pageCount 10: a reply of 7 rows, or an empty one, calls
                        // loadMoreEnd and stops further loads. A full reply of 10 rows calls
                        // loadMoreComplete, and the next scroll asks for page + 1.
                        if (dataBeanBaseResponse.getResult().size() < pageCount) {
                            //数据全部加载完毕
                            zhengzaiAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            //成功获取更多数据
                            zhengzaiAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                        zhengzaiAdapter.notifyDataSetChanged();
                        // Advanced only here, after the rows are added, so a pageIndex of 3 means
                        // pages 1 and 2 are shown.
                        pageIndex = page + 1;

                        if (idList != null && idList.size() != 0) {
                            // Sends every id gathered so far, not only this page's.
                            postIsRead();
                        }

                    }
                });
    }


    private void postIsRead() {
        // On success idList is emptied. A failure is ignored and leaves the ids in place, so they
        // go out again with the next send.
        ApiManager.getInstance().getApiToken().postIsRead(idList)
                .enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
                    @Override
                    public void onSuccessful(Call<BaseResponse> call, BaseResponse dataBeanBaseResponse) {
                        idList.clear();
                    }

                    @Override
                    protected void onFail(Call<BaseResponse> call, Throwable t, Response<BaseResponse> errorResponse) {

                    }
                });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; rv_zhengzai and refreshLayout must not be used after
        // this, and view is null until onCreateView.
        unbinder.unbind();
        view = null;
    }
}
