/*
 * Shows a paged vertical list of records from getMingxiPai, with pull-to-refresh and automatic
 * load-more. setUi builds the adapter, wires the refresh and load-more listeners and requests the
 * first page. pullRefresh resets pageIndex to 1, and both refresh and load-more go through
 * getZanList. Each reply is applied to the page it asked for and then moves pageIndex one past
 * that page.
 */
package cn.talvano.gotake.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.ApiManager;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.api.CallbackNext;
import cn.talvano.gotake.model.MingxiModel;
import cn.talvano.gotake.ui.adapter.MingxiPaijifenAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.zalrinix.module.common.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 拍积分明细
 */
public class MingxiPaijifenActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView rv_zhengzai;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    MingxiPaijifenAdapter xinAdapter;
    /**
     * Only the adapter's starting list; later pages go straight to the adapter.
     */
    private List<MingxiModel> mLists = new ArrayList<>();
    private int pageIndex = 1;
    private int pageCount = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_xin);
        setTvTitle("拍积分明细");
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
        xinAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        xinAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load-more runs when the end of the list is reached, but not while the rows don't fill
        // the screen.
        xinAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * 刷新数据
     */
    private void pullRefresh() {
        // Load-more stays off while page 1 reloads, so a later page can't be requested at the same
        // time.
        xinAdapter.getLoadMoreModule().setEnableLoadMore(false);
        swipeLayout.setRefreshing(true);
        pageIndex = 1;
        getZanList();
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        getZanList();
    }

    @Override
    protected void setUi() {
        xinAdapter = new MingxiPaijifenAdapter(mLists);
        rv_zhengzai.setLayoutManager(new LinearLayoutManager(Utils.getContext()));
        rv_zhengzai.setAdapter(xinAdapter);
        xinAdapter.setAnimationEnable(true);
        xinAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Tapping a row only shows its position in a toast.
                toast(position + "");
            }
        });
        swipeLayout.setRefreshing(false);
        xinAdapter.getLoadMoreModule().setEnableLoadMore(true);
        xinAdapter.getLoadMoreModule().loadMoreFail();
        initRefreshLayout();
        initLoadMore();
        // The first fetch uses pageIndex 1 directly instead of pullRefresh, so no refresh spinner
        // is shown for it.
        getZanList();
    }


    private void getZanList() {
        // The reply goes by the page it asked for, since a refresh may reset pageIndex meanwhile.
        final int page = pageIndex;
        ApiManager.getInstance().getApiToken()
                .getMingxiPai(page, pageCount, 2)
                .enqueue(new CallbackNext<BaseResponse<List<MingxiModel>>>(mDialogViewModel) {
                    @Override
                    public void onSuccessful(Call<BaseResponse<List<MingxiModel>>> call, BaseResponse<List<MingxiModel>> response) {
                        swipeLayout.setRefreshing(false);
                        xinAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        // Page 1 replaces the adapter's rows; any other page is appended.
                        if (page == 1) {
                            xinAdapter.setNewData(response.getResult());
                        } else {
                            xinAdapter.addData(response.getResult());
                        }
                        // Fewer than pageCount rows ends paging. For example, page 1 returning 10
                        // rows keeps load-more open and sets pageIndex to 2, while page 2
                        // returning 3 rows calls loadMoreEnd.
                        if (response.getResult().size() < pageCount) {
                            xinAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            xinAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                        pageIndex = page + 1;
                    }
                });
    }
}
