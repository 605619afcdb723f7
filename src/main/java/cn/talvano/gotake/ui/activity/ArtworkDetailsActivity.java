/*
 * Shows one album's detail page: a header with the author, title and a picture grid, a paged
 * comment list below it, and bottom buttons to collect, like, comment and share. A picker behind
 * the title bar's right icon sends a report. setUi builds the views and registers every
 * MainViewModel observer before it sends the first requests, so each reply arrives at an observer
 * that redraws the header or the list. Most taps change mAlbumDetailModel locally and send a
 * request; the observers then refetch and redraw. mCurrentPage, commentType and mCommentListModel
 * are shared by the click handlers, the observers and the reused comment dialog.
 */
package cn.talvano.gotake.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.api.CommonString;
import cn.talvano.gotake.model.AlbumDetailModel;
import cn.talvano.gotake.model.AlbumModel;
import cn.talvano.gotake.model.CommentListModel;
import cn.talvano.gotake.model.UserInfoModel;
import cn.talvano.gotake.request.AddRecordRequest;
import cn.talvano.gotake.request.CommentRequest;
import cn.talvano.gotake.request.TemplateAddRequest;
import cn.talvano.gotake.ui.adapter.ArtworkDetailsAdapter;
import cn.talvano.gotake.ui.adapter.DetailsHeaderAdapter;
import cn.talvano.gotake.ui.viewModel.MainViewModel;
import cn.talvano.gotake.utils.SharePrefUtil;
import cn.talvano.gotake.utils.Utils;
import cn.talvano.gotake.wideget.CircleImageView;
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

/**
 * @desc 作品详情
 **/
public class ArtworkDetailsActivity extends BaseActivity {
    /**
     * Number of comments asked for per page; a reply shorter than this ends paging.
     */
    private static final int PAGE_SIZE = 10;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.tv_collect_num)
    ShapeRoundTextView mTvCollectNum;
    @BindView(R.id.tv_share_num)
    ShapeRoundTextView mTvShareNum;
    @BindView(R.id.tv_comment_num)
    ShapeRoundTextView mTvCommentNum;
    @BindView(R.id.tv_love_num)
    ShapeRoundTextView mTvLoveNum;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_love)
    TextView tvLove;
    @BindView(R.id.tv_share)
    TextView tvShare;
    private MainViewModel mMainViewModel;
    private ArtworkDetailsAdapter mArtworkDetailsAdapter;
    /**
     * The next comment page to request, counting from 1. pullRefresh resets it to 1, and each
     * comment reply moves it on by one.
     */
    private int mCurrentPage = 1;
    private HeadViewHolder mHeadViewHolder;
    private DetailsHeaderAdapter mDetailsHeaderAdapter;
    private AlbumDetailModel mAlbumDetailModel;
    private AlbumModel mAlbumModel;
    private k12CommonDialogHelper mK12CommonDialogHelper;
    /**
     * The comment last tapped in the list. The reply dialog reads it when Send is tapped, so it
     * must be set before sendMessage runs with commentType 2.
     */
    private CommentListModel mCommentListModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artwork_details);
        ButterKnife.bind(this);
    }

    /**
     * ViewModelProvider keeps one MainViewModel per activity, so this factory runs only when none
     * exists yet. A custom factory is used because the constructor takes the application and
     * mDialogViewModel.
     */
    private MainViewModel getViewModel() {
        return new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new MainViewModel(getApplication(), mDialogViewModel);
            }
        }).get(MainViewModel.class);
    }

    private String id;
    private OptionsPickerView pvOptions;
    private List<AlbumModel> albumModels;

    @Override
    protected void setUi() {
        // The album id from the launching intent; the detail and comment requests below use it.
        id = getIntent().getStringExtra("id");
        mMainViewModel = getViewModel();
        setTvTitle(getString(R.string.detail));
        getItvRight().setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_detail_more), null);
        getItvRight().setPadding(0, 0, Utils.dip2px(this, 20), 0);
        getItvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pvOptions.show();
            }
        });
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mAlbumModel = albumModels.get(options1);
                // options1 indexes albumModels, the list the getAlbumModel observer put into the
                // picker. The logged-in user stored under "user" is compared with the author id,
                // so a user cannot report their own album.
                if (((UserInfoModel) SharePrefUtil.getObj(ArtworkDetailsActivity.this, "user")).id.equals(mAlbumDetailModel.getAuthorId())) {
                    toast("不能举报自己");
                    return;
                }
                // The report carries the detail's id, the constant 1 and the title of the chosen
                // option.
                mMainViewModel.templateAdd(new TemplateAddRequest(mAlbumDetailModel.getId(), 1, mAlbumModel.getTitle()));
            }
        })
                .setSubmitText("举报")
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color._1BBCC3))
                .setSubmitColor(getResources().getColor(R.color._1BBCC3))

                .build();
        // Order matters here: setUI creates mArtworkDetailsAdapter, mHeadViewHolder and
        // mDetailsHeaderAdapter, which initRefreshLayout, initLoadMore and the observers below all
        // use.
        setUI();
        initRefreshLayout();
        initLoadMore();
        mMainViewModel.getTemplateAdd().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                toast("举报成功");
            }
        });


        // Fills the report picker's options from this reply.
        mMainViewModel.getAlbumModel().observe(this, new Observer<BaseResponse<List<AlbumModel>>>() {
            @Override
            public void onChanged(BaseResponse<List<AlbumModel>> listBaseResponse) {
                albumModels = listBaseResponse.getResult();
                pvOptions.setPicker(albumModels);
            }
        });
        // A null result leaves the header as it was.
        mMainViewModel.getAlbumDetailModel().observe(this, new Observer<BaseResponse<AlbumDetailModel>>() {
            @Override
            public void onChanged(BaseResponse<AlbumDetailModel> baseResponse) {
                mAlbumDetailModel = baseResponse.getResult();
                if (mAlbumDetailModel == null) {
                    return;
                }
                setHeadData();
            }
        });
        // Redraws the follow button from the relation stored in mAlbumDetailModel whenever this
        // reply arrives.
        mMainViewModel.getBaseResponse().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                updateFriend();
            }
        });
        // The collect and like taps change the counts only locally. Refetching the detail makes
        // setHeadData redraw the counts and icons from the reply.
        mMainViewModel.getAddRecord().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                //拉取最新数据
                mMainViewModel.albumDetail(id);
            }
        });
        // Once a comment is published, the dialog's input is cleared for its next use. The
        // comments restart at page 1, and the detail is refetched for the new comment count.
        mMainViewModel.getPublishComment().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                ((EditText) mK12CommonDialogHelper.getView(R.id.et_msg)).setText(null);
                pullRefresh();
                mMainViewModel.albumDetail(id);
            }
        });
        mMainViewModel.getCommentListModel().observe(this, new Observer<BaseResponse<List<CommentListModel>>>() {
            @Override
            public void onChanged(BaseResponse<List<CommentListModel>> baseResponse) {
                // The spinner stops and load-more is turned back on after pullRefresh turned it
                // off.
                mSwipeRefreshLayout.setRefreshing(false);
                mArtworkDetailsAdapter.getLoadMoreModule().setEnableLoadMore(true);
                // Page 1 replaces the list and later pages are appended. For example, page 1
                // returns 10 items, so loading is marked complete and mCurrentPage becomes 2. Then
                // page 2 returns 4 items, which are appended; paging ends and mCurrentPage becomes
                // 3.
                if (mCurrentPage == 1) {
                    mArtworkDetailsAdapter.setNewData(baseResponse.getResult());
                } else {
                    mArtworkDetailsAdapter.addData(baseResponse.getResult());
                }
                if (baseResponse.getResult().size() < PAGE_SIZE) {
                    mArtworkDetailsAdapter.getLoadMoreModule().loadMoreEnd();
                    Timber.i("no more data");
                } else {
                    mArtworkDetailsAdapter.getLoadMoreModule().loadMoreComplete();
                }
                mCurrentPage++;
            }
        });
        pullRefresh();
        mMainViewModel.albumDetail(id);
        mMainViewModel.template();
    }


    @Override
    public void onComplete() {
        super.onComplete();
        mSwipeRefreshLayout.setRefreshing(false);
        mArtworkDetailsAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mArtworkDetailsAdapter.getLoadMoreModule().loadMoreFail();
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

    /**
     * Scrolling to the end of the list calls loadMore. Because of
     * setEnableLoadMoreIfNotFullPage(false), this does not happen when the first page does not
     * fill the screen.
     */
    private void initLoadMore() {
        mArtworkDetailsAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        mArtworkDetailsAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mArtworkDetailsAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * 下拉刷新
     */
    private void pullRefresh() {
        // Load-more is off while the refresh runs, so a page request cannot overlap the page 1
        // request. The comment observer turns it on again.
        mArtworkDetailsAdapter.getLoadMoreModule().setEnableLoadMore(false);
        mSwipeRefreshLayout.setRefreshing(true);
        mCurrentPage = 1;
        mMainViewModel.getCommentList(id, 1, mCurrentPage, PAGE_SIZE);
    }

    private void loadMore() {
        // Requests the page that mCurrentPage points at. The comment observer moves it on after
        // each reply, so repeated calls walk through the pages.
        mMainViewModel.getCommentList(id, 1, mCurrentPage, PAGE_SIZE);
    }

    private void setUI() {
        // The list starts empty; rows arrive through the comment observer.
        mArtworkDetailsAdapter = new ArtworkDetailsAdapter(new ArrayList<>());
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.setAdapter(mArtworkDetailsAdapter);
        // The album header sits above the comment rows as a header view.
        mArtworkDetailsAdapter.addHeaderView(getHeaderView());
        mArtworkDetailsAdapter.setAnimationEnable(true);
        mArtworkDetailsAdapter.setAnimationFirstOnly(true);
        ((SimpleItemAnimator) mRvList.getItemAnimator()).setSupportsChangeAnimations(false);
        mArtworkDetailsAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        mArtworkDetailsAdapter.getLoadMoreModule().setAutoLoadMore(true);
        //子view点击事件
        mArtworkDetailsAdapter.addChildClickViewIds(R.id.tv_love, R.id.tv_time, R.id.civ_head);
        // Tapping a comment's avatar opens that user's page. Tapping its time opens the reply
        // dialog with commentType 2, and the tapped comment is kept in mCommentListModel.
        mArtworkDetailsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mCommentListModel = mArtworkDetailsAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.civ_head:
                        startActivity(new Intent(ArtworkDetailsActivity.this, MeIndexActivity.class).putExtra("accountId", mCommentListModel.getAccountId()));

                        break;
                    case R.id.tv_time:
                        commentType = 2;
                        sendMessage();
                        break;

                }
            }

        });
        // Handles replies nested inside a comment in the same way; here the model comes from the
        // data of the inner adapter passed in.
        mArtworkDetailsAdapter.setChildOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mCommentListModel = (CommentListModel) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.civ_head:
                        startActivity(new Intent(ArtworkDetailsActivity.this, MeIndexActivity.class).putExtra("accountId", mCommentListModel.getAccountId()));
                        break;
                    case R.id.tv_time:
                        commentType = 2;
                        sendMessage();
                        break;
                }
            }
        });
    }


    private View getHeaderView() {
        // Inflating with mRvList as parent but false for attach gives the view list layout params;
        // the adapter attaches it itself.
        View view = getLayoutInflater().inflate(R.layout.head_detail, mRvList, false);
        // The holder must exist before initHeadViewAdapter, which wires its views.
        mHeadViewHolder = new HeadViewHolder(view);
        initHeadViewAdapter();
        return view;
    }

    private void initHeadViewAdapter() {
        List<String> strings = new ArrayList<>();
        strings.add("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fpic.jj20.com%2Fup%2Fallimg%2Fmn02%2F1231201ZS3%2F2012311ZS3-0.jpg&refer=http%3A%2F%2Fpic.jj20.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1638950611&t=3ef4c14eb407787abc1244c560d4553c");
        strings.add("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fimg.jj20.com%2Fup%2Fallimg%2F1114%2F060421091316%2F210604091316-8-1200.jpg&refer=http%3A%2F%2Fimg.jj20.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1638950506&t=381e84358b8e8804a41a41b6311ac4c8");
        strings.add("https://img0.baidu.com/it/u=62822031,2680061458&fm=26&fmt=auto");
        strings.add("https://img1.baidu.com/it/u=3158103848,3930143469&fm=26&fmt=auto");
        strings.add("http://t14.baidu.com/it/u=2301083428,1851613185&fm=224&app=112&f=JPEG?w=500&h=500");
        strings.add("https://img1.baidu.com/it/u=3034645690,4280639513&fm=26&fmt=auto");
        // Only the first call creates the three-column picture grid and its click listener; later
        // calls just notify the existing adapter.
        if (mDetailsHeaderAdapter == null) {
            mDetailsHeaderAdapter = new DetailsHeaderAdapter(new ArrayList<>());
            mHeadViewHolder.rvChildList.setLayoutManager(new GridLayoutManager(this, 3));
            mHeadViewHolder.rvChildList.setAdapter(mDetailsHeaderAdapter);
            mDetailsHeaderAdapter.addChildClickViewIds(R.id.iv_pic);
            mDetailsHeaderAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Any tapped picture opens PictureDetailActivity with a one-element list
                    // holding the album id, whatever the tapped position was.
                    ArrayList<String> strings = new ArrayList<>();
                    strings.add(mAlbumDetailModel.getId());
                    Intent intent = new Intent(ArtworkDetailsActivity.this, PictureDetailActivity.class);
                    intent.putStringArrayListExtra("id", strings);
                    startActivity(intent);
                }
            });
        } else {
            mDetailsHeaderAdapter.notifyDataSetChanged();
        }
        mHeadViewHolder.mTvFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Relation 0 means not followed: the tap sends a follow and sets the relation to
                // 1. Any other value sends an unfollow and sets it to 0. The button is redrawn
                // later by updateFriend.
                if (mAlbumDetailModel.getAuthorInfo().getRelation() == 0) {
                    mMainViewModel.friend(mAlbumDetailModel.getAuthorId());
                    mAlbumDetailModel.getAuthorInfo().setRelation(1);

                } else {
                    mMainViewModel.friendDelete(mAlbumDetailModel.getAuthorId());
                    mAlbumDetailModel.getAuthorInfo().setRelation(0);

                }
            }
        });
        mHeadViewHolder.civHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The author's avatar opens the author's page with the author id.
                startActivity(new Intent(ArtworkDetailsActivity.this, MeIndexActivity.class).putExtra("accountId", mAlbumDetailModel.getAuthorId()));

            }
        });

    }

    @OnClick({R.id.tv_collect, R.id.tv_love, R.id.tv_content, R.id.tv_share, R.id.tv_comment})
    public void onViewClicked(View view) {
        // Until the detail reply arrives there is no album to collect, comment on, like or share.
        if (mAlbumDetailModel == null) return;
        switch (view.getId()) {
            case R.id.tv_collect:
                // Each toggle changes the local count and flag at once, then sends a record. Its
                // second argument is 1 to add and 2 to remove; its third is 2 for collect, while
                // the like branch below uses 1. The addRecord observer then refetches the detail.
                if (mAlbumDetailModel.getIsFavorite() == 1) {
                    //已经收藏
                    mAlbumDetailModel.setFavoriteCount(mAlbumDetailModel.getFavoriteCount() - 1);
                    mAlbumDetailModel.setIsFavorite(0);
                    mMainViewModel.addRecord(new AddRecordRequest(mAlbumDetailModel.getAuthorId(), 2, 2, mAlbumDetailModel.getId(), 1));
                } else {
                    mAlbumDetailModel.setFavoriteCount(mAlbumDetailModel.getFavoriteCount() + 1);
                    mAlbumDetailModel.setIsFavorite(1);
                    mMainViewModel.addRecord(new AddRecordRequest(mAlbumDetailModel.getAuthorId(), 1, 2, mAlbumDetailModel.getId(), 1));
                }

                break;
            case R.id.tv_content:
                // commentType 1 sends the comment to the album's author, not as a reply to a
                // comment.
                commentType = 1;

                sendMessage();
                break;
            case R.id.tv_love:
                if (mAlbumDetailModel.getIsLike() == 1) {
                    //已经喜欢
                    mAlbumDetailModel.setLikesCount(mAlbumDetailModel.getLikesCount() - 1);
                    mAlbumDetailModel.setIsLike(0);
                    mMainViewModel.addRecord(new AddRecordRequest(mAlbumDetailModel.getAuthorId(), 2, 1, mAlbumDetailModel.getId(), 1));
                } else {
                    mAlbumDetailModel.setLikesCount(mAlbumDetailModel.getLikesCount() + 1);
                    mAlbumDetailModel.setIsLike(1);
                    mMainViewModel.addRecord(new AddRecordRequest(mAlbumDetailModel.getAuthorId(), 1, 1, mAlbumDetailModel.getId(), 1));
                }

                break;
            case R.id.tv_share:
                // The shared link carries the mobile number of the logged-in user stored under
                // "user". The thumbnail is the stored BASE_URL plus the small thumbnail path of
                // the first picture, so the picture list must not be empty.
                UMWeb web = new UMWeb("https://share.example/photograph/regedit/#/?code=" + ((UserInfoModel) SharePrefUtil.getObj(this, "user")).mobile);
                web.setTitle(mAlbumDetailModel.getTitle());//标题
                web.setThumb(new UMImage(this, SharePrefUtil.getString(this, CommonString.BASE_URL, "") + mAlbumDetailModel.getPictureList().get(0).getSmallThumbUrl()));  //缩略图
                web.setDescription(mAlbumDetailModel.getTitle());//描述

                // The share board lists two platforms. Choosing one builds a second ShareAction
                // that sends the web media to that platform and reports to shareListener.
                mShareAction = new ShareAction(ArtworkDetailsActivity.this)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setShareboardclickCallback(new ShareBoardlistener() {
                            @Override
                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                new ShareAction(ArtworkDetailsActivity.this).withMedia(web)
                                        .setPlatform(share_media)
                                        .setCallback(shareListener).share();
                            }
                        });
                mShareAction.open();
                break;
        }
    }

    ShareAction mShareAction;

    private void setHeadData() {
        // Redraws the whole page from mAlbumDetailModel: the bottom counters, the picture grid,
        // the collect and like icons, and the author header. Each icon shows its off state when
        // its flag is 0 and its on state for any other value.
        mTvCommentNum.setText(mAlbumDetailModel.getCommentCount() + "");
        mTvLoveNum.setText(mAlbumDetailModel.getLikesCount() + "");
        mTvCollectNum.setText(mAlbumDetailModel.getFavoriteCount() + "");
        mTvShareNum.setText(mAlbumDetailModel.getShareCount() + "");
        mDetailsHeaderAdapter.setNewData(mAlbumDetailModel.getPictureList());
        tvCollect.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(mAlbumDetailModel.getIsFavorite() == 0 ? R.mipmap.icon_detail_collect : R.mipmap.icon_detail_collect_on), null, null);
        tvLove.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(mAlbumDetailModel.getIsLike() == 0 ? R.mipmap.icon_detail_love : R.mipmap.icon_detail_love_on), null, null);

        // The avatar URL is the stored BASE_URL plus the author's head path; the default head
        // image is shown if loading fails.
        Glide.with(this).load(SharePrefUtil.getString(ArtworkDetailsActivity.this, CommonString.BASE_URL, "") + mAlbumDetailModel.getAuthorInfo().getHeadImgUrl()).error(R.mipmap.icon_default_head).into(mHeadViewHolder.civHead);
        mHeadViewHolder.tvName.setText(mAlbumDetailModel.getAuthorInfo().getNickName());
        mHeadViewHolder.tvContent.setText(mAlbumDetailModel.getTitle());
        mHeadViewHolder.tvTime.setText(mAlbumDetailModel.getPostTime());
        mHeadViewHolder.mTvFriend.setText(mAlbumDetailModel.getPostTime());
        mHeadViewHolder.mTvCommentNum.setText("评论" + mAlbumDetailModel.getCommentCount());
        mHeadViewHolder.mTvLoveNum.setText("喜欢" + mAlbumDetailModel.getLikesCount());
        // updateFriend runs last, so the follow button's label and colors come from the relation,
        // not from the text set just above.
        updateFriend();

    }

    private void updateFriend() {
        // Relation 0 shows a teal follow button and 1 a grey followed button; any other value
        // hides the button. Each visible state calls updateView after setting its colors.
        if (mAlbumDetailModel.getAuthorInfo().getRelation() == 0) {
            mHeadViewHolder.mTvFriend.setVisibility(View.VISIBLE);
            mHeadViewHolder.mTvFriend.setSolidColor(getResources().getColor(R.color._1BBCC3));
            mHeadViewHolder.mTvFriend.setTextColor(getResources().getColor(R.color._FFFFFF));
            mHeadViewHolder.mTvFriend.setText("关注");
            mHeadViewHolder.mTvFriend.updateView();
        } else if (mAlbumDetailModel.getAuthorInfo().getRelation() == 1) {
            mHeadViewHolder.mTvFriend.setVisibility(View.VISIBLE);
            mHeadViewHolder.mTvFriend.setText("已关注");
            mHeadViewHolder.mTvFriend.setTextColor(getResources().getColor(R.color._F8F8F8));
            mHeadViewHolder.mTvFriend.setSolidColor(getResources().getColor(R.color._DFDFDF));
            mHeadViewHolder.mTvFriend.updateView();

        } else {
            mHeadViewHolder.mTvFriend.setVisibility(View.GONE);

        }
    }

    /**
     * Callbacks for the share sent from the board. All four are empty, so start, success, failure
     * and cancel give no feedback.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };


    /**
     * Holds the header's views. ButterKnife.bind(this, view) fills the fields through
     * ArtworkDetailsActivity$HeadViewHolder_ViewBinding.
     */
    static class HeadViewHolder {
        @BindView(R.id.civ_head)
        CircleImageView civHead;
        @BindView(R.id.iv_vip)
        ImageView ivVip;
        @BindView(R.id.tv_name)
        AppCompatTextView tvName;
        @BindView(R.id.tv_time)
        AppCompatTextView tvTime;
        @BindView(R.id.tv_content)
        AppCompatTextView tvContent;
        @BindView(R.id.rv_child_list)
        RecyclerView rvChildList;
        @BindView(R.id.tv_friend)
        ShapeRoundTextView mTvFriend;
        @BindView(R.id.tv_comment_num)
        TextView mTvCommentNum;

        @BindView(R.id.tv_love_num)
        TextView mTvLoveNum;

        HeadViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 1 means a comment on the album and 2 a reply to mCommentListModel. The click handlers set it
     * just before sendMessage, and the Send listener reads it when tapped.
     */
    private int commentType = 1;

    /**
     * The dialog is built once and reused. Each call sets the hint for the current commentType and
     * shows the dialog.
     */
    private void sendMessage() {
        // The Send listener is created once, so it reads commentType, mCommentListModel and
        // mAlbumDetailModel when it is tapped, not when the dialog was built.
        if (mK12CommonDialogHelper == null) {
            mK12CommonDialogHelper = new k12CommonDialogHelper.Builder(this, R.layout.dialog_send)
                    .setWidthHeight(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                    .setAnimations(R.style.dialogAnimation)
                    .setGravity(Gravity.BOTTOM)
                    .setInitView(new InitView() {
                        @Override
                        public void initView(Object dialogClass) {
                            k12CommonDialogHelper dialogHelper = (k12CommonDialogHelper) dialogClass;
                            EditText editText = dialogHelper.getView(R.id.et_msg);
                            TextView send = dialogHelper.getView(R.id.tv_send);
                            editText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // Empty text greys out Send and makes it unclickable; any text
                                    // brings back the darker color and makes it clickable.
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
                                public void onClick(View view) {
                                    // The waiting message stays up until a reply or completion
                                    // arrives; the dialog is dismissed right after the request is
                                    // sent.
                                    showWaitingMessage();
                                    // For commentType 1, the receiver is the album author and the
                                    // parent id is empty. For 2, the receiver is the tapped
                                    // comment's account id. The parent is that comment's parentId
                                    // when it is set, and otherwise the comment's own id, so a
                                    // reply to a reply attaches to the same parent as that reply.
                                    mMainViewModel.publishComment(new CommentRequest(commentType == 1 ? mAlbumDetailModel.getAuthorId() : mCommentListModel.getAccountInfo().getId(), commentType + "", editText.getText().toString(), "", commentType == 2 ? TextUtils.isEmpty(mCommentListModel.getParentId()) ? mCommentListModel.getId() : mCommentListModel.getParentId() : "", mAlbumDetailModel.getId(), "1"));
                                    dialogHelper.dismiss();
                                }
                            });
                        }
                    }).builder();
        }
        // The hint changes on each call, because the dialog and its input are shared between album
        // comments and replies.
        if (commentType == 2) {
            ((EditText) mK12CommonDialogHelper.getView(R.id.et_msg)).setHint("回复\t" + mCommentListModel.getAccountInfo().getNickName());
        } else {
            ((EditText) mK12CommonDialogHelper.getView(R.id.et_msg)).setHint("发表评论，一起交流吧");
        }
        mK12CommonDialogHelper.show();
        // Utils.showInputTips gets the input 100 ms later, once the dialog has been shown.
        mRvList.postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.showInputTips(mK12CommonDialogHelper.getView(R.id.et_msg));
            }
        }, 100);


    }


}
