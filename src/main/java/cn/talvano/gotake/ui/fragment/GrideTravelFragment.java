/*
 * Shows one channel's items as a two-column staggered grid that loads in pages of ten. The grid is
 * refreshed by swipe, extended by automatic load-more, and filtered by a keyword taken from sticky
 * events whose code matches the id passed to newInstance. Both pullRefresh and loadMore call
 * MainViewModel.home with the shared mCurrentPage and keyword. Results come back through the
 * LiveData observed in onActivityCreated, which replaces or appends data, decides whether more
 * pages exist and advances the page. onComplete stops the spinner and marks load-more as failed,
 * while item taps open details or an author page and like taps update the item locally before
 * recording the change.
 */
package cn.talvano.gotake.ui.fragment;

import android.app.Service;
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
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.model.HomeModel;
import cn.talvano.gotake.request.AddRecordRequest;
import cn.talvano.gotake.request.Event;
import cn.talvano.gotake.ui.activity.MeIndexActivity;
import cn.talvano.gotake.ui.activity.TravelDetailActivity;
import cn.talvano.gotake.ui.adapter.GrideTravelAdapter;
import cn.talvano.gotake.ui.viewModel.MainViewModel;
import cn.talvano.gotake.utils.Utils;
import cn.talvano.gotake.wideget.SpacesItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class GrideTravelFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private GrideTravelAdapter grideAdapter;
    /**
     * Next page to request, counted from 1; pullRefresh resets it to 1 and the observer adds 1
     * after each delivered page, so once the first page arrives it is 2.
     */
    private int mCurrentPage = 1;
    private static final int PAGE_SIZE = 10;
    /**
     * Channel id from the arguments; it is sent with every home request and compared with each
     * Event code, so only matching events change the keyword.
     */
    private int id;
    private MainViewModel mMainViewModel;
    /**
     * Search term sent with each request; null until a matching Event arrives, then that event's
     * data as text until the next one.
     */
    private String keyword = null;

    /**
     * Lets ViewModelProvider build the MainViewModel with the application and the inherited
     * mDialogViewModel; the provider keeps one instance per fragment store, so the factory runs
     * only when none exists yet.
     */
    private MainViewModel getViewModel() {
        return new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new MainViewModel(getActivity().getApplication(), mDialogViewModel);
            }
        }).get(MainViewModel.class);

    }

    public static GrideTravelFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        GrideTravelFragment fragment = new GrideTravelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are set only by newInstance; a fragment built without them has none and this
        // line throws.
        id = getArguments().getInt("id");
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so it outlives the view. Being sticky,
     * the last Event posted before registration is delivered at once on register, so a keyword
     * chosen earlier is used by the first load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onCardStickyEvent(Event event) {
        if (event != null) {
            Timber.i("code:" + event.getCode());
            if (event.getCode() == id) {
                keyword=event.getData().toString();
                // With no view (before onActivityCreated or after onDestroyView) the first load
                // reads the keyword.
                if (getView() == null) return;
                pullRefresh();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refresh_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        mMainViewModel = getViewModel();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUI();
        initRefreshLayout();
        initLoadMore();
        // Bound to the view lifecycle owner, so the observer stops when the view is destroyed and
        // is added again for a new view, never touching unbound views.
        mMainViewModel.getHomeModel().observe(getViewLifecycleOwner(), new Observer<BaseResponse<List<HomeModel>>>() {
            @Override
            public void onChanged(BaseResponse<List<HomeModel>> listBaseResponse) {
                mSwipeRefreshLayout.setRefreshing(false);
                grideAdapter.getLoadMoreModule().setEnableLoadMore(true);
                // Page 1 means a refresh, so its list replaces the grid; later pages are appended.
                if (mCurrentPage == 1) {
                    grideAdapter.setNewData(listBaseResponse.getResult());
                } else {
                    grideAdapter.addData(listBaseResponse.getResult());
                }

                // A short page means the end: with PAGE_SIZE 10, a page of 10 lets load-more ask
                // again, while a page of 7 shows the end and stops further loads. Either way
                // mCurrentPage then moves on, for example from 2 to 3.
                if (listBaseResponse.getResult().size() < PAGE_SIZE) {
                    grideAdapter.getLoadMoreModule().loadMoreEnd();
                    Timber.i("no more data");
                } else {
                    grideAdapter.getLoadMoreModule().loadMoreComplete();
                }
                mCurrentPage++;
            }
        });
        pullRefresh();
    }

    /**
     * Clears the spinner, re-enables the load-more that pullRefresh turned off, and shows
     * load-more in its failed state.
     */
    @Override
    public void onComplete() {
        super.onComplete();
        mSwipeRefreshLayout.setRefreshing(false);
        grideAdapter.getLoadMoreModule().setEnableLoadMore(true);
        grideAdapter.getLoadMoreModule().loadMoreFail();
    }

    private void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_blue
                , R.color.color_green, R.color.color_orange);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullRefresh();
            }
        });
    }

    /**
     * Load-more fires on its own as the list nears its end and calls loadMore, which requests
     * mCurrentPage as the observer last left it.
     */
    private void initLoadMore() {
        grideAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        grideAdapter.getLoadMoreModule().setAutoLoadMore(true);
        grideAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false); //检查是否满屏
    }

    private void pullRefresh() {
        // Load-more stays off while page 1 reloads, so no later page is requested while
        // mCurrentPage is being reset. The observer or onComplete turns it back on.
        grideAdapter.getLoadMoreModule().setEnableLoadMore(false);
        mSwipeRefreshLayout.setRefreshing(true);
        mCurrentPage = 1;
        mMainViewModel.home(id, keyword, mCurrentPage, PAGE_SIZE);
    }

    /**
     * Leaves mCurrentPage alone; the observer advances it only when a page arrives, so after a
     * failure the same page is asked for again.
     */
    private void loadMore() {
        mMainViewModel.home(id, keyword, mCurrentPage, PAGE_SIZE);
    }

    private void setUI() {
        // Padding is in raw pixels, while the item spacing is converted from 5 dp.
        mRvList.setPadding(5, 5, 5, 5);
        mRvList.addItemDecoration(new SpacesItemDecoration(Utils.dip2px(getContext(), 5)));
        grideAdapter = new GrideTravelAdapter();
        // Two vertical columns whose items can differ in height.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        //解决加载更多item位置移动的问题
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRvList.setLayoutManager(staggeredGridLayoutManager);
        mRvList.setAdapter(grideAdapter);
        // Items fade in only the first time each is shown; change animations are turned off so
        // notifyItemChanged after a like redraws the item without a cross-fade.
        grideAdapter.setAnimationEnable(true);
        grideAdapter.setAnimationFirstOnly(true);

        ((SimpleItemAnimator) mRvList.getItemAnimator()).setSupportsChangeAnimations(false);
        grideAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        grideAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Only taps on these two child views reach the child click listener below.
        grideAdapter.addChildClickViewIds(R.id.tv_love, R.id.civ_head);

        grideAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // position indexes the adapter data; the HomeModel is changed in place and only
                // its row is redrawn.
                HomeModel homeModel = grideAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_love:
                        // Toggles the like locally before the request: an item with isLike 1 loses
                        // one from its count and sends 2 as the second AddRecordRequest argument,
                        // otherwise it gains one and sends 1; the last argument is 2 when this
                        // fragment's id is 15, else 1.
                        if (homeModel.getIsLike() == 1) {
                            homeModel.setLikesCount(homeModel.getLikesCount() - 1);
                            homeModel.setIsLike(0);
                            mMainViewModel.addRecord(new AddRecordRequest(homeModel.getAuthorInfo().getId(), 2, 1, homeModel.getId(), id == 15?2:1));
                        } else {
                            homeModel.setLikesCount(homeModel.getLikesCount() + 1);
                            homeModel.setIsLike(1);
                            mMainViewModel.addRecord(new AddRecordRequest(homeModel.getAuthorInfo().getId(), 1, 1, homeModel.getId(),id == 15?2:1));
                        }
                        grideAdapter.notifyItemChanged(position);
                        break;
                    case R.id.civ_head:
                        // Opens the author's page, passing the author id under the key accountId.
                        startActivity(new Intent(getContext(), MeIndexActivity.class).putExtra("accountId", homeModel.getAuthorInfo().getId()));
                        break;
                }
            }
        });

        grideAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Opens the detail screen with the tapped item's id under the key id.
                HomeModel homeModel = grideAdapter.getData().get(position);
                Intent intent = new Intent(getContext(), TravelDetailActivity.class);
                intent.putExtra("id", homeModel.getId());
                startActivity(intent);
            }
        });
    }


    /**
     * Hides the soft keyboard for the window that holds v.
     */
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Service.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; they stay null until onCreateView binds a new view.
        unbinder.unbind();
    }
}
