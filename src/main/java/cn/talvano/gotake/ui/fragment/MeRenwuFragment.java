/*
 * Shows a sign-in and task page: a horizontal row of daily sign-in entries, a one-entry task list
 * and the user's points balance. Signing in and the "watch video" task both go through a reward
 * video ad. A tap sets type, resets isReward, shows a loading dialog and gets the ad loaded.
 * onZjAdLoaded shows the ad, onZjAdReward sets isReward, and onZjAdClose then sends the sign-in or
 * the reward request according to type. After either request succeeds, the sign-in data and the
 * points are fetched again; the task path first asks the server whether any views remain today.
 */
package cn.talvano.gotake.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.ApiManager;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.api.CallbackNext;
import cn.talvano.gotake.model.JifenModel;
import cn.talvano.gotake.model.QiandaoQitianModel;
import cn.talvano.gotake.model.RenwuModel;
import cn.talvano.gotake.model.UserInfoModel;
import cn.talvano.gotake.ui.activity.MingxiPaijifenActivity;
import cn.talvano.gotake.ui.adapter.MeQiandaoAdapter;
import cn.talvano.gotake.ui.adapter.MeRenwuAdapter;
import cn.talvano.gotake.ui.dialog.Gonggao3Dialog;
import cn.talvano.gotake.utils.SharePrefUtil;
import cn.talvano.gotake.wideget.ShapeRoundTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.zalrinix.module.common.utils.SPUtils;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAd;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MeRenwuFragment extends BaseFragment implements View.OnClickListener, ZjRewardVideoAdListener {

    /**
     * The bound view fields are filled from fragment_me_renwu in onCreateView and are null after
     * onDestroyView.
     */
    @BindView(R.id.tv_yue_mingxi)
    TextView tv_yue_mingxi;


    @BindView(R.id.tv_me_xin)
    TextView tv_me_xin;

    @BindView(R.id.tv_yue_num)
    TextView tv_yue_num;


    @BindView(R.id.srt_me_qiandao)
    ShapeRoundTextView srt_me_qiandao;
    Unbinder unbinder;
    @BindView(R.id.rv_me_libao)
    RecyclerView rv_me_libao;


    @BindView(R.id.rv_me_qiandao)
    RecyclerView rv_me_qiandao;
    private MeQiandaoAdapter qiandaoAdapter;
    private List<String> listQiandao = new ArrayList<>();
    /**
     * Stays -1 until the first sign-in response sets it from model.times; setViews shows it and
     * passes it to the adapter.
     */
    private int signInDays = -1;
    private Gonggao3Dialog gonggao3Dialog;
    /**
     * Last sign-in response. onClick reads isSignIn from it to decide whether a sign-in tap may
     * start an ad.
     */
    private QiandaoQitianModel model;
    private MeRenwuAdapter renwuAdapter;
    private List<RenwuModel> listRenwu = new ArrayList<>();

    private ZjRewardVideoAd rewardVideoAD;
    /**
     * Names the flow the next ad serves. It is -1 until a tap sets it, and onZjAdClose switches on
     * it to choose the request to send.
     */
    private int type = -1;
    private final int TYPE_QIANDAO = 1;
    private final int TYPE_RENWU = 2;

    public static MeRenwuFragment newInstance() {
        return new MeRenwuFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me_renwu, container, false);
        unbinder = ButterKnife.bind(this, view);
        UserInfoModel userInfoModel = (UserInfoModel) SharePrefUtil.getObj(getActivity(), "user");


        // Created once per view with this fragment as its listener, so every ad callback below
        // arrives in this fragment.
        rewardVideoAD = new ZjRewardVideoAd(getActivity(), "YOUR_REWARD_VIDEO_AD_ID", this);
        rewardVideoAD.setUserId(SPUtils.getInstance().getString(userInfoModel.id));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setEvent();
        rv_me_qiandao.setFocusable(false);


        // getQiandaoData refills listQiandao in place, so notifyDataSetChanged in setViews is enough to
        // redraw this adapter.
        qiandaoAdapter = new MeQiandaoAdapter(listQiandao);
        rv_me_qiandao.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rv_me_qiandao.setAdapter(qiandaoAdapter);
        qiandaoAdapter.setAnimationEnable(true);

        // The task list has one fixed entry, and its click listener checks only the view id, not
        // the position.
        listRenwu.add(new RenwuModel(R.mipmap.icon_renwu_1, "看视频", "看视频会获取更好的收益", "去观看"));
        rv_me_libao.setFocusable(false);
        renwuAdapter = new MeRenwuAdapter(listRenwu);
        rv_me_libao.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_me_libao.setAdapter(renwuAdapter);
        renwuAdapter.setAnimationEnable(true);
        // Registering srt_post is what makes the child click listener below receive taps on that
        // view.
        renwuAdapter.addChildClickViewIds(R.id.srt_post);
        renwuAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.srt_post) {
                    // type is set and isReward reset before anything is loaded, so a reward from
                    // an earlier ad cannot carry into this one.
                    type = TYPE_RENWU;
                    isReward = false;
                    showProgress("", "加载中", false);
                    getData();
                }
            }
        });

        // One dialog is reused for the sign-in result, the "no views left" notice and the ad error
        // messages; its button only closes it.
        gonggao3Dialog = new Gonggao3Dialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gonggao3Dialog.dismiss();
            }
        });

        // Passing 0 refreshes the sign-in row without the success dialog; only the call made after
        // a posted sign-in passes 1.
        getQiandaoData(0);
        getJifen();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void getJifen() {
        // Shows coinSon from the response as the points balance and is called again after each
        // successful sign-in or reward.
        ApiManager.getInstance().getApiToken().getJifen().enqueue(new CallbackNext<BaseResponse<JifenModel>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<JifenModel>> call, BaseResponse<JifenModel> response) {
                // A reply after the view is gone has nothing to show on.
                if (getView() == null) return;
                tv_yue_num.setText(response.getResult().coinSon);
            }
        });
    }

    /**
     * The parameter type, 0 or 1, hides the field of the same name and only tells setViews whether
     * to show the success dialog.
     */
    private void getQiandaoData(int type) {
        ApiManager.getInstance().getApiToken().getQiandaoQitian().enqueue(new CallbackNext<BaseResponse<QiandaoQitianModel>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<QiandaoQitianModel>> call, BaseResponse<QiandaoQitianModel> response) {
                if (getView() == null) return;
                model = null;
                listQiandao.clear();
                model = response.getResult();
                // The entries come from signInConf split on ";", so "1,5;2,10" gives the two
                // entries "1,5" and "2,10".
                listQiandao.addAll(Arrays.asList(model.signInConf.split(";")));
                // times must be a decimal integer string; any other value makes parseInt throw
                // NumberFormatException.
                signInDays = Integer.parseInt(model.times);
                setViews(type);

                // isSignIn 0 means not yet signed in: the button gets "签到", is made clickable and
                // uses the primary color. Any other value greys it out and makes it unclickable.
                // updateView applies the new colors.
                if (model.isSignIn == 0) {
                    srt_me_qiandao.setText("签到");
                    srt_me_qiandao.setClick(true);
                    srt_me_qiandao.setTextColor(getResources().getColor(R.color.white));
                    srt_me_qiandao.setSolidColor(getResources().getColor(R.color.colorPrimary));
                    srt_me_qiandao.updateView();
                } else {
                    srt_me_qiandao.setText("已签到");
                    srt_me_qiandao.setClick(false);
                    srt_me_qiandao.setTextColor(getResources().getColor(R.color._F8F8F8));
                    srt_me_qiandao.setSolidColor(getResources().getColor(R.color._DFDFDF));
                    srt_me_qiandao.updateView();
                }

            }
        });
    }

    private void setEvent() {
        srt_me_qiandao.setOnClickListener(this);
        tv_yue_mingxi.setOnClickListener(this);
    }

    private void setViews(int type) {
        // For example, signInDays 3 gives "已连续签到3天", and the adapter receives the same count
        // through setTian.
        tv_me_xin.setText("已连续签到" + signInDays + "天");
        qiandaoAdapter.setTian(signInDays);
        qiandaoAdapter.notifyDataSetChanged();
        if (type == 1) {
            gonggao3Dialog.show();
            // Requires 1 <= signInDays <= listQiandao.size(). The points are the text after the first comma.
            // For example, signInDays 2 with ["1,5", "2,10"] gives "10". An entry with no comma gives
            // indexOf -1, so the whole entry is used.
            gonggao3Dialog.setContent("签到成功，获得" + listQiandao.get(signInDays - 1).substring(listQiandao.get(signInDays - 1).indexOf(",") + 1) + "个拍积分");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A sign-in tap skips the remaining-views check that the task tap makes and loads the
            // ad at once.
            case R.id.srt_me_qiandao:
                // model is set only by a successful getQiandaoData response; before it, a tap
                // does nothing.
                if (model != null && model.isSignIn == 0) {
                    type = TYPE_QIANDAO;
                    isReward = false;
                    showProgress("", "加载中", false);
                    rewardVideoAD.loadAd();
                }

                break;
            case R.id.tv_yue_mingxi:
                // Opens the points detail page; nothing is passed in the intent.
                startActivity(new Intent(getContext(), MingxiPaijifenActivity.class));
                break;
        }
    }

    /*签到接口*/
    private void postQiandao() {
        // Sent only from onZjAdClose after a rewarded ad in the sign-in flow. On success the data
        // is fetched with 1 so that the points just earned are shown in the dialog.
        ApiManager.getInstance().getApiToken().postQiandao().enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse> call, BaseResponse response) {
                getQiandaoData(1);
                getJifen();
            }


        });
    }


    /*观看完成奖励*/
    private void postData() {
        // Sent only from onZjAdClose after a rewarded ad in the task flow. It closes the progress
        // dialog on both success and failure, and on success refreshes the sign-in row and the
        // points.
        ApiManager.getInstance().getApiToken().getJiangli().enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse> call, BaseResponse response) {
                dismissProgress();
                toast("奖励已发放");
                getQiandaoData(0);
                getJifen();
            }

            @Override
            protected void onFail(Call<BaseResponse> call, Throwable t, Response<BaseResponse> response) {
                super.onFail(call, t, response);
                dismissProgress();
            }
        });
    }


    /*查询今日是否还有观看次数，有则加载广告*/
    private void getData() {
        // A true result loads the ad and keeps the loading dialog up for the ad callbacks; false
        // shows the "今日次数已用完" notice instead.
        ApiManager.getInstance().getApiToken().getCishu().enqueue(new CallbackNext<BaseResponse<Boolean>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<Boolean>> call, BaseResponse<Boolean> response) {
                if (response.getResult()) {
                    rewardVideoAD.loadAd();
                } else {
                    gonggao3Dialog.show();
                    gonggao3Dialog.setContent("今日次数已用完");
                }
            }

            @Override
            protected void onFail(Call<BaseResponse<Boolean>> call, Throwable t, Response<BaseResponse<Boolean>> response) {
                super.onFail(call, t, response);
                dismissProgress();
            }
        });
    }


    @Override
    public void onZjAdTradeId(String tradeId, String tradeInfo, boolean isVerify) {

    }

    /**
     * Set true only by onZjAdReward and reset by each tap before an ad loads, so onZjAdClose sees
     * whether this ad paid out.
     */
    boolean isReward = false;

    @Override
    public void onZjAdLoaded(String adId) {
        // The ad is shown as soon as it loads, while the loading dialog from the tap is still up.
        rewardVideoAD.showAD();
    }

    @Override
    public void onZjAdVideoCached() {

    }

    @Override
    public void onZjAdShow() {

    }

    @Override
    public void onZjAdShowError(ZjAdError zjAdError) {
        // A failure to show ends the flow: the loading dialog goes, the error code and message are
        // logged and the notice dialog asks the user to retry.
        dismissProgress();
        gonggao3Dialog.show();
        Log.e("onzjadshowerror-", zjAdError.getErrorCode() + "=msg=" + zjAdError.getErrorMsg());
        gonggao3Dialog.setContent("当前无广告视频，\n请稍后重试...");
    }

    @Override
    public void onZjAdClick() {

    }

    @Override
    public void onZjAdVideoComplete() {

    }

    @Override
    public void onZjAdExpose() {

    }

    @Override
    public void onZjAdReward(String info) {
        // Only sets the flag; the request is sent when the ad closes, not here.
        isReward = true;

    }

    @Override
    public void onZjAdClose() {
        // When rewarded, the loading dialog text changes to "奖励发放中" and the request matching type
        // is sent. With type -1 neither case matches.
        if (isReward) {
            showProgress("", "奖励发放中", false);
            switch (type) {
                case TYPE_QIANDAO:
                    postQiandao();
                    break;
                case TYPE_RENWU:
                    postData();
                    break;
            }
        } else {
            // Closed without the reward: the loading dialog shown before the ad goes.
            dismissProgress();
        }
    }

    @Override
    public void onZjAdError(ZjAdError zjAdError) {
        // A load or playback error ends the flow like a show error, with a different notice text
        // and the same log tag.
        dismissProgress();
        gonggao3Dialog.show();
        gonggao3Dialog.setContent("对不起，播放出错，\n请稍后重试...");
        Log.e("onzjadshowerror-", zjAdError.getErrorCode() + "=msg=" + zjAdError.getErrorMsg());
    }

}
