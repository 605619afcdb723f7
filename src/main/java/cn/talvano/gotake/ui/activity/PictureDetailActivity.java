/*
 * Pages through the pictures of several albums whose ids come in the launching intent, loading one
 * album at a time and appending its pictures to a ViewPager2. setUi registers the view-model
 * observers and builds the report picker, then initView installs the adapter and page listener,
 * then toGetData requests the first album. Each album reply tags its pictures with their album and
 * appends them; selecting the last loaded page requests the next id. The selected page sets
 * mPictureListBean and mAlbumDetailModel, which the header, the counters and every click handler
 * read. The next-album button may park a target index in nextNum until an album reply makes that
 * page exist.
 */
package cn.talvano.gotake.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.api.CommonString;
import cn.talvano.gotake.model.AlbumDetailModel;
import cn.talvano.gotake.model.AlbumModel;
import cn.talvano.gotake.model.HomeModel;
import cn.talvano.gotake.model.UserInfoModel;
import cn.talvano.gotake.request.AddRecordRequest;
import cn.talvano.gotake.request.TemplateAddRequest;
import cn.talvano.gotake.ui.adapter.PictureDetailAdapter;
import cn.talvano.gotake.ui.dialog.CommentListDialog;
import cn.talvano.gotake.ui.viewModel.MainViewModel;
import cn.talvano.gotake.utils.SharePrefUtil;
import cn.talvano.gotake.utils.Utils;
import cn.talvano.gotake.wideget.CircleImageView;
import cn.talvano.gotake.wideget.ShapeRoundTextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureDetailActivity extends BaseActivity {

    @BindView(R.id.tv_more)
    ImageView tvMore;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_name)
    AppCompatTextView tvName;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.rl_love)
    RelativeLayout rlLove;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.cl_top)
    ConstraintLayout clTop;
    @BindView(R.id.viewPager2)
    ViewPager2 viewPager2;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_love)
    TextView tvLove;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_down)
    TextView tvDown;
    @BindView(R.id.cl_bottom)
    ConstraintLayout clBottom;
    @BindView(R.id.tv_love_num)
    ShapeRoundTextView tvLoveNum;
    @BindView(R.id.tv_comment_num)
    ShapeRoundTextView tvCommentNum;
    @BindView(R.id.tv_share_num)
    ShapeRoundTextView tvShareNum;
    /**
     * Album ids in display order, read from the "id" string-list extra; position indexes into it.
     */
    private List<String> albumIds = new ArrayList<>();
    /**
     * Index of the next album id to request, so it also counts albums requested so far; toGetData
     * advances it when the request is sent, not when the reply arrives.
     */
    private int position = 0;
    /**
     * The page the next-album button is waiting for, or -1. Set while that album is not loaded yet.
     */
    private int nextNum = -1;

    private PictureDetailAdapter mPictureDetailAdapter;
    private MainViewModel mMainViewModel;
    //详情里的数据
    private AlbumDetailModel mAlbumDetailModel;
    //图片里的数据
    private AlbumDetailModel.PictureListBean mPictureListBean;
    private CommentListDialog commentListDialog;
    /**
     * Share board of the latest share click; a new one is built on every click.
     */
    ShareAction mShareAction;
    //举报弹窗
    private OptionsPickerView pvOptions;
    /**
     * Report reasons from the template reply; the picker's first-level index selects into this
     * list.
     */
    private List<AlbumModel> albumModels;
    private AlbumModel mAlbumModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_detail);
    }

    /**
     * A custom factory is needed because MainViewModel takes the application and this activity's
     * mDialogViewModel in its constructor; the provider returns the instance already stored for
     * this activity if there is one.
     */
    private MainViewModel getViewModel() {
        ViewModelProvider viewModelProvider = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                //noinspection unchecked
                return (T) new MainViewModel(getApplication(), mDialogViewModel);
            }
        });
        return viewModelProvider.get(MainViewModel.class);
    }

    @Override
    public void setUi() {
        //先获取图集id列表
        albumIds = getIntent().getStringArrayListExtra("id");
        noTopBar();
        mMainViewModel = getViewModel();
        // The reply to a like or collect record is observed but ignored, so the screen keeps
        // whatever the click handler set locally.
        mMainViewModel.getAddRecord().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {

            }
        });
        //图集详情
        mMainViewModel.getAlbumDetailModel().observe(this, new Observer<BaseResponse<AlbumDetailModel>>() {
            @Override
            public void onChanged(BaseResponse<AlbumDetailModel> response) {
                // A reply without a result adds no pages and leaves any pending nextNum waiting.
                AlbumDetailModel albumDetailModel = response.getResult();
                if (albumDetailModel == null) return;
                // Each picture keeps a reference to its album, so onPageSelected can find the
                // album of any page and all pictures of one album share one model object.
                for (AlbumDetailModel.PictureListBean pictureListBean :
                        albumDetailModel.getPictureList()) {
                    pictureListBean.setAlbumDetailModel(albumDetailModel);
                }
                // A first load replaces the adapter data; later loads append.
                if (position == 0) {
                    mPictureDetailAdapter.setNewData(albumDetailModel.getPictureList());
                } else {
                    mPictureDetailAdapter.addData(albumDetailModel.getPictureList());
                }
                // Completes a pending next-album jump once enough pages exist. Example: with 7
                // pages loaded and nextNum 7, nothing happens; after a 2-picture album arrives
                // there are 9 pages, so the pager moves to 7 and the wait is cleared.
                if (nextNum >= 0 && nextNum < mPictureDetailAdapter.getData().size()) {
                    viewPager2.setCurrentItem(nextNum);
                    nextNum = -1;
                }
            }
        });
        mMainViewModel.getTemplateAdd().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                // Any report reply shows the success toast; the response content is not checked.
                toast("举报成功");
            }
        });
        //举报选项
        mMainViewModel.getAlbumModel().observe(this, new Observer<BaseResponse<List<AlbumModel>>>() {
            @Override
            public void onChanged(BaseResponse<List<AlbumModel>> listBaseResponse) {
                // Fills the report picker once the reasons arrive; until then the picker has no
                // options.
                albumModels = listBaseResponse.getResult();
                pvOptions.setPicker(albumModels);
            }
        });
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mAlbumModel = albumModels.get(options1);
                // Reporting is refused when the stored user's id equals the album author's id.
                if (((UserInfoModel) SharePrefUtil.getObj(PictureDetailActivity.this, "user")).id.equals(mAlbumDetailModel.getAuthorId())) {
                    toast("不能举报自己");
                    return;
                }
                // Sends the report for the current album with the chosen reason's title.
                mMainViewModel.templateAdd(new TemplateAddRequest(mAlbumDetailModel.getId(), 1, mAlbumModel.getTitle()));
            }
        }).setSubmitText("举报").setCancelText("取消").setCancelColor(getResources().getColor(R.color._1BBCC3)).setSubmitColor(getResources().getColor(R.color._1BBCC3)).build();
        // Requests the report reasons that the observer above feeds into the picker.
        mMainViewModel.template();

        initView();
        //获取第一个图集的数据
        toGetData();
        // Built after the first album request is sent; the comment click handler depends on it.
        commentListDialog = new CommentListDialog(this, mMainViewModel);
    }

    /**
     * 首先获取图集id，调取图集详情接口，渲染数据，上滑获取图集ID再调取，之后每调取一张图片，刷新一次数据
     */
    private void initView() {
        // Starts empty; pages arrive only through the album-detail observer.
        mPictureDetailAdapter = new PictureDetailAdapter(new ArrayList<>());
        viewPager2.setAdapter(mPictureDetailAdapter);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                //确定是当前播放的数据
                mPictureListBean = mPictureDetailAdapter.getData().get(position);
                mAlbumDetailModel = mPictureDetailAdapter.getData().get(position).getAlbumDetailModel();
                // Image paths from the server are relative, so the stored base URL is prefixed; a
                // failed load shows the default avatar.
                Glide.with(PictureDetailActivity.this).load(SharePrefUtil.getString(PictureDetailActivity.this, CommonString.BASE_URL, "") + mAlbumDetailModel.getAuthorInfo().getHeadImgUrl()).error(R.mipmap.icon_default_head).into(civHead);
                tvName.setText(mAlbumDetailModel.getAuthorInfo().getNickName());
                // Finds the page's place inside its album by object identity. Example: the second
                // picture of a 3-picture album titled "Sea" shows "2/3", two tabs, then "Sea".
                for (int i = 0; i < mAlbumDetailModel.getPictureList().size(); i++) {
                    if (mAlbumDetailModel.getPictureList().get(i) == mPictureDetailAdapter.getData().get(position)) {
                        tvContent.setText((i + 1) + "/" + mAlbumDetailModel.getPictureList().size() + "\t\t" + mAlbumDetailModel.getTitle());
                    }
                }
                tvLoveNum.setText(mAlbumDetailModel.getLikesCount() + "");
                tvCommentNum.setText(mAlbumDetailModel.getCommentCount() + "");
                tvShareNum.setText(mAlbumDetailModel.getShareCount() + "");
                // An isLike of 0 selects the plain icon and any other value the highlighted one;
                // collect works the same way below.
                tvLove.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(mAlbumDetailModel.getIsLike() == 0 ? R.mipmap.icon_pager_love : R.mipmap.icon_pager_love_on), null, null);
                tvCollect.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(mAlbumDetailModel.getIsFavorite() == 0 ? R.mipmap.icon_pager_collect : R.mipmap.icon_pager_collect_on), null, null);

                // Reaching the last loaded page requests the next album, so pages are preloaded
                // one album ahead of the user.
                if (position == mPictureDetailAdapter.getData().size() - 1) {
                    toGetData();
                }
            }
        });
    }

    /**
     * Requests one album per call; once every id has been requested, each call only shows the
     * no-more toast.
     */
    private void toGetData() {

        if (position < albumIds.size()) {
            //图集的详情
            mMainViewModel.albumDetail(albumIds.get(position));
            position++;
        } else {
            toast("没有更多了");
        }
    }


    @OnClick({R.id.iv_close, R.id.civ_head, R.id.tv_more, R.id.rl_love, R.id.rl_comment, R.id.rl_share, R.id.tv_collect, R.id.tv_next, R.id.tv_down})
    public void onViewClicked(View view) {
        // Until the first album arrives there is no picture to act on; only closing works.
        if (mAlbumDetailModel == null && view.getId() != R.id.iv_close) return;
        switch (view.getId()) {
            // Opens the report picker; its options depend on the template reply having arrived.
            case R.id.tv_more:
                //展示举报菜单
                pvOptions.show();
                break;
            case R.id.tv_next:
                // The next album starts after the current album's last picture. Example: on the
                // first of 3 pictures at index 4, the pager moves to index 7. If that album is not
                // loaded yet, the pager goes to the last loaded page, which fetches it, and its
                // reply moves the pager on.
                int nowNum = viewPager2.getCurrentItem();
                // Skips forward past every page that belongs to the current album object.
                while (nowNum < mPictureDetailAdapter.getData().size() && mPictureDetailAdapter.getData().get(nowNum).getAlbumDetailModel() == mAlbumDetailModel) {
                    nowNum++;
                }
                // The next album is already loaded, so the pager goes straight to its first page.
                if (nowNum < mPictureDetailAdapter.getData().size()) {
                    viewPager2.setCurrentItem(nowNum);
                } else {
                    // Not loaded yet: the target is remembered and the last page is selected,
                    // whose selection triggers toGetData.
                    nextNum = nowNum;
                    viewPager2.setCurrentItem(nowNum - 1);
                }
                break;
            // The like state and count change locally first and the counter and icon are redrawn
            // at once; since all pages of an album share this model, the change shows on each of
            // its pages.
            case R.id.rl_love:
                //喜欢
                if (mAlbumDetailModel.getIsLike() == 1) {
                    mAlbumDetailModel.setLikesCount(mAlbumDetailModel.getLikesCount() - 1);
                    mAlbumDetailModel.setIsLike(0);
                    // The undo request differs from the like request below only in its second
                    // argument; the third argument separates like from collect.
                    mMainViewModel.addRecord(new AddRecordRequest(mAlbumDetailModel.getAuthorId(), 2, 1, mAlbumDetailModel.getId(), 1));
                } else {
                    mAlbumDetailModel.setLikesCount(mAlbumDetailModel.getLikesCount() + 1);
                    mAlbumDetailModel.setIsLike(1);
                    mMainViewModel.addRecord(new AddRecordRequest(mAlbumDetailModel.getAuthorId(), 1, 1, mAlbumDetailModel.getId(), 1));//记录操作
                }
                tvLoveNum.setText(mAlbumDetailModel.getLikesCount() + "");
                tvLove.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(mAlbumDetailModel.getIsLike() == 0 ? R.mipmap.icon_pager_love : R.mipmap.icon_pager_love_on), null, null);
                break;
            case R.id.rl_comment:
                //评论
                HomeModel homeModel = new HomeModel();
                // The comment dialog is given only the album id and the comment count.
                homeModel.setId(mAlbumDetailModel.getId());
                homeModel.setCommentCount(mAlbumDetailModel.getCommentCount());
                commentListDialog.setHomeModel(homeModel);
                // Reuses the one dialog built in setUi, swapping in the current album each time.
                commentListDialog.getK12CommonDialogHelper().show();
                break;
            case R.id.rl_share:
                //分享
                UMWeb web = new UMWeb("https://share.example/photograph/regedit/#/?code=" + ((UserInfoModel) SharePrefUtil.getObj(PictureDetailActivity.this, "user")).mobile);
                // The share link carries the stored user's mobile; the title serves as both title
                // and description, and the thumbnail is the current picture's small thumbnail.
                web.setTitle(mAlbumDetailModel.getTitle());//标题
                web.setThumb(new UMImage(this, SharePrefUtil.getString(PictureDetailActivity.this, CommonString.BASE_URL, "") + mPictureListBean.getSmallThumbUrl()));  //缩略图
                web.setDescription(mAlbumDetailModel.getTitle());//描述
                // The board offers only the two platforms in setDisplayList; choosing one starts a
                // separate share with the web media and reports to shareListener.
                mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        new ShareAction(PictureDetailActivity.this).withMedia(web).setPlatform(share_media).setCallback(shareListener).share();
                    }
                });
                mShareAction.open();
                break;
            case R.id.tv_down:
                //保存图片
                savePic();
                break;
            // Mirrors the like toggle, but only the icon is redrawn; the favorite count is changed
            // in the model without being displayed here.
            case R.id.tv_collect:
                //收藏
                if (mAlbumDetailModel.getIsFavorite() == 1) {
                    mAlbumDetailModel.setFavoriteCount(mAlbumDetailModel.getFavoriteCount() - 1);
                    mAlbumDetailModel.setIsFavorite(0);
                    //取消收藏
                    mMainViewModel.addRecord(new AddRecordRequest(mAlbumDetailModel.getAuthorId(), 2, 2, mAlbumDetailModel.getId(), 1));
                } else {
                    mAlbumDetailModel.setFavoriteCount(mAlbumDetailModel.getFavoriteCount() + 1);
                    mAlbumDetailModel.setIsFavorite(1);
                    //收藏图集
                    mMainViewModel.addRecord(new AddRecordRequest(mAlbumDetailModel.getAuthorId(), 1, 2, mAlbumDetailModel.getId(), 1));
                }

                tvCollect.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(mAlbumDetailModel.getIsFavorite() == 0 ? R.mipmap.icon_pager_collect : R.mipmap.icon_pager_collect_on), null, null);
                break;
            case R.id.iv_close:
                // Close is the one action allowed before any album has loaded.
                onBackPressed();
                break;
            // Opens the author's profile, passing the author id as "accountId".
            case R.id.civ_head:
                //去TA主页
                startActivity(new Intent(PictureDetailActivity.this, MeIndexActivity.class).putExtra("accountId", mAlbumDetailModel.getAuthorInfo().getId()));
                break;
        }
    }

    /**
     * Downloads the current picture's full URL with the base URL prefixed and, on success, copies
     * the file to the gallery; the waiting message is dismissed on both outcomes.
     */
    private void savePic() {
        showWaitingMessage();

        Utils.savePic(PictureDetailActivity.this, SharePrefUtil.getString(this, CommonString.BASE_URL, "") + mPictureListBean.getUrl(), new RequestListener<File>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                dismissProgress();
                toast("下载失败");
                // Returning false lets Glide go on with its default failure handling after the
                // toast.
                return false;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                dismissProgress();
                toast("下载成功");
                // The gallery copy starts from the downloaded file's absolute path, after the
                // success toast is shown.
                Utils.saveImageToGallery(PictureDetailActivity.this, resource.getAbsolutePath());
                return false;
            }
        });
    }

    /**
     * Every callback is empty, so share results, errors and cancellations cause no visible
     * response.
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
}
