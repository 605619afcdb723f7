/*
 * Shows a group-travel detail screen where the user either joins an existing group or applies to
 * start one, chosen by the "status" extra. setUi reads the extras, registers observers on
 * MainViewModel's LiveData, then sends one detail request: a group detail when joining, a template
 * detail when applying. Whichever response arrives fills the header and calls initDialog, which
 * renders the route HTML in the web view and builds the join dialog, the apply dialog and the date
 * picker builder. The action button then starts either the join path (fetch the balance, show the
 * join dialog, join) or the apply path (pick a date and people count, apply). The shared response
 * observer shows the server message and closes both dialogs.
 */
package cn.talvano.gotake.ui.activity;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.model.GroupDetailModel;
import cn.talvano.gotake.model.TemplateDetailModel;
import cn.talvano.gotake.request.ApplyRequest;
import cn.talvano.gotake.ui.view.JoinGroupHeadView;
import cn.talvano.gotake.ui.viewModel.MainViewModel;
import cn.talvano.gotake.utils.Utils;
import cn.talvano.gotake.wideget.ShapeRoundTextView;
import cn.talvano.gotake.wideget.interfaces.InitView;
import cn.talvano.gotake.wideget.k12CommonDialogHelper;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.tencent.bugly.beta.ui.H5WebView;

import java.util.Calendar;
import java.util.Date;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class JoinGroupActivity extends BaseActivity {

    @BindView(R.id.head)
    JoinGroupHeadView mHead;
    /**
     * Group or template id from the "id" extra; it is sent with the detail request, with join and
     * inside every ApplyRequest.
     */
    private String id;
    private MainViewModel mMainViewModel;
    @BindView(R.id.tv_route)
    TextView mTvRoute;
    @BindView(R.id.tv_text)
    H5WebView myWebview;
    @BindView(R.id.srt_btn)
    ShapeRoundTextView mSrtBtn;
    private boolean isJoin = false;//true：参与拼旅，false：申请拼旅
    private k12CommonDialogHelper mJoinDialog;
    private k12CommonDialogHelper mK12CommonDialogHelper;
    /**
     * From the "is_detail" extra; when true the action button is hidden, so neither dialog can be
     * opened from this screen.
     */
    private boolean isDetail = false;
    /**
     * The picker view is rebuilt from mTimePickerBuilder on every tap of the time field, and the
     * builder itself is replaced each time initDialog runs.
     */
    private TimePickerView mTimePickerView;
    private TimePickerBuilder mTimePickerBuilder;
    /**
     * setTime stores whatever pattern it is given here, and the picker callback reuses the stored
     * value, so later picks keep the same format.
     */
    private String mTimePattern = "yyyy-MM-dd";
    /**
     * Starts as an empty model so the apply path, which never gets a group response, still has an
     * object to attach the template to and to hold the balance.
     */
    private GroupDetailModel mGroupDetailModel = new GroupDetailModel();
    /**
     * Set by either detail observer; initDialog reads its route HTML and its current price from
     * here.
     */
    private TemplateDetailModel mTemplateDetailModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_group);
    }

    /**
     * The custom factory passes the application and this activity's mDialogViewModel into
     * MainViewModel; ViewModelProvider keeps the instance per class, so later calls in the same
     * activity reuse it instead of building another.
     */
    private MainViewModel getViewModel() {
        return new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) new MainViewModel(getApplication(), mDialogViewModel);
            }
        }).get(MainViewModel.class);
    }

    /**
     * Every later step waits on the single detail request sent at the end: the header, the route
     * HTML and both dialogs are only built once its response arrives.
     */
    @Override
    protected void setUi() {
        id = getIntent().getStringExtra("id");
        isJoin = getIntent().getBooleanExtra("status", false);
        isDetail = getIntent().getBooleanExtra("is_detail", false);
        mSrtBtn.setText(isJoin ? "参与拼旅" : "申请拼旅");
        mSrtBtn.setVisibility(isDetail ? View.GONE : View.VISIBLE);
        mMainViewModel = getViewModel();
        setTvTitle("拼旅");
        // Shared result of both join and apply: shows the message, then dismisses both dialogs
        // because either one may be the one still open.
        mMainViewModel.getBaseResponse().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                toast(baseResponse.getMsg());
                mJoinDialog.dismiss();
                mK12CommonDialogHelper.dismiss();
            }
        });
        // The balance arrives as an untyped result and is parsed from its string form, so a result
        // of 120.5 is stored as 120.5 and shown large and red between the label and the unit. The
        // join dialog already exists, so its balance text is refreshed here before it is shown.
        mMainViewModel.getBalance().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                mGroupDetailModel.setBalance(Double.parseDouble(baseResponse.getResult().toString()));
                SpannableStringBuilder builder = Utils.getTextStyle(JoinGroupActivity.this, "福积分余额：", false, 14, getResources().getColor(R.color._231815), false)
                        .append(Utils.getTextStyle(JoinGroupActivity.this, Utils.getDoubleToString(mGroupDetailModel.getBalance()), false, 25, getResources().getColor(R.color._F85D5B), false))
                        .append(Utils.getTextStyle(JoinGroupActivity.this, "个", false, 14, getResources().getColor(R.color._231815), false));
                ((TextView) mJoinDialog.getView(R.id.textView2)).setText(builder);
                mJoinDialog.show();
            }
        });
        // Join path: the group response carries its own template info, and the whole group model
        // is replaced by the response.
        mMainViewModel.getGroupDetailModel().observe(this, new Observer<BaseResponse<GroupDetailModel>>() {
            @Override
            public void onChanged(BaseResponse<GroupDetailModel> response) {
                mGroupDetailModel = response.getResult();
                mTemplateDetailModel = mGroupDetailModel.getTemplateInfo();
                mHead.initView(mGroupDetailModel, isJoin);
                initDialog();
            }
        });
        // Apply path: only a template arrives, so it is attached to the existing group model
        // before the header is drawn from that model.
        mMainViewModel.getTemplateDetailModel().observe(this, new Observer<BaseResponse<TemplateDetailModel>>() {
            @Override
            public void onChanged(BaseResponse<TemplateDetailModel> response) {
                mTemplateDetailModel = response.getResult();
                mGroupDetailModel.setTemplateInfo(mTemplateDetailModel);
                mHead.initView(mGroupDetailModel, isJoin);
                initDialog();
            }
        });
        if (isJoin) {
            mMainViewModel.groupDetail(id);
        } else {
            mMainViewModel.templateDetail(id);
        }
        initWebView();
    }

    /**
     * Hides the time field (INVISIBLE keeps its space) when the pattern is empty and shows it
     * otherwise, records the pattern, then writes the date as formatted by Utils.getTime.
     * initDialog calls it once with the current date, and the picker calls it again with each
     * chosen date.
     */
    private void setTime(String pattern, Date date) {
        mK12CommonDialogHelper.getView(R.id.srt_time).setVisibility(!TextUtils.isEmpty(pattern) ? View.VISIBLE : View.INVISIBLE);
        mTimePattern = pattern;
        ((TextView) mK12CommonDialogHelper.getView(R.id.srt_time)).setText(Utils.getTime(pattern, date));
        switch (pattern) {
            case "yyyy-MM-dd":
                break;
        }
    }

    /**
     * Joining first fetches the balance, and the balance observer shows the dialog. Applying shows
     * the already-built dialog directly. Before a detail response has built the dialogs (or when
     * it failed), a tap does nothing.
     */
    @OnClick(R.id.srt_btn)
    public void onViewClicked() {
        if (mJoinDialog == null) {
            return;
        }
        if (isJoin) {
            mMainViewModel.balance();
        } else {
            mK12CommonDialogHelper.show();
        }
    }

    /**
     * Runs after each detail response and replaces any dialogs and picker builder built before.
     * onViewClicked ignores taps until this method has set mJoinDialog.
     */
    private void initDialog() {
        setUI(mTemplateDetailModel.getRoute());
        // Apply dialog: its confirm button sends whatever people count and date text the two
        // fields hold at the moment of the tap.
        mK12CommonDialogHelper = new k12CommonDialogHelper.Builder(this, R.layout.dialog_start_group)
                .setWidthHeight(Utils.getWidthPixels(this), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimations(R.style.dialogAnimation)
                .setGravity(Gravity.BOTTOM)
                .setInitView(new InitView() {
                    @Override
                    public void initView(Object dialogClass) {
                        k12CommonDialogHelper dialogHelper = (k12CommonDialogHelper) dialogClass;
                        TextView time = dialogHelper.getView(R.id.srt_time);
                        TextView number = dialogHelper.getView(R.id.srt_people);
                        dialogHelper.getView(R.id.srt_time).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //时间选择器
                                mTimePickerBuilder.setLabel(getString(R.string.pickerview_year), getString(R.string.pickerview_month), getString(R.string.pickerview_day), getString(R.string.pickerview_hours), getString(R.string.pickerview_minutes), getString(R.string.pickerview_seconds));
                                // Labels are set on the shared builder before building, so each
                                // tap gets a fresh picker with the year to second labels applied.
                                mTimePickerView = mTimePickerBuilder.build();
                                mTimePickerView.show();//弹出时间选择器
                            }
                        });
                        dialogHelper.getView(R.id.srt_left).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogHelper.dismiss();
                            }
                        });
                        dialogHelper.getView(R.id.srt_right).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The waiting indicator and the dialog stay up until the apply
                                // result reaches the shared response observer and onComplete runs.
                                showWaitingMessage();
                                mMainViewModel.apply(new ApplyRequest(number.getText().toString(), time.getText().toString(), id));
                            }
                        });
                    }
                })
                .builder();

        // Join dialog: its balance text first shows whatever balance mGroupDetailModel holds when
        // it is built, and the balance observer overwrites that text before each show.
        mJoinDialog = new k12CommonDialogHelper.Builder(this, R.layout.dialog_join_group)
                .setWidthHeight(Utils.getWidthPixels(this), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimations(R.style.dialogAnimation)
                .setGravity(Gravity.BOTTOM)
                .setInitView(new InitView() {
                    @Override
                    public void initView(Object dialogClass) {
                        k12CommonDialogHelper dialogHelper = (k12CommonDialogHelper) dialogClass;
                        TextView tvBalance = dialogHelper.getView(R.id.textView2);
                        TextView tvPrice = dialogHelper.getView(R.id.textView1);
                        SpannableStringBuilder builder = Utils.getTextStyle(JoinGroupActivity.this, "福积分余额：", false, 14, getResources().getColor(R.color._231815), false)
                                .append(Utils.getTextStyle(JoinGroupActivity.this, Utils.getDoubleToString(mGroupDetailModel.getBalance()), false, 25, getResources().getColor(R.color._F85D5B), false))
                                .append(Utils.getTextStyle(JoinGroupActivity.this, "个", false, 14, getResources().getColor(R.color._231815), false));
                        tvBalance.setText(builder);
                        // The cost line uses the template's current price string as it is, with
                        // the same styling as the balance line.
                        SpannableStringBuilder builder1 = Utils.getTextStyle(JoinGroupActivity.this, "参与拼旅：", false, 14, getResources().getColor(R.color._231815), false)
                                .append(Utils.getTextStyle(JoinGroupActivity.this, mTemplateDetailModel.getCurrentPrice(), false, 25, getResources().getColor(R.color._F85D5B), false))
                                .append(Utils.getTextStyle(JoinGroupActivity.this, "个", false, 14, getResources().getColor(R.color._231815), false));
                        tvPrice.setText(builder1);
                        dialogHelper.getView(R.id.srt_left).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogHelper.dismiss();
                            }
                        });
                        dialogHelper.getView(R.id.srt_right).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showWaitingMessage();
                                mMainViewModel.join(id);
                            }
                        });
                    }
                })
                .builder();
        // Each confirmed pick is formatted with the pattern stored at that moment, which is the
        // one setTime last recorded.
        mTimePickerBuilder = new TimePickerBuilder(JoinGroupActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                setTime(mTimePattern, date);
            }
        });
        // The type flags turn on the year, month and day wheels and turn off hour, minute and
        // second. The range start is the current date. The decor view is the apply dialog's cl_top
        // view, so the picker is drawn inside that dialog.
        mTimePickerBuilder.setType(new boolean[]{true, true, true, false, false, false})//只显示年月日
                .setSubmitText("确定")//确认按钮文字
                .setCancelText("取消")//取消按钮文字
                .setRangDate(Calendar.getInstance(), null)
                .setDecorView((ViewGroup) mK12CommonDialogHelper.getView(R.id.cl_top))
                .setCancelColor(getResources().getColor(R.color._1BBCC3))
                .setSubmitColor(getResources().getColor(R.color._1BBCC3));
        // Fills the time field with the current date so a value is already there if the user
        // applies without opening the picker.
        setTime(mTimePattern, new Date());
    }

    /**
     * Sets up the web view that shows the route HTML. JavaScript and DOM storage are on, images
     * load, file access and saved form data are off, and pages are laid out at viewport width.
     */
    private void initWebView() {
        //获取WebSettings
        WebSettings webSettings = myWebview.getSettings();
        //如果访问的页面中有JavaScript，则webview必须设置支持JavaScript，否则网页不会展示
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 缩放操作
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setBlockNetworkImage(false); // 图片显示
        // 禁止文件访问
        webSettings.setAllowFileAccess(false);
        webSettings.setSaveFormData(false); // 不保存表单数据
        webSettings.setDisplayZoomControls(false); // 隐藏缩放按钮
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        myWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView open each clicked link itself instead of
                // passing it to another app.
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops loading any resource whose certificate check fails.
                handler.cancel();
            }

        });
        myWebview.setWebChromeClient(new WebChromeClient());
    }

    /**
     * An empty or null route hides mTvRoute and loads nothing. Otherwise the HTML is parsed with
     * Jsoup, and every img is set to width 100% and height auto so pictures scale to the screen
     * width.
     */
    private void setUI(String html) {
        if (TextUtils.isEmpty(html)) {
            mTvRoute.setVisibility(View.GONE);
            return;
        }
        Document doc = Jsoup.parse(html);
        Elements imgs = doc.getElementsByTag("img");
        for (Element img : imgs) {
            img.attr("width", "100%").attr("height", "auto");

        }
        // The viewport tag is added only when the serialized document contains " <head></head>"
        // exactly as written; any other head is loaded unchanged.
        html = doc.toString().replace(" <head></head>", " <head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0\"></head>");
        // With a null base URL, relative links and image paths in the route HTML have no base to
        // resolve against.
        myWebview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * Called when a request finishes; after the base handling it hides the progress indicator.
     */
    @Override
    public void onComplete() {
        super.onComplete();
        dismissProgress();
    }
}
