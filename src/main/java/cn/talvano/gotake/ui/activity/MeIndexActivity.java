/*
 * Shows a profile page for the account whose id arrives in the "accountId" intent extra. onCreate
 * requests the profile, and setData fills the header and counters from it; getSuipai then fills a
 * two-column grid of works, and onResume reloads the picture banner each time the screen comes
 * back. isUser compares that id with the stored "user" object and decides whether the owner
 * controls or the follow button appear. Two tabs switch one shared list between works and likes,
 * and typeid remembers which tab is shown so the ll_me_suipai click opens the matching full list.
 * A follow or unfollow request re-fetches the profile, so the button label follows the new
 * isFollow value.
 */
package cn.talvano.gotake.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.ApiManager;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.api.CallbackNext;
import cn.talvano.gotake.api.CommonString;
import cn.talvano.gotake.model.DaibiaoModel;
import cn.talvano.gotake.model.MeFunctionModel;
import cn.talvano.gotake.model.MyFollowModel;
import cn.talvano.gotake.model.UserInfoModel;
import cn.talvano.gotake.model.ZhuyeModel;
import cn.talvano.gotake.model.ZuopinModel;
import cn.talvano.gotake.ui.adapter.MeFunctionAdapter;
import cn.talvano.gotake.ui.adapter.WodeZuopinAdapter;
import cn.talvano.gotake.utils.GlideImageLoader;
import cn.talvano.gotake.utils.SharePrefUtil;
import cn.talvano.gotake.wideget.IconTextView;
import cn.talvano.gotake.wideget.ShapeRoundTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zalrinix.module.common.utils.Utils;
import com.zalrinix.module.common.widget.CircleImageView;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * One click listener serves all the views registered in initEvent, and onClick sends each to its
 * action by view id.
 */
public class MeIndexActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.itv_backk)
    IconTextView itv_backk;
    @BindView(R.id.itv_rightt)
    ConstraintLayout itv_right;
    @BindView(R.id.txt_follow)
    TextView txt_follow;
    @BindView(R.id.ll_me_suipai)
    LinearLayoutCompat ll_me_suipai;
    @BindView(R.id.cl_head)
    ConstraintLayout cl_head;
    @BindView(R.id.img_Photo)
    CircleImageView img_Photo;
    @BindView(R.id.txt_nickname)
    TextView txt_nickname;
    @BindView(R.id.img_chuangshi)
    ImageView img_chuangshi;
    @BindView(R.id.txt_user_lv)
    ShapeRoundTextView txt_user_lv;
    @BindView(R.id.txt_des)
    TextView txt_des;
    @BindView(R.id.txt_me_guanzhu1)
    TextView txt_me_guanzhu1;
    @BindView(R.id.txt_me_guanzhu2)
    TextView txt_me_guanzhu2;
    @BindView(R.id.txt_me_fensi1)
    TextView txt_me_fensi1;
    @BindView(R.id.txt_me_fensi2)
    TextView txt_me_fensi2;
    @BindView(R.id.txt_me_huozan2)
    TextView txt_me_huozan2;

    @BindView(R.id.tl_my_me)
    TabLayout tab_layout;
    @BindView(R.id.banner_home)
    Banner banner_home;
    @BindView(R.id.txt_me_zuopin)
    TextView txt_me_zuopin;
    @BindView(R.id.txt_me_xihuan)
    TextView txt_me_xihuan;
    @BindView(R.id.txt_me_quanzi)
    TextView txt_me_quanzi;
    @BindView(R.id.txt_me_dasai)
    TextView txt_me_dasai;

    @BindView(R.id.rv_me_new_works)
    RecyclerView rv_me_new_works;
    @BindView(R.id.img_setting)
    ImageView img_setting;
    @BindView(R.id.txt_setting)
    TextView txt_setting;
    @BindView(R.id.txt_moregood)
    TextView txt_moregood;

    /**
     * getSuipai replaces this with a new instance on every call, while getXihuan reuses whichever
     * instance is current.
     */
    WodeZuopinAdapter zuopinAdapter;


    private MeFunctionAdapter functionAdapter;
    List<MyFollowModel> mImgLists = new ArrayList<>();
    private List<MeFunctionModel> mLists = new ArrayList<>();
    private Context mContext;
    /**
     * True only when accountId equals the id of the stored user. getBanner, setData and onClick
     * read it to choose between owner and visitor views.
     */
    private boolean isUser = false;
    /**
     * Id of the profile being shown. Every request uses it, and it is forwarded to each screen
     * opened from here.
     */
    private String accountId;


    public static MeIndexActivity newInstance() {
        return new MeIndexActivity();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_index);
        // accountId must be present in the intent, because the isUser comparison below calls
        // equals on it.
        accountId = getIntent().getStringExtra("accountId");
        mContext = this;
        noTopBar();
        getIndexData();
        getSuipai();
        // The "user" object must already be stored in SharePrefUtil, since its id field is read
        // directly after the cast.
        isUser = accountId.equals(((UserInfoModel) SharePrefUtil.getObj(Utils.getContext(), "user")).id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on create, so banner pictures changed on another screen
        // appear when the user returns.
        getBanner();

    }

    private void getBanner() {
        ApiManager.getInstance().getApiToken().getMyDaibiao(accountId).enqueue(new CallbackNext<BaseResponse<DaibiaoModel>>(mDialogViewModel) {


            @Override
            public void onSuccessful(Call<BaseResponse<DaibiaoModel>> call,
                                     BaseResponse<DaibiaoModel> response) {

                // A missing result, a missing picture list and an empty list all fall back to the
                // plain header. Of the three setting views, the owner sees all and a visitor sees
                // none.
                if (response.getResult() == null
                        || response.getResult().pictureList == null
                        || response.getResult().pictureList.size() == 0) {
                    cl_head.setVisibility(View.VISIBLE);
                    banner_home.setVisibility(View.GONE);
                    if (isUser){
                        img_setting.setVisibility(View.VISIBLE);
                        txt_setting.setVisibility(View.VISIBLE);
                        txt_moregood.setVisibility(View.VISIBLE);
                    }else {
                        img_setting.setVisibility(View.GONE);
                        txt_setting.setVisibility(View.GONE);
                        txt_moregood.setVisibility(View.GONE);
                    }
                } else {
                    cl_head.setVisibility(View.GONE);
                    banner_home.setVisibility(View.VISIBLE);
                    List<String> images = new ArrayList<>();
                    // Each picture url is appended to the base url stored under
                    // CommonString.BASE_URL, or to an empty prefix if nothing is stored.
                    String url = SharePrefUtil.getString(Utils.getContext(), CommonString.BASE_URL, "");
                    for (DaibiaoModel.PictureListBean model : response.getResult().pictureList) {
                        images.add(url + model.url);
                    }
                    // Slides change every 5000 ms, and GlideImageLoader loads each url string into
                    // its slide.
                    banner_home.setImages(images)
                            .setImageLoader(new GlideImageLoader())
                            .setDelayTime(5000)
                            .start();
                    banner_home.startAutoPlay();
                }
            }

        });
    }

    /**
     * A single list backs both tabs and the adapter. Each callback clears and refills it in place,
     * and item clicks index into it by position, so a click always refers to whichever tab loaded
     * last.
     */
    List<ZuopinModel> list = new ArrayList<>();

    private void getIndexData() {
        ApiManager.getInstance().getApiToken().getIndexData(accountId)
                .enqueue(new CallbackNext<BaseResponse<ZhuyeModel>>(mDialogViewModel) {
                    @Override
                    public void onSuccessful(Call<BaseResponse<ZhuyeModel>> call, final BaseResponse<ZhuyeModel> response) {
//					  首页
                        zhuyeModel = response.getResult();
                        setData();
                    }

                });
    }

    /**
     * Binds the views, wires the clicks, then builds the two tabs with the first one selected.
     */
    @Override
    protected void setUi() {
        ButterKnife.bind(this);
        initEvent();

        // The tabs are added before the listener is attached, so selecting tab 0 here triggers no
        // load. The first works list comes from the getSuipai call in onCreate.
        tab_layout.addTab(tab_layout.newTab().setText("作品"), 0, true);
        tab_layout.addTab(tab_layout.newTab().setText("喜欢"), 1, false);

        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 reloads works and position 1 loads likes. typeid records the choice
                // for the ll_me_suipai click. Reselecting the current tab does nothing.
                switch (tab.getPosition()) {
                    case 0:
                        typeid = 0;
                        getSuipai();
                        break;
                    case 1:
                        typeid = 1;
                        getXihuan();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * Requests liked items for accountId and swaps them into the shared list. It keeps the current
     * adapter, so it relies on getSuipai having created one.
     */
    private void getXihuan() {
        ApiManager.getInstance().getApiToken()
                .getMyListXihuan(accountId, "1", 1, 1, 4)
                .enqueue(new CallbackNext<BaseResponse<List<ZuopinModel>>>(mDialogViewModel) {
                    @Override
                    public void onSuccessful(Call<BaseResponse<List<ZuopinModel>>> call, final BaseResponse<List<ZuopinModel>> response) {

                        // Clearing and refilling in place keeps the same list object that the
                        // adapter and the click listener both refer to.
                        list.clear();
                        list.addAll(response.getResult());
                        zuopinAdapter.setNewData(list);
                        zuopinAdapter.notifyDataSetChanged();


                    }

                });
        // Registered again on each call. It reads the shared list at click time, so it opens the
        // detail screen for whatever item now sits at that position.
        zuopinAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(Utils.getContext(), ArtworkDetailsActivity.class).putExtra("id", list.get(position).id));

            }
        });
    }

    /**
     * Builds a fresh adapter over the shared list and attaches it to a two-column grid before
     * requesting works. That makes it the grid's first-time setup when called from onCreate, as
     * well as the handler for the works tab.
     */
    private void getSuipai() {

        zuopinAdapter = new WodeZuopinAdapter(list);
        rv_me_new_works.setFocusable(false);
        rv_me_new_works.setLayoutManager(new GridLayoutManager(mContext, 2));
        rv_me_new_works.setAdapter(zuopinAdapter);
        zuopinAdapter.setAnimationEnable(true);
        // Same trailing arguments 1, 1, 4 as getMyListXihuan, but without the extra "1" argument.
        ApiManager.getInstance().getApiToken()
                .getMyList(accountId, 1, 1, 4)
                .enqueue(new CallbackNext<BaseResponse<List<ZuopinModel>>>(mDialogViewModel) {
                    @Override
                    public void onSuccessful(Call<BaseResponse<List<ZuopinModel>>> call, final BaseResponse<List<ZuopinModel>> response) {
                        list.clear();
                        list.addAll(response.getResult());
                        zuopinAdapter.setNewData(list);
                        zuopinAdapter.notifyDataSetChanged();


                    }

                });
        zuopinAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(Utils.getContext(), ArtworkDetailsActivity.class).putExtra("id", list.get(position).id));

            }
        });

    }


    /**
     * Null until the first profile response arrives. onClick reads isFollow from it.
     */
    private ZhuyeModel zhuyeModel;
    /**
     * 0 for the works tab and 1 for likes. The default 0 matches the tab selected in setUi.
     */
    int typeid;

    /**
     * Copies the most recently loaded profile into the header, the counters and the owner or
     * visitor controls.
     */
    private void setData() {

        /*     个人数据*/
        cn.talvano.gotake.utils.Utils.loadHeadImage(Utils.getContext(), zhuyeModel.headUrl, img_Photo);
        txt_nickname.setText(zhuyeModel.nickName);
        txt_des.setText(zhuyeModel.profile);

        // An lcVip of 0 hides both the level text and the image, and any other value shows both.
        if (zhuyeModel.lcVip == 0) {
            txt_user_lv.setVisibility(View.GONE);
            img_chuangshi.setVisibility(View.GONE);

        } else {
            txt_user_lv.setVisibility(View.VISIBLE);
            img_chuangshi.setVisibility(View.VISIBLE);
        }
        txt_me_zuopin.setText(zhuyeModel.workTotal);
        // Counts are concatenated onto "" so setText receives text. For example, a likeCount of 12
        // shows as "12".
        txt_me_xihuan.setText("" + zhuyeModel.likeCount);
        txt_me_quanzi.setText("10");
        txt_me_dasai.setText("66666");
//        粉丝
        txt_me_guanzhu2.setText("" + zhuyeModel.attentionCount);
        txt_me_fensi2.setText("" + zhuyeModel.fanCount);
        txt_me_huozan2.setText("" + zhuyeModel.beLikeCount);
        // The owner sees the right-hand button and no follow button. A visitor sees the follow
        // button, and its label depends on isFollow: 1 picks the unfollow text, any other value
        // the follow text.
        if (isUser) {
            itv_right.setVisibility(View.VISIBLE);
            txt_follow.setVisibility(View.GONE);
        } else {
            itv_right.setVisibility(View.GONE);
            txt_follow.setVisibility(View.VISIBLE);
            if (zhuyeModel.isFollow == 1) {
                txt_follow.setText("取消关注");
            } else {
                txt_follow.setText("关注");
            }
        }

    }


    /**
     * Sends a follow request for id. On success it shows a toast and re-fetches the profile, and
     * the refreshed isFollow then changes the button label in setData.
     */
    private void postFollowData(String id) {
//      关注
        ApiManager.getInstance().getApiToken().postFollow(id).enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {

            @Override
            public void onSuccessful(Call<BaseResponse> call,
                                     BaseResponse response) {
                toast("关注成功");
                getIndexData();

            }

        });

    }

    /**
     * Mirror of postFollowData for unfollowing. The re-fetch after success resets the label
     * through setData.
     */
    private void deleteFollowData(String id) {
//     取消关注
        ApiManager.getInstance().getApiToken().deleteFollow(id).enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {

            @Override
            public void onSuccessful(Call<BaseResponse> call,
                                     BaseResponse response) {
                toast("取消关注成功");
                getIndexData();
            }

        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A header tap opens SuipaiActivity only for the owner, and a visitor's tap does
            // nothing.
            case R.id.cl_head:
                if (isUser) {
                    startActivity(new Intent(Utils.getContext(), SuipaiActivity.class).putExtra("id", accountId));
                }
                break;
            case R.id.txt_me_zuopin:
            // The works and likes counters drive the tab strip through setToPosition with tab
            // index 0 or 1.
            setToPosition(0);
            break;
            case R.id.txt_me_xihuan:
            setToPosition(1);
            break;
            // Both fans views open FollowAccountActivity with type 1 for this account. Both
            // following views below use type 0.
            case R.id.txt_me_fensi1:
            case R.id.txt_me_fensi2:
            startActivity(new Intent(Utils.getContext(), FollowAccountActivity.class).putExtra("type", 1).putExtra("accountId", accountId));
            break;
            case R.id.txt_me_guanzhu1:
            case R.id.txt_me_guanzhu2:
            startActivity(new Intent(Utils.getContext(), FollowAccountActivity.class).putExtra("type", 0).putExtra("accountId", accountId));

            break;

            case R.id.txt_me_quanzi:
            setToPosition(2);
            break;
            case R.id.txt_me_dasai:
            setToPosition(3);
            break;
            case R.id.itv_backk:
            finish();
            break;
            case R.id.itv_rightt:
            startActivity(new Intent(Utils.getContext(), SuipaiActivity.class).putExtra("id", accountId));
            break;

            case R.id.txt_follow:
            // The choice rests on isFollow from the last loaded profile: 1 unfollows and any other
            // value follows. zhuyeModel is null until that first response arrives.
            if (zhuyeModel.isFollow == 1) {
                deleteFollowData(accountId);
            } else {
                postFollowData(accountId);
            }

            break;
            case R.id.ll_me_suipai:
            // Opens the full list for the tab last chosen: ZuipinActivity with type 0 for works,
            // otherwise WodexihuanActivity for likes.
            if (typeid == 0) {
                startActivity(new Intent(mContext, ZuipinActivity.class).putExtra("type", 0).putExtra("id", accountId));
            } else {
                startActivity(new Intent(mContext, WodexihuanActivity.class).putExtra("id", accountId));
            }
            break;

        }
    }

    /**
     * Calls TabLayout's non-public animateToTab(int) through reflection. Any exception, including
     * one for a TabLayout without that method, is printed and ignored, and the tab strip stays as
     * it was.
     */
    private void setToPosition(int position) {
//  通过反射去实现  可以直接跳转到指定tab
        Class clz = tab_layout.getClass();
        Method method = null;
        try {
            method = clz.getDeclaredMethod("animateToTab", int.class);
            method.setAccessible(true);
            method.invoke(tab_layout, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Must run after ButterKnife.bind, as it does in setUi, because the view fields are null until
     * bound. txt_me_huozan2 and the tab strip get no click listener here.
     */
    private void initEvent() {
        txt_me_zuopin.setOnClickListener(this);
        txt_me_xihuan.setOnClickListener(this);
        txt_me_quanzi.setOnClickListener(this);
        txt_me_dasai.setOnClickListener(this);
        cl_head.setOnClickListener(this);

        txt_me_guanzhu1.setOnClickListener(this);
        txt_me_guanzhu2.setOnClickListener(this);
        txt_me_fensi1.setOnClickListener(this);
        txt_me_fensi2.setOnClickListener(this);
        itv_backk.setOnClickListener(this);
        itv_right.setOnClickListener(this);
        txt_follow.setOnClickListener(this);
        ll_me_suipai.setOnClickListener(this);

    }

}
