/*
 * Shows the message screen: three rows (likes, comments, fans) with unread badges, and a list of
 * recent comments below them. onCreateView inflates and binds the views, and onActivityCreated
 * sets the title and click listeners. Each time the fragment is unhidden, getNotRead fetches the
 * counts; on success getData fetches the comments and setViews shows them. The view field doubles
 * as a flag: onDestroyView nulls it, and both callbacks return early on null so late replies never
 * touch unbound views.
 */
package cn.talvano.gotake.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.ApiManager;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.api.CallbackNext;
import cn.talvano.gotake.model.NotReadModel;
import cn.talvano.gotake.model.PinglunModel;
import cn.talvano.gotake.ui.activity.FollowAndFansActivity;
import cn.talvano.gotake.ui.activity.MsgPinglunActivity;
import cn.talvano.gotake.ui.activity.MsgXinActivity;
import cn.talvano.gotake.ui.adapter.MePinglunAdapter;
import cn.talvano.gotake.wideget.ShapeRoundTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MessageFragment extends BaseFragment implements View.OnClickListener {
    View view;
    Unbinder unbinder;
    @BindView(R.id.itv_back)
    TextView itv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.cl_msg_more)
    ConstraintLayout cl_msg_more;
    @BindView(R.id.iv_msg_center)
    ImageView iv_msg_center;

    @BindView(R.id.iv_msg_xin)
    ImageView iv_msg_xin;
    @BindView(R.id.tv_msg_xin)
    TextView tv_msg_xin;
    @BindView(R.id.txt_msg_xin_status)
    ShapeRoundTextView txt_msg_xin_status;
    @BindView(R.id.iv_msg_pinglun)
    ImageView iv_msg_pinglun;
    @BindView(R.id.tv_msg_pinglun)
    TextView tv_msg_pinglun;
    @BindView(R.id.txt_msg_pinglun)
    ShapeRoundTextView txt_msg_pinglun_status;
    @BindView(R.id.iv_msg_fensi)
    ImageView iv_msg_fensi;
    @BindView(R.id.tv_msg_fensi)
    TextView tv_msg_fensi;
    @BindView(R.id.txt_msg_fensi)
    ShapeRoundTextView txt_msg_fensi_status;

    @BindView(R.id.rv_msg_bottom)
    RecyclerView rv_msg_bottom;

    /**
     * Holds the comments shown in the bottom list; the adapter built in setViews is given this
     * same list.
     */
    private List<PinglunModel> mList = new ArrayList<>();
    private MePinglunAdapter pinglunAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_message, container, false);
        // Binding must come before setEvent in onActivityCreated, which uses the bound fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEvent();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // In this class loading starts only here, when the fragment becomes shown again; hiding it
        // fetches nothing.
        if (!hidden) {
            getNotRead();
        }

    }

    private void getNotRead() {
        ApiManager.getInstance().getApiToken().getNotRead().enqueue(new CallbackNext<BaseResponse<NotReadModel>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<NotReadModel>> call, BaseResponse<NotReadModel> response) {
                // A reply can arrive after onDestroyView has unbound the fields, which would leave
                // the badges null.
                if (view == null) return;
                // Counts arrive as strings, and a badge is hidden only for exactly "0"; a count of
                // "3" shows a badge reading 3.
                txt_msg_xin_status.setVisibility(response.getResult().likeCount.equals("0")?View.GONE:View.VISIBLE);
                txt_msg_xin_status.setText(response.getResult().likeCount);
                txt_msg_pinglun_status.setVisibility(response.getResult().commentCount.equals("0")?View.GONE:View.VISIBLE);
                txt_msg_pinglun_status.setText(response.getResult().commentCount);
                txt_msg_fensi_status.setVisibility(response.getResult().fanCount.equals("0")?View.GONE:View.VISIBLE);
                txt_msg_fensi_status.setText(response.getResult().fanCount);
                // The comment list loads only after the counts succeed, so a failed count request
                // also leaves the list unchanged.
                getData();
            }
        });
    }

    private void getData() {
        // Always asks for page 1 with 20 items; this screen does no paging.
        ApiManager.getInstance().getApiToken().getPinglun(1, 20).enqueue(new CallbackNext<BaseResponse<List<PinglunModel>>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<List<PinglunModel>>> call, BaseResponse<List<PinglunModel>> response) {
                if (view == null) return;
                // Clearing first makes each reply replace the list instead of appending to it.
                mList.clear();
                mList.addAll(response.getResult());
                setViews();
            }
        });
    }

    private void setEvent() {
        itv_back.setVisibility(View.INVISIBLE);
        tv_title.setText("消息");
        iv_msg_xin.setOnClickListener(this);
        tv_msg_xin.setOnClickListener(this);
        txt_msg_xin_status.setOnClickListener(this);
        iv_msg_pinglun.setOnClickListener(this);
        tv_msg_pinglun.setOnClickListener(this);
        txt_msg_pinglun_status.setOnClickListener(this);
        iv_msg_fensi.setOnClickListener(this);
        tv_msg_fensi.setOnClickListener(this);
        txt_msg_fensi_status.setOnClickListener(this);
        iv_msg_center.setOnClickListener(this);
        cl_msg_more.setOnClickListener(this);
    }

    /**
     * Runs after every successful load and builds a fresh adapter and layout manager each time,
     * rather than notifying the old adapter.
     */
    private void setViews() {
        rv_msg_bottom.setEnabled(false);
        pinglunAdapter = new MePinglunAdapter(mList);
        rv_msg_bottom.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_msg_bottom.setAdapter(pinglunAdapter);

        pinglunAdapter.setAnimationEnable(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields and view are null until onCreateView binds them again.
        unbinder.unbind();
        view = null;
    }

    @Override
    public void onClick(View v) {
        // Each row has an icon, a label and a badge that all open the same screen. The comment and
        // fan badges are matched by txt_msg_pinglun and txt_msg_fensi, the ids their fields are
        // bound to. The fans screen gets type 1 as an extra, and the more row and the center icon
        // only show a not-yet-available toast.
        switch (v.getId()) {
            case R.id.iv_msg_xin:
            case R.id.tv_msg_xin:
            case R.id.txt_msg_xin_status:
                startActivity(new Intent(getContext(), MsgXinActivity.class));
                break;
            case R.id.iv_msg_pinglun:
            case R.id.tv_msg_pinglun:
            case R.id.txt_msg_pinglun:
                startActivity(new Intent(getContext(), MsgPinglunActivity.class));
                break;
            case R.id.iv_msg_fensi:
            case R.id.tv_msg_fensi:
            case R.id.txt_msg_fensi:
                startActivity(new Intent(getContext(), FollowAndFansActivity.class).putExtra("type",1));
                break;
            case R.id.cl_msg_more:
            case R.id.iv_msg_center:
                toast("暂未开放");
                break;
        }
    }
}
