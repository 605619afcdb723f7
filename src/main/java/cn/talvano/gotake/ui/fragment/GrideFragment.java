/*
 * Shows HomeModel items in a two-column staggered grid, loaded page by page through
 * MainViewModel.home. Each request uses the int id from newInstance and an optional keyword.
 * Requests go out from pullRefresh and loadMore, and results come back through the view model's
 * getHomeModel LiveData, whose observer replaces or appends rows and advances mCurrentPage. A
 * sticky EventBus Event whose code equals id sets the keyword and, if views exist, reloads page 1.
 * Like taps update the model locally and send an AddRecordRequest, while head and item taps open
 * other screens.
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
import cn.talvano.gotake.ui.activity.ArtworkDetailsActivity;
import cn.talvano.gotake.ui.activity.MeIndexActivity;
import cn.talvano.gotake.ui.adapter.GrideAdapter;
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

public class GrideFragment extends BaseFragment {
    private GrideAdapter grideAdapter;
    /**
     * Page the next home() call asks for. pullRefresh resets it to 1, and the observer increments
     * it after every result it receives.
     */
    private int mCurrentPage = 1;
    /**
     * A result with fewer items than this ends load-more.
     */
    private static final int PAGE_SIZE = 10;
    Unbinder unbinder;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    private MainViewModel mMainViewModel;
    private String keyword = null;
    /**
     * Comes from newInstance. It is sent with each request and matched against Event codes. It is
     * also compared with 15 to choose the last AddRecordRequest argument.
     */
    private int id;

    /**
     * A factory is needed because MainViewModel's constructor takes the application and
     * mDialogViewModel. ViewModelProvider scoped to this fragment returns the stored instance on
     * later calls instead of running create again.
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

    public static GrideFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        GrideFragment fragment = new GrideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance, since getArguments() is null otherwise.
        id = getArguments().getInt("id");
        // Registration lasts from onCreate to onDestroy, longer than the view. Because the
        // subscriber is sticky, an Event posted earlier is delivered right here, before any view
        // exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Events with another code are ignored. For a matching code, event.getData() must be non-null,
     * because its toString is taken.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCardStickyEvent(Event event) {
        if (event != null) {
            Timber.i("code:" + event.getCode());
            if (event.getCode() == id) {
                // keyword starts as null and is then sent with every later refresh and page
                // request, until another matching event replaces it. With no view (before
                // onActivityCreated or after onDestroyView) the first load reads it.
                keyword = event.getData().toString();
                if (getView() == null) return;
                pullRefresh();
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refresh_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Created here so it exists before onActivityCreated starts observing it.
        mMainViewModel = getViewModel();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setUI must run first: it creates grideAdapter, which initLoadMore, the observer and
        // pullRefresh all use.
        setUI();
        initRefreshLayout();
        initLoadMore();
        // Observing with getViewLifecycleOwner stops delivery after onDestroyView, so the bound
        // views are valid whenever onChanged runs.
        mMainViewModel.getHomeModel().observe(getViewLifecycleOwner(), new Observer<BaseResponse<List<HomeModel>>>() {
            @Override
            public void onChanged(BaseResponse<List<HomeModel>> listBaseResponse) {
                mSwipeRefreshLayout.setRefreshing(false);
                grideAdapter.getLoadMoreModule().setEnableLoadMore(true);
                // mCurrentPage still names the page this result is for, because it is only
                // incremented below. Page 1 replaces the rows, and other pages append.
                if (mCurrentPage == 1) {
                    grideAdapter.setNewData(listBaseResponse.getResult());
                } else {
                    grideAdapter.addData(listBaseResponse.getResult());
                }
                // Example with PAGE_SIZE 10: a 4-item result calls loadMoreEnd. A full 10 calls
                // loadMoreComplete and leaves load-more armed for the next scroll.
                if (listBaseResponse.getResult().size() < PAGE_SIZE) {
                    grideAdapter.getLoadMoreModule().loadMoreEnd();
                    Timber.i("no more data");
                } else {
                    grideAdapter.getLoadMoreModule().loadMoreComplete();
                }
                // Example: a refresh sets 1, its result is shown as page 1, and this line then
                // makes it 2 for the next loadMore.
                mCurrentPage++;
            }
        });
        pullRefresh();
    }

    /**
     * Stops the spinner and re-enables the load-more that pullRefresh switched off. It then puts
     * the load-more footer into its failed state.
     */
    @Override
    public void onComplete() {
        super.onComplete();
        mSwipeRefreshLayout.setRefreshing(false);
        grideAdapter.getLoadMoreModule().setEnableLoadMore(true);
        grideAdapter.getLoadMoreModule().loadMoreFail();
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

    // init loading more
    private void initLoadMore() {
        grideAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // Load-more fires when the footer scrolls into view. A first page that does not fill the
        // screen does not trigger it.
        grideAdapter.getLoadMoreModule().setAutoLoadMore(true);
        grideAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void pullRefresh() {
        // Load-more is disabled while page 1 reloads. The observer or onComplete enables it again.
        grideAdapter.getLoadMoreModule().setEnableLoadMore(false);
        mSwipeRefreshLayout.setRefreshing(true);
        mCurrentPage = 1;
        // keyword is still null here until a matching Event has arrived.
        mMainViewModel.home(id, keyword, mCurrentPage, PAGE_SIZE);
    }

    private void loadMore() {
        // Asks for mCurrentPage, which the observer already advanced past the last page shown.
        mMainViewModel.home(id, keyword, mCurrentPage, PAGE_SIZE);
    }

    private void setUI() {
        // The padding is in raw pixels, while the item spacing is converted from 5dp.
        mRvList.setPadding(5, 5, 5, 5);
        mRvList.addItemDecoration(new SpacesItemDecoration(Utils.dip2px(getContext(), 5)));
        grideAdapter = new GrideAdapter();
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the staggered layout from moving items between spans to close
        // gaps.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRvList.setLayoutManager(staggeredGridLayoutManager);
        mRvList.setAdapter(grideAdapter);
        grideAdapter.setAnimationEnable(true);
        // Item animations play only the first time a row appears. Change animations are switched
        // off just below, so the notifyItemChanged after a like redraws the cell without a
        // cross-fade.
        grideAdapter.setAnimationFirstOnly(true);
        ((SimpleItemAnimator) mRvList.getItemAnimator()).setSupportsChangeAnimations(false);
        grideAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        grideAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Only these two child views report onItemChildClick; a tap elsewhere in a cell goes to
        // the item click listener.
        grideAdapter.addChildClickViewIds(R.id.tv_love, R.id.civ_head);
        grideAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                HomeModel model = grideAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_love:
                        // The count and flag change locally before the request, so the cell
                        // updates at once. The second AddRecordRequest argument is 2 when removing
                        // the like and 1 when adding it; the last is 2 only when id is 15.
                        if (model.getIsLike() == 1) {
                            //取消点赞
                            model.setLikesCount(model.getLikesCount() - 1);
                            model.setIsLike(0);
                            mMainViewModel.addRecord(new AddRecordRequest(model.getAuthorInfo().getId(), 2, 1, model.getId(), id == 15 ? 2 : 1));
                        } else {
                            //点赞
                            model.setLikesCount(model.getLikesCount() + 1);
                            model.setIsLike(1);
                            mMainViewModel.addRecord(new AddRecordRequest(model.getAuthorInfo().getId(), 1, 1, model.getId(), id == 15 ? 2 : 1));
                        }
                        // Redraws only this cell with the changed count and flag.
                        grideAdapter.notifyItemChanged(position);
                        break;
                    case R.id.civ_head:

                        // Opens the author's page, passing the author id as "accountId".
                        startActivity(new Intent(getContext(), MeIndexActivity.class).putExtra("accountId", model.getAuthorInfo().getId()));
                        break;
                }
            }
        });
        grideAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Reads from the adapter's own data, so the position matches the row on screen.
                HomeModel model = grideAdapter.getData().get(position);
                Intent intent = new Intent(getContext(), ArtworkDetailsActivity.class);
                intent.putExtra("id", model.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Hides the soft keyboard for the window that holds the given view; flag 0 adds no extra
     * conditions.
     */
    public void hideKeyboard(@NonNull View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The LiveData observer stops with the view lifecycle, but the EventBus registration
        // remains until onDestroy.
        unbinder.unbind();
    }
}
