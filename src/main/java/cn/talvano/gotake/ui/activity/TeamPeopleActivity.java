/*
 * Shows the user's team members in a paged list that can be pulled to refresh, scrolled to load
 * more, and filtered by a phone number typed into a search box. Every fetch goes through getTeam,
 * which reads the shared pageIndex, pageCount and mobile fields. Refresh and search reset
 * pageIndex to 1 and disable load-more first, while load-more reuses the current page. A
 * successful reply replaces the list for page 1 or appends to it otherwise, then advances
 * pageIndex past the page it asked for and either ends or reopens the load-more footer.
 */
package cn.talvano.gotake.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.ApiManager;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.api.CallbackNext;
import cn.talvano.gotake.model.MyTeamPeopleModel;
import cn.talvano.gotake.ui.adapter.MyTeamAdapter;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class TeamPeopleActivity extends BaseActivity implements View.OnClickListener {
    /**
     * pageIndex is the next page to request, starting at 1; pageCount is both the page size sent
     * with each request and the threshold for spotting the last page.
     */
    private int pageIndex = 1, pageCount = 10;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.search_team_people)
    SearchView search_team_people;

    /**
     * The adapter is built on this list; later pages reach it through setNewData and addData.
     */
    private List<MyTeamPeopleModel> teampeopleList = new ArrayList<>();
    private MyTeamAdapter teamPeopleAdapter;

    private Context mContext;
    /**
     * Phone-number filter sent with every request: empty at start, the trimmed query after a
     * search, and null after a blank search.
     */
    String mobile = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_people);
        mContext = this;
    }

    @Override
    protected void setUi() {

        setTvTitle("我的团队");


        teamPeopleAdapter = new MyTeamAdapter(teampeopleList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(teamPeopleAdapter);

        // Keeps the search field expanded and hides the submit button, so a search is started from
        // the keyboard's search action.
        search_team_people.setIconifiedByDefault(false);
        search_team_people.setSubmitButtonEnabled(false);

        search_team_people.setQueryHint("请输入手机号");
        // search_src_text is the SearchView's inner text field; setting it directly changes its
        // font size, text color and hint color.
        TextView txt_search = search_team_people.findViewById(R.id.search_src_text);
        txt_search.setTextSize(Dimension.SP, 14f);
        txt_search.setTextColor(getResources().getColor(R.color.gray_33));
        txt_search.setHintTextColor(getResources().getColor(R.color._999999));

        search_team_people.findViewById(R.id.search_plate).setBackgroundColor(Color.TRANSPARENT);//将对应布局设置成透明色，就可以去除下划线

        // Before the first reply arrives the spinner is off and the load-more footer already sits
        // in its failed state, the same state onComplete leaves it in.
        refreshLayout.setRefreshing(false);
        teamPeopleAdapter.getLoadMoreModule().setEnableLoadMore(true);
        teamPeopleAdapter.getLoadMoreModule().loadMoreFail();

        search_team_people.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                pageIndex = 1;

                // A blank or whitespace-only query stores null rather than an empty string.
                if (!TextUtils.isEmpty(s.trim())) {
                    mobile = s.trim();
                } else {
                    mobile = null;
                }
                // Load-more is off while the page-1 request is out, so scrolling cannot request a
                // further page of the old result at the same time.
                teamPeopleAdapter.getLoadMoreModule().setEnableLoadMore(false);
                refreshLayout.setRefreshing(true);
                pageIndex = 1;
                getTeam();

                // Returning false lets the SearchView go on with its default submit handling after
                // this listener.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if (TextUtils.isEmpty(s)) {
                }
                // Returning true marks text changes as handled; typing alone starts no request,
                // only a submit does.
                return true;
            }
        });


        initRefreshLayout();
        initLoadMore();
        // The first page is requested with the empty filter as soon as the UI is set up.
        getTeam();
    }

    /**
     * A failed request stops the spinner and turns load-more back on, with the footer in its
     * failed state.
     */
    @Override
    public void onComplete() {
        super.onComplete();
        refreshLayout.setRefreshing(false);
        teamPeopleAdapter.getLoadMoreModule().setEnableLoadMore(true);
        teamPeopleAdapter.getLoadMoreModule().loadMoreFail();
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
        teamPeopleAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // With auto load-more on, reaching the end of the list calls loadMore; with the
        // not-full-page option off, a first page too short to fill the screen does not trigger it.
        teamPeopleAdapter.getLoadMoreModule().setAutoLoadMore(true);
        teamPeopleAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void pullRefresh() {
        // Same sequence as a search submit but without touching mobile, so a pull keeps the
        // current phone-number filter.
        teamPeopleAdapter.getLoadMoreModule().setEnableLoadMore(false);
        refreshLayout.setRefreshing(true);
        pageIndex = 1;
        getTeam();
    }


    /**
     * Requests pageIndex as it stands, which the last successful reply has already advanced.
     */
    private void loadMore() {
        getTeam();
    }


    @Override
    public void onClick(View v) {
    }

    /**
     * 分页获取团队成员列表
     */
    private void getTeam() {
        // The reply goes by the page it asked for, since a refresh may reset pageIndex meanwhile.
        final int page = pageIndex;
        // Only the successful reply is handled in this method; the callback also receives
        // mDialogViewModel.
        ApiManager.getInstance().getApiToken().getMyTeamPeopleAll(page, pageCount, mobile)
                .enqueue(new CallbackNext<BaseResponse<List<MyTeamPeopleModel>>>(mDialogViewModel) {
                    @Override
                    public void onSuccessful(Call<BaseResponse<List<MyTeamPeopleModel>>> call, BaseResponse<List<MyTeamPeopleModel>> response) {
                        refreshLayout.setRefreshing(false);
                        teamPeopleAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        // Page 1 replaces the whole list, so a refresh or a new search drops the
                        // rows of earlier pages; later pages append.
                        if (page == 1) {
                            teamPeopleAdapter.setNewData(response.getResult());
                        } else {
                            teamPeopleAdapter.addData(response.getResult());
                        }
                        // A short page marks the end: with pageCount 10, a reply of 7 rows calls
                        // loadMoreEnd, while exactly 10 calls loadMoreComplete and allows one more
                        // request, which may come back empty and end the list then.
                        if (response.getResult().size() < pageCount) {
                            teamPeopleAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            teamPeopleAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                        // Example: a reply to page 2 sets pageIndex to 3, whatever value pageIndex
                        // held while the call was in flight.
                        pageIndex = page + 1;
                    }
                });
    }

}
