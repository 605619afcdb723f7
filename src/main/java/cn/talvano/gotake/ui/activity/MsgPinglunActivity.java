/*
 * Shows the user's comment and mention items as a paged list with pull-to-refresh and automatic
 * load-more. setUi builds the adapter, wires both gestures and fires the first request. A pull
 * resets pageIndex to 1, and reaching the list end asks for the next page; both go through
 * getPinlun. Only its success callback replaces or appends rows and advances pageIndex, so
 * pageIndex names the next page to fetch.
 */
package cn.talvano.gotake.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.ApiManager;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.api.CallbackNext;
import cn.talvano.gotake.model.PinglunModel;
import cn.talvano.gotake.ui.adapter.MePinglunAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.zalrinix.module.common.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MsgPinglunActivity extends BaseActivity {


    @BindView(R.id.rv_list)
    RecyclerView rv_zhengzai;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    MePinglunAdapter xinAdapter;

    private List<PinglunModel> mLists = new ArrayList<>();
    /**
     * 1-based page number sent with the next request. It is reset to 1 on refresh and advances
     * only in the success callback, past the page that reply answers.
     */
    private int pageIndex = 1;
    /**
     * Page size sent with each request, and also the end-of-list test: a reply with fewer rows
     * marks the list finished.
     */
    private int pageCount = 10;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_xin);
        setTvTitle("评论和@");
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

    //上拉加载更多设置
    private void initLoadMore() {
        xinAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        //开启自动加载更多功能
        xinAdapter.getLoadMoreModule().setAutoLoadMore(true);
        //如果不足一页是否开启自动加载更多
        xinAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    //下拉刷新
    private void pullRefresh() {
        // Load-more is switched off during a refresh so the footer cannot request a later page
        // while page 1 reloads; the success callback and onComplete switch it back on.
        xinAdapter.getLoadMoreModule().setEnableLoadMore(false);
        swipeLayout.setRefreshing(true);
        pageIndex = 1;
        getPinlun();
    }

    //上拉加载
    private void loadMore() {
        getPinlun();
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Stops the spinner, undoes the load-more switch-off from pullRefresh and puts the footer
        // in its failed state.
        swipeLayout.setRefreshing(false);
        xinAdapter.getLoadMoreModule().setEnableLoadMore(true);
        xinAdapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    protected void setUi() {
        xinAdapter = new MePinglunAdapter(mLists);

        rv_zhengzai.setLayoutManager(new LinearLayoutManager(Utils.getContext()));
        rv_zhengzai.setAdapter(xinAdapter);
        //动画开启
        xinAdapter.setAnimationEnable(true);

        xinAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // A tap only toasts the row's adapter position, e.g. "0" for the first row.
                toast(position +"");
            }
        });

        swipeLayout.setRefreshing(false);
        xinAdapter.getLoadMoreModule().setEnableLoadMore(true);
        xinAdapter.getLoadMoreModule().loadMoreFail();
        initRefreshLayout();
        initLoadMore();
        getPinlun();
    }


    /**
     * 获取接口数据评论列表
     */
    private void getPinlun() {
        // The page is captured so that the reply decides replace-or-append, and the next page,
        // from the request it answers rather than from pageIndex as it stands when the reply
        // arrives.
        final int page = pageIndex;
        ApiManager.getInstance().getApiToken().getPinglun(page, pageCount).enqueue(new CallbackNext<BaseResponse<List<PinglunModel>>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<List<PinglunModel>>> call, BaseResponse<List<PinglunModel>> response) {
                //如果是刷新则清空列表
                swipeLayout.setRefreshing(false);
                xinAdapter.getLoadMoreModule().setEnableLoadMore(true);
                if (page == 1) {
                    xinAdapter.setNewData(response.getResult());
                } else {
                    xinAdapter.addData(response.getResult());
                }
                // With pageCount 10, a reply of 10 rows calls loadMoreComplete so scrolling can
                // fetch again, while a reply of 7 rows calls loadMoreEnd and stops further
                // loading.
                if (response.getResult().size() < pageCount) {
                    xinAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    xinAdapter.getLoadMoreModule().loadMoreComplete();
                }
                // After page 2 succeeds pageIndex becomes 3; without a successful reply it keeps
                // its value, so the next attempt asks for the same page.
                pageIndex = page + 1;
            }
        });
    }


}
