/*
 * Manages a bottom sheet that lists an artwork's comments, plus a second bottom dialog for writing
 * a comment or reply. The constructor builds the sheet and sets up the list adapter,
 * pull-to-refresh and load-more. It then observes MainViewModel: comment pages arrive through
 * getCommentListModel and a finished post through getPublishComment. setHomeModel picks the
 * artwork and starts the first load; every request and post reads mHomeModel, so it must be set
 * before refresh, paging or sending. commentType and mCommentListModel, shared by the click
 * handlers and the send button, decide whether a post targets the author or a chosen comment.
 */
package cn.talvano.gotake.ui.dialog;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.model.CommentListModel;
import cn.talvano.gotake.model.HomeModel;
import cn.talvano.gotake.request.CommentRequest;
import cn.talvano.gotake.ui.activity.BaseActivity;
import cn.talvano.gotake.ui.activity.MeIndexActivity;
import cn.talvano.gotake.ui.adapter.ArtworkDetailsAdapter;
import cn.talvano.gotake.ui.viewModel.MainViewModel;
import cn.talvano.gotake.utils.Utils;
import cn.talvano.gotake.wideget.interfaces.InitView;
import cn.talvano.gotake.wideget.k12CommonDialogHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class CommentListDialog {
    /*评论内容*/
    RecyclerView mRvList;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView tvTotal;

    /**
     * Page size for every request; a page shorter than this ends paging.
     */
    private static final int PAGE_SIZE =  10;
    /**
     * Next page to request. pullRefresh resets it to 1 and each list response adds one. After the
     * first page of 10 arrives it is 2, so loadMore asks for page 2.
     */
    private int mCurrentPage = 1;
    private BaseActivity mContext;
    private MainViewModel mMainViewModel;
    private HomeModel mHomeModel;

    private ArtworkDetailsAdapter mArtworkDetailsAdapter;

    /**
     * mCommentListDialog is the list sheet. mInputDialog is the input dialog, built on
     * the first sendMessage call.
     */
    private k12CommonDialogHelper mCommentListDialog,mInputDialog;


    public k12CommonDialogHelper getK12CommonDialogHelper() {
        return mCommentListDialog;
    }

    public HomeModel getHomeModel() {
        return mHomeModel;
    }

    /**
     * Clears the old list first so comments from a previous artwork never show. It then writes the
     * count header and reloads from page 1. This needs the constructor to have built the adapter
     * and found tvTotal.
     */
    public void setHomeModel(HomeModel homeModel) {
        mArtworkDetailsAdapter.setNewData(null);
        this.mHomeModel = homeModel;

        tvTotal.setText((mHomeModel.getCommentCount()) + "条评论");

        pullRefresh();
    }

    /*评论类型  1：a对作品的评论   2：a对作品评论的回复*/
    private int commentType = 1;

    /**
     * The comment last tapped in the outer or a nested list. For type 2 it supplies the reply
     * target, the parent id and the name shown in the hint.
     */
    private CommentListModel mCommentListModel;

    /**
     * Order matters here. The sheet's initView assigns mRvList, mSwipeRefreshLayout and tvTotal,
     * which setUI and initRefreshLayout use. setUI creates the adapter that initLoadMore and the
     * observers rely on.
     */
    public CommentListDialog(BaseActivity context, MainViewModel mainViewModel) {
        this.mContext = context;
        mMainViewModel = mainViewModel;
        // The sheet spans the full screen width and 70% of its height, for example 1400 px on a
        // 2000 px screen, and slides in at the bottom.
        mCommentListDialog =
                new k12CommonDialogHelper.Builder(context, R.layout.dialog_comment_list)

                        .setWidthHeight(Utils.getWidthPixels(mContext), (int) (Utils.getHeightPixels(mContext) * 0.7))

                        .setAnimations(R.style.dialogAnimation)

                        .setGravity(Gravity.BOTTOM)
                        .setInitView(new InitView() {
                            @Override
                            public void initView(Object dialogClass) {
                                k12CommonDialogHelper dialogHelper = (k12CommonDialogHelper) dialogClass;


                                mRvList = dialogHelper.getView(R.id.rv_list);
                                mSwipeRefreshLayout = dialogHelper.getView(R.id.swipeLayout);
                                tvTotal = dialogHelper.getView(R.id.tv_total);

                                dialogHelper.getView(R.id.tv_content).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // The footer entry always starts a top-level comment on
                                        // the artwork.
                                        commentType = 1;

                                        sendMessage();
                                    }
                                });


                            }
                        }).builder();


        setUI();

        initRefreshLayout();

        initLoadMore();

        // Any change, true or false, dismisses the activity's progress indicator.
        mMainViewModel.getDialogViewModel().showProgressData.observe(mContext, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                mContext.dismissProgress();
            }
        });

        mMainViewModel.getPublishComment().observe(mContext, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {

                // After a post, the input is cleared and the list reloads from page 1 so the new
                // comment appears. Nothing happens if the input dialog has not been built yet.
                if (mInputDialog != null){

                    ((EditText) mInputDialog.getView(R.id.et_msg)).setText(null);

                    pullRefresh();
                }

            }
        });

        mMainViewModel.getCommentListModel().observe(mContext, new Observer<BaseResponse<List<CommentListModel>>>() {
            @Override
            public void onChanged(BaseResponse<List<CommentListModel>> commentListModelBaseResponse) {


                // Each response ends the refresh spinner and turns load-more back on, since
                // pullRefresh switched it off while reloading.
                mSwipeRefreshLayout.setRefreshing(false);

                mArtworkDetailsAdapter.getLoadMoreModule().setEnableLoadMore(true);

                // Page 1 replaces the list and later pages append. A result shorter than
                // PAGE_SIZE, such as 4 items, marks the end, while a full 10 lets loading
                // continue. The page counter advances in either case.
                if (mCurrentPage == 1) {
                    mArtworkDetailsAdapter.setNewData(commentListModelBaseResponse.getResult());

                } else {
                    mArtworkDetailsAdapter.addData(commentListModelBaseResponse.getResult());
                }

                if (commentListModelBaseResponse.getResult().size() < PAGE_SIZE) {
                    mArtworkDetailsAdapter.getLoadMoreModule().loadMoreEnd();
                    Timber.i("no more data");
                } else {
                    mArtworkDetailsAdapter.getLoadMoreModule().loadMoreComplete();
                }

                mCurrentPage++;
            }
        });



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
        mArtworkDetailsAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // Load-more fires automatically near the end of the list, but not when the first page does
        // not fill the screen.
        mArtworkDetailsAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mArtworkDetailsAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }


    /*刷新*/
    private void pullRefresh() {
        // Load-more stays off during the reload and is re-enabled by the list observer.
        mArtworkDetailsAdapter.getLoadMoreModule().setEnableLoadMore(false);
        mSwipeRefreshLayout.setRefreshing(true);

        mCurrentPage = 1;

        mMainViewModel.getCommentList(mHomeModel.getId(),1,mCurrentPage,PAGE_SIZE);
    }

    /*加载下一页*/
    private void loadMore() {

        // Requests whatever page mCurrentPage holds. The counter is advanced only by the response
        // observer, not here.
        mMainViewModel.getCommentList(mHomeModel.getId(),1,mCurrentPage,PAGE_SIZE);
    }


    private void setUI() {

        // Creates the adapter and attaches it to the list. RecyclerView's default animator is a
        // SimpleItemAnimator, so the cast further down holds unless another animator is set.
        mArtworkDetailsAdapter = new ArtworkDetailsAdapter(new ArrayList<>());

        mRvList.setLayoutManager(new LinearLayoutManager(mContext));

        mRvList.setAdapter(mArtworkDetailsAdapter);


        /**
         * 列表的动画设置
         */
        mArtworkDetailsAdapter.setAnimationEnable(true);
        // 动画只在列表项第一次显示时执行
        mArtworkDetailsAdapter.setAnimationFirstOnly(true);


        // 关闭列表项的变更动画
        ((SimpleItemAnimator) mRvList.getItemAnimator()).setSupportsChangeAnimations(false);

        //设置Adapter动画
        mArtworkDetailsAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        //加载更多自动加载
        mArtworkDetailsAdapter.getLoadMoreModule().setAutoLoadMore(true);




        /**item子控件的点击*/

        // OnItemChildClickListener
        mArtworkDetailsAdapter.addChildClickViewIds(R.id.tv_love, R.id.tv_time);

        // Clicks on tv_love and tv_time are both registered, but only tv_time acts: it stores the
        // tapped comment and opens the input as a reply. A tv_love click only updates
        // mCommentListModel.
        mArtworkDetailsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                mCommentListModel = mArtworkDetailsAdapter.getData().get(position);

                switch (view.getId()) {

                    case R.id.tv_time:

                        commentType = 2;
                        sendMessage();
                        break;
                }
            }
        });
        // Handles clicks inside nested rows; here position indexes the adapter passed in, not the
        // outer list. The avatar opens the commenter's profile with accountId, and tv_time starts
        // a reply to that nested comment.
        mArtworkDetailsAdapter.setChildOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mCommentListModel = (CommentListModel) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.civ_head:
                        mContext.startActivity(new Intent(mContext, MeIndexActivity.class)
                                .putExtra("accountId",mCommentListModel.getAccountId()));
                        break;
                    case R.id.tv_time:

                        commentType = 2;
                        sendMessage();
                        break;
                }
            }
        });
    }


    /*评论和他人评论*/
    private void sendMessage(){
        // The first call builds the dialog. Hint, show and keyboard follow on every call.
        if (mInputDialog ==null) {


            // Built once and reused. Its send handler reads commentType, mCommentListModel and
            // mHomeModel at tap time, so it uses the values current when sending.
            mInputDialog =
                    new k12CommonDialogHelper.Builder(mContext, R.layout.dialog_send)

                            .setWidthHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                            .setAnimations(R.style.dialogAnimation)

                            .setGravity(Gravity.BOTTOM)
                            .setInitView(new InitView() {
                                @Override
                                public void initView(Object dialogClass) {
                                    k12CommonDialogHelper dialogHelper = (k12CommonDialogHelper) dialogClass;


                                    EditText editText = dialogHelper.getView(R.id.et_msg);

                                    TextView send = dialogHelper.getView(R.id.tv_send);

                                    /*内容监听*/
                                    editText.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            // The send label turns grey and unclickable while the
                                            // field is empty.
                                            if (TextUtils.isEmpty(s)) {
                                                send.setTextColor(mContext.getResources().getColor(R.color._DFDFDF));
                                                send.setClickable(false);
                                            } else {
                                                send.setTextColor(mContext.getResources().getColor(R.color._999999));

                                                send.setClickable(true);
                                            }
                                        }
                                    });

                                    dialogHelper.getView(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mContext.showWaitingMessage();

                                            // A type 1 post targets the artwork's author and has
                                            // an empty parent id. A type 2 post targets the
                                            // replied comment's account, and its parent is that
                                            // comment's parentId, or the comment's own id when
                                            // parentId is empty. This way a reply to a nested
                                            // reply still attaches to the top-level comment. The
                                            // list reload happens in the publish observer, not
                                            // here.
                                            mMainViewModel.publishComment(new CommentRequest(commentType == 1 ? mHomeModel.getAuthorId() : mCommentListModel.getAccountInfo().getId(),
                                                    commentType + "", editText.getText().toString(),
                                                    "",
                                                    commentType == 2 ? (TextUtils.isEmpty(mCommentListModel.getParentId()) ? mCommentListModel.getId() : mCommentListModel.getParentId()) : "",
                                                    mHomeModel.getId(),
                                                    "1"
                                            ));

                                            // The dialog closes at once; the text is cleared only
                                            // when the publish response arrives.
                                            dialogHelper.dismiss();
                                        }
                                    });

                                }
                            }).builder();

        }

        // The hint is set on every call because one dialog serves both comments and replies.
        if (commentType == 2){
            ((EditText)mInputDialog.getView(R.id.et_msg)).setHint("回复\t"+mCommentListModel.getAccountInfo().getNickName());
        }
        else{
            ((EditText)mInputDialog.getView(R.id.et_msg)).setHint("发表评论，一起交流吧");
        }

        mInputDialog.show();


        // The keyboard request is posted 100 ms later through the list view's handler, so it runs
        // after show() has returned rather than inside it.
        mRvList.postDelayed(new Runnable() {
            @Override
            public void run() {

                Utils.showInputTips(mInputDialog.getView(R.id.et_msg));
            }
        },100);
    }
}
