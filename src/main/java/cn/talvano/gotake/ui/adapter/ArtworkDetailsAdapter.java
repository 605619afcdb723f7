/*
 * Shows top-level comments with author name, time, content and avatar, and nests a second list of
 * replies inside each row. Each bind creates a new ArtworkDetailsChildAdapter with the comment's
 * accountId and gives it the listener stored by setChildOnItemChildClickListener. It then fills
 * that adapter with the replies. The listener is read when a row binds, so it has to be set before
 * rows appear; rows bound earlier keep whatever listener was set at that time.
 */
package cn.talvano.gotake.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.CommonString;
import cn.talvano.gotake.model.CommentListModel;
import cn.talvano.gotake.utils.SharePrefUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ArtworkDetailsAdapter extends BaseQuickAdapter<CommentListModel, BaseViewHolder> implements LoadMoreModule {

    /**
     * Shared by every reply adapter created after it is set. It is null until set, and that null
     * is passed on to the reply adapters.
     */
    private OnItemChildClickListener mChildOnItemChildClickListener;

    public ArtworkDetailsAdapter(List<CommentListModel> data) {
        super(R.layout.item_comment, data);
    }

    /**
     * 设置子评论列表中子控件的点击监听
     *
     * @param childOnItemChildClickListener 传给每个子评论列表的监听
     */
    public void setChildOnItemChildClickListener(OnItemChildClickListener childOnItemChildClickListener) {
        mChildOnItemChildClickListener = childOnItemChildClickListener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, CommentListModel commentListModel) {
        baseViewHolder.setText(R.id.tv_name, commentListModel.getAccountInfo().getNickName());
        // Two tabs separate the time from the reply label here, while reply rows use one.
        baseViewHolder.setText(R.id.tv_time, commentListModel.getCreateTime() + "\t\t回复")
                .setText(R.id.tv_content, commentListModel.getContent());
        // A failed avatar load shows the default head image.
        Glide.with(getContext())
                .load(SharePrefUtil.getString(getContext(), CommonString.BASE_URL, "") + commentListModel.getAccountInfo().getHeadImgUrl())
                .error(R.mipmap.icon_default_head)
                .into((ImageView) baseViewHolder.getView(R.id.civ_head));

        childComment(baseViewHolder, commentListModel);
    }

    private void childComment(BaseViewHolder baseViewHolder, CommentListModel commentListModel) {
        // A new empty adapter is built on every bind, so a reused row never keeps the replies of
        // the comment it showed before.
        ArtworkDetailsChildAdapter childAdapter = new ArtworkDetailsChildAdapter(new ArrayList<>(), commentListModel.getAccountId());
        RecyclerView recyclerView = baseViewHolder.getView(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(childAdapter);
        // Only the time and avatar views in reply rows send child clicks to the listener.
        childAdapter.addChildClickViewIds(R.id.tv_time, R.id.civ_head);
        childAdapter.setOnItemChildClickListener(mChildOnItemChildClickListener);

        // With a null or empty reply list the nested list keeps the empty list it started with.
        if (commentListModel.getReplyList() != null && commentListModel.getReplyList().size() > 0) {
            childAdapter.setNewData(commentListModel.getReplyList());
        }

    }

}
