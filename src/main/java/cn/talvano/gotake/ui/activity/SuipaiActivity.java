/*
 * Lets the user pick one item from a paged three-column grid of ZuopinModel loaded for account_id,
 * then submits it with postDaibiao. setUi wires the confirm action, reads the id extra, builds the
 * adapter, pull-to-refresh and load-more, and loads the first page. getSuipaiData serves both
 * refresh and append: pageIndex 1 replaces mLists and the adapter data, later pages add to both,
 * and a page shorter than pageCount ends loading. The chosen index is held in position and also
 * given to the adapter so it can mark the selection.
 */
package cn.talvano.gotake.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.Unbinder;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.ApiManager;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.api.CallbackNext;
import cn.talvano.gotake.model.ZuopinModel;
import cn.talvano.gotake.ui.adapter.DaibiaoZuopinAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SuipaiActivity     extends BaseActivity {
    /**
     * Filled by ButterKnife binding, which must happen before setUi, since setUi uses both views.
     */
    @BindView(R.id.rv_zhengzai)
    RecyclerView rv_zhengzai;
    DaibiaoZuopinAdapter zhengzaiAdapter;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    private List<ZuopinModel> mLists = new ArrayList<>();
    Unbinder unbinder;



    private int pageIndex = 1;
    private int pageCount = 10;
    private List<Integer> idList = new ArrayList<>();
    View view;
    private String account_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_my_fans);

    }

    @Override
    protected void setUi() {

        setTvTitle("选择作品");
        setRightIcon("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm needs a non-empty list and a chosen item; position stays -1 until the
                // first grid tap.
                if(mLists==null||mLists.size()==0){
                    toast("请先发布作品");
                }else {

                    if (position == -1) {
                        toast("请选择作品");
                    } else {
                        showWaitingMessage();
                        postData();
                    }
                }
            }
        });

        account_id = getIntent().getStringExtra("id");

        setEvent();
        initRefreshLayout();
        initLoadMore();
        getSuipaiData();
    }

    private void postData() {
        // Sends the id of the item at position in mLists; mLists receives the same pages as the
        // adapter, so the index tapped in the grid points to the same item here.
        ApiManager.getInstance().getApiToken().postDaibiao(account_id,mLists.get(position).id).enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse> call, BaseResponse models) {
                dismissProgress();
                toast("设置成功");
               finish();
            }
        });
    }

    /**
     * -1 means nothing is selected yet; onItemClick sets it.
     */
    int position=-1;

    private void setEvent() {
        zhengzaiAdapter = new DaibiaoZuopinAdapter(mLists);
        rv_zhengzai.setLayoutManager(new GridLayoutManager(this, 3));
        rv_zhengzai.setAdapter(zhengzaiAdapter);
        //点击事件
        zhengzaiAdapter.setAnimationEnable(true);
        zhengzaiAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The field is set through SuipaiActivity.this because the parameter with the same
                // name shadows it; the adapter gets the index too and the full redraw shows the
                // new mark.
                SuipaiActivity.this.position=position;
                zhengzaiAdapter.setPosition(position);
                zhengzaiAdapter.notifyDataSetChanged();
            }
        });


    }


    /**
     * Besides the base behaviour, stops the refresh spinner and leaves load-more enabled but in
     * its failed state, so scrolling to the end can try again.
     */
    @Override
    public void onComplete() {
        super.onComplete();
        refreshLayout.setRefreshing(false);
        zhengzaiAdapter.getLoadMoreModule().setEnableLoadMore(true);
        zhengzaiAdapter.getLoadMoreModule().loadMoreFail();
    }

    private void initRefreshLayout() {
        refreshLayout.setColorSchemeResources(R.color.color_blue, R.color.color_green,
                R.color.color_orange);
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
        // Loads the next page automatically at the list end; with the not-full-page option off, a
        // first page too short to fill the screen does not trigger it.
        zhengzaiAdapter.getLoadMoreModule().setAutoLoadMore(true);
        zhengzaiAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }


    private void pullRefresh() {
        // Load-more is turned off during a pull so an append cannot run alongside the reload;
        // pageIndex back to 1 makes getSuipaiData replace the data.
        zhengzaiAdapter.getLoadMoreModule().setEnableLoadMore(false);
        refreshLayout.setRefreshing(true);
        pageIndex = 1;
        idList.clear();
        getSuipaiData();
    }

    private void loadMore() {

        // pageIndex was already advanced by the last successful load, so this requests the next
        // page.
        getSuipaiData();
    }




    private void postFollowData(String id) {
        ApiManager.getInstance().getApiToken().postFollow(id).enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse> call, BaseResponse commonModel) {
                toast("关注成功");
                // After a follow change the list reloads from page 1.
                pullRefresh();
            }
        });
    }


    private void deleteFollowData(String id) {
        ApiManager.getInstance().getApiToken().deleteFollow(id).enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse> call, BaseResponse commonModel) {
                toast("取消关注成功");
                pullRefresh();
            }
        });
    }


    private void getSuipaiData() {
        // The second argument is fixed at 1; pageIndex and pageCount select the page and its size.
        ApiManager.getInstance().getApiToken().getMyList(account_id,1,pageIndex, pageCount).enqueue(new CallbackNext<BaseResponse<List<ZuopinModel>>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<List<ZuopinModel>>> call, BaseResponse<List<ZuopinModel>> commonModel) {
                refreshLayout.setRefreshing(false);
                zhengzaiAdapter.getLoadMoreModule().setEnableLoadMore(true);
                // Page 1 replaces mLists and the adapter data; later pages append to both, keeping
                // indices in mLists in line with the grid.
                if (pageIndex == 1) {
                    mLists.clear();
                    mLists.addAll(commonModel.getResult());
                    zhengzaiAdapter.setNewData(commonModel.getResult());
                } else {
                    mLists.addAll(commonModel.getResult());
                    zhengzaiAdapter.addData(commonModel.getResult());
                }
                // Fewer items than pageCount, e.g. 7 of 10, marks the end so no more pages are
                // requested; a full page of 10 lets loading continue.
                if ((commonModel.getResult()).size() < pageCount) {
                    zhengzaiAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    zhengzaiAdapter.getLoadMoreModule().loadMoreComplete();
                }
                zhengzaiAdapter.notifyDataSetChanged();
                // Advanced only on success, so after a failed load the same page index is
                // requested again.
                pageIndex++;

            }
        });
    }

}
