/*
 * Runs a staged flow whose stage lives in TYPE: payment (JIAOFEI), then face verification
 * (RENZHENTG), then done (WANCHENG). Each resume asks the server through getChance, and a result
 * of 0 jumps the screen straight to the verification stage. In the payment stage btn_ok fetches an
 * Alipay order string, runs PayTask on a worker thread and hands the result to mHandler on the
 * main thread; a matching status leads to checkOrderStatus, which moves to RENZHENTG. In RENZHENTG
 * btn_ok fetches a verify token, runs ZIMFacade.verify and posts bizId and token back, moving to
 * WANCHENG on success or back to RENZHENTG on failure.
 */
package cn.talvano.gotake.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.ApiManager;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.api.CallbackNext;
import cn.talvano.gotake.model.PayResult;
import cn.talvano.gotake.model.RPTokenBean;
import cn.talvano.gotake.model.Recharge;
import cn.talvano.gotake.model.ShimingBean;
import cn.talvano.gotake.ui.dialog.Gonggao2Dialog;
import cn.talvano.gotake.ui.dialog.Money3Dialog;
import cn.talvano.gotake.wideget.IconTextView;

import com.alipay.sdk.app.PayTask;
import com.aliyun.aliyunface.api.ZIMCallback;
import com.aliyun.aliyunface.api.ZIMFacade;
import com.aliyun.aliyunface.api.ZIMFacadeBuilder;
import com.aliyun.aliyunface.api.ZIMResponse;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ShimingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * State codes stored in TYPE; onClick dispatches btn_ok on whichever one TYPE holds, and the
     * network callbacks move TYPE forward or back between them.
     */
    private int JIAOFEI = 102;
    private int RENZHENTG = 103;
    private int WANCHENG = 104;
    private Context mContext;

    /**
     * Starts in the payment stage; getChance on each resume may move it to RENZHENTG before the
     * user presses anything.
     */
    private int TYPE = JIAOFEI;
    private Button btn_ok;
    private IconTextView itv_backk;
    private TextView imga1;
    private TextView imga2;
    private Money3Dialog moneyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shiming);
        noTopBar();
        mContext = this;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, not only on creation, so coming back to this screen rereads the
        // server state and updates progress, imga2 and the button.
        getChance();

    }

    @Override
    protected void setUi() {

    }

    protected void initView() {
        itv_backk = findViewById(R.id.itv_backk);
        btn_ok = findViewById(R.id.btn_ok);
        imga2 = findViewById(R.id.imga2);

        itv_backk.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        // Every network callback writes progress_video, so it is looked up here before onResume
        // starts the first request.
        progress_video = findViewById(R.id.progress_video);


    }

    SeekBar progress_video;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.itv_backk:
                finish();
                break;
            case R.id.btn_ok:
                // Each press acts on the current stage: start payment, start verification, or
                // leave the screen.
                if (TYPE == JIAOFEI) {
                    chargeMember();
                } else if (TYPE == RENZHENTG) {
                    getChance1();
                } else if (TYPE == WANCHENG) {
                    finish();
                }
                break;
        }


    }


    private void chargeMember() {
        // The argument 9 goes to the charge request as given; the result's Alipay data is stored
        // in orderInfo, which payV2 reads from its worker thread.
        ApiManager.getInstance().getApiToken().chargeMember(9).enqueue(new CallbackNext<BaseResponse<Recharge>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<Recharge>> call, BaseResponse<Recharge> response) {
                orderInfo = response.getResult().getAliData();
                payV2();
            }
        });
    }

    private static final int SDK_PAY_FLAG = 1;
    String orderInfo = "";
    /**
     * Created during activity construction on the main thread, so handleMessage runs there and may
     * touch views and toast; payV2's worker thread only posts to it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // Only this status goes further: the result string is parsed as JSON and the
                    // out_trade_no inside alipay_trade_app_pay_response is sent to
                    // checkOrderStatus; on a JSONException the trace is printed and TYPE stays at
                    // JIAOFEI.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        try {
                            JSONObject json = new JSONObject(resultInfo);
                            toast("支付成功");
                            Log.e("checkordeeee-", json.getJSONObject("alipay_trade_app_pay_response").getString("out_trade_no"));
                            checkOrderStatus(json.getJSONObject("alipay_trade_app_pay_response").getString("out_trade_no"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        toast("支付未成功，请重新发起支付！");
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };


    public void payV2() {
        // The payment call runs on its own thread, and its result map comes back to the main
        // thread through mHandler tagged with SDK_PAY_FLAG.
        Runnable payRunnable = () -> {
            //支付宝支付
            PayTask alipay = new PayTask((Activity) mContext);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Log.i("msp", result.toString());

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }



    private void checkOrderStatus(String orderNum) {
        ApiManager.getInstance().getApiToken().checkOrderStatus(orderNum).enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse> call, BaseResponse models) {

                // A successful order check leaves the screen in the same state as getChance's
                // result of 0: progress 3, imga2 background swapped, button relabelled, TYPE set
                // to RENZHENTG.
                progress_video.setProgress(3);
                imga2.setBackground(getResources().getDrawable(R.drawable.jindu_ree));
                btn_ok.setText("去实名");
                TYPE = RENZHENTG;
            }
        });
    }

    private void getChance() {
        ApiManager.getInstance().getApiToken().getChangece().enqueue(new CallbackNext<BaseResponse<ShimingBean>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<ShimingBean>> call, BaseResponse<ShimingBean> commonModel) {
                // A result of 0 shows the verification stage; any other value sets progress to 1
                // and leaves TYPE unchanged.
                if (commonModel.getResult().getResult() == 0) {
                    progress_video.setProgress(3);
                    imga2.setBackground(getResources().getDrawable(R.drawable.jindu_ree));
                    btn_ok.setText("去实名");
                    TYPE = RENZHENTG;
                } else {
                    progress_video.setProgress(1);
                }
            }
        });
    }


    private void getChance1() {
        // The response body is not read; any successful reply goes straight on to fetching the
        // verification token.
        ApiManager.getInstance().getApiToken().getChangece().enqueue(new CallbackNext<BaseResponse<ShimingBean>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<ShimingBean>> call, BaseResponse<ShimingBean> commonModel) {
                getManToeken();
            }
        });
    }


    private void getManToeken() {
        // Device meta info from ZIMFacade is sent along with the token request.
        String metaInfo = ZIMFacade.getMetaInfos(getApplicationContext()); //全局变量context
        ApiManager.getInstance().getApiToken().getManToeken1(metaInfo).enqueue(new CallbackNext<BaseResponse<RPTokenBean>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<RPTokenBean>> call, BaseResponse<RPTokenBean> commonModel) {
                // Needs a non-null response and a non-empty verify token; bizId and token go into
                // fields because postResultData, called later from the ZIM callback, sends both
                // back.
                if (commonModel != null && !TextUtils.isEmpty(commonModel.getResult().getVerifyToken())) {

                    bizId = commonModel.getResult().getBizId();

                    token = commonModel.getResult().getVerifyToken();
                    // Posting through imga2 runs the verification start on the main thread's queue
                    // after this callback returns.
                    imga2.post(new Runnable() {
                        @Override
                        public void run() {
                            ZIMFacade zimFacade = ZIMFacadeBuilder.create(getApplicationContext());
                            zimFacade.verify(token, true, new ZIMCallback() {
                                @Override
                                public boolean response(ZIMResponse zimResponse) {

                                    // Called before zimResponse.code is checked, so the server
                                    // receives bizId and token after every verification callback,
                                    // whatever its code; the code only picks the log line.
                                    postResultData();

                                    if (zimResponse != null && 1000 == zimResponse.code) {
                                        Log.e("shirenrenr", "chenggong");
                                    } else {
                                        Log.e("shirenrenr", "shibai");
                                    }
                                    return true;
                                }
                            });
                        }
                    });
                } else {
                    toast("查询失败，请稍后重试！");
                }
            }

        });

    }

    private String bizId;
    private String token;

    private void postResultData() {
        ApiManager.getInstance().getApiToken().postRPToken(bizId, token).enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse> call, BaseResponse commonModel) {
                // On success the stage becomes WANCHENG, so the next btn_ok press finishes the
                // activity; the server's message is shown in a dialog.
                progress_video.setProgress(4);
                TYPE = WANCHENG;
                btn_ok.setText("实名完成");

                showDialog(commonModel.getMsg());
            }

            @Override
            protected void onFail(Call<BaseResponse> call, Throwable t, Response<BaseResponse> response) {
                // On failure the stage returns to RENZHENTG, so pressing btn_ok again restarts
                // verification from the token request.
                progress_video.setProgress(3);
                imga2.setBackground(getResources().getDrawable(R.drawable.jindu_ree));
                TYPE = RENZHENTG;
                btn_ok.setText("去实名");
            }
        });
    }


    private Gonggao2Dialog gonggaoDialog;

    private void showDialog(String msg) {
        // Kept in a field so the click listener can dismiss this same instance; each call replaces
        // the field with a new dialog.
        gonggaoDialog = new Gonggao2Dialog(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gonggaoDialog.dismiss();

            }
        }, msg);
        gonggaoDialog.show();

    }

    private void startPay() {

    }
}
