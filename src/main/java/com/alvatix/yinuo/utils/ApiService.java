/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface. Retrofit generates the
 * implementation at runtime and resolves each relative path against the base URL it was built
 * with. Each call becomes a cold RxJava Observable that sends the request only when subscribed.
 * Most results are typed Response<BaseResponse<T>>, so an HTTP error status reaches the subscriber
 * as a Response whose isSuccessful() is false instead of as a stream error, and callers check both
 * the status and the envelope. The userPlatform endpoints and getTaskByUserId are parsed without
 * the BaseResponse envelope. The methods hold no state, so any order between calls is up to the
 * caller.
 */
package com.alvatix.yinuo.utils;

import com.google.gson.internal.LinkedTreeMap;
import com.alvatix.yinuo.model.CommomDictModel;
import com.alvatix.yinuo.model.credit.AccumulationFoudCodeModel;
import com.alvatix.yinuo.model.credit.AccumulationFundCityModel;
import com.alvatix.yinuo.model.credit.AccumulationFundDetailModel;
import com.alvatix.yinuo.model.credit.AccumulationFundLoginModel;
import com.alvatix.yinuo.model.credit.AccumulationFundModel;
import com.alvatix.yinuo.model.credit.CreateReportResponse;
import com.alvatix.yinuo.model.credit.FormalSchoolingModel;
import com.alvatix.yinuo.model.credit.FreeCheckModel;
import com.alvatix.yinuo.model.credit.JingDongModel;
import com.alvatix.yinuo.model.credit.OperateMerchantModer;
import com.alvatix.yinuo.model.credit.PackModel;
import com.alvatix.yinuo.model.credit.ReportDetailCommonModel;
import com.alvatix.yinuo.model.credit.ReportInfoModel;
import com.alvatix.yinuo.model.credit.TaoBaoModel;
import com.alvatix.yinuo.model.credit.UserPackInfoModel;
import com.alvatix.yinuo.model.find.ActivityModel;
import com.alvatix.yinuo.model.find.MallGoodsDetailModel;
import com.alvatix.yinuo.model.find.MallGoodsModel;
import com.alvatix.yinuo.model.find.MallGoodsTypeModel;
import com.alvatix.yinuo.model.find.UserAddressListModel;
import com.alvatix.yinuo.model.find.UserAddressModel;
import com.alvatix.yinuo.model.home.AccountingManagementModel;
import com.alvatix.yinuo.model.home.AppSignCornerModel;
import com.alvatix.yinuo.model.home.BankModel;
import com.alvatix.yinuo.model.home.BillDetailsModel;
import com.alvatix.yinuo.model.home.CompanyInformation;
import com.alvatix.yinuo.model.home.CreditCardModel;
import com.alvatix.yinuo.model.home.LoanModel;
import com.alvatix.yinuo.model.home.LocationCityModel;
import com.alvatix.yinuo.model.home.SearchResultBean;
import com.alvatix.yinuo.model.loanproduct.ApplyResultModel;
import com.alvatix.yinuo.model.loanproduct.CommonDictModel;
import com.alvatix.yinuo.model.loanproduct.CreditCardRecordModel;
import com.alvatix.yinuo.model.loanproduct.EstimatedLimitModel;
import com.alvatix.yinuo.model.loanproduct.EstimatedLimitNewModel;
import com.alvatix.yinuo.model.loanproduct.InformationModel;
import com.alvatix.yinuo.model.loanproduct.LoanProductModel;
import com.alvatix.yinuo.model.loanproduct.LoanProductNewModel;
import com.alvatix.yinuo.model.loanproduct.LoanProductTagListModel;
import com.alvatix.yinuo.model.loanproduct.LoanProductTitleModel;
import com.alvatix.yinuo.model.loanproduct.LoanRecommendListModel;
import com.alvatix.yinuo.model.loanproduct.SysModel;
import com.alvatix.yinuo.model.main.AppInfoModel;
import com.alvatix.yinuo.model.main.AppiconModel;
import com.alvatix.yinuo.model.main.BannerModel;
import com.alvatix.yinuo.model.main.ChannelModel;
import com.alvatix.yinuo.model.main.CreditInfoModel;
import com.alvatix.yinuo.model.main.NewUserGiftModel;
import com.alvatix.yinuo.model.main.NewsListModel;
import com.alvatix.yinuo.model.main.UserApproveInfoModel;
import com.alvatix.yinuo.model.main.UserInfoModel;
import com.alvatix.yinuo.model.sys.AreaModel;
import com.alvatix.yinuo.model.sys.CityModel;
import com.alvatix.yinuo.model.sys.ProvinceModel;
import com.alvatix.yinuo.model.usercenter.AboutModel;
import com.alvatix.yinuo.model.usercenter.AllowancesModel;
import com.alvatix.yinuo.model.usercenter.CollectModel;
import com.alvatix.yinuo.model.usercenter.GoodsOrderModel;
import com.alvatix.yinuo.model.usercenter.KaptchCodeModel;
import com.alvatix.yinuo.model.usercenter.MessageModel;
import com.alvatix.yinuo.model.usercenter.NewsTypeListModel;
import com.alvatix.yinuo.model.usercenter.PackBuyModel;
import com.alvatix.yinuo.model.usercenter.RedPacketModel;
import com.alvatix.yinuo.model.usercenter.ReportDetailModel;
import com.alvatix.yinuo.model.usercenter.ReportGrantModel;
import com.alvatix.yinuo.model.usercenter.ReportModel;
import com.alvatix.yinuo.model.usercenter.SignDayModel;
import com.alvatix.yinuo.model.usercenter.SignDetailModel;
import com.alvatix.yinuo.model.usercenter.SignTaskListModel;
import com.alvatix.yinuo.model.usercenter.UserOrderDetailModer;
import com.alvatix.yinuo.model.usercenter.UserWalletDetailModel;
import com.alvatix.yinuo.model.usercenter.mambercenter.UserMemberLevelDetailModel;
import com.alvatix.yinuo.model.usercenter.mambercenter.UserMemberLevelMenuModel;
import com.alvatix.yinuo.model.usercenter.mambercenter.UserMemberLevelModel;
import com.misc.internet.BaseResponse;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiService {

    /**
     * Retrofit percent-encodes each query value. The int parameters are primitives and so always
     * appear, e.g. pageNum=1&pageSize=10, while a null beginDate is left out of the URL entirely.
     */
    @GET("fireeye/news/list")
    Observable<Response<BaseResponse<NewsListModel>>> getNewsList(@Query("beginDate") String beginDate,
                                                                  @Query("isHome") int isHome,
                                                                  @Query("pageNum") int pageNum,
                                                                  @Query("pageSize") int pageSize,
                                                                  @Query("typeId") int typeId,
                                                                  @Query("userId") int userId);

    /**
     * Overload on the same path as the method above; Retrofit parses each method's annotations on
     * its own, so overloads with different parameter lists work. Here isHome and typeId are
     * Strings, so passing null drops those parameters, which the int version cannot do.
     */
    @GET("fireeye/news/list")
    Observable<Response<BaseResponse<NewsListModel>>> getNewsList(@Query("isHome") String isHome,
                                                                  @Query("pageNum") int pageNum,
                                                                  @Query("pageSize") int pageSize,
                                                                  @Query("typeId") String typeId,
                                                                  @Query("deviceNo") String deviceNo,
                                                                  @Query("userId") int userId);

    /**
     * Despite sharing the name, this overload targets app/news/list and sends only these four
     * parameters, fewer when isHome or typeId is null.
     */
    @GET("fireeye/app/news/list")
    Observable<Response<BaseResponse<NewsListModel>>> getNewsList(@Query("isHome") String isHome,
                                                                  @Query("pageNum") int pageNum,
                                                                  @Query("pageSize") int pageSize,
                                                                  @Query("typeId") String typeId);

    @GET("fireeye/app/sign/corner")
    Observable<Response<BaseResponse<ArrayList<AppSignCornerModel>>>> getAppSignCorner(@Query("type") int type);

    @GET("fireeye/app/help/type/list")
    Observable<Response<BaseResponse<ArrayList<NewsTypeListModel>>>> getNewsTypeList();

    /**
     * The id is placed into the path, e.g. 42 requests fireeye/app/news/42. The single item is
     * parsed as NewsListModel.ListBean, the same element type the list calls return.
     */
    @GET("fireeye/app/news/{id}")
    Observable<Response<BaseResponse<NewsListModel.ListBean>>> getNewsDetail(@Path("id") int id);

    @GET("fireeye/app/bill/{id}")
    Observable<Response<BaseResponse<BillDetailsModel>>> getUserBill(@Path("id") String id);

    /**
     * The caller builds the RequestBody, including its media type, and Retrofit sends it
     * unconverted. With the raw BaseResponse the data field has no type argument, so Gson fills it
     * with maps, lists, strings or Doubles.
     */
    @POST("fireeye/app/bill")
    Observable<Response<BaseResponse>> newUserBill(@Body RequestBody params);

    /**
     * Both arguments are ints and so are always sent, e.g. type=1&countLimit=5.
     */
    @GET("fireeye/app/banner")
    Observable<Response<BaseResponse<ArrayList<BannerModel>>>> getBanner(@Query("type") int type, @Query("countLimit") int countLimit);


    @GET("fireeye/app/channel/info")
    Observable<Response<BaseResponse<ChannelModel>>> getChannelInfo();


    @GET("fireeye/terminal/check/version")
    Observable<Response<BaseResponse<AppInfoModel>>> getAppInfo(@Query("versionCode") int versionCode);


    /**
     * These userPlatform calls parse the body straight into the model with no BaseResponse
     * wrapper. The Java parameter levelId goes out under the query name level.
     */
    @GET("userPlatform/services/rightContent/getMenu")
    Observable<Response<UserMemberLevelMenuModel>> getLevelContentMenuList(@Query("level") int levelId);

    @GET("userPlatform/services/rightContent/getSingleInfo")
    Observable<Response<UserMemberLevelDetailModel>> getSingleInfo(@Query("id") int id);


    /**
     * A null platformCode removes the parameter from the URL rather than sending an empty value.
     */
    @GET("userPlatform/services/memberLevelSetting/getLevelList")
    Observable<Response<UserMemberLevelModel>> getMemberLevelList(@Query("platformCode") String platformCode);


    //获取关于页
    @GET("fireeye/app/about")
    Observable<Response<BaseResponse<AboutModel>>> getAbout();

    /**
     * The Java parameter type is sent under the query name showType.
     */
    @GET("fireeye/app/loan/product/type/list")
    Observable<Response<BaseResponse<LoanProductTitleModel>>> getLoanProductTypeList(@Query("showType") int type);

    @GET("fireeye/card/type/list")
    Observable<Response<BaseResponse<LoanProductTitleModel>>> getCarTypeList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);


    @GET("fireeye/app/loan/product/tag/list")
    Observable<Response<BaseResponse<LoanProductTagListModel>>> getLoanProductTagList();

    /**
     * Each map entry becomes one query parameter. Retrofit rejects a null key or value with
     * IllegalArgumentException, so leave a filter out of the map instead of mapping it to null.
     */
    @GET("fireeye/app/loan/product/list")
    Observable<Response<BaseResponse<LoanProductModel>>> getLoanProductList(@QueryMap Map<String, String> params);


    /**
     * Same path, query style and model as getLoanProductList. Any difference in results comes only
     * from the entries the caller puts in the map. The name is also overloaded further down with a
     * fixed-parameter version on another path.
     */
    @GET("fireeye/app/loan/product/list")
    Observable<Response<BaseResponse<LoanProductModel>>> getLoanProductRecommendList(@QueryMap Map<String, String> params);


    @GET("fireeye/app/loan/product/{id}")
    Observable<Response<BaseResponse<LoanProductModel.ListBean>>> getProductDetail(@Path("id") int id);

    /**
     * productId is a String path value and is percent-encoded, so a value containing a slash stays
     * one path segment.
     */
    @GET("fireeye/app/loan/product/history/{productId}")
    Observable<Response<BaseResponse<ApplyResultModel>>> getLoanProductHistory(@Path("productId") String productId);


    /**
     * PUT that takes a caller-built body; the untyped BaseResponse carries no parsed data model.
     */
    @PUT("fireeye/app/bill/payback")
    Observable<Response<BaseResponse>> getUserBillPayBack(@Body RequestBody params);

    /**
     * The Java parameter pageNume is sent as pageNum.
     */
    @GET("fireeye/app/bill/list")
    Observable<Response<BaseResponse<AccountingManagementModel>>> getAccountingList(@Query("pageNum") int pageNume,
                                                                                    @Query("pageSize") int pageSize);

    /**
     * Same path as the two-argument overload plus searchMonth; with a null searchMonth the URL
     * matches the shorter overload exactly.
     */
    @GET("fireeye/app/bill/list")
    Observable<Response<BaseResponse<AccountingManagementModel>>> getAccountingList(@Query("pageNum") int pageNume,
                                                                                    @Query("pageSize") int pageSize, @Query("searchMonth") String searchMonth);


    /**
     * uid is a String, so a null uid is omitted, while the two paging ints are always present.
     */
    @GET("fireeye/user/address/list")
    Observable<Response<BaseResponse<UserAddressListModel>>> getUserAddressList(@Query("uid") String uid,
                                                                                @Query("pageNum") int pageNume,
                                                                                @Query("pageSize") int pageSize);


    /**
     * PUT whose response data is parsed as the updated UserAddressModel.
     */
    @PUT("fireeye/user/address")
    Observable<Response<BaseResponse<UserAddressModel>>> userAddress(@Body RequestBody params);


    // DELETE with a request body
    @HTTP(hasBody = true, method = "DELETE", path = "fireeye/app/bill")
    Observable<Response<BaseResponse>> deleteAccounting(@Body String deleteIds);


    /**
     * Returns a single UserAddressModel instead of the paged UserAddressListModel of the list
     * call.
     */
    @GET("fireeye/user/address/default")
    Observable<Response<BaseResponse<UserAddressModel>>> getUserAddressDefault(@Query("uid") String uid);


    @POST("fireeye/user/info/area")
    Observable<Response<BaseResponse>> postLocationCity(@Query("userId") String uid,
                                                        @Query("area") String area);


    @Multipart
    @POST("fireeye/common/upload")
    Observable<Response<BaseResponse>> uploadUserImage(@Part MultipartBody.Part params);

    /**
     * PUT with a caller-built body, separate from the multipart upload above.
     */
    @PUT("fireeye/app/user/icon")
    Observable<Response<BaseResponse>> upUserImage(@Body RequestBody params);


    /**
     * isRecommend is a String, so null omits it; both page values are ints and always sent.
     */
    @GET("fireeye/app/activity/list")
    Observable<Response<BaseResponse<ActivityModel>>> getActivityList(@Query("isRecommend") String isRecommend,
                                                                      @Query("pageNum") int pageNume,

                                                                      @Query("pageSize") int pageSize);

    /**
     * status is a String and may be omitted, while cancel is an int and so is always present, e.g.
     * cancel=0.
     */
    @GET("fireeye/user/activity/coupon/list")
    Observable<Response<BaseResponse<ArrayList<AllowancesModel>>>> getAllowanceList(@Query("uid") String uid,
                                                                                    @Query("status") String status,
                                                                                    @Query("cancel") int cancel,
                                                                                    @Query("pageNum") int pageNume,
                                                                                    @Query("pageSize") int pageSize);


    @GET("fireeye/app/icon")
    Observable<Response<BaseResponse<ArrayList<AppiconModel>>>> getAppIcon();

    /**
     * Returns the areas for the given cityId; a null cityId sends no filter parameter.
     */
    @GET("fireeye/common/area/list")
    Observable<Response<BaseResponse<ArrayList<AreaModel>>>> getAreaList(@Query("cityId") String cityId);

    /**
     * The Java parameter provinceID is sent under the query name provinceId.
     */
    @GET("fireeye/common/city/list")
    Observable<Response<BaseResponse<ArrayList<CityModel>>>> getSysCityList(@Query("provinceId") String provinceID);

    @GET("fireeye/common/province/list")
    Observable<Response<BaseResponse<ArrayList<ProvinceModel>>>> getProvinceList();


    /**
     * Form-encoded POST: the three fields form an application/x-www-form-urlencoded body, e.g.
     * username=a&password=b&loginMode=c with percent-encoding. A null field is omitted. The Java
     * parameter psssword is sent as password.
     */
    @FormUrlEncoded
    @POST("fireeye/login")
    Observable<Response<BaseResponse>> smsLogin(@Field("username") String name,
                                                @Field("password") String psssword,
                                                @Field("loginMode") String loginMode);

    @POST("fireeye/register")
    Observable<Response<BaseResponse>> register(@Body RequestBody params);

    @POST("fireeye/password/forget")
    Observable<Response<BaseResponse>> forgetPassword(@Body RequestBody params);

    /**
     * Same path and query as getDictList below. Only the target model differs, so the model the
     * caller picks decides which JSON fields are mapped.
     */
    @GET("fireeye/common/dict")
    Observable<Response<BaseResponse<ArrayList<CommonDictModel>>>> getCommonDictList(@Query("itemCode") String itemCode);

    /**
     * Parses the same dictionary response into CommomDictModel; Gson ignores JSON fields the model
     * does not declare.
     */
    @GET("fireeye/common/dict")
    Observable<Response<BaseResponse<ArrayList<CommomDictModel>>>> getDictList(@Query("itemCode") String itemCode);


    @GET("fireeye/product/dict/getList")
    Observable<Response<BaseResponse<LoanRecommendListModel>>> getProductDictList();


    /**
     * Reads system items by code from a different path than the common dict calls.
     */
    @GET("fireeye/sys/item/list")
    Observable<Response<BaseResponse<ArrayList<SysModel>>>> getSysItemList(@Query("code") String code);

    @GET("fireeye/app/user/info")
    Observable<Response<BaseResponse<UserInfoModel>>> getUserInfo();

    /**
     * Shares the user/credit endpoint with getUserInfoCredit. Gson maps only the fields
     * CreditInfoModel declares and skips the rest of the same JSON.
     */
    @GET("fireeye/app/user/credit")
    Observable<Response<BaseResponse<CreditInfoModel>>> getUserCredit();


    /**
     * Same request as getUserCredit, read through EstimatedLimitModel instead.
     */
    @GET("fireeye/app/user/credit")
    Observable<Response<BaseResponse<EstimatedLimitModel>>> getUserInfoCredit();

    /**
     * Reads the credit record list as EstimatedLimitNewModel items.
     */
    @GET("fireeye/app/user/credit/record")
    Observable<Response<BaseResponse<ArrayList<EstimatedLimitNewModel>>>> getUserInfoCreditRecord();


    @GET("fireeye/app/user/verify/detail")
    Observable<Response<BaseResponse<UserApproveInfoModel>>> getUserApproveInfo();

    /**
     * type is an int and always sent; userId is a String and omitted when null.
     */
    @GET("fireeye/user/freeChance")
    Observable<Response<BaseResponse<FreeCheckModel>>> getFreeCheck(@Query("type") int type,
                                                                    @Query("userId") String userId);


    /**
     * Creates a report and parses the data as CreateReportResponse, the same type that
     * authorizationPutInReport returns.
     */
    @POST("fireeye/app/report")
    Observable<Response<BaseResponse<CreateReportResponse>>> createReport(@Body RequestBody params);

    /**
     * PUT on user/report/verify that returns the same CreateReportResponse shape as createReport.
     */
    @PUT("fireeye/user/report/verify")
    Observable<Response<BaseResponse<CreateReportResponse>>> authorizationPutInReport(@Body RequestBody params);

    @POST("fireeye/app/report/verify")
    Observable<Response<BaseResponse>> authorizationUserInfo(@Body RequestBody params);

    /**
     * POST carrying only the path value, e.g. reportId 7 gives fireeye/app/report/verify/7, with
     * an empty request body.
     */
    @POST("fireeye/app/report/verify/{reportId}")
    Observable<Response<BaseResponse>> authorizationVerifyReportId(@Path("reportId") int reportId);


    /**
     * Posts a caller-built body to request an SMS code; only the envelope is read back.
     */
    @POST("fireeye/app/report/taobao/sms")
    Observable<Response<BaseResponse>> getTaoBaoSms(@Body RequestBody params);

    /**
     * LinkedTreeMap is Gson's default type for a JSON object. Nested objects come back as further
     * LinkedTreeMaps and numbers as Double, e.g. {"status":1} yields 1.0, so callers must cast
     * accordingly.
     */
    @POST("fireeye/app/report/taobao/login")
    Observable<Response<BaseResponse<LinkedTreeMap<String, Object>>>> taoBaoAuthorization(@Body RequestBody params);

    /**
     * Same untyped map result as the other report login calls, with the same Double handling for
     * numbers.
     */
    @POST("fireeye/app/report/jd/login")
    Observable<Response<BaseResponse<LinkedTreeMap<String, Object>>>> jingDongAuthorization(@Body RequestBody params);

    @POST("fireeye/app/report/jd/sms")
    Observable<Response<BaseResponse>> getJingDongSms(@Body RequestBody params);


    @POST("fireeye/app/report/yys/sms")
    Observable<Response<BaseResponse>> getYunYingShangSms(@Body RequestBody params);

    /**
     * Returns the data as a LinkedTreeMap, like the other report login calls.
     */
    @POST("fireeye/app/report/chsi/login")
    Observable<Response<BaseResponse<LinkedTreeMap<String, Object>>>> schoolingAuthorization(@Body RequestBody params);

    @POST("fireeye/app/report/yys/login")
    Observable<Response<BaseResponse<LinkedTreeMap<String, Object>>>> operateMerchantAuthorization(@Body RequestBody params);

    /**
     * Uses the same yys path family and map result as operateMerchantAuthorization but posts to
     * the auth endpoint instead of login.
     */
    @POST("fireeye/app/report/yys/auth")
    Observable<Response<BaseResponse<LinkedTreeMap<String, Object>>>> operateYYSTwiceAuthorization(@Body RequestBody params);

    @POST("fireeye/sms/auth/code/send")
    Observable<Response<BaseResponse>> getSmsApplyAuthorization(@Body RequestBody params);

    /**
     * The Java parameter pageNume is sent as pageNum; a null name leaves the search term out of
     * the query.
     */
    @GET("fireeye/user/enterprise/list")
    Observable<Response<BaseResponse<SearchResultBean>>> getSearch(@Query("name") String name,
                                                                   @Query("pageNum") int pageNume,
                                                                   @Query("pageSize") int pageSize,
                                                                   @Query("uid") String uid);

    /**
     * The data is a bare list of strings rather than models; limit is an int and always sent.
     */
    @GET("fireeye/user/enterprise/history/list")
    Observable<Response<BaseResponse<ArrayList<String>>>> getHistorySearch(@Query("limit") int limit,
                                                                            @Query("uid") String uid);

    @GET("fireeye/user/enterprise/hot/list")
    Observable<Response<BaseResponse<ArrayList<String>>>> getHotSearch(@Query("limit") int limit);

    /**
     * Both values are Strings sent as query parameters, so a null value is left out.
     */
    @GET("fireeye/user/enterprise/detail")
    Observable<Response<BaseResponse<CompanyInformation>>> getCompanyInformation(@Query("tempId") String tempId,
                                                                                 @Query("uid") String uid);


    /**
     * Posts to the same path with the same body type as userVerifyThree; the two differ only in
     * the body the caller builds.
     */
    @POST("fireeye/app/user/verify")
    Observable<Response<BaseResponse>> userVerify(@Body RequestBody params);

    /**
     * Identical request shape to userVerify.
     */
    @POST("fireeye/app/user/verify")
    Observable<Response<BaseResponse>> userVerifyThree(@Body RequestBody params);


    @POST("fireeye/app/user/verify/info")
    Observable<Response<BaseResponse>> userInfoVerily(@Body RequestBody params);


    @POST("fireeye/app/user/verify/emergency")
    Observable<Response<BaseResponse>> userEmergencyVerily(@Body RequestBody params);


    @POST("fireeye/app/user/verify/work")
    Observable<Response<BaseResponse>> userWorkVerily(@Body RequestBody params);

    @POST("fireeye/app/user/verify/bankcard")
    Observable<Response<BaseResponse>> postBankApprove(@Body RequestBody params);

    /**
     * All four values are ints, so each request carries all of them, e.g.
     * ka91Flag=0&pageNum=1&type=1&pageSize=20.
     */
    @GET("fireeye/bank/list")
    Observable<Response<BaseResponse<BankModel>>> getBankList(@Query("ka91Flag") int ka91Flag,
                                                              @Query("pageNum") int pageNum,
                                                              @Query("type") int type,
                                                              @Query("pageSize") int pageSize);

    /**
     * With the concrete type argument Integer, Gson converts the data number to an Integer. A
     * fractional value such as 2.5 fails to parse and the failure surfaces as an error in the
     * stream.
     */
    @GET("fireeye/user/message/count")
    Observable<Response<BaseResponse<Integer>>> getUserMessageCount(@Query("uid") String uid);

    @GET("fireeye/app/msg/list")
    Observable<Response<BaseResponse<MessageModel>>> getUserMessageList(@Query("pageNum") int pageNum,
                                                                        @Query("pageSize") int pageSize);


    /**
     * PUT carrying only the path id; Retrofit sends an empty body.
     */
    @PUT("fireeye/app/msg/read/{id}")
    Observable<Response<BaseResponse>> userMessageRead(@Path("id") int id);

    /**
     * Unlike userMessageRead, this takes a caller-built body rather than a path id.
     */
    @PUT("fireeye/app/msg/read/all")
    Observable<Response<BaseResponse>> AllMessageRead(@Body RequestBody params);


    @GET("fireeye/card/list")
    Observable<Response<BaseResponse<CreditCardModel>>> getCreditCardList(@Query("pageNum") int pageNum, @Query("pageSize") int pagesize);

    @GET("fireeye/sys/item/area/all")
    Observable<Response<BaseResponse<ArrayList<AreaModel>>>> getAreaListByCity(@Query("cityName") String cityName);

    /**
     * Coordinates are sent as Strings, so the caller controls their decimal formatting. The result
     * is a single String.
     */
    @GET("fireeye/sys/item/city/geoCode")
    Observable<Response<BaseResponse<String>>> getLocationCity(@Query("lat") String lat, @Query("lng") String lng);

    @GET("fireeye/sys/item/city/allCity")
    Observable<Response<BaseResponse<ArrayList<LocationCityModel>>>> getAllCity();


    @POST("fireeye/user/report/status")
    Observable<Response<BaseResponse>> postReportStatus(@Body RequestBody params);


    /**
     * Overload of getLoanProductRecommendList on a different path (loan/product/recommend/list)
     * with fixed parameters, parsed into the same LoanProductModel.
     */
    @GET("fireeye/loan/product/recommend/list")
    Observable<Response<BaseResponse<LoanProductModel>>> getLoanProductRecommendList(@Query("uid") String uid,
                                                                                     @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);


    /**
     * POST on the same path that getUserLoanProductInfo reads with GET, so this call writes what
     * that one returns.
     */
    @POST("fireeye/user/loan/product/xqb/info")
    Observable<Response<BaseResponse>> userLoanProductInfo(@Body RequestBody params);


    /**
     * Reads back the record that userLoanProductInfo posts to the same path.
     */
    @GET("fireeye/user/loan/product/xqb/info")
    Observable<Response<BaseResponse<InformationModel>>> getUserLoanProductInfo(@Query("uid") String uid);

    /**
     * GET counterpart of userLoanProductCarInfo on the same path.
     */
    @GET("fireeye/user/loan/product/car/info")
    Observable<Response<BaseResponse<InformationModel>>> getUserLoanProductCarInfo(@Query("uid") String uid);


    /**
     * Writes the record that getUserLoanProductCarInfo reads from the same path.
     */
    @POST("fireeye/user/loan/product/car/info")
    Observable<Response<BaseResponse>> userLoanProductCarInfo(@Body RequestBody params);


    /**
     * Posts to the xqb apply path; the xqb result is read separately through applyMoneyLoanResult.
     */
    @POST("fireeye/user/loan/product/xqb/apply")
    Observable<Response<BaseResponse>> userLoanProductApply(@Body RequestBody params);


    /**
     * Posts to the car apply path; the car result is read separately through applyCarLoanResult.
     */
    @POST("fireeye/user/loan/product/car/apply")
    Observable<Response<BaseResponse>> userLoanProductCarApply(@Body RequestBody params);

    /**
     * Posts to user/loan/product/history, a different path from addLoanProductHistory, which uses
     * app/loan/product/history.
     */
    @POST("fireeye/user/loan/product/history")
    Observable<Response<BaseResponse>> submitApplication(@Body RequestBody params);

    @PUT("fireeye/app/user/loan/attention")
    Observable<Response<BaseResponse>> updateLoanAttention(@Body RequestBody params);

    @POST("fireeye/user/activity/red-packet/receive")
    Observable<Response<BaseResponse>> receviceRedPacket(@Body RequestBody params);


    /**
     * The Java parameter cacel is sent as cancel, and as an int it is always present.
     */
    @GET("fireeye/user/activity/red-packet/list")
    Observable<Response<BaseResponse<ArrayList<RedPacketModel>>>> getRedPacketList(@Query("status") String status, @Query("uid") String uid, @Query("cancel") int cacel);

    @POST("fireeye/user/activity/share")
    Observable<Response<BaseResponse>> userActivityShare(@Body RequestBody params);


    /**
     * activityId is always sent; any numbers in the returned map arrive as Double, e.g. a count of
     * 3 reads as 3.0.
     */
    @GET("fireeye/user/activity/count")
    Observable<Response<BaseResponse<LinkedTreeMap<String, Object>>>> getUserActivityCount(@Query("activityId") int activityId, @Query("uid") String uid);


    @GET("fireeye/user/activity/new/gift")
    Observable<Response<BaseResponse<NewUserGiftModel>>> getUserActivityNewGift(@Query("uid") String uid);

    @POST("fireeye/user/app/gift")
    Observable<Response<BaseResponse>> userAppGift(@Body RequestBody params);

    /**
     * Charge call with an untyped BaseResponse, so any payload in data arrives as Gson's generic
     * maps and values.
     */
    @POST("fireeye/user/wallet/charge/wxpay/app")
    Observable<Response<BaseResponse>> userWalletChargeWXpay(@Body RequestBody params);

    /**
     * Same untyped result as the other charge call; only the path differs.
     */
    @POST("fireeye/user/wallet/charge/alipay")
    Observable<Response<BaseResponse>> userWalletChargeAlipay(@Body RequestBody params);


    /**
     * Posts a caller-built body and reads only the envelope.
     */
    @POST("fireeye/user/wallet/drawcash")
    Observable<Response<BaseResponse>> userWalletDrawCrash(@Body RequestBody params);


    /**
     * This path starts under sso instead of fireeye but still resolves against the same base URL
     * as the rest.
     */
    @POST("sso/plogin")
    Observable<Response<BaseResponse>> userLogin(@Body RequestBody params);

    @POST("fireeye/app/login/code/send")
    Observable<Response<BaseResponse>> sendLoginMessageCode(@Body RequestBody params);


    /**
     * A different path from sendLoginMessageCode, which uses app/login/code/send.
     */
    @POST("fireeye/sms/code/send")
    Observable<Response<BaseResponse>> sendMessageCode(@Body RequestBody params);


    /**
     * The data is a bare String returned for the given clientType.
     */
    @GET("fireeye/captcha/jsurl")
    Observable<Response<BaseResponse<String>>> getVerifyUrl(@Query("clientType") String clientType);


    @GET("fireeye/user/nd/sign")
    Observable<Response<BaseResponse<SignDayModel>>> getUserSign(@Query("uid") String uid);


    /**
     * uid may be omitted when null; the paging ints are always sent.
     */
    @GET("fireeye/user/nd/bills")
    Observable<Response<BaseResponse<SignDetailModel>>> getUserSignDetail(@Query("uid") String uid,
                                                                          @Query("pageNum") int pageNum,
                                                                          @Query("pageSize") int pageSize);

    @GET("fireeye/user/nd/task/list")
    Observable<Response<BaseResponse<ArrayList<SignTaskListModel>>>> getUserSignTaskList(@Query("uid") String uid);


    @POST("fireeye/user/nd/task/finish")
    Observable<Response<BaseResponse>> postUserNDTask(@Body RequestBody params);


    /**
     * uid, phone and suggestion travel in the query string, and only the file parts form the
     * multipart body. Each list element must be a MultipartBody.Part that carries its own name.
     */
    @POST("fireeye/user/operation/suggestion")
    @Multipart
    Observable<Response<BaseResponse>> uploadSuggestion(@Query("uid") String uid, @Query("phone") String phone, @Query("suggestion") String suggestion, @Part List<MultipartBody.Part> params);

    @POST("fireeye/user/operation/suggestion")
    Observable<Response<BaseResponse>> uploadSuggestion(@Query("uid") String uid, @Query("phone") String phone, @Query("suggestion") String suggestion);


    /**
     * Rate and amount are Strings, so the caller fixes their format, e.g. "4.9" and "100000".
     * loanPeriod and repaymentType are ints and always present.
     */
    @GET("fireeye/app/loan/compute")
    Observable<Response<BaseResponse<ArrayList<LoanModel>>>> getLoanInformation(@Query("lendingRate") String lendingRate,
                                                                                @Query("loanAmount") String loanAmount,
                                                                                @Query("loanPeriod") int loanPeriod,
                                                                                @Query("repaymentType") int repaymentType);


    /**
     * The data is read as a String instead of a model.
     */
    @POST("fireeye/user/91ka/apply")
    Observable<Response<BaseResponse<String>>> user91KaApply(@Body RequestBody params);


    @GET("fireeye/user/loan/product/car/result")
    Observable<Response<BaseResponse<ApplyResultModel>>> applyCarLoanResult(@Query("uid") String uid);


    @GET("fireeye/user/loan/product/xqb/result")
    Observable<Response<BaseResponse<ApplyResultModel>>> applyMoneyLoanResult(@Query("uid") String uid);


    @POST("fireeye/user/credit/card/verify")
    Observable<Response<BaseResponse>> postCreditApprove(@Body RequestBody params);


    /**
     * No BaseResponse and a raw LinkedTreeMap: the whole JSON object comes back as a map, with any
     * numbers as Double.
     */
    @GET("userPlatform/services/userInfo/getTaskByUserId")
    Observable<Response<LinkedTreeMap>> getTaskByUserId(@Query("userId") String userId);

    /**
     * Posts to user/card/apply and reads the data as a String, like user91KaApply.
     */
    @POST("fireeye/user/card/apply")
    Observable<Response<BaseResponse<String>>> userKaApply(@Body RequestBody params);


    /**
     * reportId fills the path, while jumpUrl is percent-encoded as a query value, so a full URL
     * containing ? and & survives as one parameter.
     */
    @GET("fireeye/app/report/url/{reportId}")
    Observable<Response<BaseResponse<String>>> getReportUrl(@Path("reportId") String reportId, @Query("jumpUrl") String jumpUrl);


    /**
     * Reads the report through ReportDetailCommonModel; getReportDetailItems reads the same report
     * through ReportDetailModel.
     */
    @GET("fireeye/app/report/{reportId}")
    Observable<Response<BaseResponse<ReportDetailCommonModel>>> getReportDetail(@Path("reportId") String reportId);

    /**
     * The same report as getReportDetail, read for the source queries it is made of (items).
     */
    @GET("fireeye/app/report/{reportId}")
    Observable<Response<BaseResponse<ReportDetailModel>>> getReportDetailItems(@Path("reportId") String reportId);


    /**
     * The same QueryMap rule applies: a null key or value throws IllegalArgumentException.
     */
    @GET("fireeye/app/loan/product/history/list")
    Observable<Response<BaseResponse<LoanProductNewModel>>> getLoanRecordList(@QueryMap Map<String, String> params);

    /**
     * Posts a body under the parameter name body to app/loan/product/history, a different path
     * from submitApplication.
     */
    @POST("fireeye/app/loan/product/history")
    Observable<Response<BaseResponse>> addLoanProductHistory(@Body RequestBody body);


    /**
     * Same path as getPackMap, but here the data must be a JSON array. If the server returns an
     * object, Gson fails to parse it and the stream reports an error, so the reportType passed
     * must match the form chosen.
     */
    @GET("fireeye/app/pack/list")
    Observable<Response<BaseResponse<ArrayList<PackModel>>>> getPackList(@Query("reportType") String reportType);

    /**
     * Without a report type (" "), the packs of every type, keyed by report type ("2", "3", ...).
     */
    @GET("fireeye/app/pack/list")
    Observable<Response<BaseResponse<LinkedTreeMap<String, ArrayList<PackModel>>>>> getPackMap(@Query("reportType") String reportType);


    /**
     * reportType is a String and is omitted when null.
     */
    @GET("fireeye/app/user/pack/info")
    Observable<Response<BaseResponse<UserPackInfoModel>>> getUserPackInfo(@Query("reportType") String reportType);


    /**
     * POST with only a path value, sent with an empty body.
     */
    @POST("fireeye/user/pack/ignore/{reportId}")
    Observable<Response<BaseResponse>> userPackIgnore(@Path("reportId") String reportId);


    /**
     * orderId is a query value; only the envelope is typed.
     */
    @GET("fireeye/app/report/pay/get")
    Observable<Response<BaseResponse>> getPayReporId(@Query("orderId") String orderId);

    /**
     * Single report info for an int reportType; getReportInfoList returns all of them without a
     * filter.
     */
    @GET("fireeye/app/report/info")
    Observable<Response<BaseResponse<ReportInfoModel>>> getReportInfo(@Query("reportType") int reportType);

    @GET("fireeye/app/report/info/list")
    Observable<Response<BaseResponse<ArrayList<ReportInfoModel>>>> getReportInfoList();

    /**
     * reportId is an int query value here; getFormalSchooling instead puts its id in the path.
     */
    @GET("fireeye/user/bqs/taobao/report")
    Observable<Response<BaseResponse<TaoBaoModel>>> getTaoBaoDetail(@Query("reportId") int reportId);

    @GET("fireeye/user/bqs/jd/report")
    Observable<Response<BaseResponse<JingDongModel>>> getJingDongDetail(@Query("reportId") int reportId);

    @GET("fireeye/user/bqs/yys/report")
    Observable<Response<BaseResponse<OperateMerchantModer>>> getOperateMerchant(@Query("reportId") int reportId);

    /**
     * The int reportId is placed into the path, e.g. fireeye/user/education/12.
     */
    @GET("fireeye/user/education/{reportId}")
    Observable<Response<BaseResponse<FormalSchoolingModel>>> getFormalSchooling(@Path("reportId") int reportId);

    /**
     * Posts a caller-built body and parses the data as AccumulationFundModel.
     */
    @POST("fireeye/user/bqs/gjj/login")
    Observable<Response<BaseResponse<AccumulationFundModel>>> accumulationFundAuthorization(@Body RequestBody params);

    /**
     * Takes no parameters and returns the list as AccumulationFundCityModel items.
     */
    @GET("fireeye/user/bqs/gjj/city/list")
    Observable<Response<BaseResponse<ArrayList<AccumulationFundCityModel>>>> getCityList();

    /**
     * All three values are Strings, so any null one is dropped from the query.
     */
    @GET("fireeye/user/bqs/gjj/login/type")
    Observable<Response<BaseResponse<AccumulationFundLoginModel>>> getLoginType(@Query("cityCode") String cityCode,
                                                                                @Query("transId") String transId,
                                                                                @Query("uid") String uid);

    /**
     * The Java parameter requestId is sent under the query name reqId.
     */
    @GET("fireeye/user/bqs/gjj/captcha")
    Observable<Response<BaseResponse<AccumulationFoudCodeModel>>> getGraphicalCode(@Query("reportId") String reportId,
                                                                                   @Query("reqId")String requestId,
                                                                                   @Query("uid")String uid);

    /**
     * Takes an int reportId as a query value, like the other report detail reads.
     */
    @GET("fireeye/user/bqs/gjj/report")
    Observable<Response<BaseResponse<AccumulationFundDetailModel>>> getAccumulationFund(@Query("reportId") int reportId);


    /**
     * Page values are Strings here, so null removes them instead of sending a number.
     */
    @GET("fireeye/user/pack/buy")
    Observable<Response<BaseResponse<PackBuyModel>>> getPackBuyList(@Query("pageNum") String pageNum,
                                                                    @Query("pageSize") String pageSize);

    /**
     * uid may be omitted when null; the paging ints are always sent.
     */
    @GET("fireeye/user/wallet/bills")
    Observable<Response<BaseResponse<UserWalletDetailModel>>> getUserWalletDetail(@Query("uid") String uid,
                                                                                  @Query("pageNum") int pageNum,
                                                                                  @Query("pageSize") int pageSize);

    /**
     * Report payment call that reads only the untyped envelope; wallet and app variants follow on
     * their own paths.
     */
    @POST("fireeye/user/report/pay/alipay")
    Observable<Response<BaseResponse>> userReportPayAlipay(@Body RequestBody params);

    @POST("fireeye/user/report/pay/wallet")
    Observable<Response<BaseResponse>> userReportPayWallet(@Body RequestBody params);


    @POST("fireeye/user/report/pay/app/wxpay")
    Observable<Response<BaseResponse>> userReportPayWXpay(@Body RequestBody params);


    @GET("fireeye/common/kaptcha")
    Observable<Response<BaseResponse<KaptchCodeModel>>> kaptchaCode();

    @POST("fireeye/feedback/add")
    Observable<Response<BaseResponse>> addFeedBack(@Body RequestBody params);

    /**
     * reportType and queryTypes are ints and always sent; numbers in the returned map arrive as
     * Double.
     */
    @GET("fireeye/user/report/free")
    Observable<Response<BaseResponse<LinkedTreeMap<String, Object>>>> getReportFree(@Query("uid") String uid,
                                                                                    @Query("reportType") int reportType,
                                                                                    @Query("queryTypes") int queryTypes);

    /**
     * GET that reads only the envelope, with reportType always present.
     */
    @GET("fireeye/user/report/finish")
    Observable<Response<BaseResponse>> getReportFinish(@Query("uid") String uid,
                                                       @Query("reportType") int reportType);


    /**
     * The data is untyped, so a numeric amount comes back as a Double through Gson's default
     * handling.
     */
    @GET("fireeye/user/report/money")
    Observable<Response<BaseResponse>> getReportMoney(@Query("reportType") int reportType,
                                                      @Query("queryTypes") int queryTypes,
                                                      @Query("uid") String uid);

    /**
     * Returns the data as a LinkedTreeMap keyed by string; numeric values in it are Doubles.
     */
    @GET("fireeye/user/superscript/getAll")
    Observable<Response<BaseResponse<LinkedTreeMap<String, Object>>>> getUserRedPointAll(@Query("userId") String userId);

    /**
     * The Java parameter order follows the query order uid, pageNum, pageSize; the ints are always
     * sent.
     */
    @GET("fireeye/user/report/grant/list")
    Observable<Response<BaseResponse<ReportGrantModel>>> getUserReportGrantList(@Query("uid") String uid,
                                                                                 @Query("pageNum") int pageNum,
                                                                                 @Query("pageSize") int pageSize);

    /**
     * payWay fills the last path segment, e.g. "wallet" gives fireeye/app/report/wallet. Path
     * values are encoded, so a slash in payWay becomes %2F instead of a new segment; parameter
     * order does not affect the URL.
     */
    @POST("fireeye/app/report/{payWay}")
    Observable<Response<BaseResponse>> userReportPay(@Body RequestBody params,@Path("payWay")String payWay);


    /**
     * Posts a caller-built body to fireeye/rush; only the envelope is read.
     */
    @POST("fireeye/rush")
    Observable<Response<BaseResponse>> postRush(@Body RequestBody params);

    /**
     * uid is a String and omitted when null; the paging ints are always present.
     */
    @GET("fireeye/user/card/apply/list")
    Observable<Response<BaseResponse<CreditCardRecordModel>>> getUserCardApplyList(@Query("uid") String uid,
                                                                                   @Query("pageNum") int pageNum,
                                                                                   @Query("pageSize") int pageSize);


    /**
     * Filters come only from the map entries; null keys or values throw before the request is
     * sent.
     */
    @GET("fireeye/app/report/list")
    Observable<Response<BaseResponse<ReportModel>>> getUserReportList(@QueryMap Map<String, String> params);

    /**
     * The Java parameter userId is sent under the query name uid.
     */
    @GET("fireeye/user/news/collect/list")
    Observable<Response<BaseResponse<CollectModel>>> getUserCollectList(@Query("uid") String userId,
                                                                        @Query("pageNum") int pageNum,
                                                                        @Query("pageSize") int pageSize);

    /**
     * PUT with a caller-built body; only the envelope is read.
     */
    @PUT("fireeye/user/news/collect")
    Observable<Response<BaseResponse>> userNewsCollect(@Body RequestBody params);


    /**
     * Returns the same MallGoodsTypeModel list type as getMallGoodsTypeList, from the tag path
     * instead.
     */
    @GET("fireeye/mall/goods/tag/list")
    Observable<Response<BaseResponse<ArrayList<MallGoodsTypeModel>>>> getMallGoodsTagList();

    @GET("fireeye/mall/goods/type/list")
    Observable<Response<BaseResponse<ArrayList<MallGoodsTypeModel>>>> getMallGoodsTypeList();

    /**
     * Same QueryMap rules; an empty map requests the list with no filters.
     */
    @GET("fireeye/mall/goods/list")
    Observable<Response<BaseResponse<MallGoodsModel>>> getMallGoodsList(@QueryMap Map<String, String> params);

    /**
     * The int id goes into the path, e.g. fireeye/mall/goods/5.
     */
    @GET("fireeye/mall/goods/{id}")
    Observable<Response<BaseResponse<MallGoodsDetailModel>>> getMallGoodsDetail(@Path("id") int id);

    @POST("fireeye/user/mall/goods/exchange")
    Observable<Response<BaseResponse>> userMallGoodsExchange(@Body RequestBody params);

    /**
     * QueryMap-driven list parsed into GoodsOrderModel.
     */
    @GET("fireeye/user/mall/order/list")
    Observable<Response<BaseResponse<GoodsOrderModel>>> getMallOrderList(@QueryMap Map<String, String> params);

    /**
     * The order id goes into the path; the result is UserOrderDetailModer.
     */
    @GET("fireeye/user/mall/order/{id}")
    Observable<Response<BaseResponse<UserOrderDetailModer>>> getMallOrderDetail(@Path("id") int id);


    /**
     * Uses the search path but parses into the same MallGoodsDetailModel as getMallGoodsDetail.
     */
    @GET("fireeye/search/{goodId}")
    Observable<Response<BaseResponse<MallGoodsDetailModel>>> getRushGoodsDetail(@Path("goodId") int goodId);

    /**
     * Posts its filters through a QueryMap to fireeye/list and reuses the MallGoodsModel list type
     * of the mall goods list.
     */
    @GET("fireeye/list")
    Observable<Response<BaseResponse<MallGoodsModel>>> getRushGoodsList(@QueryMap Map<String, String> params);

    /**
     * PUT whose response data is read as NewsListModel, the same type as the news list calls.
     */
    @PUT("fireeye/news/uncare")
    Observable<Response<BaseResponse<NewsListModel>>> putNewsUncare(@Body RequestBody params);

}
