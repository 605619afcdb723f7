/*
 * Shows one album's travel groups in a two-column staggered grid with pull-to-refresh and paging.
 * newInstance puts the album id in the arguments, and onCreate reads it back. onActivityCreated
 * builds the adapter, wires the refresh and load-more callbacks, registers the list observer, then
 * calls pullRefresh. pullRefresh and loadMore both call MainViewModel.home with the id and
 * mCurrentPage. The observer replaces or appends the adapter data, ends the refresh or load-more
 * state and advances mCurrentPage, while tapping a card or its srt_btn opens JoinGroupActivity for
 * that group.
 */
package cn.talvano.gotake.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.model.HomeModel;
import cn.talvano.gotake.model.UserInfoModel;
import cn.talvano.gotake.ui.activity.ApplyGroupActivity;
import cn.talvano.gotake.ui.activity.JoinGroupActivity;
import cn.talvano.gotake.ui.adapter.TravelGroupAdapter;
import cn.talvano.gotake.ui.viewModel.MainViewModel;
import cn.talvano.gotake.utils.SharePrefUtil;
import cn.talvano.gotake.utils.Utils;
import cn.talvano.gotake.wideget.SpacesItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import timber.log.Timber;

public class TravelFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    Unbinder unbinder;
    //实例化下来刷新的对象
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;


    private TravelGroupAdapter travelGroupAdapter;
    /**
     * Next page to request, counted from 1: pullRefresh resets it to 1 and the list observer adds
     * one after every response, so loadMore always asks for the page after the last one received.
     */
    private int mCurrentPage = 1;
    /**
     * Sent as the page size on every request; a response with fewer items than this is treated as
     * the last page.
     */
    private static final int PAGE_SIZE = 10;

    private MainViewModel mMainViewModel;
    private int id;
    @BindView(R.id.fb_publish)
    FloatingActionButton mFbPublish;

    /**
     * The factory runs only when this fragment's ViewModelStore holds no MainViewModel yet; later
     * calls return the stored instance, so the observers and requests all work on one object.
     */
    private MainViewModel getViewModel() {
        return new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) new MainViewModel(
                        getActivity().getApplication(),
                        mDialogViewModel
                );
            }
        }).get(MainViewModel.class);
    }

    public static TravelFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        TravelFragment fragment = new TravelFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires the fragment to be created through newInstance; with no arguments
        // getArguments() returns null and this line throws.
        id = getArguments().getInt("id");

    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_refresh_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        mMainViewModel = getViewModel();

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setUI creates travelGroupAdapter, so it must run before initLoadMore and before the
        // observer below, which both use it.
        setUI();
        initRefreshLayout();
        initLoadMore();

        //注册观察者
        mMainViewModel.getBaseResponse().observe(getViewLifecycleOwner(), new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
            }
        });

        mMainViewModel.getAddRecord().observe(getViewLifecycleOwner(), new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
            }
        });


        // Fires once per home() response, whether from pullRefresh or loadMore; mCurrentPage still
        // holds the page that was requested, which decides between replacing and appending.
        mMainViewModel.getHomeModel().observe(getViewLifecycleOwner(), new Observer<BaseResponse<List<HomeModel>>>() {
            @Override
            public void onChanged(BaseResponse<List<HomeModel>> listBaseResponse) {
                //结束刷新的状态
                mSwipeRefreshLayout.setRefreshing(false);
                travelGroupAdapter.getLoadMoreModule().setEnableLoadMore(true);


                //如果是第一页的话，直接清空之前的数据
                if (mCurrentPage == 1) {
                    travelGroupAdapter.setNewData(listBaseResponse.getResult());
                } else {
                    travelGroupAdapter.addData(listBaseResponse.getResult());
                }

                //在这里需要判断数据是否有下一页，如果没有，则设置为加载更多为空的状态
                if (listBaseResponse.getResult().size() < PAGE_SIZE) {
                    travelGroupAdapter.getLoadMoreModule().loadMoreEnd();
                    Timber.i("no more data");
                } else {
                    //加载成功
                    travelGroupAdapter.getLoadMoreModule().loadMoreComplete();
                }

                // Example: a refresh returns 10 items, load-more completes and mCurrentPage
                // becomes 2; the next scroll requests page 2, and if it returns 4 items
                // loadMoreEnd stops further loading.
                mCurrentPage++;
            }
        });


        pullRefresh();


        // The publish button shows only when the user object stored under the key "user" has lcVip
        // set; tapping it opens ApplyGroupActivity.
        UserInfoModel userInfoModel= (UserInfoModel) SharePrefUtil.getObj(getActivity(),"user");
        mFbPublish.setVisibility(userInfoModel.lcVip?View.VISIBLE:View.GONE);
        mFbPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), ApplyGroupActivity.class));
            }
        });



    }


    @Override
    public void onComplete() {
        super.onComplete();
        // Stops the spinner and puts the load-more footer into its failed state, re-enabling
        // load-more first in case pullRefresh turned it off; mCurrentPage is unchanged, so a retry
        // asks for the same page.
        mSwipeRefreshLayout.setRefreshing(false);
        travelGroupAdapter.getLoadMoreModule().setEnableLoadMore(true);
        travelGroupAdapter.getLoadMoreModule().loadMoreFail();
    }

    private void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_blue, R.color.color_green, R.color.color_orange);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullRefresh();
            }
        });
    }

    private void initLoadMore() {
        travelGroupAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // Loading starts automatically when the list scrolls near its end, but not while the
        // loaded items do not fill the screen.
        travelGroupAdapter.getLoadMoreModule().setAutoLoadMore(true);
        travelGroupAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void pullRefresh() {
        // Load-more is off while the page counter is reset, so a scroll cannot request a later
        // page during the refresh; the observer or onComplete turns it back on.
        travelGroupAdapter.getLoadMoreModule().setEnableLoadMore(false);
        mSwipeRefreshLayout.setRefreshing(true);
        mCurrentPage = 1;
        mMainViewModel.home(
                id,
                null,
                mCurrentPage,
                PAGE_SIZE
        );
    }

    private void loadMore() {
        // Uses mCurrentPage as already advanced by the observer, so no increment is needed here.
        mMainViewModel.home(
                id,
                null,
                mCurrentPage,
                PAGE_SIZE
        );
    }


    private void setUI() {
        // The padding is in raw pixels, while the item spacing is converted from 5dp.
        mRvList.setPadding(5, 5, 5, 5);
        mRvList.addItemDecoration(new SpacesItemDecoration(Utils.dip2px(this.getContext(), 5)));
        travelGroupAdapter = new TravelGroupAdapter();
        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE the layout manager does not move items between the two columns to
        // close gaps.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRvList.setLayoutManager(staggeredGridLayoutManager);
        mRvList.setAdapter(travelGroupAdapter);


        travelGroupAdapter.setAnimationEnable(true);
        // Items slide in from the bottom only the first time each position is shown, not when
        // scrolled back into view.
        travelGroupAdapter.setAnimationFirstOnly(true);
        travelGroupAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);

        travelGroupAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Registering srt_btn as a child click view is what makes the child click listener below
        // receive taps on it.
        travelGroupAdapter.addChildClickViewIds(R.id.srt_btn);
        travelGroupAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Both a card tap and a tap on its srt_btn open JoinGroupActivity with the group's
                // id and status true.
                startActivity(new Intent(getActivity(), JoinGroupActivity.class)
                        .putExtra("id", ((HomeModel) adapter.getData().get(position)).getId())
                        .putExtra("status", true));
            }
        });
        travelGroupAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.srt_btn) {
                    startActivity(new Intent(getActivity(), JoinGroupActivity.class)
                            .putExtra("id", ((HomeModel) adapter.getData().get(position)).getId())
                            .putExtra("status", true));
                }
            }
        });
    }

    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; unbinder is set in onCreateView, and unbinding a second
        // time throws.
        unbinder.unbind();
    }


}
