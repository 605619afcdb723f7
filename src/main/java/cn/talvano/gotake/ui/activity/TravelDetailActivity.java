/*
 * Shows one travel guide: a header with the author, a picture pager, a route list and text
 * sections, a bottom bar with comment, like, collect and share counts, and a paged comment list.
 * setUi wires everything: it builds the list and header, registers observers on MainViewModel's
 * LiveData, then asks for the report reasons, the first comment page and the guide detail by the
 * intent's id. Each detail reply redraws the header and the bar. Like, collect, follow and comment
 * actions change local state and send a request, and their replies trigger a detail reload or a
 * list refresh. Comment paging state lives in mCurrentPage, shared by pullRefresh, loadMore and
 * the list observer.
 */
package cn.talvano.gotake.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.api.CommonString;
import cn.talvano.gotake.model.AlbumModel;
import cn.talvano.gotake.model.CommentListModel;
import cn.talvano.gotake.model.PictureAlbumDraftDetail;
import cn.talvano.gotake.model.UserInfoModel;
import cn.talvano.gotake.request.AddRecordRequest;
import cn.talvano.gotake.request.CommentRequest;
import cn.talvano.gotake.request.TemplateAddRequest;
import cn.talvano.gotake.ui.adapter.ArtworkDetailsAdapter;
import cn.talvano.gotake.ui.adapter.DetailsHeaderAdapter;
import cn.talvano.gotake.ui.adapter.RouteAdapter;
import cn.talvano.gotake.ui.adapter.TravelDetailAdapter;
import cn.talvano.gotake.ui.view.CommonDescView;
import cn.talvano.gotake.ui.viewModel.MainViewModel;
import cn.talvano.gotake.utils.SharePrefUtil;
import cn.talvano.gotake.utils.Utils;
import cn.talvano.gotake.wideget.CircleImageView;
import cn.talvano.gotake.wideget.IconTextView;
import cn.talvano.gotake.wideget.ShapeRoundTextView;
import cn.talvano.gotake.wideget.interfaces.InitView;
import cn.talvano.gotake.wideget.k12CommonDialogHelper;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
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

import timber.log.Timber;

public class TravelDetailActivity extends BaseActivity {
    @BindView(R.id.tv_share)
    TextView mTvShare;
    @BindView(R.id.tv_share_num)
    ShapeRoundTextView mTvShareNum;
    @BindView(R.id.rl_share)
    RelativeLayout mRlShare;
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    @BindView(R.id.tv_comment_num)
    ShapeRoundTextView mTvCommentNum;
    @BindView(R.id.rl_comment)
    RelativeLayout mRlComment;
    @BindView(R.id.tv_collect)
    TextView mTvCollect;
    @BindView(R.id.tv_collect_num)
    ShapeRoundTextView mTvCollectNum;
    @BindView(R.id.rl_collect)
    RelativeLayout mRlCollect;
    @BindView(R.id.tv_love)
    TextView mTvLove;
    @BindView(R.id.tv_love_num)
    ShapeRoundTextView mTvLoveNum;
    @BindView(R.id.rl_love)
    RelativeLayout mRlLove;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    private ArtworkDetailsAdapter mArtworkDetailsAdapter; //详情评论列表
    private DetailsHeaderAdapter mDetailsHeaderAdapter;
    private MainViewModel mMainViewModel;
    private String id;
    private HeadViewHolder mHeadViewHolder;
    /**
     * Picture pager adapter, replaced each time a detail reply is drawn.
     */
    private TravelDetailAdapter mPictureDetailAdapter;
    /**
     * Report reasons from the last album-model reply. The picker's first option index selects from
     * this list, which works because setPicker receives this same list.
     */
    private List<AlbumModel> albumModels;
    private OptionsPickerView pvOptions;
    /**
     * Reason last picked in the report picker; its title is sent with the report.
     */
    private AlbumModel mAlbumModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_detail);
        // Fills the @BindView fields. setUi and the header setup read them, so this binding must
        // have happened before they run.
        ButterKnife.bind(this);
    }

    // 初始化配置ViewModel
    private MainViewModel getViewModel() {
        // The provider returns the MainViewModel already kept for this activity if one exists, and
        // calls the factory only when none does, so repeated calls share one instance.
        return new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                // The unchecked cast holds because this factory is only used with
                // MainViewModel.class.
                return (T) new MainViewModel(getApplication(), mDialogViewModel);
            }
        }).get(MainViewModel.class);
    }

    @Override
    protected void setUi() {
        noTopBar();
        // The guide id from the launching intent; every detail and comment-list request below uses
        // it.
        id = getIntent().getStringExtra("id");
        mMainViewModel = getViewModel();
        // Must run before initLoadMore, which reads the mArtworkDetailsAdapter that setUI creates.
        setUI();
        initRefreshLayout(); //初始化下拉刷新
        initLoadMore();//加载更多
        // Each detail reply becomes the shared mPictureAlbumDraftDetail. A reply with a null
        // result clears that field and leaves the header as last drawn, so the click guards ignore
        // taps until a later reply arrives.
        mMainViewModel.getDraftDetail().observe(this, new Observer<BaseResponse<PictureAlbumDraftDetail>>() {
            @Override
            public void onChanged(BaseResponse<PictureAlbumDraftDetail> pictureAlbumDraftDetail) {
                mPictureAlbumDraftDetail = pictureAlbumDraftDetail.getResult();
                if (mPictureAlbumDraftDetail == null)
                    return;
                setHeadData();
            }
        });
        // Like and collect changes only reach the screen here: once the record reply arrives, the
        // detail is reloaded and setHeadData redraws the counts and icons.
        mMainViewModel.getAddRecord().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                mMainViewModel.draftDetail(id);
            }
        });
        //添加关注
        mMainViewModel.getBaseResponse().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                // Follow and unfollow already flipped the relation locally on click, so this only
                // restyles the button from that value.
                updateFriend();
            }
        });
        // After a comment or reply is published, the input is cleared, the comment list restarts
        // at page 1, and the detail is reloaded so the comment count updates.
        mMainViewModel.getPublishComment().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                ((EditText) mK12CommonDialogHelper.getView(R.id.et_msg)).setText(null);
                pullRefresh();
                mMainViewModel.draftDetail(id);
            }
        });
        //获取评论列表
        mMainViewModel.getCommentListModel().observe(this, new Observer<BaseResponse<List<CommentListModel>>>() {
            @Override
            public void onChanged(BaseResponse<List<CommentListModel>> commentListResponse) {
                // Both undo what pullRefresh switched on and off: the spinner and the disabled
                // load-more.
                mSwipeRefreshLayout.setRefreshing(false);
                mArtworkDetailsAdapter.getLoadMoreModule().setEnableLoadMore(true);
                //如果当前是刷新页结果要有额外的操作
                if (mCurrentPage == 1) {

                    // Page 1 replaces the whole list; later pages append.
                    mArtworkDetailsAdapter.setNewData(commentListResponse.getResult());
                } else {
                    mArtworkDetailsAdapter.addData(commentListResponse.getResult());
                }
                //本次请求数据不满页，则不再继续尝试更新下一页了
                if (commentListResponse.getResult().size() < PAGE_SIZE) {
                    mArtworkDetailsAdapter.getLoadMoreModule().loadMoreEnd();
                    Timber.i("no more data");
                } else {
                    mArtworkDetailsAdapter.getLoadMoreModule().loadMoreComplete();
                }
                // The page advances after every reply. With PAGE_SIZE 10, page 1 returns 10 items,
                // replaces the list, keeps load more open, and the page becomes 2. The next scroll
                // asks for page 2, which returns 4 items; they are appended, load more ends, and
                // the page becomes 3.
                mCurrentPage++;
            }
        });
        mMainViewModel.getTemplateAdd().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                // Shown for any reply to the report request.
                toast("举报成功");
            }
        });
        mMainViewModel.getAlbumModel().observe(this, new Observer<BaseResponse<List<AlbumModel>>>() {
            @Override
            public void onChanged(BaseResponse<List<AlbumModel>> listBaseResponse) {
                albumModels = listBaseResponse.getResult();
                // Replaces the picker's options with the latest reason list.
                pvOptions.setPicker(albumModels);
            }
        });
        // Reporting needs the detail loaded and refuses when the stored user's id equals the
        // author id. Otherwise it sends the guide id, type 2 and the picked reason's title.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (mPictureAlbumDraftDetail == null) return;
                mAlbumModel = albumModels.get(options1);
                if (((UserInfoModel) SharePrefUtil.getObj(TravelDetailActivity.this, "user")).id.equals(mPictureAlbumDraftDetail.getAuthorId())) {
                    toast("不能举报自己");
                    return;
                }

                mMainViewModel.templateAdd(new TemplateAddRequest(mPictureAlbumDraftDetail.getId() + "", 2, mAlbumModel.getTitle()));
            }
        }).setSubmitText("举报").setCancelText("取消").setCancelColor(getResources().getColor(R.color._1BBCC3)).setSubmitColor(getResources().getColor(R.color._1BBCC3)).build();
        // Requests start only after every observer above is registered and the picker exists.
        mMainViewModel.template();
        pullRefresh();
        mMainViewModel.draftDetail(id);
    }


    /**
     * Overrides the base activity's completion hook to reset the list controls: the spinner goes
     * off, load more is enabled again, and the footer is marked failed.
     */
    @Override
    public void onComplete() {
        super.onComplete();
        mSwipeRefreshLayout.setRefreshing(false);
        mArtworkDetailsAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mArtworkDetailsAdapter.getLoadMoreModule().loadMoreFail();
    }

    /**
     * Page size for comment requests; a reply shorter than this ends paging.
     */
    private static final int PAGE_SIZE = 10;

    @OnClick({R.id.tv_comment, R.id.tv_love, R.id.tv_collect, R.id.tv_share, R.id.tv_content})
    public void onViewClicked(View view) {
        // Until the detail reply arrives there is no guide to comment on, collect, like or share.
        if (mPictureAlbumDraftDetail == null) return;
        switch (view.getId()) {
            case R.id.tv_content: //发表评论
                // 1 marks a comment on the guide itself; sendMessage and the send button read this
                // field.
                commentType = 1;
                sendMessage();
                break;
            case R.id.tv_collect: //收藏
                // Optimistic toggle: the count and flag change locally before the request. The bar
                // only redraws once the add-record reply triggers a detail reload.
                if (mPictureAlbumDraftDetail.getIsFavorite() == 1) {
                    mPictureAlbumDraftDetail.setFavoriteCount(mPictureAlbumDraftDetail.getFavoriteCount() - 1);
                    mPictureAlbumDraftDetail.setIsFavorite(0);
                    // In the request, the second argument is 2 when removing and 1 when adding,
                    // and the third is 2 for collect; the like branch below uses 1 there.
                    mMainViewModel.addRecord(new AddRecordRequest(mPictureAlbumDraftDetail.getAuthorId(), 2, 2, mPictureAlbumDraftDetail.getId() + "", 2));
                } else {
                    mPictureAlbumDraftDetail.setFavoriteCount(mPictureAlbumDraftDetail.getFavoriteCount() + 1);
                    mPictureAlbumDraftDetail.setIsFavorite(1);
                    mMainViewModel.addRecord(new AddRecordRequest(mPictureAlbumDraftDetail.getAuthorId(), 1, 2, mPictureAlbumDraftDetail.getId() + "", 2));
                }
                break;
            case R.id.tv_love: //点赞
                if (mPictureAlbumDraftDetail.getIsLike() == 1) {
                    mPictureAlbumDraftDetail.setLikesCount(mPictureAlbumDraftDetail.getLikesCount() - 1);
                    mPictureAlbumDraftDetail.setIsLike(0);
                    mMainViewModel.addRecord(new AddRecordRequest(mPictureAlbumDraftDetail.getAuthorId(), 2, 1, mPictureAlbumDraftDetail.getId() + "", 2));
                } else {
                    mPictureAlbumDraftDetail.setLikesCount(mPictureAlbumDraftDetail.getLikesCount() + 1);
                    mPictureAlbumDraftDetail.setIsLike(1);
                    mMainViewModel.addRecord(new AddRecordRequest(mPictureAlbumDraftDetail.getAuthorId(), 1, 1, mPictureAlbumDraftDetail.getId() + "", 2));
                }
                break;
            case R.id.tv_share: //分享
                // The shared link carries the signed-in user's mobile, taken from the stored user
                // object, as its code parameter.
                UMWeb web = new UMWeb("https://www.app.example/photograph/regedit/#/?code=" + ((UserInfoModel) SharePrefUtil.getObj(this, "user")).mobile);
                web.setTitle(mPictureAlbumDraftDetail.getTitle());//标题
                // The thumbnail is the stored base URL plus the first picture's small thumb path,
                // so a guide needs at least one picture to be shared.
                web.setThumb(new UMImage(this, SharePrefUtil.getString(this, CommonString.BASE_URL, "") + mPictureAlbumDraftDetail.getPictureList().get(0).getSmallThumbUrl()));  //缩略图
                web.setDescription(mPictureAlbumDraftDetail.getTitle());//描述
                // The board offers only the two WeChat targets. Picking one builds a second
                // ShareAction that sends the prepared link to that platform.
                mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        new ShareAction(TravelDetailActivity.this)
                                .withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(shareListener)//回调监听器
                                .share();
                    }
                });
                mShareAction.open();
                break;
        }
    }

    private void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_blue, R.color.color_green, R.color.color_orange);
        // Pulling down reloads only the comment list, not the detail.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullRefresh();
            }
        });
    }

    /**
     * 加载更多
     */
    private void initLoadMore() {
        // Reaching the list end calls loadMore, which asks for mCurrentPage.
        mArtworkDetailsAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        //设置第一页如果不够一页不允许自动加载更多，默认true。如果一页的数量实际上就是达不到显示满的话，需要自己设置一下false
        mArtworkDetailsAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mArtworkDetailsAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);

    }


    /**
     * Starts over at page 1. Load more is switched off first, so a scroll to the bottom cannot
     * request another page while page 1 is pending; the list observer switches it back on.
     */
    private void pullRefresh() {
        mArtworkDetailsAdapter.getLoadMoreModule().setEnableLoadMore(false);
        mSwipeRefreshLayout.setRefreshing(true);
        mCurrentPage = 1;
        mMainViewModel.getCommentList(id, 2, mCurrentPage, PAGE_SIZE);
    }

    /**
     * Next comment page to request. A value of 1 makes the next reply replace the list instead of
     * appending to it.
     */
    private int mCurrentPage = 1;

    private void loadMore() {
        // Does not advance the page itself; the list observer does that when the reply arrives.
        mMainViewModel.getCommentList(id, 2, mCurrentPage, PAGE_SIZE);
    }

    private void setUI() {

        // Starts empty; the first comment reply fills it through setNewData.
        mArtworkDetailsAdapter = new ArtworkDetailsAdapter(new ArrayList<>());
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.setAdapter(mArtworkDetailsAdapter);

        // The guide header is the list's header row, so it scrolls together with the comments.
        mArtworkDetailsAdapter.addHeaderView(getHeaderView());
        mArtworkDetailsAdapter.setAnimationEnable(true);
        mArtworkDetailsAdapter.setAnimationFirstOnly(true);
        ((SimpleItemAnimator) mRvList.getItemAnimator()).setSupportsChangeAnimations(false);
        mArtworkDetailsAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        mArtworkDetailsAdapter.getLoadMoreModule().setAutoLoadMore(true);

        //添加需要监听的view的id
        mArtworkDetailsAdapter.addChildClickViewIds(R.id.tv_love, R.id.tv_time, R.id.civ_head);

        // Clicks inside a top-level comment. The clicked comment becomes mCommentListModel, which
        // the reply dialog and the send button read.
        mArtworkDetailsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mCommentListModel = mArtworkDetailsAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_time: //评论回复
                        commentType = 2;
                        sendMessage();
                        break;
                    case R.id.civ_head: //列表头像
                        startActivity(new Intent(TravelDetailActivity.this, MeIndexActivity.class).putExtra("accountId", mCommentListModel.getAccountId()));
                        break;
                }
            }
        });
        // Clicks inside a nested reply list arrive with that inner adapter, so the comment is read
        // from its data rather than from the outer list.
        mArtworkDetailsAdapter.setChildOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mCommentListModel = (CommentListModel) adapter.getData().get(position);

                switch (view.getId()) {
                    case R.id.tv_time: //评论回复
                        commentType = 2;
                        sendMessage();
                        break;
                    case R.id.civ_head: //列表头像
                        startActivity(new Intent(TravelDetailActivity.this, MeIndexActivity.class).putExtra("accountId", mCommentListModel.getAccountId()));
                        break;
                }
            }
        });
    }

    /**
     * Comment being replied to or opened; it is set on every item click before sendMessage reads
     * it.
     */
    private CommentListModel mCommentListModel;

    /**
     * Latest guide detail. It stays null until the first detail reply, which is why the click
     * handlers check it first.
     */
    private PictureAlbumDraftDetail mPictureAlbumDraftDetail;

    /**
     * 头布局
     */
    private View getHeaderView() {
        // Inflated against mRvList without attaching, so it gets the list's layout params and is
        // added later as the adapter header.
        View view = getLayoutInflater().inflate(R.layout.head_detail_travel, mRvList, false);
        mHeadViewHolder = new HeadViewHolder(view);
        mHeadViewHolder.mItvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mHeadViewHolder.mIvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pvOptions is assigned later in setUi, but before any tap can reach this
                // listener.
                pvOptions.show();
            }
        });
        initHeadViewAdapter();
        return view;
    }

    private void initHeadViewAdapter() {
        // Created on the first call only; a later call just refreshes the existing adapter.
        if (mDetailsHeaderAdapter == null) {
            mDetailsHeaderAdapter = new DetailsHeaderAdapter(new ArrayList<>());
        } else {
            mDetailsHeaderAdapter.notifyDataSetChanged();
        }

        mHeadViewHolder.mTvFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPictureAlbumDraftDetail == null) return;
                if (mPictureAlbumDraftDetail.getAuthorInfo().getRelation() == 0) //添加
                {
                    // Follow when the relation is 0, otherwise unfollow. The relation is flipped
                    // locally at once, and the reply observer restyles the button from it.
                    mMainViewModel.friend(mPictureAlbumDraftDetail.getAuthorInfo().getId());
                    mPictureAlbumDraftDetail.getAuthorInfo().setRelation(1);
                } else {
                    mMainViewModel.friendDelete(mPictureAlbumDraftDetail.getAuthorInfo().getId());
                    mPictureAlbumDraftDetail.getAuthorInfo().setRelation(0);
                }
            }
        });

        mHeadViewHolder.mCivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPictureAlbumDraftDetail == null) return;
                // Opens the author's profile by author id.
                startActivity(new Intent(TravelDetailActivity.this, MeIndexActivity.class).putExtra("accountId", mPictureAlbumDraftDetail.getAuthorId()));
            }
        });
    }

    ShareAction mShareAction;

    /**
     * All four share callbacks are empty, so share results have no effect here.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * Draws the header and the bottom bar from mPictureAlbumDraftDetail, which must be non-null.
     * It runs on every detail reply, so local like, collect and follow changes are replaced by the
     * freshly loaded values.
     */
    private void setHeadData() {
        Glide.with(this)
                .load(SharePrefUtil.getString(this, CommonString.BASE_URL, "") + mPictureAlbumDraftDetail.getAuthorInfo().getHeadImgUrl())
                .placeholder(R.mipmap.icon_default_head)
                .into(mHeadViewHolder.mCivHead);
        mHeadViewHolder.mTvName.setText(mPictureAlbumDraftDetail.getAuthorInfo().getNickName());
        // These counts belong to the activity's bottom bar, not to the header holder's field of
        // the same name.
        mTvCommentNum.setText(mPictureAlbumDraftDetail.getCommentCount() + "");
        mTvLoveNum.setText(mPictureAlbumDraftDetail.getLikesCount() + "");
        mTvCollectNum.setText(mPictureAlbumDraftDetail.getFavoriteCount() + "");
        mTvShareNum.setText(mPictureAlbumDraftDetail.getShareCount() + "");
        // A flag of 0 selects the off icon; any other value shows the on icon.
        mTvCollect.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(mPictureAlbumDraftDetail.getIsFavorite() == 0 ? R.drawable.collect_off : R.drawable.collect_on), null, null);
        mTvLove.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(mPictureAlbumDraftDetail.getIsLike() == 0 ? R.drawable.love_off : R.drawable.love_on), null, null);
        mHeadViewHolder.mCdvDesc.getTvTitle().setText("攻略描述");
        mHeadViewHolder.mCdvDesc.getTvContent().setText(mPictureAlbumDraftDetail.getDescription());
        mHeadViewHolder.mCdvTraffic.getTvTitle().setText("交通");
        mHeadViewHolder.mCdvTraffic.getTvContent().setText(mPictureAlbumDraftDetail.getTraffic());
        mHeadViewHolder.mCdvHotel.getTvTitle().setText("住宿");
        mHeadViewHolder.mCdvHotel.getTvContent().setText(mPictureAlbumDraftDetail.getAccommodation());
        mHeadViewHolder.mCdvAttention.getTvTitle().setText("注意事项");
        mHeadViewHolder.mCdvAttention.getTvContent().setText(mPictureAlbumDraftDetail.getTips());


        //当前图片序号
        mHeadViewHolder.tvPagerNum.setText("1/" + mPictureAlbumDraftDetail.getPictureList().size());
        // Rebuilds the route list and the picture pager for the new detail, then styles the follow
        // button.
        initView();
        updateFriend();
    }

    /*
        图片展示
     */
    private void initView() {
        //行程列表
        RouteAdapter mRouteAdapter = new RouteAdapter(mPictureAlbumDraftDetail.getPath());
        mHeadViewHolder.mRvList.setLayoutManager(new LinearLayoutManager(this));
        mHeadViewHolder.mRvList.setAdapter(mRouteAdapter);

        // A new pager adapter is set from the latest picture list on each call.
        mPictureDetailAdapter = new TravelDetailAdapter(mPictureAlbumDraftDetail.getPictureList());
        mHeadViewHolder.mViewPager2.setAdapter(mPictureDetailAdapter);
        mHeadViewHolder.mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Labels the page one-based: position 2 in a list of 5 pictures shows 3/5.
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                //当前图片序号
                mHeadViewHolder.tvPagerNum.setText(position + 1 + "/" + mPictureAlbumDraftDetail.getPictureList().size());
            }
        });


        // Returning false leaves the touch to ViewPager2, so swiping still pages. While a finger
        // drags the pictures, the pull-down refresh is off, so a sideways swipe does not start it.
        mHeadViewHolder.mViewPager2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {

                    // Lifting or cancelling the touch re-enables refresh; both cases fall through
                    // to the same step.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mSwipeRefreshLayout.setEnabled(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mSwipeRefreshLayout.setEnabled(false);
                        break;
                }
                return false;
            }
        });
    }

    private k12CommonDialogHelper mK12CommonDialogHelper;

    /**
     * Relation 0 shows the 关注 button with the _1BBCC3 fill, relation 1 shows 已关注 with the _DFDFDF
     * fill, and any other value hides the button. updateView applies the new colors.
     */
    private void updateFriend() {
        if (mPictureAlbumDraftDetail.getAuthorInfo().getRelation() == 0) //未关注
        {
            mHeadViewHolder.mTvFriend.setVisibility(View.VISIBLE);
            mHeadViewHolder.mTvFriend.setSolidColor(getResources().getColor(R.color._1BBCC3));
            mHeadViewHolder.mTvFriend.setTextColor(getResources().getColor(R.color._FFFFFF));
            mHeadViewHolder.mTvFriend.setText("关注");
            mHeadViewHolder.mTvFriend.updateView();

        } else if (mPictureAlbumDraftDetail.getAuthorInfo().getRelation() == 1) {
            mHeadViewHolder.mTvFriend.setVisibility(View.VISIBLE);
            mHeadViewHolder.mTvFriend.setText("已关注");
            mHeadViewHolder.mTvFriend.setTextColor(getResources().getColor(R.color._F8F8F8));
            mHeadViewHolder.mTvFriend.setSolidColor(getResources().getColor(R.color._DFDFDF));
            mHeadViewHolder.mTvFriend.updateView();
        } else {
            mHeadViewHolder.mTvFriend.setVisibility(View.GONE);
        }
    }

    /*
       点击发送消息弹窗
    */
    private void sendMessage() {
        // The dialog is built on the first call only. The hint, the dialog and the keyboard follow
        // on every call.
        if (mK12CommonDialogHelper == null) {
            // The listeners read commentType, mCommentListModel and mPictureAlbumDraftDetail at
            // click time, so one dialog serves both comments and replies.
            mK12CommonDialogHelper = new k12CommonDialogHelper.Builder(this, R.layout.dialog_send).setWidthHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).setAnimations(R.style.dialogAnimation).setGravity(Gravity.BOTTOM).setInitView(new InitView() {
                @Override
                public void initView(Object dialogClass) {
                    k12CommonDialogHelper dialogHelper = (k12CommonDialogHelper) dialogClass;

                    EditText editText = dialogHelper.getView(R.id.et_msg);
                    TextView send = dialogHelper.getView(R.id.tv_send);
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // The send button greys out and stops taking clicks while the input is
                            // empty.
                            if (TextUtils.isEmpty(s)) {
                                send.setTextColor(getResources().getColor(R.color._DFDFDF));
                                send.setClickable(false);
                            } else {
                                send.setTextColor(getResources().getColor(R.color._999999));
                                send.setClickable(true);
                            }
                        }
                    });
                    dialogHelper.getView(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showWaitingMessage();
                            // The target user is the guide's author for a comment and the replied
                            // comment's account for a reply. A reply's parent is that comment's
                            // parentId when set, else its own id, so replying to a comment that
                            // already has a parent reuses that parent. A plain comment sends an
                            // empty parent.
                            mMainViewModel.publishComment(new CommentRequest(commentType == 1 ? mPictureAlbumDraftDetail.getAuthorInfo().getId() : mCommentListModel.getAccountInfo().getId(), commentType + "", editText.getText().toString(), "", commentType == 2 ? (TextUtils.isEmpty(mCommentListModel.getParentId()) ? mCommentListModel.getId() : mCommentListModel.getParentId()) : "", mPictureAlbumDraftDetail.getId() + "", "2"));
                            dialogHelper.dismiss();
                        }
                    });

                }
            }).builder();


        }
        // The hint is reset on every open: 回复 and the replied user's nickname for a reply,
        // otherwise the default prompt.
        if (commentType == 2) {
            ((EditText) mK12CommonDialogHelper.getView(R.id.et_msg)).setHint("回复\t" + mCommentListModel.getAccountInfo().getNickName());
        } else {
            ((EditText) mK12CommonDialogHelper.getView(R.id.et_msg)).setHint("发表评论，一起交流吧");
        }
        mK12CommonDialogHelper.show();
        // The keyboard request waits 100 ms, so it comes after show has been called on the dialog.
        mRvList.postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.showInputTips(mK12CommonDialogHelper.getView(R.id.et_msg));
            }
        }, 100);
    }

    /**
     * 评论类型 1.评论 2回复
     */
    private int commentType = 1;

    /**
     * Header views found by id in the inflated header layout. The constructor binds them at once,
     * so the holder is usable right after construction.
     */
    static class HeadViewHolder {
        @BindView(R.id.civ_head)
        CircleImageView mCivHead;
        @BindView(R.id.iv_vip)
        ImageView mIvVip;
        @BindView(R.id.tv_name)
        AppCompatTextView mTvName;
        @BindView(R.id.tv_friend)
        ShapeRoundTextView mTvFriend;
        @BindView(R.id.viewPager2)
        ViewPager2 mViewPager2;
        @BindView(R.id.cdv_desc)
        CommonDescView mCdvDesc;
        @BindView(R.id.cdv_traffic)
        CommonDescView mCdvTraffic;
        @BindView(R.id.cdv_hotel)
        CommonDescView mCdvHotel;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.cdv_attention)
        CommonDescView mCdvAttention;
        @BindView(R.id.ll_layout)
        LinearLayout mLlLayout;
        @BindView(R.id.view)
        View mView;
        /**
         * The header's own comment count view; setHeadData writes the activity's bottom-bar field
         * instead.
         */
        @BindView(R.id.tv_comment_num)
        TextView mTvCommentNum;
        @BindView(R.id.rv_list)
        RecyclerView mRvList;
        @BindView(R.id.tv_pager_num)
        TextView tvPagerNum;
        @BindView(R.id.itv_back)
        IconTextView mItvBack;
        @BindView(R.id.tv_more)
        ImageView mIvMore;

        HeadViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
