/*
 * Shows a two-column grid of ZuopinModel items for the account id and record type given to
 * newInstance, fetched page by page from getMyListXihuan. onActivityCreated builds the adapter,
 * wires pull-to-refresh and load-more, then asks for page 1. pullRefresh resets pageIndex to 1,
 * while loadMore reuses whatever page pageIndex already holds. Each reply replaces the rows (page
 * 1) or extends them, and mLists is kept in step with the adapter so a tapped position can be read
 * from it. The view field doubles as a "views exist" flag: it is cleared in onDestroyView so late
 * replies are dropped.
 */
package cn.talvano.gotake.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class GonglueXihuanFragment extends BaseFragment {
    @BindView(R.id.rv_zhengzai)
    RecyclerView rv_zhengzai;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Inflated root. It is set to null in onDestroyView, so a non-null value means the bound views
     * are usable; setUserVisibleHint and the reply handler both check it.
     */
    View view;
    Unbinder unbinder;
    WodeZuopinAdapter zhengzaiAdapter;
    /**
     * Mirrors the adapter's rows in the same order, so item clicks can read the id at the tapped
     * position from here.
     */
    private List<ZuopinModel> mLists = new ArrayList<>();
    /**
     * Next 1-based page to request. pullRefresh resets it to 1, and it only advances after a
     * successful reply.
     */
    private int pageIndex = 1;
    /**
     * Page size sent with each request. A reply shorter than this ends load-more.
     */
    private int pageCount = 10;
    private List<Integer> idList = new ArrayList<>();
    private String account_id;
    private String recordType;

    /**
     * Arguments go in the Bundle so onCreate can read them back, including when the system
     * re-creates the fragment.
     */
    public static GonglueXihuanFragment newInstance(String id, String recordType) {
        GonglueXihuanFragment fragment = new GonglueXihuanFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("recordType", recordType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance, because getArguments() is null when no Bundle was
        // set.
        account_id = getArguments().getString("id");
        recordType = getArguments().getString("recordType");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_fans, container, false);
        // Binds the @BindView fields; the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: setEvent creates the adapter that initLoadMore and getGonglueData use.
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
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), TravelDetailActivity.class);
                // Reads from mLists rather than the adapter, which works because every reply adds
                // the same items to both in the same order.
                intent.putExtra("id", mLists.get(position).id);
                startActivity(intent);
            }
        });
    }

    /**
     * Stops the spinner and re-enables the load-more that pullRefresh switched off. It then puts
     * the load-more footer into its failed state.
     */
    @Override
    public void onComplete() {
        super.onComplete();
        refreshLayout.setRefreshing(false);
        zhengzaiAdapter.getLoadMoreModule().setEnableLoadMore(true);
        zhengzaiAdapter.getLoadMoreModule().loadMoreFail();
    }

    /**
     * Reloads page 1 each time the fragment becomes visible, but only once views exist; before
     * that, the first load comes from onActivityCreated.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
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

    // init loading more
    private void initLoadMore() {
        zhengzaiAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // Auto load-more fires when the footer scrolls into view. With
        // setEnableLoadMoreIfNotFullPage(false), a first page shorter than the screen does not
        // trigger an extra request.
        zhengzaiAdapter.getLoadMoreModule().setAutoLoadMore(true);
        zhengzaiAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void pullRefresh() {
        // Load-more is switched off while page 1 reloads, so a scroll cannot fire a request in
        // between. The success handler or onComplete turns it back on.
        zhengzaiAdapter.getLoadMoreModule().setEnableLoadMore(false);
        refreshLayout.setRefreshing(true);
        pageIndex = 1;
        idList.clear();
        getGonglueData();
    }

    private void loadMore() {
        // Asks for pageIndex, which the last successful reply already moved past the page it
        // showed.
        getGonglueData();
    }

    /**
     * 关注用户
     */
    private void postFollowData(String id) {
        // On success, shows a toast and reloads from page 1 through pullRefresh so the list
        // reflects the change.
        ApiManager.getInstance().getApiToken().postFollow(id).enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse> call, BaseResponse response) {
                toast("关注成功");
                pullRefresh();
            }
        });
    }

    /**
     * 取消关注
     */
    private void deleteFollowData(String id) {
        // Same flow as postFollowData: on success, a toast and a reload from page 1.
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
        ApiManager.getInstance().getApiToken().getMyListXihuan(account_id,recordType,2, pageIndex, pageCount).enqueue(new CallbackNext<BaseResponse<List<ZuopinModel>>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<List<ZuopinModel>>> call, BaseResponse<List<ZuopinModel>> response) {
                // The fragment's views went (the screen closed) while the request was out.
                if (view == null) return;
                refreshLayout.setRefreshing(false);
                zhengzaiAdapter.getLoadMoreModule().setEnableLoadMore(true);
                // Page 1 replaces both lists, and later pages append to them, so a refresh drops
                // every row loaded before it.
                if (page == 1) {
                    mLists.clear();
                    mLists.addAll(response.getResult());
                    zhengzaiAdapter.setNewData(response.getResult());
                } else {
                    mLists.addAll(response.getResult());
                    zhengzaiAdapter.addData(response.getResult());
                }
                // Example with pageCount 10: a 7-item reply calls loadMoreEnd and no further page
                // is requested. A 10-item reply calls loadMoreComplete, and the next scroll to the
                // footer asks for the following page.
                if (response.getResult().size() < pageCount) {
                    zhengzaiAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    zhengzaiAdapter.getLoadMoreModule().loadMoreComplete();
                }
                zhengzaiAdapter.notifyDataSetChanged();
                // Advances from the page this request asked for rather than from the field. For
                // example, after page 1 returns, pageIndex becomes 2.
                pageIndex = page + 1;
            }

        });
    }

    /**
     * Clearing view after unbinding lets the reply handler and setUserVisibleHint see that the
     * views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        view = null;
    }
}
