/*
 * Shows a paged, vertically scrolling feed for the id given to newInstance, filtered by a keyword
 * that arrives through sticky EventBus events. pullRefresh and loadMore ask MainViewModel for a
 * page, and the home-model LiveData observer replaces or appends the adapter data, advances
 * mCurrentPage, and ends or completes the load-more footer. Taps on row widgets change like,
 * favorite and relation flags in the row's model at once, send the matching request and redraw
 * that row. Other taps open detail screens, the comment dialog or a share board. The adapter must
 * exist before refresh and load-more setup, so setUI runs first.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.api.CommonString;
import cn.talvano.gotake.model.HomeModel;
import cn.talvano.gotake.model.UserInfoModel;
import cn.talvano.gotake.request.AddRecordRequest;
import cn.talvano.gotake.request.Event;
import cn.talvano.gotake.ui.activity.ArtworkDetailsActivity;
import cn.talvano.gotake.ui.activity.BaseActivity;
import cn.talvano.gotake.ui.activity.MeIndexActivity;
import cn.talvano.gotake.ui.activity.PictureDetailActivity;
import cn.talvano.gotake.ui.adapter.ConcernListAdapter;
import cn.talvano.gotake.ui.dialog.CommentListDialog;
import cn.talvano.gotake.ui.viewModel.MainViewModel;
import cn.talvano.gotake.utils.SharePrefUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class ConcernFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    Unbinder unbinder;

    /**
     * Builds the view model through a factory because MainViewModel needs the application and
     * mDialogViewModel. The provider is scoped to this fragment, so the factory runs only the
     * first time and later calls return the same instance.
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

    private MainViewModel mMainViewModel;

    private ConcernListAdapter mConcernListAdapter;
    /**
     * Next page to request, counted from 1. pullRefresh resets it to 1 and the observer raises it
     * by one on every page it receives. Example: a refresh asks for page 1, ten rows arrive, it
     * becomes 2, and the next loadMore asks for page 2.
     */
    private int mCurrentPage = 1;
    /**
     * Rows per request; a reply shorter than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Search text sent with every page request; it stays null until a matching event arrives.
     */
    private String keyword=null;

    /**
     * Feed id read from the arguments; it is sent with each request and compared with incoming
     * event codes.
     */
    private int id;


    /**
     * Stores the id in the arguments so it is restored with the fragment and read back in
     * onCreate.
     */
    public static ConcernFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        ConcernFragment fragment = new ConcernFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here rather than with the view means a sticky event that was already posted
        // is delivered at once, before the view exists. The registration lasts until onDestroy.
        EventBus.getDefault().register(this);
        id = getArguments().getInt("id");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky delivery on the main thread. Only events whose code equals this fragment's id change
     * the keyword and reload from page 1.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCardStickyEvent(Event event) {
        if (event != null) {
            Timber.i("code:" + event.getCode());
            if (event.getCode() == id) {
                // The keyword must be set before pullRefresh, because the request reads it. With no
                // view (before onActivityCreated or after onDestroyView) the first load reads it.
                keyword = event.getData().toString();
                if (getView() == null) return;
                pullRefresh();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_refresh_list, container, false);
        unbinder = ButterKnife.bind(this, v);
        // The view model is fetched here so it is ready when onActivityCreated attaches observers
        // to it.
        mMainViewModel = getViewModel();
        return v;
    }

    private CommentListDialog commentListDialog;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setUI creates the adapter that initRefreshLayout's listener and initLoadMore use, so it
        // must run first.
        setUI();
        initRefreshLayout();
        initLoadMore();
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
        // Bound to the view lifecycle, so this observer stops at onDestroyView and a new one is
        // attached when the view is rebuilt. Whether a reply replaces or appends depends on
        // mCurrentPage when the reply arrives, not when it was requested.
        mMainViewModel.getHomeModel().observe(getViewLifecycleOwner(), new Observer<BaseResponse<List<HomeModel>>>() {
            @Override
            public void onChanged(BaseResponse<List<HomeModel>> listBaseResponse) {
                // Turns load more back on, since pullRefresh turned it off while the first page
                // was loading.
                mSwipeRefreshLayout.setRefreshing(false);
                mConcernListAdapter.getLoadMoreModule().setEnableLoadMore(true);
                if (mCurrentPage == 1) {
                    mConcernListAdapter.setNewData(listBaseResponse.getResult());
                } else {
                    mConcernListAdapter.addData(listBaseResponse.getResult());
                }
                // Example: page 2 returns 4 rows, and 4 is less than 10, so the footer shows the
                // end and no further load is triggered. A reply of 10 rows keeps load more on.
                if (listBaseResponse.getResult().size() < PAGE_SIZE) {
                    mConcernListAdapter.getLoadMoreModule().loadMoreEnd();
                    Timber.i("no more data");
                } else {
                    mConcernListAdapter.getLoadMoreModule().loadMoreComplete();
                }
                // Raised after every reply, full or short, so the next loadMore asks for the
                // following page.
                mCurrentPage++;

            }
        });
        commentListDialog = new CommentListDialog((BaseActivity) getActivity(), mMainViewModel);
        pullRefresh();
    }

    @Override
    public void onComplete() {
        super.onComplete();
        mSwipeRefreshLayout.setRefreshing(false);
        mConcernListAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mConcernListAdapter.getLoadMoreModule().loadMoreFail();
    }

    /**
     * 设置下拉刷新
     */
    private void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_blue, R.color.color_green, R.color.color_orange);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullRefresh();
            }
        });
    }

    /*
     * 设置上拉加载
     * */
    private void initLoadMore() {
        // Runs when the list nears its end while load more is enabled. loadMore reuses the current
        // page number and keyword.
        mConcernListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        //true:数据加载未完成时，第一次滑动到底部时自动触发加载更多
        mConcernListAdapter.getLoadMoreModule().setAutoLoadMore(true);
        //下拉刷新和上拉加载更多同用,当上拉加载更多的item数小于满屏的item数时，是否仍然显示“没有更多了”的布局   true:仍然显示  false:不显示
        mConcernListAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }


    /**
     * Turns off load more while the first page loads, so a footer trigger cannot request a later
     * page at the same time. The id and keyword are sent as they stand.
     */
    private void pullRefresh() {
        mConcernListAdapter.getLoadMoreModule().setEnableLoadMore(false);
        mSwipeRefreshLayout.setRefreshing(true);
        mCurrentPage = 1;

        mMainViewModel.home(id, keyword, mCurrentPage, PAGE_SIZE);
    }

    /**
     * Asks for mCurrentPage, which the observer already advanced after the previous reply.
     */
    private void loadMore() {
        mMainViewModel.home(id, keyword, mCurrentPage, PAGE_SIZE);
    }

    ShareAction mShareAction;

    private void setUI() {
        mConcernListAdapter = new ConcernListAdapter();
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvList.setAdapter(mConcernListAdapter);
        // Change animations are turned off below, so the notifyItemChanged that follows a like,
        // favorite or follow tap redraws the row without a fade.
        mConcernListAdapter.setAnimationEnable(true);
        // 滚动只执行一次透明动画
        mConcernListAdapter.setAnimationFirstOnly(true);
        ((SimpleItemAnimator) mRvList.getItemAnimator()).setSupportsChangeAnimations(false);
        mConcernListAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        mConcernListAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Only the views listed here send taps to the child listener; taps elsewhere in a row go
        // to the item listener.
        mConcernListAdapter.addChildClickViewIds(R.id.tv_share, R.id.tv_collect, R.id.tv_comment, R.id.tv_more, R.id.iv_pic, R.id.tv_friend, R.id.civ_head);
        mConcernListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@androidx.annotation.NonNull BaseQuickAdapter adapter, @androidx.annotation.NonNull View view, int position) {
                // position indexes the adapter's current data, the same list the observer replaces
                // or extends.
                HomeModel homeModel = mConcernListAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.civ_head:
                        startActivity(new Intent(getContext(), MeIndexActivity.class).putExtra("accountId", homeModel.getAuthorInfo().getId()));
                        break;
                    case R.id.iv_pic:
                        Intent intent = new Intent(getContext(), PictureDetailActivity.class);
                        // Passes the ids from the tapped row to the end of the loaded list, in
                        // order. Tapping position 3 of 10 loaded rows sends 7 ids.
                        List<HomeModel> homeModels = mConcernListAdapter.getData().subList(position, mConcernListAdapter.getData().size());
                        ArrayList ids = new ArrayList<String>();
                        for (HomeModel h : homeModels) {
                            ids.add(h.getId());
                        }
                        intent.putStringArrayListExtra("id", ids);
                        startActivity(intent);
                        break;
                    case R.id.tv_collect:
                        // Flips the favorite flag and count in the row model before the request is
                        // sent, then redraws the row. The request's second argument is 1 to add
                        // and 2 to remove; its third is 2 here and 1 for likes.
                        if (homeModel.getIsFavorite() == 1) {
                            homeModel.setFavoriteCount((homeModel.getFavoriteCount() - 1));
                            homeModel.setIsFavorite(0);
                            mMainViewModel.addRecord(new AddRecordRequest(homeModel.getAuthorId(), 2, 2, homeModel.getId(), 1));
                        } else {
                            homeModel.setFavoriteCount((homeModel.getFavoriteCount() + 1));
                            homeModel.setIsFavorite(1);
                            mMainViewModel.addRecord(new AddRecordRequest(homeModel.getAuthorId(), 1, 2, homeModel.getId(), 1));
                        }
                        mConcernListAdapter.notifyItemChanged(position);
                        break;
                    case R.id.tv_comment:
                        // The single dialog built in onActivityCreated is reused; it is pointed at
                        // this row before it is shown.
                        commentListDialog.setHomeModel(homeModel);
                        commentListDialog.getK12CommonDialogHelper().show();
                        break;
                    case R.id.tv_friend:
                        // A relation of 0 sends a follow and sets 1; any other value sends a
                        // removal and sets 0. The model changes at once, not after the reply.
                        if (homeModel.getAuthorInfo().getRelation() == 0) {
                            mMainViewModel.friend(homeModel.getAuthorId());
                            homeModel.getAuthorInfo().setRelation(1);
                        } else {
                            mMainViewModel.friendDelete(homeModel.getAuthorId());
                            homeModel.getAuthorInfo().setRelation(0);
                        }
                        adapter.notifyItemChanged(position);
                        break;
                    case R.id.tv_more:
                        // The same toggle as for favorites, applied to the like flag and like
                        // count, with 1 as the request's third argument.
                        if (homeModel.getIsLike() == 1) {
                            homeModel.setLikesCount((homeModel.getLikesCount() - 1));
                            homeModel.setIsLike(0);
                            mMainViewModel.addRecord(new AddRecordRequest(homeModel.getAuthorId(), 2, 1, homeModel.getId(), 1));
                        } else {
                            homeModel.setLikesCount((homeModel.getLikesCount() + 1));
                            homeModel.setIsLike(1);
                            mMainViewModel.addRecord(new AddRecordRequest(homeModel.getAuthorId(), 1, 1, homeModel.getId(), 1));
                        }
                        mConcernListAdapter.notifyItemChanged(position);
                        break;
                    case R.id.tv_share:
                        // The stored user object's mobile value goes into the shared link. The
                        // thumbnail path is prefixed with the base URL saved in preferences, or
                        // with nothing if none is saved.
                        UserInfoModel userInfoModel = (UserInfoModel) SharePrefUtil.getObj(getActivity(), "user");
                        UMWeb web = new UMWeb("https://www.share-host.example/photograph/regedit/#/?code=" + userInfoModel.mobile);
                        web.setTitle(homeModel.getTitle());//标题
                        String thumbUrl = SharePrefUtil.getString(getActivity(), CommonString.BASE_URL, "") + homeModel.getCoverInfo().getSmallThumbUrl();

                        web.setThumb(new UMImage(getActivity(), thumbUrl));  //缩略图
                        web.setDescription(homeModel.getTitle());//描述
                        // The board offers two platforms. Choosing one starts a second share that
                        // sends the web content to that platform only.
                        mShareAction = new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setShareboardclickCallback(new ShareBoardlistener() {
                                    @Override
                                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                        new ShareAction(getActivity()).withMedia(web)
                                                .setPlatform(share_media)
                                                .setCallback(shareListener)
                                                .share();
                                    }
                                });
                        mShareAction.open();
                        break;
                }
            }
        });

        mConcernListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@androidx.annotation.NonNull BaseQuickAdapter adapter, @androidx.annotation.NonNull View view, int position) {
                // Taps outside the listed child views open the detail screen for the row's id.
                HomeModel homeModel = mConcernListAdapter.getData().get(position);
                Intent intent = new Intent(getContext(), ArtworkDetailsActivity.class);
                intent.putExtra("id", homeModel.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Callback handed to every share started from the share board.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        /**
         * 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        /**
         * 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * Hides the soft keyboard for the window that v belongs to.
     */
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views. Observers tied to the view lifecycle stop here too, and a sticky
        // event arriving later only stores the keyword.
        unbinder.unbind();
    }
}
