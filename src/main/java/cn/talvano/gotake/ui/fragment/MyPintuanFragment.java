/*
 * Shows one of two paged lists of MyPintuanModel items in a RecyclerView, with pull-to-refresh and
 * automatic load-more, and the type argument picks which list. onActivityCreated builds the
 * adapter, wires the refresh and load-more listeners, then asks for page 1. Later pages come from
 * load-more. Page 1 is fetched again on a swipe, when the fragment becomes visible in a pager, or
 * after a follow call succeeds. getPintuanData is the one place that requests a page, merges the
 * reply into mLists and the adapter, and moves pageIndex on. The view field also serves as a flag
 * that the layout is still alive.
 */
package cn.talvano.gotake.ui.fragment;

import android.content.Intent;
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
import cn.talvano.gotake.api.ApiService;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.api.CallbackNext;
import cn.talvano.gotake.model.MyPintuanModel;
import cn.talvano.gotake.ui.activity.MyPintuanDetailActivity;
import cn.talvano.gotake.ui.adapter.MyPintuanAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Keeps pageIndex one past the last page applied, and pullRefresh puts it back to 1, so pages are
 * fetched in order from the start of the list.
 */
public class MyPintuanFragment extends BaseFragment {
    /**
     * Set in onCreateView and nulled in onDestroyView; setUserVisibleHint and the request callback
     * check it before touching any bound view.
     */
    View view;
    Unbinder unbinder;
    @BindView(R.id.rv_zhengzai)
    RecyclerView rv_zhengzai;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Cached in onCreateView for page requests; the follow and read methods get their own service
     * from ApiManager on each call.
     */
    ApiService apiService;
    /**
     * Rows looked up by position in the click handler, so every change to the adapter's data is
     * mirrored here in the same order.
     */
    private List<MyPintuanModel> mLists = new ArrayList<>();
    private int pageIndex = 1;
    /**
     * Page size sent with each request and also the last-page test: a reply shorter than this ends
     * load-more.
     */
    private int pageCount = 10;
    /**
     * Ids sent by postIsRead; emptied by each pull refresh and again after a successful send.
     */
    private List<Integer> idList = new ArrayList<>();
    /**
     * Chooses the endpoint in getPintuanData (1 or 2) and is also handed to the adapter and to the
     * detail screen.
     */
    private int type = 0;
    MyPintuanAdapter zhengzaiAdapter;

    /**
     * type picks the request in getPintuanData (1 or 2). It is stored in the arguments so a
     * recreated fragment gets the same value.
     */
    public static MyPintuanFragment newInstance(int type) {
        MyPintuanFragment fragment = new MyPintuanFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_fans, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Read here, before onActivityCreated runs setEvent, which passes it to the adapter.
        type = getArguments().getInt("type");
        apiService = ApiManager.getInstance().getApiToken();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: setEvent creates zhengzaiAdapter, which initLoadMore and the first
        // getPintuanData both use.
        setEvent();
        initRefreshLayout();
        initLoadMore();
        getPintuanData();
    }

    private void setEvent() {
        zhengzaiAdapter = new MyPintuanAdapter(mLists, type);
        rv_zhengzai.setAdapter(zhengzaiAdapter);
        rv_zhengzai.setLayoutManager(new LinearLayoutManager(getContext()));

        zhengzaiAdapter.setAnimationEnable(true);
        // Only txt_follow is registered, so the listener below fires only for taps on that view in
        // a row.
        zhengzaiAdapter.addChildClickViewIds(R.id.txt_follow);
        zhengzaiAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The id is turned into a String by concatenating with "", and type is passed
                // along so the detail screen gets the same value this list used.
                startActivity(new Intent(getActivity(), MyPintuanDetailActivity.class)
                        .putExtra("id", "" + mLists.get(position).id)
                        .putExtra("type", type));
            }
        });
    }

    /**
     * Base-class hook: stops the spinner, turns load-more back on, then puts the load-more footer
     * into its failed state.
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
        // A pager can call this before onCreateView; the view check keeps pullRefresh from running
        // without bound views.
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
        // With auto load-more on, reaching the end of the list calls loadMore. The next line stops
        // that from firing when the first page does not fill the screen.
        zhengzaiAdapter.getLoadMoreModule().setAutoLoadMore(true);
        zhengzaiAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void pullRefresh() {
        // Load-more is off while page 1 is fetched, so the footer cannot ask for a further page of
        // the list being replaced; the reply turns it back on.
        zhengzaiAdapter.getLoadMoreModule().setEnableLoadMore(false);
        refreshLayout.setRefreshing(true);
        // Reset before the request so getPintuanData captures page 1 and the reply replaces the
        // whole list.
        pageIndex = 1;
        idList.clear();
        getPintuanData();
    }

    private void loadMore() {
        getPintuanData();
    }


    private void postFollowData(String id) {
        // On success it shows a toast, then reloads from page 1 through pullRefresh.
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

    private void getPintuanData() {
        // The reply goes by the page it asked for, since a refresh may reset pageIndex meanwhile.
        final int page = pageIndex;
        Call<BaseResponse<List<MyPintuanModel>>> call = null;
        // Type 1 calls getWocanyu and type 2 calls getWofaqi; both take the same page and page
        // size.
        switch (type) {
            case 1://我参与的
                call = apiService.getWocanyu(page, pageCount);
                break;
            case 2://我发起的
                call = apiService.getWofaqi(page, pageCount);
                break;
        }
        call.enqueue(new CallbackNext<BaseResponse<List<MyPintuanModel>>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<List<MyPintuanModel>>> call, BaseResponse<List<MyPintuanModel>> response) {
                // A reply after the view is gone has no list to fill.
                if (view == null) return;
                refreshLayout.setRefreshing(false);
                zhengzaiAdapter.getLoadMoreModule().setEnableLoadMore(true);
                // Page 1 replaces the contents of both mLists and the adapter; any other page
                // appends to both.
                if (page == 1) {
                    mLists.clear();
                    mLists.addAll(response.getResult());
                    zhengzaiAdapter.setNewData(response.getResult());
                } else {
                    mLists.addAll(response.getResult());
                    zhengzaiAdapter.addData(response.getResult());
                }
                // With pageCount 10, a 10-item reply calls loadMoreComplete, so the next scroll
                // asks for the following page. A 7-item reply calls loadMoreEnd and load-more
                // stops. When the total is an exact multiple of 10, one more request returns 0
                // items and ends it.
                if (response.getResult().size() < pageCount) {
                    zhengzaiAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    zhengzaiAdapter.getLoadMoreModule().loadMoreComplete();
                }
                // Redraws all rows after the change above.
                zhengzaiAdapter.notifyDataSetChanged();
                // Derived from the page answered: a reply to page 1 sets 2, even if pageIndex
                // changed while the request was out.
                pageIndex = page + 1;
            }
        });
    }

    /**
     * 已读
     */
    private void postIsRead() {
        // Sends the collected ids and empties idList on success. The empty onFail override
        // replaces CallbackNext's failure hook, so a failure runs no code here.
        ApiManager.getInstance().getApiToken().postIsRead(idList).enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
            @Override
            protected void onFail(Call<BaseResponse> call, Throwable t, Response<BaseResponse> response) {

            }

            @Override
            public void onSuccessful(Call<BaseResponse> call, BaseResponse response) {
                idList.clear();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the ButterKnife views, and nulling view is what the guards above
        // test.
        unbinder.unbind();
        view = null;
    }
}
