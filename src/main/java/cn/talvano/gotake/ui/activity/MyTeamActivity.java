/*
 * Team screen. It shows the signed-in user's avatar, name and mobile from the locally stored
 * "user" record, team statistics from one request, and the team member list from another. Views
 * are found by hand in onCreate, and the activity itself is the single click handler that opens
 * the level, invite or member-list screens or closes this one. Both requests run again on every
 * onResume, so the numbers refresh when the user returns from those screens.
 */
package cn.talvano.gotake.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.ApiManager;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.api.CallbackNext;
import cn.talvano.gotake.model.MyTeamModel;
import cn.talvano.gotake.model.MyTeamPeopleModel;
import cn.talvano.gotake.model.UserInfoModel;
import cn.talvano.gotake.ui.adapter.MyTeamAdapter;
import cn.talvano.gotake.utils.SharePrefUtil;
import cn.talvano.gotake.utils.Utils;
import cn.talvano.gotake.wideget.IconTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MyTeamActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img_head;
    private TextView txt_user_name;
    ConstraintLayout appBarLayout;
    RelativeLayout img_back;
    LinearLayout ll_more;
    private RecyclerView recyclerView2;
    private MyTeamAdapter teamAdapter;
    private List<MyTeamPeopleModel> teamList = new ArrayList<>();
    private TextView yaoqingren;
    private TextView yaoqingrenid;
    private RelativeLayout imgBtn_task1;
    private RelativeLayout imgBtn_task2;
    private IconTextView itv_backk;
    private Context mContext;
    private String taskName = "";
    private String level;
    private String txt_1, txt_2, txt_3, txt_4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate calls this class's own setUI(), which is separate from the overridden setUi()
        // below that stays empty.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        mContext = this;
        noTopBar();
        txt_expiry_date = findViewById(R.id.txt_expiry_date);
        txt_expiry_date1 = findViewById(R.id.txt_expiry_date1);
        appBarLayout = findViewById(R.id.appBarLayout);
        zongtuan_ren = findViewById(R.id.zongtuan_ren);
        daqu_ren = findViewById(R.id.daqu_ren);
        xiaoqu_ren = findViewById(R.id.xiaoqu_ren);
        zongtuan_huo = findViewById(R.id.zongtuan_huo);
        daqu_huo = findViewById(R.id.daqu_huo);
        xiaoqu_huo = findViewById(R.id.xiaoqu_huo);
        ll_more = findViewById(R.id.ll_more);
        itv_backk = findViewById(R.id.itv_backk);
        yaoqingren = findViewById(R.id.yaoqingren);
        yaoqingrenid = findViewById(R.id.yaoqingrenid);
        img_head = findViewById(R.id.img_head);
        txt_user_name = findViewById(R.id.txt_user_name);
        txt_user_lv = findViewById(R.id.txt_user_lv);
        txt_task_lobby_des = findViewById(R.id.txt_task_lobby_des);
        statsPanel = findViewById(R.id.adfdsg);
        imgBtn_task1 = findViewById(R.id.imgBtn_task1);
        imgBtn_task2 = findViewById(R.id.imgBtn_task2);
        recyclerView2 = findViewById(R.id.recyclerView2);
        // The adapter receives teamList itself; later updates refill this same list in place and
        // then notify the adapter.
        teamAdapter=new MyTeamAdapter(teamList);
        recyclerView2.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView2.setAdapter(teamAdapter);
        // This must run after all the findViewById calls above, because it registers listeners on
        // those views and writes to them.
        setUI();
    }

    @Override
    protected void setUi() {

    }

    private TextView txt_expiry_date, txt_expiry_date1, txt_user_lv, txt_task_lobby_des;

    private ConstraintLayout statsPanel;
    TextView zongtuan_ren, daqu_ren, xiaoqu_ren;
    TextView zongtuan_huo, daqu_huo, xiaoqu_huo;

    private final int INIT = 0;

    /**
     * appBarLayout is registered with this listener but has no case here, so its clicks reach
     * default and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBtn_task1:
                // level comes from the latest getMyTeam response; until that response arrives it
                // is still null.
                startActivity(new Intent(mContext, TeamXingActivity.class).putExtra("level", level));
                break;

            case R.id.imgBtn_task2:
                startActivity(new Intent(mContext, InviteFriendsActivity.class));
                break;
            case R.id.itv_backk:
                finish();
                break;
            case R.id.ll_more:
                startActivity(new Intent(mContext, TeamPeopleActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getTeamData();
        getMyTeamPeople();
    }

    private void getMyTeamPeople() {
        ApiManager.getInstance().getApiToken().getMyTeamPeople().enqueue(new CallbackNext<BaseResponse<List<MyTeamPeopleModel>>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<List<MyTeamPeopleModel>>> call, BaseResponse<List<MyTeamPeopleModel>> response) {
                // A null response or result keeps the current list as it is.
                if (null != response && null != response.getResult()) {
                    // The list is cleared and refilled rather than reassigned, so the list given
                    // to the adapter in onCreate stays the one being shown.
                    teamList.clear();
                    teamList.addAll(response.getResult());
                    teamAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private boolean isVisibleToUser;
    public static boolean isPaying = false;
    private boolean isCheck = false;
    private boolean is22 = false;

    public void setUI() {
        setTvTitle("我的团队");
        initEvent();
        // This reads the record stored under "user", which MyPersonSetActivity saves after
        // fetching the profile; the fields below are read without a null check.
        UserInfoModel model = (UserInfoModel) SharePrefUtil.getObj(mContext, "user");
        Utils.loadHeadImage(mContext, model.headImg, img_head);
        txt_user_name.setText(model.nickName);
        // The view named for a level shows the user's mobile number.
        txt_user_lv.setText(model.mobile);


    }

    private void getTeamData() {
        ApiManager.getInstance().getApiToken().getMyTeam().enqueue(new CallbackNext<BaseResponse<MyTeamModel>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<MyTeamModel>> call, BaseResponse<MyTeamModel> response) {
                // level is kept for the imgBtn_task1 launch before the views are filled.
                level = response.getResult().level;
                setTeamData(response.getResult());
            }
        });
    }


    private void initEvent() {
        imgBtn_task1.setOnClickListener(this);
        imgBtn_task2.setOnClickListener(this);
        appBarLayout.setOnClickListener(this);
        ll_more.setOnClickListener(this);
        itv_backk.setOnClickListener(this);
    }


    private void getData1() {
    }

    /**
     * The counts are joined with "" to make strings, because setText with a plain int would be
     * taken as a string resource id.
     */
    private void setTeamData(MyTeamModel model) {
        yaoqingren.setText("上级用户:" + model.inviteNickName);
        yaoqingrenid.setText("上级电话:" + model.inviteMobile);
        txt_expiry_date1.setText("我的星达人等级：Lv" + model.level);
        txt_expiry_date.setText("我的活跃度：" + model.baseRate);
        txt_task_lobby_des.setText("好友列表(已邀请" + model.directQty + "人)");

        zongtuan_ren.setText(model.teamQty + "");
        daqu_ren.setText(model.activeCount + "");
        xiaoqu_ren.setText(model.teamHashRate + "");
        zongtuan_huo.setText(model.portHashRate + "");
        daqu_huo.setText(model.portGiftRate + "");
    }


}
