/*
 * Detail screen for one group order. It reads the order "id" and a "type" from the launching
 * intent, then sends two separate requests: one for the order summary and one for its member list.
 * The summary fills the header view, a status label and a disabled progress bar, and the members
 * fill a five-column grid. When type is 2, tapping a member who has a mobile number offers to open
 * the dialer with that number.
 */
package cn.talvano.gotake.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.ApiManager;
import cn.talvano.gotake.api.ApiService;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.api.CallbackNext;
import cn.talvano.gotake.model.GroupDetailModel;
import cn.talvano.gotake.model.PintuanPeopleModel;
import cn.talvano.gotake.ui.adapter.PintuanPeopleAdapter;
import cn.talvano.gotake.ui.dialog.CallPhoneDialog;
import cn.talvano.gotake.ui.view.JoinGroupHeadView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import retrofit2.Call;

public class MyPintuanDetailActivity extends BaseActivity {
    @BindView(R.id.join_view)
    JoinGroupHeadView join_view;
    @BindView(R.id.progress_video)
    SeekBar progress_video;
    @BindView(R.id.txt_num)
    TextView txt_num;
    @BindView(R.id.txt_num1)
    TextView txt_num1;
    @BindView(R.id.txt_status)
    TextView txt_status;
    private GroupDetailModel model;
    private String id;
    private PintuanPeopleAdapter adapter;
    ApiService apiService;
    CallPhoneDialog dialog;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pintuan_detail);
    }
    @Override
    protected void setUi() {
        join_view.getSrtBtnDetail().setVisibility(View.VISIBLE);
        apiService = ApiManager.getInstance().getApiToken();
        // type falls back to -1 when the extra is missing.
        id=getIntent().getStringExtra("id");
        type=getIntent().getIntExtra("type",-1);
        // The two requests run in parallel and each updates only its own views, so the order in
        // which they finish does not matter.
        getDetail();
        getPeopleDetail();
    }

    private void getPeopleDetail() {
        Call<BaseResponse<List<PintuanPeopleModel>>> call=null;
        // Type 1 uses getPeople and type 2 uses getPeopleApply. Both return the same list shape.
        switch (type){
            case 1:
                call=apiService.getPeople(id);
                break;
            case 2:
                call=apiService.getPeopleApply(id);
                break;
            default:
                break;
        }

        call.enqueue(new CallbackNext<BaseResponse<List<PintuanPeopleModel>>>(mDialogViewModel)
        {
            @Override
            public void onSuccessful(Call<BaseResponse<List<PintuanPeopleModel>>> call, BaseResponse<List<PintuanPeopleModel>> response) {
                setRecycle(response.getResult());

            }

        });
    }
    private void setRecycle(List<PintuanPeopleModel> result) {
        // The grid is made non-focusable so it does not take focus from the content above it when
        // it fills.
        recycleView.setFocusable(false);
        adapter=new PintuanPeopleAdapter(result);
        recycleView.setLayoutManager(new GridLayoutManager(this, 5));
        recycleView.setAdapter(adapter);
        adapter.setAnimationEnable(true);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only type 2 allows dialing, and every other type ignores taps. Entries whose
                // mobile is null or empty are also skipped, because TextUtils.isEmpty treats null
                // as empty.
                if (type!=2)return;
                if (!TextUtils.isEmpty(result.get(position).memberInfo.mobile))
                showMyDialog(result.get(position).memberInfo.nickName,result.get(position).memberInfo.mobile);
            }
        });

    }
    private void showMyDialog(String nickName, String mobile) {
        // The listeners read the dialog field only when clicked, after this assignment has
        // finished, so both buttons can dismiss it.
        dialog=new CallPhoneDialog(this,"打电话给"+nickName+"？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        },new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //跳转到拨号界面，同时传递电话号码
                Intent dialIntent =  new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                startActivity(dialIntent);
            }
        });
        dialog.show();
    }

    private void setViews() {
        // State 1 and state 2 each have their own label, and every other value shows the third
        // label.
        txt_status.setText( model.getState()==1?"待开团":model.getState()==2?"已完成":"已取消");
        // The bar is disabled so it only displays progress and cannot be dragged.
        progress_video.setEnabled(false);
        // This is the percent of seats filled, using integer division; for example, 3 joined of 8
        // gives 300/8 = 37.
        progress_video.setProgress(model.getCurrentNumberOfJoiner()*100/model.getNumberOfJoiner());
        txt_num.setText(model.getCurrentNumberOfJoiner()+"");
        txt_num1 .setText("/"+model.getNumberOfJoiner());


    }
    private void getDetail() {
        apiService.groupDetail(id).enqueue(new CallbackNext<BaseResponse<GroupDetailModel>>(mDialogViewModel)
        {
            @Override
            public void onSuccessful(Call<BaseResponse<GroupDetailModel>> call, BaseResponse<GroupDetailModel> response) {
                // model has to be set before setViews runs, because setViews reads it.
                model=response.getResult();
                join_view.initView(model,true);
                setViews();

            }

        });
    }


}
