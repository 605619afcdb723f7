/*
 * Declares the HTTP endpoints of the app's server as a Retrofit interface, covering account and
 * login, picture albums and travel notes with their drafts, comments and likes, following, group
 * tours, membership, real-name checks, sign-in rewards and teams. Every method returns a Call
 * wrapping BaseResponse, which is the type CallbackNext casts a response body to before checking
 * isSuccess. Each path starts with a slash, so Retrofit resolves it against the host of its base
 * URL rather than appending it to the base URL's own path. Form methods use Field, uploads use
 * Part, and JSON-style methods use Body.
 */
package cn.talvano.gotake.api;

import cn.talvano.gotake.model.AlbumDetailModel;
import cn.talvano.gotake.model.AlbumModel;
import cn.talvano.gotake.model.ApplyGroupModel;
import cn.talvano.gotake.model.CommentListModel;
import cn.talvano.gotake.model.DaibiaoModel;
import cn.talvano.gotake.model.FileBean;
import cn.talvano.gotake.model.FilesModel;
import cn.talvano.gotake.model.FollowModel;
import cn.talvano.gotake.model.GroupDetailModel;
import cn.talvano.gotake.model.HomeModel;
import cn.talvano.gotake.model.HuiyuanStatusModel;
import cn.talvano.gotake.model.JifenModel;
import cn.talvano.gotake.model.LoginModel;
import cn.talvano.gotake.model.MingxiModel;
import cn.talvano.gotake.model.MyInfoModel;
import cn.talvano.gotake.model.MyPintuanModel;
import cn.talvano.gotake.model.MyTeamModel;
import cn.talvano.gotake.model.MyTeamPeopleModel;
import cn.talvano.gotake.model.NotReadModel;
import cn.talvano.gotake.model.PictureAlbumDraftDetail;
import cn.talvano.gotake.model.PinglunModel;
import cn.talvano.gotake.model.PintuanPeopleModel;
import cn.talvano.gotake.model.QiandaoQitianModel;
import cn.talvano.gotake.model.RPTokenBean;
import cn.talvano.gotake.model.Recharge;
import cn.talvano.gotake.model.ShenheBean;
import cn.talvano.gotake.model.ShimingBean;
import cn.talvano.gotake.model.TeamXingModel;
import cn.talvano.gotake.model.TemplateDetailModel;
import cn.talvano.gotake.model.UserInfoModel;
import cn.talvano.gotake.model.XinModel;
import cn.talvano.gotake.model.YinsiPhotoModel;
import cn.talvano.gotake.model.ZhuyeModel;
import cn.talvano.gotake.model.ZuopinModel;
import cn.talvano.gotake.request.AddRecordRequest;
import cn.talvano.gotake.request.ApplyRequest;
import cn.talvano.gotake.request.CommentRequest;
import cn.talvano.gotake.request.PublishRequest;
import cn.talvano.gotake.request.TemplateAddRequest;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation from these annotations, so the HTTP verb, path and parameter
 * annotations on each method fully define its request. A null Integer or String passed to a Query
 * is left out of the URL. That lets paged calls pass null page or rows, for example, so the
 * server's defaults apply. A List passed to a Query repeats the parameter once per element, so
 * idList [3, 5] becomes idList=3&idList=5. Some pairs share one endpoint: friend and postFollow,
 * friendDelete and deleteFollow, and getManToeken and getManToeken1, the last adding a metaInfo
 * query.
 */
public interface ApiService {

    /**
     * 登陆
     */
    @FormUrlEncoded
    @POST("/app/account/login")
    Call<BaseResponse<LoginModel>> login(@Field("phone") String phone,
                                         @Field("code") String code,
                                         @Field("password") String password,
                                         @Field("validateCode") String validateCode,
                                         @Field("ip") String ip);


    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("/app/public/sendValidCode")
    Call<BaseResponse> getSendImg(@Field("code") String code,
                                  @Field("mobile") String mobile);

    /**
     * 获取验证码是否需要图形验证
     */
    @GET("/app/public/securityVerification")
    Call<BaseResponse> getCheckLogin(@Query("mobile") String mobile,
                                     @Query("deviceId") String deviceId,
                                     @Query("operate") int operate);


    /**
     * 获取用户信息
     */

    @GET("/app/account/info")
    Call<BaseResponse<UserInfoModel>> getUserInfo();


    /***
     * 发表图片
     */

    @PUT("/app/picture-album/post")
    Call<BaseResponse> publish(@Body PublishRequest request);

    /***
     * 发表游记
     */

    @PUT("/app/travelStrategy/post")
    Call<BaseResponse> publishTravel(@Body PublishRequest request);

    /***
     * 主页/搜索
     */

    @GET("/app/picture-album/home")
    Call<BaseResponse<List<HomeModel>>> home(@Query("channelId") Integer channelId,
                                             @Query("keyword") String keyword
            , @Query("page") Integer page, @Query("rows") Integer rows);

    /***
     * 更改头像
     */

    @PUT("/app/account/headImg")
    Call<BaseResponse<FileBean>> changeHead(@Query("headImgId") String headImgId);

    /***
     * 更改昵称
     */

    @PUT("/app/account/nickname")
    Call<BaseResponse> postNickName(@Query("nickname") String nickname);


    /***
     * 更改年龄
     */

    @PUT("/app/account/age")
    Call<BaseResponse> changeAge(@Query("age") String age);

    /***
     * 更改性别
     */

    @PUT("/app/account/gender")
    Call<BaseResponse> changeSex(@Query("gender") String gender);

    /***
     * 更改签名
     */

    @PUT("/app/account/profile")
    Call<BaseResponse> postProfile(@Query("profile") String profile);

    /***
     * 实名认证
     */

    @PUT("/app/account/realNameAuth")
    Call<BaseResponse> putShiming(@Query("name") String name,
                                  @Query("cardNo") String cardNo,
                                  @Query("picture") String picture);


    /***
     * 获取实名认证状态
     */
    @GET("/app/account/queryIsAuth")
    Call<BaseResponse<Boolean>> getShiming();

    /***
     * 退出登陆
     */

    @POST("/app/account/logout")
    Call<BaseResponse> loginOut();

    /***
     * 获取我的个人信息
     */
    @GET("/app/account/me")
    Call<BaseResponse<MyInfoModel>> getMyInfo();


    /***
     * 获取用户主页信息
     */
    @GET("/app/account/queryAccountData")
    Call<BaseResponse<ZhuyeModel>> getIndexData(@Query("accountId") String accountId);

    /***
     * 获取发布的作品
     */
    @GET("/app/picture-album/getMyWorkList")
    Call<BaseResponse<List<ZuopinModel>>> getMyList(@Query("accountId") String accountId,
                                                    @Query("workType") Integer workType,
                                                    @Query("page") Integer page,
                                                    @Query("rows") Integer rows);

    /***
     * 获取喜欢的作品
     */
    @GET("/app/picture-album/getWorkList")
    Call<BaseResponse<List<ZuopinModel>>> getMyListXihuan(@Query("accountId") String accountId,
                                                          @Query("recordType") String recordType,
                                                          @Query("workType") Integer workType,
                                                          @Query("page") Integer page,
                                                          @Query("rows") Integer rows
    );


    /***
     * 注册登陆
     */
    @FormUrlEncoded
    @POST("/app/account/share/login")
    Call<BaseResponse<LoginModel>> login2(
            @Field("phone") String phone,
            @Field("code") String code,
            @Field("shareMobile") String shareMobile);

    /***
     * 重置密码
     */
    @FormUrlEncoded
    @POST("/app/account/changePassword")
    Call<BaseResponse> retrievePassword(
            @Field("phone") String phone,
            @Field("code") String code,
            @Field("password") String password);

    /***
     * 自动登陆
     */
    @FormUrlEncoded
    @POST("/app/account/reLogin")
    Call<BaseResponse<LoginModel>> loginAuto(@Field("phone") String phone,
                                             @Field("password") String password);

    /***
     * 查询余额
     */
    @GET("/app/otcEarnings/balance")
    Call<BaseResponse> balance();

    /***
     * 获取相册
     */
    @GET("/app/channel/album")
    Call<BaseResponse<List<AlbumModel>>> album();

    /***
     * 获取相册频道
     */
    @GET("/app/channel/my")
    Call<BaseResponse<List<AlbumModel>>> albumChannel();

    /***
     * 评论
     */
    @POST("/app/comment/publishComment")
    Call<BaseResponse> publishComment(@Body CommentRequest request);

    /***
     * 取得评论
     */
    @GET("/app/comment/getCommentList")
    Call<BaseResponse<List<CommentListModel>>> getCommentList(@Query("prodId") String postId,
                                                              @Query("prodType")
                                                                      int prodType,
                                                              @Query("page") Integer page, @Query("rows") Integer rows);

    /***
     * 添加点赞记录
     */
    @POST("/app/accountLike/addRecord")
    Call<BaseResponse> addRecord(@Body AddRecordRequest request);

    /***
     * 关注用户列表
     */
    @GET("/app/account-friend/following")
    Call<BaseResponse<List<FollowModel>>> getMyFollow(@Query("page") Integer page,
                                                      @Query("rows") Integer rows);


    /***
     * 关注用户列表(指定用户)
     */
    @GET("/app/account-friend/getAccountFollowingList")
    Call<BaseResponse<List<FollowModel>>> getMyFollowAccount(@Query("page") Integer page,
                                                             @Query("rows") Integer rows,
                                                             @Query("accountId") String accountId);


    /***
     * 粉丝用户列表(指定用户)
     */
    @GET("/app/account-friend/getAccountFollowerList")
    Call<BaseResponse<List<FollowModel>>> getMyFansAccount(@Query("page") Integer page,
                                                           @Query("rows") Integer rows,
                                                           @Query("accountId") String accountId);


    /***
     * 粉丝用户列表
     */
    @GET("/app/account-friend/follower")
    Call<BaseResponse<List<FollowModel>>> getFollow(@Query("page") Integer page,
                                                    @Query("rows") Integer rows);


    /***
     * 关注用户
     */
    @POST("/app/account-friend")
    Call<BaseResponse> friend(@Query("accountId") String accountId);

    /***
     * 关注用户
     */
    @POST("/app/account-friend")
    Call<BaseResponse> postFollow(@Query("accountId") String accountId);

    /***
     * 取消关注
     */
    @DELETE("/app/account-friend")
    Call<BaseResponse> friendDelete(@Query("accountId") String accountId);

    /***
     * 取消关注
     */
    @DELETE("/app/account-friend")
    Call<BaseResponse> deleteFollow(@Query("accountId") String accountId);

    /***
     * 更改头像
     */
    @Multipart
    @POST("/app/oss/headImg")
    Call<BaseResponse<FileBean>> fileUploadHeadImg(@Part MultipartBody.Part file);

    /***
     * 上传多个OSS文件
     */
    @Multipart
    @POST("/app/oss/image-batch")
    Call<BaseResponse<List<FilesModel>>> uploadFiles(@Part List<MultipartBody.Part> file);

    /***
     * 更改住址
     */
    @PUT("/app/account/province-city")
    Call<BaseResponse> changeAdd(
            @Query("province") String province,
            @Query("city") String city);

    /***
     * 更改密码
     */
    @POST("/app/account/changeSelfPassword")
    @FormUrlEncoded
    Call<BaseResponse> changePassword(@Field("password") String password);

    /***
     * 取得通知标
     */
    @GET("/app/comment/getToRedCount")
    Call<BaseResponse<NotReadModel>> getNotRead();

    /***
     * 取得评论列表
     */
    @GET("/app/comment/getPageList")
    Call<BaseResponse<List<PinglunModel>>> getPinglun(
            @Query("page") Integer page,
            @Query("rows") Integer rows
    );

    /***
     * 取得赞
     */
    @GET("/app/accountLike/getMessageList")
    Call<BaseResponse<List<XinModel>>> getMessageList(
            @Query("page") Integer page,
            @Query("rows") Integer rows
    );

    /***
     * 关注信息置为已读
     */
    @POST("/app/account-friend/markAsRead")
    Call<BaseResponse> postIsRead(@Query("idList") List<Integer> idList
    );

    /***
     * 删除相册图片
     */
    @POST("/app/cloud-photo-album/deletePhoto")
    Call<BaseResponse> deletePhoto(@Query("ids") List<Integer> idList
    );


    /***
     * 添加相册图片
     */
    @POST("/app/cloud-photo-album/addPhoto")
    Call<BaseResponse> addPhoto(@Query("picId") List<Integer> idList
    );

    /***
     * 获取隐私相册
     */
    @GET("/app/cloud-photo-album/getMyPhoto")
    Call<BaseResponse<List<YinsiPhotoModel>>> getMyYinsiPhoto(
            @Query("page") Integer page,
            @Query("rows") Integer rows
    );

    /***
     * 模板列表
     */
    @GET("/app/feedback-template/list")
    Call<BaseResponse<List<AlbumModel>>> template(
    );

    /***
     * 拼团模板详情
     */
    @GET("/app/group-tour-template/detail/{id}")
    Call<BaseResponse<TemplateDetailModel>> templateDetail(@Path("id") String id);

    /***
     * 拼团详情
     */
    @GET("/app/group-tour-list/detail/{id}")
    Call<BaseResponse<GroupDetailModel>> groupDetail(@Path("id") String id);

    /***
     * 申请拼团
     */
    @PUT("/app/group-tour-application/apply")
    Call<BaseResponse> apply(@Body ApplyRequest request);

    /***
     * 拼团模板列表
     */
    @GET("/app/group-tour-template/list-page")
    Call<BaseResponse<List<ApplyGroupModel>>> listPage(@Query("page") Integer page,
                                                       @Query("rows") Integer rows);


    /***
     * 草稿
     */

    @GET("/app/picture-album/draft")
    Call<BaseResponse<PictureAlbumDraftDetail>> getDraft();

    /***
     * 草稿
     */

    @GET("/app/travelStrategy/draft")
    Call<BaseResponse<PictureAlbumDraftDetail>> getDraftTravel();

    /***
     * 游记草稿详情
     */

    @GET("/app/travelStrategy/draftDetail")
    Call<BaseResponse<PictureAlbumDraftDetail>> draftDetail(@Query("id") String id);

    /***
     * 获取我的团队
     */

    @GET("/app/account/teamInfo")
    Call<BaseResponse<MyTeamModel>> getMyTeam();

    /***
     * 相册详情
     */

    @GET("/app/picture-album/detail/{id}")
    Call<BaseResponse<AlbumDetailModel>> albumDetail(@Path("id") String id);

    /***
     * 我发起的拼团
     */

    @GET("/app/group-tour-list/list-apply")
    Call<BaseResponse<List<MyPintuanModel>>> getWofaqi(@Query("page") Integer page,
                                                       @Query("rows") Integer rows);

    /***
     * 我参与的拼团
     */

    @GET("/app/group-tour-list/list-join")
    Call<BaseResponse<List<MyPintuanModel>>> getWocanyu(@Query("page") Integer page,
                                                        @Query("rows") Integer rows);

    /***
     * 删除草稿相册
     */

    @DELETE("/app/picture-album/draft/{id}")
    Call<BaseResponse> deleteDraft(@Path("id") String id);

    /***
     * 删除草稿游记
     */

    @DELETE("/app/travelStrategy/draft/{id}")
    Call<BaseResponse> deleteDraftTravel(@Path("id") String id);

    /***
     * 获取实名认证示例图片
     */

    @GET("/app/account/getRealAuthPic")
    Call<BaseResponse> getImgDemo();

    /***
     * 保存草稿游记
     */

    @PUT("/app/travelStrategy/draft")
    Call<BaseResponse> saveDraftTravel(@Body PublishRequest request);

    /***
     * 保存草稿相册
     */

    @PUT("/app/picture-album/draft")
    Call<BaseResponse> saveDraft(@Body PublishRequest request);

    /***
     * 提交反馈
     */

    @POST("/app/feedback-list/add")
    Call<BaseResponse> templateAdd(@Body TemplateAddRequest request);

    /***
     * 会员充值
     */

    @GET("/app/account/chargeMember")
    Call<BaseResponse<Recharge>> chargeMember(@Query("type") int type);

    /***
     * 查询订单状态
     */

    @POST("/app/account/checkOrder")
    Call<BaseResponse> checkOrderStatus(@Query("orderNumber") String orderNumber);

    /***
     * 参加拼团
     */

    @PUT("/app/group-tour-list/join/{id}")
    Call<BaseResponse> join(@Path("id") String id);

    /***
     * 提交会员申请
     */

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @PUT("/app/lc-vip-application")
    Call<BaseResponse> postHuiyuan(@Body RequestBody data);

    /***
     * 获取会员申请状态
     */

    @GET("/app/lc-vip-application")
    Call<BaseResponse<HuiyuanStatusModel>> getHuiyuan();


    /***
     * 查看审核状态
     */

    @GET("/app/account/getAuditRecord")
    Call<BaseResponse<ShenheBean>> getShenheStatus();

    /***
     * 是否可以提交
     */

    @GET("/app/otcTask/haveChange")
    Call<BaseResponse<Boolean>> getCishu();

    /***
     * 获取子频道
     */

    @GET("/app/channel/leaf/{parentId}")
    Call<BaseResponse<List<AlbumModel>>> leaf(@Path("parentId") int parentId);

    /***
     * 拼团已加入成员
     */

    @GET("/app/group-tour-member/list-join")
    Call<BaseResponse<List<PintuanPeopleModel>>> getPeople(@Query("groupTourId") String groupTourId);

    /**
     * Lists the applicants of a group tour. It mirrors getPeople with the same groupTourId query
     * and PintuanPeopleModel list, differing only in the list-apply path segment instead of
     * list-join.
     */
    @GET("/app/group-tour-member/list-apply")
    Call<BaseResponse<List<PintuanPeopleModel>>> getPeopleApply(@Query("groupTourId") String groupTourId);

    /***
     * 查询会员升级
     */
    @GET("/app/otcTask/queryVipUpgrade")
    Call<BaseResponse<List<TeamXingModel>>> getVipUpdate();

    /***
     * 设置代表
     */

    @POST("/app/account/setMagnumOpus")
    Call<BaseResponse> postDaibiao(@Query("accountId") String accountId,
                                   @Query("workId") String workId
    );

    /***
     * 获取我的代表相册
     */

    @GET("/app/account/getMagnumOpus")
    Call<BaseResponse<DaibiaoModel>> getMyDaibiao(@Query("accountId") String accountId);

    /***
     * 校验实名认证结果
     */

    @POST("/app/accountAuth/checkVerify")
    Call<BaseResponse> postRPToken(@Query("bizId") String bizId,
                                   @Query("verifyToken") String verifyToken
    );


    /***
     * 获取实名认证token
     */

    @POST("/app/accountAuth/getVerifyToken")
    Call<BaseResponse<RPTokenBean>> getManToeken();

    /***
     * 获取实名认证token
     */

    @POST("/app/accountAuth/getVerifyToken")
    Call<BaseResponse<RPTokenBean>> getManToeken1(@Query("metaInfo") String metaInfo);


    /***
     * 实名认证完成得次数
     */

    @GET("/app/accountAuth/validChance")
    Call<BaseResponse<ShimingBean>> getChangece();


    /***
     * 领取派币奖励
     */

    @GET("/app/otcTask/getPaiCoin")
    Call<BaseResponse> getJiangli();


    /***
     * 获取签到配置
     */

    @GET("/app/otcTask/getSignConfig")
    Call<BaseResponse<QiandaoQitianModel>> getQiandaoQitian();

    /***
     * 签到
     */

    @GET("/app/otcTask/signIn")
    Call<BaseResponse> postQiandao();


    /***
     * 获得派币列表
     */

    @GET("/app/otcEarnings/getPageList")
    Call<BaseResponse<List<MingxiModel>>> getMingxiPai(@Query("page") Integer page,
                                                       @Query("rows") Integer rows,
                                                       @Query("type") Integer type);

    /***
     * 获取我的直推成员
     */
    @GET("/app/account/directList")
    Call<BaseResponse<List<MyTeamPeopleModel>>> getMyTeamPeople();

    /***
     * 获取支付方式
     */

    @GET("/app/pay/getPayType")
    Call<BaseResponse<Integer>> getPayType();

    /***
     *  查询团队成员
     */
    @GET("/app/account/teamList")
    Call<BaseResponse<List<MyTeamPeopleModel>>> getMyTeamPeopleAll(@Query("page") Integer page,
                                                                   @Query("rows") Integer rows,
                                                                   @Query("mobile") String mobile);

    /***
     * 获取积分值
     */
    @GET("/app/account/queryCoin")
    Call<BaseResponse<JifenModel>> getJifen();
}
