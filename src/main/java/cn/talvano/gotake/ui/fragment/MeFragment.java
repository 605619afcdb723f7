/*
 * Shows the signed-in user's profile page: header, counters, a fixed grid of function entries and
 * two short lists of the user's own items. The view is inflated and wired once; each time the
 * fragment resumes or is un-hidden, getMyInfo fetches the profile. A successful fetch stores
 * myInfoModel, fills the header with setData and then starts getSuipai and getGonglue, which both
 * need myInfoModel.id. Taps go through onClick, or through position-based switches on the
 * adapters, to other activities or to server checks (getLcVip, getShiming). Taps that pass the
 * user id do nothing while myInfoModel is still null.
 */
package cn.talvano.gotake.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.ApiManager;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.api.CallbackNext;
import cn.talvano.gotake.model.HuiyuanStatusModel;
import cn.talvano.gotake.model.MeFunctionModel;
import cn.talvano.gotake.model.MyInfoModel;
import cn.talvano.gotake.model.ZuopinModel;
import cn.talvano.gotake.ui.activity.ArtworkDetailsActivity;
import cn.talvano.gotake.ui.activity.DuihuanActivity;
import cn.talvano.gotake.ui.activity.FollowAndFansActivity;
import cn.talvano.gotake.ui.activity.InviteFriendsActivity;
import cn.talvano.gotake.ui.activity.MeIndexActivity;
import cn.talvano.gotake.ui.activity.MeYinsiActivity;
import cn.talvano.gotake.ui.activity.MsgXinActivity;
import cn.talvano.gotake.ui.activity.MyHuiyuanActivity;
import cn.talvano.gotake.ui.activity.MyPersonSetActivity;
import cn.talvano.gotake.ui.activity.MyPintuanActivity;
import cn.talvano.gotake.ui.activity.MyTeamActivity;
import cn.talvano.gotake.ui.activity.RenzhengActivity;
import cn.talvano.gotake.ui.activity.ShimingActivity;
import cn.talvano.gotake.ui.activity.TravelDetailActivity;
import cn.talvano.gotake.ui.activity.WodeshoucangActivity;
import cn.talvano.gotake.ui.activity.WodexihuanActivity;
import cn.talvano.gotake.ui.activity.ZuipinActivity;
import cn.talvano.gotake.ui.adapter.MeFunctionAdapter;
import cn.talvano.gotake.ui.adapter.WodeZuopinAdapter;
import cn.talvano.gotake.ui.dialog.ShimingDialog;
import cn.talvano.gotake.utils.GlideEngine;
import cn.talvano.gotake.utils.Utils;
import cn.talvano.gotake.wideget.ShapeRoundTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 我的
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Captured once in onCreate and used for the grid layout managers and some of the launch
     * intents.
     */
    private Context mContext;

    private ImageView img_setting;
    private ImageView img_banner;
    private RecyclerView rv_me_function;
    private RecyclerView rv_me_new_works;
    private RecyclerView rv_me_new_gonglue;
    private ImageView img_Photo;
    private TextView txt_me_guanzhu;
    private TextView txt_me_guan;
    private TextView txt_me_guan_status;
    private TextView txt_me_fensi;
    private TextView txt_me_fen;
    private TextView txt_me_fen_status;
    private TextView txt_me_huozan;
    private TextView txt_me_zan;
    private TextView txt_me_zan_status;
    private TextView txt_me_fangke;
    private TextView txt_me_fang;
    private TextView txt_me_fang_status;
    private MeFunctionAdapter functionAdapter;
    /**
     * Filled only by initView, which runs once per cached view; the order of entries is what the
     * grid click switch relies on, so inserting or reordering entries shifts every case below it.
     */
    private List<MeFunctionModel> mLists = new ArrayList<>();
    private TextView txt_nickname;
    private LinearLayoutCompat ll_me_index;
    private LinearLayoutCompat ll_me_see_more;
    private LinearLayoutCompat ll_me_suipai;
    private LinearLayoutCompat ll_me_gonglue;
    /**
     * Built in initEvent and shown by getShiming when the server reports the user is not yet
     * verified; each of its three buttons dismisses it.
     */
    private ShimingDialog dialog;
    private ShapeRoundTextView txt_user_lv;
    private ImageView img_chuangshi;

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so mContext is already set when initView and getSuipai build
        // their layout managers.
        mContext = getContext();
    }

    /**
     * A fragment that is swapped in with hide/show transactions gets no onResume, so becoming
     * visible again triggers a fresh profile fetch here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getMyInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with onHiddenChanged, this fetch can run more than once in a short span; each
        // successful reply simply overwrites myInfoModel and reloads both lists.
        getMyInfo();
    }

    /**
     * Last membership status received from getHuiyuan; it persists between calls and is what gets
     * passed to MyHuiyuanActivity, possibly null, when a later reply carries no result.
     */
    private HuiyuanStatusModel model;

    /**
     * Asks the server for the membership state, then either opens MyHuiyuanActivity with the
     * status or shows a toast. For example, state 1 or 3 opens the activity, while state 2 only
     * shows the toast.
     */
    private void getLcVip() {
        ApiManager.getInstance().getApiToken().getHuiyuan().enqueue(new CallbackNext<BaseResponse<HuiyuanStatusModel>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<HuiyuanStatusModel>> call, BaseResponse<HuiyuanStatusModel> response) {
                // With no result the previous model is kept and forwarded unchanged, so on the
                // very first call the extra is null.
                if (response == null || response.getResult() == null) {
                    startActivity(new Intent(getContext(), MyHuiyuanActivity.class)
                            .putExtra("model", model));
                } else {
                    model = response.getResult();
                    // Only a non-null model whose state is neither 1 nor 3 reaches the toast
                    // branch; a null result opens the activity the same way the missing-response
                    // case does.
                    if (model == null || model.state == 1 || model.state == 3) {
                        startActivity(new Intent(getContext(), MyHuiyuanActivity.class)
                                .putExtra("model", model));
                    } else {
                        toast("您已经是联创会员");
                    }
                }
            }
        });

    }

    private MyInfoModel myInfoModel;

    /**
     * Single entry point for refreshing the page; everything that depends on the profile is
     * chained inside its success callback rather than called directly.
     */
    private void getMyInfo() {
        ApiManager.getInstance().getApiToken().getMyInfo().enqueue(new CallbackNext<BaseResponse<MyInfoModel>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<MyInfoModel>> call, BaseResponse<MyInfoModel> response) {
                // myInfoModel is only replaced when both the response and its result are present.
                // Until the first such response it stays null, and every click that passes
                // myInfoModel.id does nothing until then.
                if (response != null && response.getResult() != null) {
                    myInfoModel = response.getResult();
                    // setData runs before the two list loads, and myInfoModel is assigned before
                    // all three, because each of them reads fields of myInfoModel.
                    setData();
                    getSuipai();
                    getGonglue();
                }
            }
        });
    }

    /**
     * Kept across onCreateView calls so a fragment whose view is requested again reuses the same
     * hierarchy, listeners and adapters instead of inflating a second copy.
     */
    private View meView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Everything inside this block, including initEvent and initView, runs only for the first
        // inflation; later calls return the cached view untouched.
        if (meView == null) {
            meView = inflater.inflate(R.layout.fragment_me, container, false);
            img_setting = meView.findViewById(R.id.img_setting);
            img_Photo = meView.findViewById(R.id.img_Photo);
            ll_me_index = meView.findViewById(R.id.ll_me_index);
            ll_me_see_more = meView.findViewById(R.id.ll_me_see_more);
            txt_nickname = meView.findViewById(R.id.txt_nickname);
            txt_me_guanzhu = meView.findViewById(R.id.txt_me_guanzhu);
            txt_me_guan = meView.findViewById(R.id.txt_me_guan);
            txt_me_guan_status = meView.findViewById(R.id.txt_me_guan_status);
            txt_me_fensi = meView.findViewById(R.id.txt_me_fensi);
            txt_me_fen = meView.findViewById(R.id.txt_me_fen);
            txt_me_fen_status = meView.findViewById(R.id.txt_me_fen_status);
            txt_me_huozan = meView.findViewById(R.id.txt_me_huozan);
            txt_me_zan = meView.findViewById(R.id.txt_me_zan);
            txt_me_zan_status = meView.findViewById(R.id.txt_me_zan_status);
            txt_me_fangke = meView.findViewById(R.id.txt_me_fangke);
            txt_me_fang = meView.findViewById(R.id.txt_me_fang);
            txt_me_fang_status = meView.findViewById(R.id.txt_me_fang_status);


            rv_me_function = meView.findViewById(R.id.rv_me_function);
            rv_me_new_works = meView.findViewById(R.id.rv_me_new_works);
            img_chuangshi = meView.findViewById(R.id.img_chuangshi);
            txt_user_lv = meView.findViewById(R.id.txt_user_lv);
            img_banner = meView.findViewById(R.id.img_banner);
            rv_me_new_works = meView.findViewById(R.id.rv_me_new_works);
            rv_me_new_gonglue = meView.findViewById(R.id.rv_me_new_gonglue);
            ll_me_suipai = meView.findViewById(R.id.ll_me_suipai);
            ll_me_gonglue = meView.findViewById(R.id.ll_me_gonglue);

            // Both helpers use the views found just above, so they must come after the lookups;
            // initEvent also creates dialog, which getShiming later needs.
            initEvent();
            initView();
        }
        return meView;
    }

    WodeZuopinAdapter zuopinAdapter;

    /**
     * Shared by reference with zuopinAdapter; the callback refills this same list, so list
     * positions and adapter positions stay aligned.
     */
    List<ZuopinModel> suipaiList = new ArrayList<>();

    /**
     * Loads the list for type 1. A new adapter and layout manager are attached on every call, so
     * each profile refresh rebuilds this grid from an empty list before the reply arrives.
     */
    private void getSuipai() {
        Integer nianpianType, page, pageSize;
        zuopinAdapter = new WodeZuopinAdapter(suipaiList);
        rv_me_new_works.setFocusable(false);
        // Two columns; with at most four requested items the grid shows up to two rows.
        rv_me_new_works.setLayoutManager(new GridLayoutManager(mContext, 2));
        rv_me_new_works.setAdapter(zuopinAdapter);
        zuopinAdapter.setAnimationEnable(true);
        // Type 1 here and type 2 in getGonglue are the only difference in the request; page 1 with
        // pageSize 4 asks for just the first four entries.
        nianpianType = 1;
        page = 1;
        pageSize = 4;
        ApiManager.getInstance().getApiToken().getMyList(myInfoModel.id, nianpianType, page, pageSize).enqueue(new CallbackNext<BaseResponse<List<ZuopinModel>>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<List<ZuopinModel>>> call, BaseResponse<List<ZuopinModel>> response) {
                // Clearing and refilling instead of assigning a new list keeps the adapter and
                // suipaiList pointing at one object, which the click handler below depends on.
                suipaiList.clear();
                suipaiList.addAll(response.getResult());
                zuopinAdapter.setNewData(suipaiList);
                zuopinAdapter.notifyDataSetChanged();
            }
        });


        // Registered right after the request is queued, so the listener is in place before any
        // reply can fill the grid.
        zuopinAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), ArtworkDetailsActivity.class);
                // The position indexes suipaiList directly, which works because the adapter's data
                // and suipaiList are the same object.
                intent.putExtra("id", suipaiList.get(position).id);
                startActivity(intent);
            }
        });
    }

    WodeZuopinAdapter gonglueAdapter;

    List<ZuopinModel> gonglueList = new ArrayList<>();

    /**
     * Same flow as getSuipai but for type 2, its own list and adapter, and a detail screen of
     * TravelDetailActivity instead of ArtworkDetailsActivity.
     */
    private void getGonglue() {
        Integer nianpianType, page, pageSize;
        gonglueAdapter = new WodeZuopinAdapter(gonglueList);
        rv_me_new_gonglue.setFocusable(false);
        rv_me_new_gonglue.setLayoutManager(new GridLayoutManager(mContext, 2));
        rv_me_new_gonglue.setAdapter(gonglueAdapter);
        gonglueAdapter.setAnimationEnable(true);
        nianpianType = 2;
        page = 1;
        pageSize = 4;

        ApiManager.getInstance().getApiToken().getMyList(myInfoModel.id, nianpianType, page, pageSize).enqueue(new CallbackNext<BaseResponse<List<ZuopinModel>>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<List<ZuopinModel>>> call, BaseResponse<List<ZuopinModel>> response) {
                // As with suipaiList, the list object is reused so gonglueList.get(position)
                // matches the tapped cell.
                gonglueList.clear();
                gonglueList.addAll(response.getResult());
                gonglueAdapter.setNewData(gonglueList);
                gonglueAdapter.notifyDataSetChanged();
            }
        });

        gonglueAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), TravelDetailActivity.class);
                intent.putExtra("id", gonglueList.get(position).id);
                startActivity(intent);
            }
        });
    }

    /**
     * Copies the profile into the header; called only from getMyInfo after myInfoModel has been
     * set, so it never sees a null model.
     */
    private void setData() {
        Utils.loadHeadImage(getActivity(), myInfoModel.headImg, img_Photo);
        txt_nickname.setText(myInfoModel.nickName);
        txt_me_guanzhu.setText(myInfoModel.followingTotal);
        txt_me_fensi.setText(myInfoModel.followerTotal);
        txt_me_huozan.setText(myInfoModel.likeTotal);
        txt_me_fangke.setText(myInfoModel.workTotal);
        // lcVip drives both the badge image and the level label, so they always appear or
        // disappear together.
        img_chuangshi.setVisibility(myInfoModel.lcVip ? View.VISIBLE : View.GONE);
        txt_user_lv.setVisibility(myInfoModel.lcVip ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the fixed 13-entry function grid and its tap routing; the list is local data, and no
     * server call is made here.
     */
    private void initView() {
        mLists.add(new MeFunctionModel("隐私相册", R.mipmap.icon_me_1));
        mLists.add(new MeFunctionModel("每日任务", R.mipmap.icon_me_2));
        mLists.add(new MeFunctionModel("我的团队", R.mipmap.icon_me_13));
        mLists.add(new MeFunctionModel("我的喜欢", R.mipmap.icon_me_7));
        mLists.add(new MeFunctionModel("我的收藏", R.mipmap.icon_me_10));
        mLists.add(new MeFunctionModel("创始人申请", R.mipmap.icon_me_11));
        mLists.add(new MeFunctionModel("实名认证", R.mipmap.icon_me_12));
        mLists.add(new MeFunctionModel("我的拼旅", R.mipmap.icon_me_3));
        mLists.add(new MeFunctionModel("精选好课", R.mipmap.icon_me_4));
        mLists.add(new MeFunctionModel("免费课程", R.mipmap.icon_me_5));
        mLists.add(new MeFunctionModel("投稿赚钱", R.mipmap.icon_me_6));
        mLists.add(new MeFunctionModel("我的圈子", R.mipmap.icon_me_8));
        mLists.add(new MeFunctionModel("我的大赛", R.mipmap.icon_me_9));
        functionAdapter = new MeFunctionAdapter(mLists);
        // Four columns, so the 13 entries fill three full rows and leave one entry on a fourth
        // row.
        rv_me_function.setLayoutManager(new GridLayoutManager(mContext, 4));
        rv_me_function.setAdapter(functionAdapter);
        functionAdapter.setAnimationEnable(true);
        functionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Case numbers equal the insertion order in mLists. For example, position 5 is the
                // founder application entry and runs getLcVip. Positions 8 to 12 only show a toast.
                switch (position) {
                    case 0:
                        startActivity(new Intent(getContext(), MeYinsiActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(getContext(), DuihuanActivity.class));
                        break;
                    case 3:
                        // Cases 3 and 4 need the user id, so before the first profile reply
                        // arrives the tap is ignored.
                        if (myInfoModel == null) {
                            break;
                        }
                        startActivity(new Intent(getContext(), WodexihuanActivity.class)
                                .putExtra("id", myInfoModel.id));
                        break;
                    case 4:
                        if (myInfoModel == null) {
                            break;
                        }
                        startActivity(new Intent(getContext(), WodeshoucangActivity.class)
                                .putExtra("id", myInfoModel.id));
                        break;
                    case 2:
                        startActivity(new Intent(getContext(), MyTeamActivity.class));
                        break;
                    case 5:
                        getLcVip();
                        break;
                    case 6:
                        getShiming();
                        break;
                    case 7:
                        startActivity(new Intent(getContext(), MyPintuanActivity.class));
                        break;
                    case 8:
                        toast("暂未开放");
                        break;
                    case 9:
                        toast("暂未开放");
                        break;
                    case 10:
                        toast("暂未开放");
                        break;
                    case 11:
                        toast("暂未开放");
                        break;
                    case 12:
                        toast("暂未开放");
                        break;
                }
            }
        });
    }

    /**
     * Asks the server whether the user is verified: true shows a toast, and false opens the dialog
     * that offers two verification routes.
     */
    private void getShiming() {
        ApiManager.getInstance().getApiToken().getShiming().enqueue(new CallbackNext<BaseResponse<Boolean>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<Boolean>> call, BaseResponse<Boolean> response) {
                if (response.getResult()) {
                    toast("用户已实名");
                } else {
                    // dialog is never null at this point because initEvent creates it during the
                    // first onCreateView, before the grid can receive a tap.
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Dispatches taps by view id. Several ids share a target: the following counter, its label and
     * its status open FollowAndFansActivity with type 0, the follower views use type 1, and the
     * three like views open MsgXinActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_banner:
                // Uses mContext rather than getContext(); both come from the same host, and
                // mContext is set once in onCreate.
                startActivity(new Intent(mContext, InviteFriendsActivity.class));
                break;
            case R.id.img_setting:
                startActivity(new Intent(getContext(), MyPersonSetActivity.class));
                break;
            case R.id.ll_me_index:
                // Before the profile came there is no id to pass, so the tap does nothing.
                if (myInfoModel == null) {
                    break;
                }
                startActivity(new Intent(getContext(), MeIndexActivity.class)
                        .putExtra("accountId", myInfoModel.id));
                break;
            // Only shows a toast; no screen is opened for this entry.
            case R.id.ll_me_see_more:
                toast("更多作品");
                break;
            case R.id.txt_me_guanzhu:
                startActivity(new Intent(getContext(), FollowAndFansActivity.class)
                        .putExtra("type", 0));
                break;
            case R.id.txt_me_fensi:
                startActivity(new Intent(getContext(), FollowAndFansActivity.class)
                        .putExtra("type", 1));
                break;
            case R.id.txt_me_huozan:
                startActivity(new Intent(getContext(), MsgXinActivity.class));
                break;
            case R.id.txt_me_zan:
                startActivity(new Intent(getContext(), MsgXinActivity.class));
                break;
            case R.id.txt_me_zan_status:
                startActivity(new Intent(getContext(), MsgXinActivity.class));
                break;
            // These four ids share one target, ZuipinActivity with type 0 plus the user id, while
            // ll_me_gonglue below opens the same activity with type 1.
            case R.id.txt_me_fangke:
            case R.id.ll_me_suipai:
            case R.id.txt_me_fang:
            case R.id.txt_me_fang_status:
                if (myInfoModel == null) {
                    break;
                }
                startActivity(new Intent(mContext, ZuipinActivity.class)
                        .putExtra("type", 0)
                        .putExtra("id", myInfoModel.id));
                break;
            case R.id.txt_me_guan:
                startActivity(new Intent(getContext(), FollowAndFansActivity.class)
                        .putExtra("type", 0));
                break;
            case R.id.txt_me_fen:

                startActivity(new Intent(getContext(), FollowAndFansActivity.class)
                        .putExtra("type", 1));
                break;
            case R.id.txt_me_fen_status:
                startActivity(new Intent(getContext(), FollowAndFansActivity.class)
                        .putExtra("type", 1));
                break;
            case R.id.txt_me_guan_status:
                startActivity(new Intent(getContext(), FollowAndFansActivity.class)
                        .putExtra("type", 0));
                break;
            // Mirrors the grouped case above: without a loaded profile there is no id to pass, so
            // the tap is dropped.
            case R.id.ll_me_gonglue:
                if (myInfoModel == null) {
                    break;
                }
                startActivity(new Intent(mContext, ZuipinActivity.class)
                        .putExtra("type", 1)
                        .putExtra("id", myInfoModel.id));
                break;
            case R.id.img_Photo:
                PictureSelector.create(getActivity()).openGallery(PictureMimeType.ofImage()).loadImageEngine(GlideEngine.createGlideEngine()).selectionMode(PictureConfig.SINGLE).previewImage(true)
                        .isCamera(true).previewImage(true).isZoomAnim(true).isSingleDirectReturn(true).minimumCompressSize(1024).compress(true).forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    /**
     * Registers this fragment as the click handler for the header views that onClick switches on,
     * and builds the verification dialog with its three button handlers.
     */
    private void initEvent() {
        img_setting.setOnClickListener(this);
        ll_me_index.setOnClickListener(this);
        ll_me_see_more.setOnClickListener(this);
        txt_me_guanzhu.setOnClickListener(this);
        txt_me_guan.setOnClickListener(this);
        txt_me_guan_status.setOnClickListener(this);
        txt_me_fensi.setOnClickListener(this);
        txt_me_fen.setOnClickListener(this);
        txt_me_fen_status.setOnClickListener(this);
        txt_me_huozan.setOnClickListener(this);
        txt_me_zan.setOnClickListener(this);
        txt_me_zan_status.setOnClickListener(this);
        txt_me_fangke.setOnClickListener(this);
        txt_me_fang.setOnClickListener(this);
        txt_me_fang_status.setOnClickListener(this);
        img_banner.setOnClickListener(this);
        ll_me_gonglue.setOnClickListener(this);
        ll_me_suipai.setOnClickListener(this);
        // The first two handlers dismiss the dialog and then open RenzhengActivity or
        // ShimingActivity, and the third only dismisses it; dismissing first keeps the dialog from
        // still showing when the user returns.
        dialog = new ShimingDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(getActivity(), RenzhengActivity.class));
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(getActivity(), ShimingActivity.class));
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
