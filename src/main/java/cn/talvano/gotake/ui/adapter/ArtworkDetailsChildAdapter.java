/*
 * Renders the replies under one comment, using the same layout as top-level comments. The
 * accountId given to the constructor belongs to the parent comment. A reply addressed to that
 * account shows only the replier's name. Any other reply shows "replier 回复 target".
 */
package cn.talvano.gotake.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.CommonString;
import cn.talvano.gotake.model.CommentListModel;
import cn.talvano.gotake.utils.SharePrefUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ArtworkDetailsChildAdapter extends BaseQuickAdapter<CommentListModel, BaseViewHolder> implements LoadMoreModule {

    /**
     * Compared with each reply's beReplyAccountId. It must not be null, because equals is called
     * on it.
     */
    private String accountId;

    public ArtworkDetailsChildAdapter(List<CommentListModel> data,String accountId) {
        super(R.layout.item_comment, data);

        this.accountId = accountId;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, CommentListModel commentListModel) {
        // With accountId "7", a reply whose beReplyAccountId is "7" shows just the nickname. One
        // with "9" shows "A\t回复\tB", and only this branch reads getReplyAccountInfo.
        if (accountId.equals(commentListModel.getBeReplyAccountId())) {
            baseViewHolder.setText(R.id.tv_name, commentListModel.getAccountInfo().getNickName());
        }else {
            baseViewHolder.setText(R.id.tv_name, commentListModel.getAccountInfo().getNickName() + "\t回复\t" + commentListModel.getReplyAccountInfo().getNickName());
        }
        // One tab separates the time from the reply label, against two in the top-level rows.
        baseViewHolder.setText(R.id.tv_time, commentListModel.getCreateTime() + "\t回复")
                .setText(R.id.tv_content, commentListModel.getContent());
        Glide.with(getContext())
                .load(SharePrefUtil.getString(getContext(),CommonString.BASE_URL,"") + commentListModel.getAccountInfo().getHeadImgUrl())
                .error(R.mipmap.icon_default_head)
                .into((ImageView) baseViewHolder.getView(R.id.civ_head));
    }

}
