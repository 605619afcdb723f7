/*
 * Header view for a group-trip screen that inflates its layout and binds its children in the
 * constructor. initView then fills the title, rule, styled price and a picture pager with a page
 * counter, all taken from the group's template. In join mode it also fills a card with the start
 * date (month, day, weekday and price) and the promoter's avatar and nickname. Tapping the detail
 * button opens JoinGroupActivity as a detail view for the same id the hosting activity was opened
 * with. Callers must construct the view and then call initView before its content is meaningful.
 */
package cn.talvano.gotake.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.CommonString;
import cn.talvano.gotake.model.GroupDetailModel;
import cn.talvano.gotake.model.TemplateDetailModel;
import cn.talvano.gotake.ui.activity.JoinGroupActivity;
import cn.talvano.gotake.ui.adapter.TravelDetailAdapter;
import cn.talvano.gotake.utils.SharePrefUtil;
import cn.talvano.gotake.utils.Utils;
import cn.talvano.gotake.wideget.CircleImageView;
import cn.talvano.gotake.wideget.ShapeRoundTextView;

import com.bumptech.glide.Glide;

import java.util.Calendar;

public class JoinGroupHeadView extends ConstraintLayout {
    @BindView(R.id.srt_jp)
    ShapeRoundTextView mSrtJp;
    @BindView(R.id.ll_time)
    CardView mLlTime;
    @BindView(R.id.cl_time)
    ConstraintLayout mClTime;
    @BindView(R.id.circleImageView)
    CircleImageView mCircleImageView;
    @BindView(R.id.ll_start_people)
    CardView mLlStartPeople;
    @BindView(R.id.cl_people)
    ConstraintLayout mClPeople;
    @BindView(R.id.srt_btn_detail)
    ShapeRoundTextView mSrtBtnDetail;
    @BindView(R.id.cl_card)
    ConstraintLayout mClCard;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_month)
    TextView mTvMonth;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_start_people)
    TextView mTvStartPeople;
    @BindView(R.id.viewPager)
    ViewPager2 mViewPager;
    /**
     * Template from the last initView call; the page callback reads its picture count from here.
     */
    private TemplateDetailModel mTemplateDetailModel;
    /**
     * Held for the click handler, which starts an activity from it and reads the host activity's
     * intent.
     */
    private Context mContext;
    private TravelDetailAdapter mPictureDetailAdapter;
    @BindView(R.id.tv_pager_num)
    TextView mTvPagerNum;
    @BindView(R.id.tv_start)
    TextView mTvStart;


    public JoinGroupHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.include_join_group, this);
        mContext = context;
        // Binding comes after inflation because the bound children exist only once the layout is
        // attached here.
        ButterKnife.bind(this);
    }

    /**
     * Fills the header from the group's template; the card only in join mode.
     */
    public void initView(GroupDetailModel groupDetailModel, Boolean isJoin) {
        // Must run after construction; the group's template and its picture list are used without
        // null checks.
        mTemplateDetailModel = groupDetailModel.getTemplateInfo();
        mTvDesc.setText(mTemplateDetailModel.getRule());
        mTvTitle.setText(mTemplateDetailModel.getTitle());

        // Built from three styled runs: the current price in large type, a fixed label, and the
        // original price only when one is present, otherwise an empty run.
        SpannableStringBuilder priceStyle = Utils.getTextStyle(getContext(), mTemplateDetailModel.getCurrentPrice(), true, 25, getContext().getResources().getColor(R.color._F85D5B), false)
                .append(Utils.getTextStyle(getContext(), "\t福积分", true, 14, getContext().getResources().getColor(R.color._231815), false))
                .append(Utils.getTextStyle(getContext(), TextUtils.isEmpty(mTemplateDetailModel.getOriginalPrice()) ? "" : "\t原价:  ¥" + mTemplateDetailModel.getOriginalPrice(), true, 14, getContext().getResources().getColor(R.color._757575), true));
        mTvPrice.setText(priceStyle);

        // The counter starts on the first page, so five pictures give 1/5, and the callback keeps
        // it in step: position 2 shows 3/5.
        mTvPagerNum.setText("1/" + mTemplateDetailModel.getPictureList().size());
        mPictureDetailAdapter = new TravelDetailAdapter(mTemplateDetailModel.getPictureList());
        mViewPager.setAdapter(mPictureDetailAdapter);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mTvPagerNum.setText((position + 1) + "/" + mTemplateDetailModel.getPictureList().size());
            }
        });
        // The date card, avatar and name are filled only when isJoin is true, matching the card's
        // visibility.
        mClCard.setVisibility(isJoin ? VISIBLE : GONE);
        if (isJoin) {
            // The start time is expected as year, month and day joined by '-'; fewer than three
            // parts or non-numeric parts throw here.
            String[] split = groupDetailModel.getStartTime().split("-");
            int day = Integer.parseInt(split[2]);
            int month = Integer.parseInt(split[1]);
            int year = Integer.parseInt(split[0]);
            Calendar calendar = Calendar.getInstance();
            // Calendar months are zero-based, so month 3 is set as 2; the calendar only feeds the
            // weekday text.
            calendar.set(year, month - 1, day);

            mTvMonth.setText(month + "月");
            // Three stacked lines: the day number, the weekday from Utils.getWeek, and the current
            // price.
            SpannableStringBuilder centerText = Utils.getTextStyle(getContext(), day + "\n", true, 21, getContext().getResources().getColor(R.color._484848), false).append(Utils.getTextStyle(getContext(), Utils.getWeek(calendar) + "\n", true, 13, getContext().getResources().getColor(R.color._999999), false)).append(Utils.getTextStyle(getContext(), "¥\t" + mTemplateDetailModel.getCurrentPrice(), true, 16, getContext().getResources().getColor(R.color._FF9C00), false));
            mTvCenter.setText(centerText);
            // The avatar path is relative and is prefixed with the base URL stored in shared
            // preferences, or an empty string if none is stored; a default head shows until the
            // image loads.
            Glide.with(getContext()).load(SharePrefUtil.getString(getContext(), CommonString.BASE_URL, "") + groupDetailModel.getPromoterInfo().getHeadImgUrl()).placeholder(R.mipmap.icon_default_head).into(mCircleImageView);
            mTvName.setText(groupDetailModel.getPromoterInfo().getNickName());
        }

    }

    /**
     * Lets the host restyle or hide the detail button, while the bound click handler below stays
     * attached.
     */
    public ShapeRoundTextView getSrtBtnDetail() {
        return mSrtBtnDetail;
    }

    /**
     * Requires the view to sit in an Activity context, because the context is cast to Activity to
     * read its intent.
     */
    @OnClick(R.id.srt_btn_detail)
    public void onViewClicked() {
        // The trip itself: the id the hosting screen was opened with and asked the detail for.
        mContext.startActivity(new Intent(mContext, JoinGroupActivity.class)
                .putExtra("id", ((Activity) mContext).getIntent().getStringExtra("id"))
                .putExtra("status", true)
                .putExtra("is_detail", true));
    }
}
