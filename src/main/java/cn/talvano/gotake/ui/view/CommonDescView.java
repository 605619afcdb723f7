/*
 * Compound view that inflates a title-and-content layout into itself and binds its two text views,
 * which callers reach through the getters to fill in.
 */
package cn.talvano.gotake.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvano.gotake.R;

public class CommonDescView extends ConstraintLayout {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    private Context mContext;

    public TextView getTvTitle() {
        return mTvTitle;
    }

    public TextView getTvContent() {
        return mTvContent;
    }

    public CommonDescView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.common_desc, this);
        mContext = context;
        // Binding must follow inflation, since the bound children exist only once the layout is
        // attached to this view.
        ButterKnife.bind(this);


    }


}
