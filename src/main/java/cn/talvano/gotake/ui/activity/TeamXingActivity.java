/*
 * Shows the signed-in user's avatar, nickname and level, and a horizontally scrolling table of the
 * requirements and rewards for each level. The profile comes from the object stored under "user"
 * in SharePrefUtil and the level text from the launching intent's "level" extra; setViews reads
 * both, during setup and again in onComplete. getListAll fetches one TeamXingModel per level, and
 * sortData turns that list into seven TeamXingBean1 rows, one per attribute, held in mList, the
 * list the adapter was built on.
 */
package cn.talvano.gotake.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.ApiManager;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.api.CallbackNext;
import cn.talvano.gotake.model.TeamXingBean1;
import cn.talvano.gotake.model.TeamXingModel;
import cn.talvano.gotake.model.UserInfoModel;
import cn.talvano.gotake.ui.adapter.TeamXingAdapter;
import cn.talvano.gotake.utils.SharePrefUtil;
import cn.talvano.gotake.utils.Utils;
import cn.talvano.gotake.wideget.IconTextView;

import com.zalrinix.module.common.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class TeamXingActivity extends BaseActivity {

    @BindView(R.id.itv_backk)
    IconTextView itv_backk;
    @BindView(R.id.img_Photo)
    CircleImageView img_head;
    @BindView(R.id.txt_nickname)
    TextView txt_nickname;
    @BindView(R.id.txt_user_lv)
    TextView txt_user_lv;


    @BindView(R.id.recyclerView3)
    RecyclerView recyclerView;




    private TeamXingAdapter teamXingAdapter;
    /**
     * Shared with the adapter from its construction; sortData clears and refills this same list,
     * then hands it back to the adapter.
     */
    private List<TeamXingBean1> mList = new ArrayList<>();



    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_xing);
        noTopBar();
        // context is the base context rather than the activity; it serves the layout manager, the
        // stored-profile lookup and image loading.
        context = getBaseContext();
    }

    @Override
    protected void setUi() {
        teamXingAdapter = new TeamXingAdapter(mList);

        // Items run left to right, so each row object becomes one horizontally scrolled item.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(teamXingAdapter);
        teamXingAdapter.setAnimationEnable(true);
        // The back icon only finishes this activity.
        itv_backk.setOnClickListener((view)-> finish());
        setViews();
        getListAll();

    }

    @Override
    public void onComplete() {
        super.onComplete();
        setViews();
    }

    private void setViews(){
        // The cast expects a UserInfoModel to have been stored under "user"; if getObj returns
        // null, reading headImg throws before any view is set.
        UserInfoModel model = (UserInfoModel) SharePrefUtil.getObj(context, "user");
        Utils.loadHeadImage(context, model.headImg, img_head);
        txt_nickname.setText(model.nickName);
        // The extra is inserted as it is: a level of "3" shows Lv3级, and a missing extra puts the
        // text null in its place.
        txt_user_lv.setText("Lv"+getIntent().getStringExtra("level")+"级");
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * 获取各等级的升级条件
     */
    private void getListAll() {
        ApiManager.getInstance().getApiToken()
                .getVipUpdate()
                .enqueue(new CallbackNext<BaseResponse<List<TeamXingModel>>>(mDialogViewModel) {
                    @Override
                    public void onSuccessful(Call<BaseResponse<List<TeamXingModel>>> call, BaseResponse<List<TeamXingModel>> response) {
                        // Only a successful reply rebuilds the table, and the order of models in
                        // the result decides which column each level lands in.
                        sortData(response.getResult());
                    }
                });


    }

    /**
     * Transposes the per-level list into seven rows: each row object gets a fixed label in its
     * first field and, in its next six fields, one attribute of list items 0 to 5 in order.
     * Example: three models with levels 1, 2 and 3 give the level row V1, V2 and V3 in its second
     * to fourth fields and leave the last three unassigned; a seventh or later model matches no
     * case and is skipped by every switch.
     */
    private void sortData(List<TeamXingModel> list){
        // Clearing first keeps repeated replies from stacking up; the seven new objects built
        // below replace the old rows entirely.
        mList.clear();
        TeamXingBean1 t1 = new TeamXingBean1();
        TeamXingBean1 t2 = new TeamXingBean1();
        TeamXingBean1 t3 = new TeamXingBean1();
        TeamXingBean1 t4 = new TeamXingBean1();
        TeamXingBean1 t5 = new TeamXingBean1();
        TeamXingBean1 t6 = new TeamXingBean1();
        TeamXingBean1 t7 = new TeamXingBean1();
        // The label is assigned inside the loop, so an empty list leaves every row without a label
        // as well as without values.
        for (int i=0;i<list.size();i++){
            t1.t1 = "达人等级";
            switch(i){
                case 0:
                    // Only the level row gets the V prefix; the other six rows copy their model
                    // field unchanged.
                    t1.t2 = "V"+list.get(i).level;
                break;
                case 1:
                    t1.t3 = "V"+list.get(i).level;
                    break;
                case 2:
                    t1.t4 = "V"+list.get(i).level;
                    break;
                case 3:
                    t1.t5 = "V"+list.get(i).level;
                    break;
                case 4:
                    t1.t6 = "V"+list.get(i).level;
                    break;
                case 5:
                    t1.t7 = "V"+list.get(i).level;
                    break;
            }

        }
        // Each loop below repeats the same index-to-field mapping for a different model field, so
        // all seven rows line up column by column.
        for (int i=0;i<list.size();i++){
            t2.t1 = "直推人数";
            switch(i){

                case 0:
                    t2.t2 = list.get(i).directQty;
                    break;
                case 1:
                    t2.t3 = list.get(i).directQty;
                    break;
                case 2:
                    t2.t4 = list.get(i).directQty;
                    break;
                case 3:
                    t2.t5 = list.get(i).directQty;
                    break;
                case 4:
                    t2.t6 = list.get(i).directQty;
                    break;
                case 5:
                    t2.t7 = list.get(i).directQty;
                    break;
            }

        }
        for (int i=0;i<list.size();i++){
            t3.t1 = "总活跃度";
            switch(i){

                case 0:
                    t3.t2 = list.get(i).teamHashRate;
                    break;
                case 1:
                    t3.t3 = list.get(i).teamHashRate;
                    break;
                case 2:
                    t3.t4 = list.get(i).teamHashRate;
                    break;
                case 3:
                    t3.t5 = list.get(i).teamHashRate;
                    break;
                case 4:
                    t3.t6 = list.get(i).teamHashRate;
                    break;
                case 5:
                    t3.t7 = list.get(i).teamHashRate;
                    break;
            }

        }
        for (int i=0;i<list.size();i++){
            t4.t1 = "小区活跃度";
            switch(i){
                case 0:
                    t4.t2 = list.get(i).subordinateHashRate;
                    break;
                case 1:
                    t4.t3 = list.get(i).subordinateHashRate;
                    break;
                case 2:
                    t4.t4 = list.get(i).subordinateHashRate;
                    break;
                case 3:
                    t4.t5 = list.get(i).subordinateHashRate;
                    break;
                case 4:
                    t4.t6 = list.get(i).subordinateHashRate;
                    break;
                case 5:
                    t4.t7 = list.get(i).subordinateHashRate;
                    break;
            }
        }
        for (int i=0;i<list.size();i++){
            t5.t1 = "小区持包活跃度";
            switch(i){

                case 0:
                    t5.t2 = list.get(i).subordinateGiftRate;
                    break;
                case 1:
                    t5.t3 = list.get(i).subordinateGiftRate;
                    break;
                case 2:
                    t5.t4 = list.get(i).subordinateGiftRate;
                    break;
                case 3:
                    t5.t5 = list.get(i).subordinateGiftRate;
                    break;
                case 4:
                    t5.t6 = list.get(i).subordinateGiftRate;
                    break;
                case 5:
                    t5.t7 = list.get(i).subordinateGiftRate;
                    break;
            }

        }
        for (int i=0;i<list.size();i++){
            t6.t1 = "奖励礼包";
            switch(i){

                case 0:
                    t6.t2 = list.get(i).millLevel;
                    break;
                case 1:
                    t6.t3 = list.get(i).millLevel;
                    break;
                case 2:
                    t6.t4 = list.get(i).millLevel;
                    break;
                case 3:
                    t6.t5 = list.get(i).millLevel;
                    break;
                case 4:
                    t6.t6 = list.get(i).millLevel;
                    break;
                case 5:
                    t6.t7 = list.get(i).millLevel;
                    break;
            }
        }
        for (int i=0;i<list.size();i++){
            t7.t1 = "手续费奖励";
            switch(i){

                case 0:
                    t7.t2 = list.get(i).avgQuota;
                    break;
                case 1:
                    t7.t3 = list.get(i).avgQuota;
                    break;
                case 2:
                    t7.t4 = list.get(i).avgQuota;
                    break;
                case 3:
                    t7.t5 = list.get(i).avgQuota;
                    break;
                case 4:
                    t7.t6 = list.get(i).avgQuota;
                    break;
                case 5:
                    t7.t7 = list.get(i).avgQuota;
                    break;
            }
        }
        // The add order fixes the display order, matching the order in which the rows were built
        // above.
        mList.add(t1);
        mList.add(t2);
        mList.add(t3);
        mList.add(t4);
        mList.add(t5);
        mList.add(t6);
        mList.add(t7);
        // setNewData receives the same list the adapter already holds, and the explicit
        // notifyDataSetChanged then redraws every item.
        teamXingAdapter.setNewData(mList);
        teamXingAdapter.notifyDataSetChanged();
    }
}
