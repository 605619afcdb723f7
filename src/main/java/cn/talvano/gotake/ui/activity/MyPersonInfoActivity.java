/*
 * Shows the user's profile and lets each field be edited, sending every change to the server and
 * then reloading the profile. A tap on a row first records which field is being edited in
 * postType, then opens either the shared text dialog (for the two free-text fields) or the shared
 * options picker (location, gender, age). Confirming either one calls postData, which picks the
 * API call from postType and passes along the chosen indices or typed text. A successful update
 * calls getUserInfo, which caches the result in shared preferences under "user" and repaints the
 * views through setUI.
 */
package cn.talvano.gotake.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.ApiManager;
import cn.talvano.gotake.api.ApiService;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.api.CallbackNext;
import cn.talvano.gotake.model.ProvinceBean;
import cn.talvano.gotake.model.UserInfoModel;
import cn.talvano.gotake.ui.dialog.MePersonDialog;
import cn.talvano.gotake.utils.CityUtils;
import cn.talvano.gotake.utils.SharePrefUtil;
import cn.talvano.gotake.utils.Utils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;
import com.zalrinix.module.common.widget.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;

public class MyPersonInfoActivity extends BaseActivity {
    @BindView(R.id.im_head)
    CircleImageView im_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_my_jianjie)
    TextView tv_my_jianjie;
    @BindView(R.id.ll_my_juzhudi)
    LinearLayout ll_my_juzhudi;
    @BindView(R.id.tv_juzhudi)
    TextView tv_juzhudi;
    @BindView(R.id.ll_my_xingbie)
    LinearLayout ll_my_xingbie;
    @BindView(R.id.tv_my_xingbie)
    TextView tv_my_xingbie;
    @BindView(R.id.ll_my_nianling)
    LinearLayout ll_my_nianling;
    @BindView(R.id.tv_nianling)
    TextView tv_nianling;
    @BindView(R.id.ll_my_jianjie)
    LinearLayout ll_my_jianjie;
    @BindView(R.id.ll_my_shoujihao)
    LinearLayout ll_my_shoujihao;
    @BindView(R.id.tv_shoujihao)
    TextView tv_shoujihao;
    @BindView(R.id.ll_my_yonghuming)
    LinearLayout ll_my_yonghuming;
    @BindView(R.id.ll_my_touxiang)
    LinearLayout ll_my_touxiang;
    @BindView(R.id.ll_my_shenfen)
    LinearLayout ll_my_shenfen;

    @BindView(R.id.wheelView)
    WheelView wheelView;
    private MePersonDialog dialog;

    /**
     * One picker serves location, gender and age; each row click loads its own data into it with
     * setPicker before showing it.
     */
    private OptionsPickerView pvOptions;
    /**
     * Parallel to options2Items: the entry at position i here pairs with the list at position i
     * there, because postData reads options2Items.get(options1).
     */
    private ArrayList<ProvinceBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    ApiService apiService;
    /**
     * A list position doubles as the gender code sent to the server and read back in setUI, so the
     * order of these three entries must not change.
     */
    private ArrayList<String> listSex = new ArrayList<>(Arrays.asList("保密","男","女"));
    /**
     * Filled with "1" to "100" in initOptionPicker, so picker index n maps to age n + 1.
     */
    private ArrayList<String> listAge = new ArrayList<>();
    private UserInfoModel myUserInfoModel;
    /**
     * Field being edited: 0 location, 1 gender, 2 age, 3 user name, 4 profile text; -1 until a row
     * is tapped. Both confirm listeners read it at confirm time.
     */
    private int postType = -1;
    /**
     * Text typed into the dialog, kept for postData cases 3 and 4.
     */
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        setTvTitle("个人信息");
        // Must be set here, because onResume follows onCreate and its first getUserInfo call uses
        // apiService straight away.
        apiService = ApiManager.getInstance().getApiToken();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dialog is built once, so one left showing still submits on return. The user is
        // refetched on every resume so that a change made in MyHeadActivity shows up on return.
        if (dialog == null) {
            setEvent();
        }
        getUserInfo();
    }

    private void setEvent() {
        // First listener submits, second only closes the dialog.
        dialog = new MePersonDialog(this, new View.OnClickListener() {
            //提交
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(dialog.getContent())) {
                    toast("请输入内容后提交");
                    return;
                }
                // The text is copied before dismissing; the 0,0 indices are ignored by cases 3 and
                // 4 in postData.
                content = dialog.getContent();
                dialog.dismiss();
                postData(postType,0,0);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void getUserInfo() {
        apiService.getUserInfo().enqueue(new CallbackNext<BaseResponse<UserInfoModel>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<UserInfoModel>> call, BaseResponse<UserInfoModel> response) {
                // A null response or result leaves the cached user and the views unchanged.
                if (response != null && response.getResult() != null) {
                    myUserInfoModel = response.getResult();
                    // The fresh user replaces the cached one under "user" before the views are
                    // repainted.
                    SharePrefUtil.saveObj(MyPersonInfoActivity.this,"user",myUserInfoModel);
                    setUI();
                }
            }
        });
    }

    @OnClick({R.id.ll_my_jianjie, R.id.ll_my_juzhudi, R.id.ll_my_nianling, R.id.ll_my_xingbie,
            R.id.ll_my_shoujihao, R.id.ll_my_yonghuming, R.id.ll_my_touxiang, R.id.ll_my_shenfen})
    public void onViewClicked(View view) {
        // Rows are ignored until a profile has loaded, so the dialogs below never read fields from
        // a null model.
        if (myUserInfoModel==null){
            return;
        }
        switch (view.getId()) {
            case R.id.ll_my_shoujihao:
                toast("暂不支持修改");
                break;
            case R.id.ll_my_yonghuming:
                postType = 3;
                dialog.show();
                dialog.setTextNull("请输入用户名", 9, myUserInfoModel.nickName);
                break;
            case R.id.ll_my_touxiang:
                String headUrl;
                // Passes an empty string instead of a null or empty image URL, so the extra always
                // holds a string.
                if (TextUtils.isEmpty(myUserInfoModel.headImg)) {
                    headUrl = "";
                } else {
                    headUrl = myUserInfoModel.headImg;
                }
                Intent intent = new Intent(this, MyHeadActivity.class);
                intent.putExtra("head_url", headUrl);
                startActivity(intent);
                break;
            case R.id.ll_my_shenfen:
                toast("暂不支持修改");
                break;
            case R.id.ll_my_juzhudi:
                postType = 0;
                // Replaces whatever list the previous picker click loaded; postType is set first
                // because the select listener reads it when the user confirms.
                pvOptions.setPicker(options1Items,options2Items);
                pvOptions.show();
                break;
            case R.id.ll_my_xingbie:
                postType = 1;
                pvOptions.setPicker(listSex);
                pvOptions.show();
                break;
            case R.id.ll_my_nianling:
                postType = 2;
                pvOptions.setPicker(listAge);
                pvOptions.show();
                break;
            case R.id.ll_my_jianjie:
                postType = 4;
                dialog.show();
                dialog.setTextNull("请输入简介", 50, myUserInfoModel.profile);
                break;
        }
    }

    @Override
    protected void setUi() {
        initOptionPicker();
    }

    private void initOptionPicker() {
        // Exactly 34 entries, ids 0 to 33, one per line below; each must stay at the same position
        // as its list in options2Items. The lists are appended to, not reset, so running this
        // twice would double every entry.
        options1Items.add(new ProvinceBean(0, "北京", "描述部分", "其他数据"));
        options1Items.add(new ProvinceBean(1, "天津", "描述部分", "其他数据"));
        options1Items.add(new ProvinceBean(2, "河北", "描述部分", "其他数据"));
        options1Items.add(new ProvinceBean(3, "山西", "描述部分", "其他数据"));
        options1Items.add(new ProvinceBean(4, "内蒙", "描述部分", "其他数据"));
        options1Items.add(new ProvinceBean(5, "辽宁", "描述部分", "其他数据"));
        options1Items.add(new ProvinceBean(6, "吉林", "描述部分", "其他数据"));
        options1Items.add(new ProvinceBean(7, "黑龙江", "描述部分", "其他数据"));
        options1Items.add(new ProvinceBean(8, "上海", "描述部分", "其他数据"));
        options1Items.add(new ProvinceBean(9, "江苏", "描述部分", "其他数据"));
        options1Items.add(new ProvinceBean(10, "浙江", "描述部分", "其他数据"));
        options1Items.add(new ProvinceBean(11, "安徽", "描述部分", "其他数据"));
        options1Items.add(new ProvinceBean(12, "福建", "描述部分", "其他数据"));
        options1Items.add(new ProvinceBean(13, "江西", "描述部分", "其他数据"));
        options1Items.add(new ProvinceBean(14, "山东", "描述部分", "其他数据"));
        options1Items.add(new ProvinceBean(15, "河南", "描述部分", "其他数据"));
        options1Items.add(new ProvinceBean(16, "湖北", "描述部分", "其他数据"));
        options1Items.add(new ProvinceBean(17, "湖南", "描述部分", "其他数据"));
        options1Items.add(new ProvinceBean(18, "广东", "描述部分", "其他数据"));
        options1Items.add(new ProvinceBean(19, "广西", "描述部分", "其他数据"));
        options1Items.add(new ProvinceBean(20, "海南", "描述部分", "其他数据"));
        options1Items.add(new ProvinceBean(21, "重庆", "描述部分", "其他数据"));
        options1Items.add(new ProvinceBean(22, "四川", "描述部分", "其他数据"));
        options1Items.add(new ProvinceBean(23, "贵州", "描述部分", "其他数据"));
        options1Items.add(new ProvinceBean(24, "云南", "描述部分", "其他数据"));
        options1Items.add(new ProvinceBean(25, "西藏", "描述部分", "其他数据"));
        options1Items.add(new ProvinceBean(26, "陕西", "描述部分", "其他数据"));
        options1Items.add(new ProvinceBean(27, "甘肃", "描述部分", "其他数据"));
        options1Items.add(new ProvinceBean(28, "青海", "描述部分", "其他数据"));
        options1Items.add(new ProvinceBean(29, "宁夏", "描述部分", "其他数据"));
        options1Items.add(new ProvinceBean(30, "新疆", "描述部分", "其他数据"));
        options1Items.add(new ProvinceBean(31, "台湾", "描述部分", "其他数据"));
        options1Items.add(new ProvinceBean(32, "香港", "描述部分", "其他数据"));
        options1Items.add(new ProvinceBean(33, "澳门", "描述部分", "其他数据"));

        options2Items.add(new ArrayList<>(Arrays.asList(CityUtils.beijing)));
        options2Items.add(new ArrayList<>(Arrays.asList(CityUtils.tianjin)));
        options2Items.add(new ArrayList<>(Arrays.asList(CityUtils.hebei)));
        options2Items.add(new ArrayList<>(Arrays.asList(CityUtils.shanxi)));
        options2Items.add(new ArrayList<>(Arrays.asList(CityUtils.neimeng)));
        options2Items.add(new ArrayList<>(Arrays.asList(CityUtils.liaoning)));
        options2Items.add(new ArrayList<>(Arrays.asList(CityUtils.jilin)));
        options2Items.add(new ArrayList<>(Arrays.asList(CityUtils.heilongjiang)));
        options2Items.add(new ArrayList<>(Arrays.asList(CityUtils.shanghai)));
        options2Items.add(new ArrayList<>(Arrays.asList(CityUtils.jiangsu)));
        options2Items.add(new ArrayList<>(Arrays.asList(CityUtils.zhejiang)));
        options2Items.add(new ArrayList<>(Arrays.asList(CityUtils.anhui)));
        options2Items.add(new ArrayList<>(Arrays.asList(CityUtils.fujian)));
        options2Items.add(new ArrayList<>(Arrays.asList(CityUtils.jiangxi)));
        options2Items.add(new ArrayList<>(Arrays.asList(CityUtils.shandong)));
        options2Items.add(new ArrayList<>(Arrays.asList(CityUtils.henan)));
        options2Items.add(new ArrayList<>(Arrays.asList(CityUtils.hubei)));
        options2Items.add(new ArrayList<>(Arrays.asList(CityUtils.hunan)));
        options2Items.add(new ArrayList<>(Arrays.asList(CityUtils.guangdong)));
        options2Items.add(new ArrayList<>(Arrays.asList(CityUtils.guangxi)));
        options2Items.add(new ArrayList<>(Arrays.asList(CityUtils.hainan)));
        options2Items.add(new ArrayList<>(Arrays.asList(CityUtils.chongqing)));
        options2Items.add(new ArrayList<>(Arrays.asList(CityUtils.sichuan)));
        options2Items.add(new ArrayList<>(Arrays.asList(CityUtils.guizhou)));
        options2Items.add(new ArrayList<>(Arrays.asList(CityUtils.yunnan)));
        options2Items.add(new ArrayList<>(Arrays.asList(CityUtils.xizang)));
        options2Items.add(new ArrayList<>(Arrays.asList(CityUtils.shanxi2)));
        options2Items.add(new ArrayList<>(Arrays.asList(CityUtils.gansu)));
        options2Items.add(new ArrayList<>(Arrays.asList(CityUtils.qinghai)));
        options2Items.add(new ArrayList<>(Arrays.asList(CityUtils.ningxia)));
        options2Items.add(new ArrayList<>(Arrays.asList(CityUtils.xinjiang)));
        options2Items.add(new ArrayList<>(Arrays.asList(CityUtils.taiwan)));
        options2Items.add(new ArrayList<>(Arrays.asList(CityUtils.xianggang)));
        options2Items.add(new ArrayList<>(Arrays.asList(CityUtils.aomen)));


        // The picker has at most two columns here, so options3 is dropped; for gender and age only
        // options1 matters.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                postData(postType,options1,options2);
            }
        }).setCancelColor(getResources().getColor(R.color.colorPrimary)).setSubmitColor(getResources().getColor(R.color.colorPrimary)).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {

            }
        }).build();
        // Example: confirming index 0 sends "1", and index 41 sends "42".
        for (int i = 1; i <= 100; i++) {
            listAge.add(i + "");
        }
    }

    public void setUI() {
        // Needs a non-null myUserInfoModel; it is called only from getUserInfo after the null
        // check.
        Utils.loadHeadImage(this, myUserInfoModel.headImg, im_head);
        tv_name.setText(myUserInfoModel.nickName);
        tv_my_jianjie.setText(myUserInfoModel.profile);
        // An empty province shows the placeholder; otherwise both parts are joined, for example
        // province A and city B give "A-B".
        if (TextUtils.isEmpty(myUserInfoModel.province)){
            tv_juzhudi.setText("请选择");
        }else {
            tv_juzhudi.setText(myUserInfoModel.province + "-" + myUserInfoModel.city);
        }
        // Maps 2 and 1 to the last two listSex entries and any other value to the first, matching
        // the index sent by changeSex.
        tv_my_xingbie.setText(myUserInfoModel.gender == 2 ? "女" : myUserInfoModel.gender == 1 ? "男" : "保密");
        tv_nianling.setText(myUserInfoModel.age);
        tv_shoujihao.setText(myUserInfoModel.mobile);
    }

    private void postData(int postType,int options1,int options2){
        Call<BaseResponse> call = null;
        switch (postType){
            default:
                toast("暂不能修改");
                break;
            case 0:
                // Example: options1 = 9 and options2 = 0 sends the name of the tenth province
                // entry and the first city in its paired list.
                call = apiService.changeAdd(options1Items.get(options1).getName(), options2Items.get(options1).get(options2));
                break;
            case 1:
                // The selected list index is sent as text, so index 2 sends "2".
                call = apiService.changeSex(options1 + "");
                break;
            case 2:
                // Sends the text of the chosen entry, not its index.
                call = apiService.changeAge(listAge.get(options1));
                break;
            case 3:
                call = apiService.postNickName(content);
                 break;
            case 4:
                 call = apiService.postProfile(content);
                 break;
        }
        // On success the profile is fetched again so the views and the cached user show the
        // server's values rather than the local choice.
        call.enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse> call, BaseResponse response) {
                toast("修改成功");
                 getUserInfo();
            }
        });
    }


}
