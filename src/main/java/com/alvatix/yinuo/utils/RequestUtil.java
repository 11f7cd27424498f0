/*
 * Wraps the backend's HTTP endpoints in static fire-and-forget helpers that report back through a
 * CreditCallBack. Each helper builds its arguments as plain parameters, a query map, or a request
 * body from InternetUtil.getRequestBody. It then creates an ApiService with InternetUtil.create
 * and passes the call and an anonymous DataObserver to InternetUtil.subscribe. Results reach the
 * caller only through onNext. Some helpers check isSuccess and show errMsg as a toast, while
 * others pass the raw response or its data straight on. A failed request lands in onError, which
 * is empty everywhere except the Map overload of getLoanProductRecommendList, so callers get no
 * callback on failure. The only state shared between calls is the per-type banner counter in
 * PrefUtils and the current user id read from MixManager.
 */
package com.alvatix.yinuo.utils;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.alvatix.yinuo.MixManager;
import com.alvatix.yinuo.misc.application.MyApplicationWrapper;
import com.alvatix.yinuo.misc.utils.AppUtil;
import com.alvatix.yinuo.misc.utils.LogUtil;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.model.CommomDictModel;
import com.alvatix.yinuo.model.credit.PackModel;
import com.alvatix.yinuo.model.credit.ReportInfoModel;
import com.alvatix.yinuo.model.credit.UserPackInfoModel;
import com.alvatix.yinuo.model.find.ActivityModel;
import com.alvatix.yinuo.model.find.MallGoodsDetailModel;
import com.alvatix.yinuo.model.find.MallGoodsModel;
import com.alvatix.yinuo.model.find.MallGoodsTypeModel;
import com.alvatix.yinuo.model.find.UserAddressListModel;
import com.alvatix.yinuo.model.find.UserAddressModel;
import com.alvatix.yinuo.model.home.AppSignCornerModel;
import com.alvatix.yinuo.model.home.BannerTypeModer;
import com.alvatix.yinuo.model.home.LocationCityModel;
import com.alvatix.yinuo.model.loanproduct.ApplyResultModel;
import com.alvatix.yinuo.model.loanproduct.CommonDictModel;
import com.alvatix.yinuo.model.loanproduct.EstimatedLimitModel;
import com.alvatix.yinuo.model.loanproduct.EstimatedLimitNewModel;
import com.alvatix.yinuo.model.loanproduct.InformationModel;
import com.alvatix.yinuo.model.loanproduct.LoanProductModel;
import com.alvatix.yinuo.model.loanproduct.LoanProductNewModel;
import com.alvatix.yinuo.model.loanproduct.LoanProductTitleModel;
import com.alvatix.yinuo.model.loanproduct.LoanRecommendListModel;
import com.alvatix.yinuo.model.loanproduct.SysModel;
import com.alvatix.yinuo.model.main.BannerModel;
import com.alvatix.yinuo.model.main.NewUserGiftModel;
import com.alvatix.yinuo.model.main.NewsListModel;
import com.alvatix.yinuo.model.main.UserApproveInfoModel;
import com.alvatix.yinuo.model.sys.AreaModel;
import com.alvatix.yinuo.model.sys.CityModel;
import com.alvatix.yinuo.model.sys.ProvinceModel;
import com.alvatix.yinuo.model.usercenter.AboutModel;
import com.alvatix.yinuo.model.usercenter.AllowancesModel;
import com.alvatix.yinuo.model.usercenter.NewsTypeListModel;
import com.alvatix.yinuo.model.usercenter.PackBuyModel;
import com.alvatix.yinuo.model.usercenter.RedPacketModel;
import com.alvatix.yinuo.model.usercenter.ReportModel;
import com.alvatix.yinuo.model.usercenter.SignDayModel;
import com.alvatix.yinuo.model.usercenter.SignTaskListModel;
import com.alvatix.yinuo.model.usercenter.mambercenter.UserMemberLevelDetailModel;
import com.alvatix.yinuo.model.usercenter.mambercenter.UserMemberLevelMenuModel;
import com.alvatix.yinuo.model.usercenter.mambercenter.UserMemberLevelModel;
import com.misc.internet.BaseResponse;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RequestUtil {

    /**
     * @param showType 0 默认、 1 抢单 、 2 急速、 3 利息优惠
     * @param pageNum  页数
     * @param pageSize 每页条数
     * @param callBack callBack
     */
    public static void getLoanProductList(int showType, int pageNum, int pageSize,String city, final CreditCallBack callBack) {
        // Delegates to the eleven-argument overload with every filter switched off: null strings
        // and zero sortType and tagId. Only showType, paging and city can reach the request. For
        // example, showType 2, page 1, size 10 and city "X" yield the parameters showType=2,
        // city=X, pageNum=1, pageSize=10.
        getLoanProductList(null, null, null, null, 0, 0, showType, pageNum, pageSize, city, callBack);

    }

    /**
     * @param showType 0 默认、 1 抢单 、 2 急速、 3 利息优惠
     * @param pageNum  页数
     * @param pageSize 每页条数
     * @param callBack callBack
     */
    public static void getLoanProductList(int showType, int productTypeId, int pageNum, int pageSize, final CreditCallBack callBack) {
        // Filters by product type instead of city. It goes straight to the full overload with a
        // null city, so no city key is sent. A productTypeId of 0 is dropped there as well, which
        // leaves only showType and paging.
        getLoanProductList(null, null, null, null, null, 0, 0, showType, productTypeId, pageNum, pageSize, null, callBack);

    }

    /**
     * @param loanPeriod          期限
     * @param loanRecommendPeriod 推荐期限
     * @param maxAmount           最大金额
     * @param minAmount           最小金额
     * @param sortType            1 人气 ， 2 金额、 3 日期 、 4 利息
     * @param tagId               1 首贷 ，2 上征信不花钱 ，3 下款急速
     * @param showType            0 默认、 1 抢单 、 2 急速、 3 利息优惠
     * @param pageNum             页数
     * @param pageSize            每页条数
     * @param callBack            callBack
     */
    public static void getLoanProductList(String loanPeriod,String loanRecommendPeriod, String maxAmount, String minAmount, int sortType, int tagId, int showType, int pageNum, int pageSize, String city, final CreditCallBack callBack) {
        // Fills in the two values this overload does not take, a null loanAmount and a
        // productTypeId of 0, before calling the full overload. Both are therefore always left out
        // of the request when callers use this signature.
        getLoanProductList(null, loanPeriod,loanRecommendPeriod, maxAmount, minAmount, sortType, tagId, showType, 0, pageNum, pageSize, city, callBack);
    }


    /**
     * @param loanPeriod          期限
     * @param loanRecommendPeriod 推荐期限
     * @param maxAmount           最大金额
     * @param minAmount           最小金额
     * @param sortType            1 人气 ， 2 金额、 3 日期 、 4 利息
     * @param tagId               1 首贷 ，2 上征信不花钱 ，3 下款急速
     * @param showType            0 默认、 1 抢单 、 2 急速、 3 利息优惠
     * @param pageNum             页数
     * @param pageSize            每页条数
     * @param callBack            callBack
     */
    public static void getLoanProductList(String loanAmount, String loanPeriod, String loanRecommendPeriod, String maxAmount, String minAmount, int sortType, int tagId, int showType, int productTypeId, int pageNum, int pageSize, String city,
                                          final CreditCallBack callBack) {
        // Builds the query map so that any unset filter is left out entirely rather than sent
        // empty. Strings count as unset when StringUtils.isEmpty is true, and ints count as unset
        // when they are 0.
        Map<String, String> map = new HashMap<>();
        // Each optional string filter is copied only when non-empty. This means a caller cannot
        // send an empty value on purpose to clear a filter on the server.
        if (!StringUtils.isEmpty(loanAmount)) {
            map.put("loanAmount", loanAmount);
        }
        if (!StringUtils.isEmpty(loanPeriod)) {
            map.put("loanPeriod", loanPeriod);
        }
        if (!StringUtils.isEmpty(loanRecommendPeriod)){
            map.put("loanRecommendPeriod",loanRecommendPeriod);
        }
        if (!StringUtils.isEmpty(maxAmount)) {
            map.put("maxAmount", maxAmount);
        }
        if (!StringUtils.isEmpty(minAmount)) {
            map.put("minAmount", minAmount);
        }
        // Zero is the "not set" marker for every int filter here. The showType described as 0
        // (default) is therefore never sent explicitly; the server simply sees no showType key.
        // For example, sortType 0 and tagId 3 produce only tagId=3.
        if (sortType != 0) {
            map.put("sortType", String.valueOf(sortType));
        }

        if (tagId != 0) {
            map.put("tagId", String.valueOf(tagId));
        }

        if (showType != 0) {
            map.put("showType", String.valueOf(showType));
        }
        if (productTypeId != 0) {
            map.put("productTypeId", String.valueOf(productTypeId));
        }
        if (!StringUtils.isEmpty(city)) {
            map.put("city", city);
        }
        // Paging values are added unconditionally, even 0 or negative, so the caller is
        // responsible for passing a valid page number and size.
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        // The response is typed as BaseResponse of LoanProductModel and is handed over whole, so
        // callers must check isSuccess themselves. No toast is shown on failure here.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getLoanProductList(map), new DataObserver<BaseResponse<LoanProductModel>>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResponse<LoanProductModel> data) {
                // Null responses are dropped silently, and a null callBack simply makes the
                // request with no one listening.
                if (null != data && null != callBack) {
                    callBack.onCallBack(data);
                }
            }

            @Override
            public void onComplete() {
                // instanceof is false for null, so a null callBack is skipped without a separate
                // check. The completion hook fires only for callers that implement
                // CompleteDataCallBack.
                if (callBack instanceof CompleteDataCallBack) {
                    ((CompleteDataCallBack) callBack).onComplete();
                }
            }
        }, false);

    }

    /**
     * 贷款产品列表接口
     * 1、贷款速递中列表
     * 2、借款记录列表
     */
    public static void getLoanRecordList(int pageNum, int pageSize, int type,
                                         final CreditCallBack callBack) {
        // Always sends all three parameters, with type choosing which list the server returns. The
        // whole BaseResponse is forwarded unchecked, and there is no onComplete override, so
        // CompleteDataCallBack callers get no completion signal from this request.
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("type", String.valueOf(type));
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getLoanRecordList(map), new DataObserver<BaseResponse<LoanProductNewModel>>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResponse<LoanProductNewModel> data) {
                if (null != data && null != callBack) {
                    callBack.onCallBack(data);
                }
            }
        }, false);

    }

    public static void getBanner(final int type, final CreditCallBack callBack) {
        // The banner limit is kept per version code and per banner type, under "bannerLimitKey"
        // followed by both values. It starts at 0 when nothing is stored and is sent with every
        // banner request.
        int limit = PrefUtils.getInt("bannerLimitKey" + AppUtil.getVersionCode(MyApplicationWrapper.getApplicationContext()) + type, 0);
        // The limit read just above is sent alongside the type, and the observer receives the
        // banner list directly rather than a BaseResponse wrapper. The third argument to subscribe
        // is true here, while most helpers in this class pass false.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getBanner(type, limit), new DataObserver<ArrayList<BannerModel>>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ArrayList<BannerModel> datas) {
                if (null != callBack) {
                    // Wraps the list with its type so that one callback shared by several banner
                    // requests can tell which slot a result belongs to. The callback receives the
                    // wrapper even when the list is null or empty.
                    BannerTypeModer bannerTypeModer = new BannerTypeModer();
                    bannerTypeModer.setType(type);
                    bannerTypeModer.setList(datas);
                    if (null != datas && datas.size() > 0) {
                        // The counter goes up by one only after a non-empty banner list arrives.
                        // It is reread from PrefUtils rather than reusing the limit captured
                        // before the request, so two requests in flight for the same type each add
                        // one. With version code 12 and type 3 the key ends in "123", and a stored
                        // 4 becomes 5.
                        PrefUtils.putInt("bannerLimitKey" + AppUtil.getVersionCode(MyApplicationWrapper.getApplicationContext()) + type, PrefUtils.getInt("bannerLimitKey" + AppUtil.getVersionCode(MyApplicationWrapper.getApplicationContext()) + type, 0) + 1);
                    }
                    // The callback runs after the counter is updated. A callback that triggers
                    // another getBanner for the same type therefore sends the incremented limit.
                    callBack.onCallBack(bannerTypeModer);
                }
            }

            @Override
            public void onComplete() {
                if (callBack instanceof CompleteDataCallBack) {
                    ((CompleteDataCallBack) callBack).onComplete();
                }
            }
        }, true);

    }

    public static void getSysItemList(String itemKey, final CreditCallBack callBack) {
        // Forwards the list of SysModel items for the given item key directly, with no success
        // check, and signals completion to CompleteDataCallBack callers. The third argument to
        // subscribe is true here as well.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getSysItemList(itemKey),
                new DataObserver<ArrayList<SysModel>>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ArrayList<SysModel> o) {
                        if (null != callBack) {
                            callBack.onCallBack(o);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (callBack instanceof CompleteDataCallBack) {
                            ((CompleteDataCallBack) callBack).onComplete();
                        }
                    }
                }, true);
    }

    /**
     * 获取配置角标
     *
     * @param cornerType
     * @param callBack
     */
    public static void getAppSignCorner(int cornerType, final CreditCallBack callBack) {
        // Fetches the corner badges for one cornerType. On success only the unwrapped list reaches
        // the callback; on failure the server's errMsg is toasted and the callback is not called.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getAppSignCorner(cornerType),
                new DataObserver<BaseResponse<ArrayList<AppSignCornerModel>>>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResponse<ArrayList<AppSignCornerModel>> baseResponse) {
                        if (baseResponse != null) {
                            // A null response does nothing at all, neither toast nor callback, and
                            // the completion hook below still fires for CompleteDataCallBack
                            // callers.
                            if (baseResponse.isSuccess()) {
                                if (callBack != null)
                                    callBack.onCallBack(baseResponse.getData());
                            } else {
                                ToastUtil.showToast(baseResponse.getErrMsg());
                            }
                        }

                    }

                    @Override
                    public void onComplete() {
                        if (callBack instanceof CompleteDataCallBack) {
                            ((CompleteDataCallBack) callBack).onComplete();
                        }
                    }
                }, false);
    }

    public static void userLoanProductInfo(InformationModel model, final CreditCallBack callBack) {
        // The model is serialised to JSON with a fresh Gson instance, so the server sees exactly
        // the model's field names. A successful response is forwarded whole; a failed one is only
        // toasted.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).userLoanProductInfo(InternetUtil.getRequestBody(new Gson().toJson(model))),
                new DataObserver<BaseResponse>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse != null) {
                            if (baseResponse.isSuccess()) {
                                if (callBack != null)
                                    callBack.onCallBack(baseResponse);
                            } else {
                                ToastUtil.showToast(baseResponse.getErrMsg());
                            }
                        }
                    }
                }, false);
    }


    public static void userLoanProductCarInfo(InformationModel model, final CreditCallBack callBack) {
        // Same flow as userLoanProductInfo, posting the same InformationModel JSON to the car-loan
        // variant of the endpoint. On success the callback gets the full BaseResponse.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).userLoanProductCarInfo(InternetUtil.getRequestBody(new Gson().toJson(model))),
                new DataObserver<BaseResponse>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse != null) {
                            if (baseResponse.isSuccess()) {
                                if (callBack != null)
                                    callBack.onCallBack(baseResponse);
                            } else {
                                ToastUtil.showToast(baseResponse.getErrMsg());
                            }
                        }
                    }
                }, false);
    }


    public static void userLoanProductApply(String productId, final CreditCallBack callBack) {
        // The body is a raw map of productId and the current user's id. String concatenation turns
        // the id into text whatever type MixManager returns, and a null productId is put into the
        // map as null.
        HashMap hashMap = new HashMap();
        hashMap.put("productId", productId);
        hashMap.put("uid", MixManager.getInstance().getUserId() + "");
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).userLoanProductApply(InternetUtil.getRequestBody(hashMap)),
                new DataObserver<BaseResponse>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Unlike the info helpers above, the response goes to the callback whether
                        // or not isSuccess is true, and no toast is shown. The caller must inspect
                        // the result.
                        if (baseResponse != null && callBack != null) {
                            callBack.onCallBack(baseResponse);
                        }
                    }
                }, false);
    }


    public static void userLoanProductCarApply(String productId, final CreditCallBack callBack) {
        // Mirror of userLoanProductApply for car loans: same body keys, same unchecked forwarding
        // of the response.
        HashMap hashMap = new HashMap();
        hashMap.put("productId", productId);
        hashMap.put("uid", MixManager.getInstance().getUserId() + "");
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).userLoanProductCarApply(InternetUtil.getRequestBody(hashMap)),
                new DataObserver<BaseResponse>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse != null && callBack != null) {
                            callBack.onCallBack(baseResponse);
                        }
                    }
                }, false);
    }

    public static void getUserLoanProductInfo(final CreditCallBack callBack) {
        // The user id comes from MixManager, not from the caller, so this always fetches the
        // signed-in user's saved information. The callback receives only the unwrapped
        // InformationModel on success.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getUserLoanProductInfo(MixManager.getInstance().getUserId()),
                new DataObserver<BaseResponse<InformationModel>>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResponse<InformationModel> baseResponse) {
                        if (baseResponse != null) {
                            if (baseResponse.isSuccess()) {
                                if (callBack != null)
                                    callBack.onCallBack(baseResponse.getData());
                            } else {
                                ToastUtil.showToast(baseResponse.getErrMsg());
                            }
                        }
                    }
                }, false);
    }


    public static void getUserLoanProductCarInfo(final CreditCallBack callBack) {
        // Car-loan counterpart of getUserLoanProductInfo, with the same success-only forwarding of
        // the unwrapped InformationModel and a toast of errMsg on failure.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getUserLoanProductCarInfo(MixManager.getInstance().getUserId()),
                new DataObserver<BaseResponse<InformationModel>>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResponse<InformationModel> baseResponse) {
                        if (baseResponse != null) {
                            if (baseResponse.isSuccess()) {
                                if (callBack != null)
                                    callBack.onCallBack(baseResponse.getData());
                            } else {
                                ToastUtil.showToast(baseResponse.getErrMsg());
                            }
                        }
                    }
                }, false);
    }

    public static void userKaApply(String bankId, String idNumber, String mobile, String realityName, final CreditCallBack callBack) {
        // Collects the applicant's identity fields and bank id into the body, together with the
        // current user id from MixManager. The callback receives the whole BaseResponse of String,
        // and only when isSuccess is true.
        HashMap hashMap = new HashMap();
        hashMap.put("uid", MixManager.getInstance().getUserId() + "");
        hashMap.put("bankId", bankId);
        hashMap.put("idNumber", idNumber);
        hashMap.put("mobile", mobile);
        hashMap.put("realityName", realityName);
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).userKaApply(InternetUtil.getRequestBody(hashMap)),
                new DataObserver<BaseResponse<String>>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResponse<String> baseResponse) {
                        if (baseResponse != null) {
                            // Success is signalled by calling back with the full response rather
                            // than its data, so callers read getData themselves. Failures surface
                            // only as a toast.
                            if (baseResponse.isSuccess()) {
                                if (callBack != null) {
                                    callBack.onCallBack(baseResponse);
                                }
                            } else {
                                ToastUtil.showToast(baseResponse.getErrMsg());
                            }
                        }
                    }
                }, false);

    }


    public static void user91KaApply(String bankId, String bankName, String idNumber, String mobile, String realityName, final CreditCallBack callBack) {
        // Same as userKaApply but also sends bankName. Every string parameter is put into the body
        // as given, including null.
        HashMap hashMap = new HashMap();
        hashMap.put("uid", MixManager.getInstance().getUserId() + "");
        hashMap.put("bankId", bankId);
        hashMap.put("bankName", bankName);
        hashMap.put("idNumber", idNumber);
        hashMap.put("mobile", mobile);
        hashMap.put("realityName", realityName);
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).user91KaApply(InternetUtil.getRequestBody(hashMap)),
                new DataObserver<BaseResponse<String>>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResponse<String> baseResponse) {
                        if (baseResponse != null) {
                            if (baseResponse.isSuccess()) {
                                if (callBack != null) {
                                    callBack.onCallBack(baseResponse);
                                }
                            } else {
                                ToastUtil.showToast(baseResponse.getErrMsg());
                            }
                        }
                    }
                }, false);

    }

    /**
     * 获取新闻列表
     */
    public static void getNewsData(String isHome, int pageNum, int pageSize, String typeId, final CreditCallBack callBack) {
        // The observer gets a NewsListModel directly, not a BaseResponse, and forwards it without
        // any check. A null model would reach the callback unchanged.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getNewsList(isHome, pageNum, pageSize, typeId),
                new DataObserver<NewsListModel>() {
                    @Override
                    public void onNext(NewsListModel listModel) {
                        if (callBack != null) {
                            callBack.onCallBack(listModel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // super.onComplete runs before the caller's completion hook, so any
                        // base-class work in DataObserver happens first. Only some helpers here
                        // make that super call.
                        super.onComplete();
                        if (callBack != null && callBack instanceof CompleteDataCallBack) {
                            ((CompleteDataCallBack) callBack).onComplete();
                        }
                    }
                }, true);

    }


    /**
     * 获取新闻类别列表
     *
     * @param callBack
     */
    public static void getNewsTypeData(final CreditCallBack callBack) {
        // Forwards the list of news categories as received. There is no completion override, so
        // CompleteDataCallBack callers are not notified when it finishes.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getNewsTypeList(),
                new DataObserver<ArrayList<NewsTypeListModel>>() {
                    @Override
                    public void onNext(ArrayList<NewsTypeListModel> listModel) {
                        if (callBack != null) {
                            callBack.onCallBack(listModel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, true);

    }


    public static void getUserSign(String userId, final CreditCallBack callBack) {
        // The user id is passed through as given, and the SignDayModel arrives unwrapped. The base
        // onComplete is called before the caller's completion hook.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getUserSign(userId),
                new DataObserver<SignDayModel>() {
                    @Override
                    public void onNext(SignDayModel dayModel) {
                        if (callBack != null) {
                            callBack.onCallBack(dayModel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (callBack != null && callBack instanceof CompleteDataCallBack) {
                            ((CompleteDataCallBack) callBack).onComplete();
                        }
                    }
                }, true);

    }

    /**
     * 商品列表
     */
    public static void getMallGoodsList(int pageNum, int pageSize, int isRecommend, final CreditCallBack callBack) {
        // Recommended-list shortcut: no tag and no type, so only paging and isRecommend can be
        // sent, and isRecommend only when non-zero.
        getMallGoodsList(pageNum, pageSize, null, null, isRecommend, callBack);
    }

    /**
     * 商品列表
     */
    public static void getMallGoodsList(int pageNum, int pageSize, String tag, String type, final CreditCallBack callBack) {
        // Tag and type shortcut that fixes isRecommend at 0, so the isRecommend key is never sent
        // through this overload.
        getMallGoodsList(pageNum, pageSize, tag, type, 0, callBack);
    }

    /**
     * 商品列表
     */
    public static void getMallGoodsList(int pageNum, int pageSize, String tag, String type, int isRecommend, final CreditCallBack callBack) {
        // Gson's LinkedTreeMap keeps insertion order, so the parameters are built in the order
        // pageNum, pageSize, then the optional keys. For example, (1, 10, null, "2", 0) sends
        // pageNum=1, pageSize=10, type=2.
        Map map = new LinkedTreeMap();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        // Zero means "do not filter by recommendation"; any other value, including negatives, is
        // sent as its decimal text.
        if (isRecommend != 0)
            map.put("isRecommend", isRecommend + "");
        if (!StringUtils.isEmpty(tag)) {
            map.put("tag", tag);
        }
        if (!StringUtils.isEmpty(type)) {
            map.put("type", type);
        }

        // The callback gets only getData from the response, with no isSuccess check, so a failed
        // request can deliver null data. No toast is shown.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getMallGoodsList(map),
                new DataObserver<BaseResponse<MallGoodsModel>>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResponse<MallGoodsModel> mallGoodsModl) {
                        if (mallGoodsModl == null)
                            return;
                        if (callBack != null) {
                            callBack.onCallBack(mallGoodsModl.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (callBack != null && callBack instanceof CompleteDataCallBack) {
                            ((CompleteDataCallBack) callBack).onComplete();
                        }
                    }
                }, false);
    }


    public static void getMallGoodsDetail(int goodsId, final CreditCallBack callBack) {
        // Looks up one goods item by id. A successful response delivers the unwrapped detail
        // model; otherwise the server's errMsg is toasted.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getMallGoodsDetail(goodsId),
                new DataObserver<BaseResponse<MallGoodsDetailModel>>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResponse<MallGoodsDetailModel> mallGoodsModl) {
                        if (mallGoodsModl == null)
                            return;
                        // The callback is skipped on failure, so a caller waiting for it, for
                        // example to close a loading view, should also implement
                        // CompleteDataCallBack.
                        if (mallGoodsModl.isSuccess()) {
                            if (callBack != null) {
                                callBack.onCallBack(mallGoodsModl.getData());
                            }
                        } else {
                            ToastUtil.showToast(mallGoodsModl.getErrMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (callBack != null && callBack instanceof CompleteDataCallBack) {
                            ((CompleteDataCallBack) callBack).onComplete();
                        }
                    }
                }, false);
    }


    /**
     * 活动列表
     *
     * @param isRecommend  是否推荐
     * @param pageNum      页码
     * @param pageSize     每页条数
     */
    public static void getActivityList(String isRecommend, int pageNum, int pageSize, final CreditCallBack callBack) {
        // isRecommend is passed as a string straight to the service together with the paging
        // values. The unwrapped ActivityModel is forwarded without a success check.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getActivityList(isRecommend, pageNum, pageSize),
                new DataObserver<BaseResponse<ActivityModel>>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResponse<ActivityModel> activityModel) {
                        if (activityModel == null)
                            return;
                        if (callBack != null) {
                            callBack.onCallBack(activityModel.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (callBack != null && callBack instanceof CompleteDataCallBack) {
                            ((CompleteDataCallBack) callBack).onComplete();
                        }
                    }
                }, false);
    }

    /**
     * 获取省
     */
    public static void getProvince(final CreditCallBack callBack) {
        // Province, city and area lookups share one pattern: a null response is ignored, a success
        // forwards the unwrapped list, and a failure toasts errMsg with no callback and no
        // completion hook.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getProvinceList(),
                new DataObserver<BaseResponse<ArrayList<ProvinceModel>>>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResponse<ArrayList<ProvinceModel>> baseResponse) {
                        if (baseResponse == null)
                            return;
                        if (baseResponse.isSuccess()) {
                            if (callBack != null) {
                                callBack.onCallBack(baseResponse.getData());
                            }
                        } else {
                            ToastUtil.showToast(baseResponse.getErrMsg());
                        }
                    }
                }, false);
    }

    /**
     * 获取城市
     */
    public static void getSysCity(String parentId, final CreditCallBack callBack) {
        // parentId selects which cities are returned and is passed through unchanged. A null or
        // unknown id is left to the server.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getSysCityList(parentId),
                new DataObserver<BaseResponse<ArrayList<CityModel>>>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResponse<ArrayList<CityModel>> baseResponse) {
                        if (baseResponse == null)
                            return;
                        if (baseResponse.isSuccess()) {
                            if (callBack != null) {
                                callBack.onCallBack(baseResponse.getData());
                            }
                        } else {
                            ToastUtil.showToast(baseResponse.getErrMsg());
                        }
                    }
                }, false);
    }

    /**
     * 获取区域
     */
    public static void getArea(String parentId, final CreditCallBack callBack) {
        // Returns the areas under parentId, following the same success-or-toast rule as
        // getSysCity.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getAreaList(parentId),
                new DataObserver<BaseResponse<ArrayList<AreaModel>>>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResponse<ArrayList<AreaModel>> baseResponse) {
                        if (baseResponse == null)
                            return;
                        if (baseResponse.isSuccess()) {
                            if (callBack != null) {
                                callBack.onCallBack(baseResponse.getData());
                            }
                        } else {
                            ToastUtil.showToast(baseResponse.getErrMsg());
                        }
                    }
                }, false);
    }

    /**
     * 获取区域
     */
    public static void getAreaListByCity(String cityName, final CreditCallBack callBack) {
        // Looks areas up by city name instead of by id, for callers that only know the name.
        // Otherwise it behaves like getArea.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getAreaListByCity(cityName),
                new DataObserver<BaseResponse<ArrayList<AreaModel>>>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResponse<ArrayList<AreaModel>> baseResponse) {
                        if (baseResponse == null)
                            return;
                        if (baseResponse.isSuccess()) {
                            if (callBack != null) {
                                callBack.onCallBack(baseResponse.getData());
                            }
                        } else {
                            ToastUtil.showToast(baseResponse.getErrMsg());
                        }
                    }
                }, false);
    }

    public static void getDictList(String dictType, final CreditCallBack<ArrayList<CommomDictModel>> callBack) {
        // The only helper in this group whose callback is typed. It receives the unwrapped
        // ArrayList of CommomDictModel, which lets callers use the list without a cast.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getDictList(dictType),
                new DataObserver<BaseResponse<ArrayList<CommomDictModel>>>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResponse<ArrayList<CommomDictModel>> baseResponse) {
                        // The null check is repeated in the else branch so that a null response
                        // produces neither a callback nor a toast. The completion hook still
                        // fires.
                        if (baseResponse != null && baseResponse.isSuccess()) {
                            if (callBack != null) {
                                callBack.onCallBack(baseResponse.getData());
                            }
                        } else if (baseResponse != null) {
                            ToastUtil.showToast(baseResponse.getErrMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (callBack instanceof CompleteDataCallBack) {
                            ((CompleteDataCallBack) callBack).onComplete();
                        }
                    }
                }, false);
    }


    public static void getUserAddressDefault(String userId, final CreditCallBack callBack) {
        // Fetches the given user's default address and forwards the unwrapped model on success.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getUserAddressDefault(userId), new DataObserver<BaseResponse<UserAddressModel>>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResponse<UserAddressModel> data) {
                if (data == null)
                    return;
                if (data.isSuccess()) {
                    // callBack is called here without a null check, so callers of this helper must
                    // pass a non-null callback whenever a successful response can arrive.
                    callBack.onCallBack(data.getData());
                } else {
                    ToastUtil.showToast(data.getErrMsg());
                }

            }
        }, false);
    }

    public static void userAddress(Map<String, String> map, final CreditCallBack callBack) {
        // Posts the caller-built map as the address body. The full response goes back whenever it
        // is non-null, and the caller checks isSuccess.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).userAddress(InternetUtil.getRequestBody(map)), new DataObserver<BaseResponse<UserAddressModel>>() {

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResponse<UserAddressModel> data) {
                if (data != null && null != callBack) {
                    callBack.onCallBack(data);
                }
            }
        }, false);
    }

    public static void userMallGoodsExchange(Map<String, String> map, final CreditCallBack callBack) {
        // Submits an exchange request with a caller-built map and returns the untyped BaseResponse
        // as is, with no toast on failure.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).userMallGoodsExchange(InternetUtil.getRequestBody(map)), new DataObserver<BaseResponse>() {

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResponse data) {
                if (data != null && null != callBack) {
                    callBack.onCallBack(data);
                }
            }
        }, false);
    }

    public static void getUserAddressList(String uid, int pageNum, int pageSize, final CreditCallBack callBack) {
        // The uid and paging are passed straight through to the service.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getUserAddressList(uid, pageNum, pageSize),
                new DataObserver<BaseResponse<UserAddressListModel>>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResponse<UserAddressListModel> data) {
                        if (data == null)
                            return;
                        // A failure toasts errMsg but does not stop the flow. The callback still
                        // runs, with getData, which may be null when the request failed.
                        if (!data.isSuccess()) {
                            ToastUtil.showToast(data.getErrMsg());
                        }
                        if (null != callBack) {
                            callBack.onCallBack(data.getData());
                        }

                    }
                }, false);
    }


    public static void getLoanProductTypeList(int showType, final CreditCallBack callBack) {
        // Like getUserAddressList, a failed response is toasted and still forwarded, but here the
        // whole BaseResponse goes to the callback, so callers can read isSuccess too.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getLoanProductTypeList(showType),
                new DataObserver<BaseResponse<LoanProductTitleModel>>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResponse<LoanProductTitleModel> data) {
                        if (data == null)
                            return;

                        if (!data.isSuccess()) {
                            ToastUtil.showToast(data.getErrMsg());
                        }
                        if (null != callBack) {
                            callBack.onCallBack(data);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (callBack instanceof CompleteDataCallBack) {
                            ((CompleteDataCallBack) callBack).onComplete();
                        }
                    }
                }, false);
    }

    public static void getCarTypeList(int pageNum, int pageSize, final CreditCallBack callBack) {
        // Fetches car types as a page. It uses the same model and the same toast-then-forward rule
        // as getLoanProductTypeList.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getCarTypeList(pageNum, pageSize),
                new DataObserver<BaseResponse<LoanProductTitleModel>>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResponse<LoanProductTitleModel> data) {
                        if (data == null)
                            return;

                        if (!data.isSuccess()) {
                            ToastUtil.showToast(data.getErrMsg());
                        }
                        if (null != callBack) {
                            callBack.onCallBack(data);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (callBack != null && callBack instanceof CompleteDataCallBack) {
                            ((CompleteDataCallBack) callBack).onComplete();
                        }
                    }
                }, false);
    }

    public static void getNuoDouTaskList(String userId, final CreditCallBack callBack) {
        // Requests the sign task list for userId through getUserSignTaskList and forwards the list
        // as is, including null. The third argument to subscribe is true.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getUserSignTaskList(userId), new DataObserver<ArrayList<SignTaskListModel>>() {
            @Override
            public void onNext(ArrayList<SignTaskListModel> listModel) {
                if (callBack != null) {
                    callBack.onCallBack(listModel);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, true);

    }

    public static void getTaskByUserId(String userId, final CreditCallBack callBack) {
        // The result is a Gson LinkedTreeMap rather than a model class, so callers read fields by
        // key name. The map is forwarded without checks.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getTaskByUserId(userId), new DataObserver<LinkedTreeMap>() {
            @Override
            public void onNext(LinkedTreeMap map) {

                if (callBack != null) {
                    callBack.onCallBack(map);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, false);

    }

    public static void getMemberLevelList(final CreditCallBack callBack) {
        // The service is always called with the same fixed literal; no caller input is sent. The
        // unwrapped UserMemberLevelModel is forwarded even if null.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getMemberLevelList("ynxy_001"), new DataObserver<UserMemberLevelModel>() {
            @Override
            public void onNext(UserMemberLevelModel memberLevelModels) {
                if (callBack != null) {
                    callBack.onCallBack(memberLevelModels);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, false);

    }

    public static void getLevelContentMenuList(int levelId, final CreditCallBack callBack) {
        // Fetches the menu for one member level id and forwards the model as received.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getLevelContentMenuList(levelId), new DataObserver<UserMemberLevelMenuModel>() {

            @Override
            public void onNext(UserMemberLevelMenuModel menuModel) {
                if (callBack != null) {
                    callBack.onCallBack(menuModel);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, false);

    }

    public static void getSingleInfo(int id, final CreditCallBack callBack) {
        // Fetches one detail entry by id and forwards the model as received, with no completion
        // hook.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getSingleInfo(id), new DataObserver<UserMemberLevelDetailModel>() {

            @Override
            public void onNext(UserMemberLevelDetailModel detailModel) {
                if (callBack != null) {
                    callBack.onCallBack(detailModel);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, false);

    }


    public static void getProductDictList(final CreditCallBack callBack) {
        // Forwards the whole BaseResponse, even a null one, to any non-null callback.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getProductDictList(), new DataObserver<BaseResponse<LoanRecommendListModel>>() {

            @Override
            public void onNext(BaseResponse<LoanRecommendListModel> data) {
                if (callBack != null) {
                    callBack.onCallBack(data);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, false);
    }


    public static void getLoanProductRecommendList(Map<String, String> map, final CreditCallBack<BaseResponse<LoanProductModel>> callBack) {
        // The query map is built entirely by the caller and passed through unchanged. The typed
        // callback receives the full BaseResponse of LoanProductModel.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getLoanProductRecommendList(map), new DataObserver<BaseResponse<LoanProductModel>>() {

            @Override
            public void onNext(BaseResponse<LoanProductModel> data) {
                // A fixed failure message is toasted both when the response is null and when no
                // callback was given. The same message is shown from onError below.
                if (data != null && null != callBack) {
                    callBack.onCallBack(data);
                } else {
                    ToastUtil.showToast("获取推荐产品失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                // The only onError in this class that does something: the user sees the failure
                // message instead of a silent drop.
                ToastUtil.showToast("获取推荐产品失败");
            }
        }, false);
    }


    /**
     * 用户信息认证记录
     *
     * @param callBack
     */
    public static void getUserInfoCreditRecord(final CreditCallBack callBack) {
        // Returns the user's verification records. Its arguments do not include a user id, so the
        // service call itself decides whose records come back. A non-null response is forwarded
        // whole.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getUserInfoCreditRecord(), new DataObserver<BaseResponse<ArrayList<EstimatedLimitNewModel>>>() {

            @Override
            public void onNext(BaseResponse<ArrayList<EstimatedLimitNewModel>> data) {
                if (data != null && callBack != null) {
                    callBack.onCallBack(data);

                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, false);
    }

    /**
     * 用户信息认证
     *
     * @param callBack
     */
    public static void userInfoVerilt(Map<String, String> map, final CreditCallBack callBack) {
//        idNumber  id
//        address 地址
//        nation 民族
//        realityName 姓名
//        sex   0 男
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).userInfoVerily(InternetUtil.getRequestBody(map)), new DataObserver<BaseResponse>() {

            @Override
            public void onNext(BaseResponse data) {
                // The map keys listed above are documented only in the commented-out notes; the
                // map itself is sent unchanged as the request body. The caller receives the full
                // response and checks isSuccess.
                if (data != null && null != callBack) {
                    callBack.onCallBack(data);

                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, false);
    }

    /**
     * 用户工作
     *
     * @param callBack
     */
    public static void userWorkVerily(Map<String, String> map, final CreditCallBack callBack) {
        // Sends the caller's work-information map as the body and returns the full response.
        // Failures are not toasted.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).userWorkVerily(InternetUtil.getRequestBody(map)), new DataObserver<BaseResponse>() {

            @Override
            public void onNext(BaseResponse data) {
                if (data != null && null != callBack) {
                    callBack.onCallBack(data);

                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, false);
    }

    /**
     * 用户紧急联系人
     *
     * @param callBack
     */
    public static void userEmergencyVerily(Map<String, String> map, final CreditCallBack callBack) {
        // Sends the emergency-contact map as the body, using the same forward-whole-response rule
        // as the other verification posts.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).userEmergencyVerily(InternetUtil.getRequestBody(map)), new DataObserver<BaseResponse>() {

            @Override
            public void onNext(BaseResponse data) {
                if (data != null && null != callBack) {
                    callBack.onCallBack(data);

                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, false);
    }

    /**
     * 获取用户信息
     *
     * @param uid
     * @param callBack
     */
    public static void getUserInfoVerilt(String uid, final CreditCallBack callBack) {
        // The uid parameter is not passed to the service; getUserApproveInfo is called with no
        // arguments. Only getData of a non-null response reaches the callback.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getUserApproveInfo(), new DataObserver<BaseResponse<UserApproveInfoModel>>() {

            @Override
            public void onNext(BaseResponse<UserApproveInfoModel> data) {
                if (null != callBack && data != null) {
                    callBack.onCallBack(data.getData());
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, false);
    }


    /**
     * 获取商品类型
     *
     * @param callBack
     */
    public static void getMallGoodsTypeList(final CreditCallBack callBack) {
        // Goods types and goods tags share the MallGoodsTypeModel list shape, and both forward the
        // whole BaseResponse.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getMallGoodsTypeList(), new DataObserver<BaseResponse<ArrayList<MallGoodsTypeModel>>>() {

            @Override
            public void onNext(BaseResponse<ArrayList<MallGoodsTypeModel>> data) {
                if (null != callBack && data != null) {
                    callBack.onCallBack(data);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, false);
    }

    /**
     * 获取商品标签
     *
     * @param callBack
     */
    public static void getMallGoodsTagList(final CreditCallBack callBack) {
        // Same shape as getMallGoodsTypeList but hits the tag endpoint, so the same callback code
        // can handle either result.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getMallGoodsTagList(), new DataObserver<BaseResponse<ArrayList<MallGoodsTypeModel>>>() {

            @Override
            public void onNext(BaseResponse<ArrayList<MallGoodsTypeModel>> data) {
                if (null != callBack && data != null) {
                    callBack.onCallBack(data);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, false);
    }

    /**
     * 用户领取礼包
     */
    public static void userAppGift(String uid, final CreditCallBack callBack) {
        // The body is the user id alone, not a JSON object. String concatenation sends a null
        // uid as the text "null". The callback runs even when the response is null.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).userAppGift(InternetUtil.getRequestBody("" + uid)), new DataObserver<BaseResponse>() {

            // The callback is invoked with whatever arrives, and no isSuccess check or toast is
            // made, so the caller decides how to report a refused gift.
            @Override
            public void onNext(BaseResponse data) {
                if (callBack != null) {
                    callBack.onCallBack(data);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, false);
    }

    /**
     * 获取新人专享礼包
     */
    public static void getUserActivityNewGift(String uid, final CreditCallBack callBack) {
        // uid is passed as given, and the full response, even null, goes to any non-null callback.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getUserActivityNewGift(uid), new DataObserver<BaseResponse<NewUserGiftModel>>() {

            @Override
            public void onNext(BaseResponse<NewUserGiftModel> data) {
                if (callBack != null) {
                    callBack.onCallBack(data);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, false);
    }

    /**
     * 获取用户征信
     */
    public static void getUserInfoCredit(final CreditCallBack callBack) {
        // No user id is passed to getUserInfoCredit. The full BaseResponse of EstimatedLimitModel
        // is forwarded, even when null.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getUserInfoCredit(), new DataObserver<BaseResponse<EstimatedLimitModel>>() {

            @Override
            public void onNext(BaseResponse<EstimatedLimitModel> data) {
                if (callBack != null) {
                    callBack.onCallBack(data);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }, false);
    }


    /**
     * 获取推荐产品列表
     */
    public static void getLoanProductRecommendList(String uid, int pageNum, int pageSize, final CreditCallBack callBack) {
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getLoanProductRecommendList(uid, pageNum, pageSize), new DataObserver<BaseResponse<LoanProductModel>>() {

            @Override
            public void onNext(BaseResponse<LoanProductModel> data) {
                // The callback runs even when the response is null. Filtering is by uid, with
                // paging.
                if (callBack != null) {
                    callBack.onCallBack(data);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }, false);
    }

    /**
     * 获取全国所有城市
     */
    public static void getAllCity(final CreditCallBack callBack) {
        // Fetches the full city list and forwards the non-null response whole.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getAllCity(), new DataObserver<BaseResponse<ArrayList<LocationCityModel>>>() {

            @Override
            public void onNext(BaseResponse<ArrayList<LocationCityModel>> data) {
                if (data != null && null != callBack) {
                    callBack.onCallBack(data);
                }

            }

            @Override
            public void onError(Throwable e) {
            }
        }, false);
    }

    /**
     * 补贴列表
     */
    public static void getAllowanceList(String uid, String status, int cancel, final CreditCallBack callBack) {
        // Passes the caller's uid, status and cancel values followed by the fixed arguments 1 and
        // 999999999. The list arrives unwrapped and is forwarded only when non-null. The third
        // argument to subscribe is true.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getAllowanceList(uid, status, cancel, 1, 999999999), new DataObserver<ArrayList<AllowancesModel>>() {

            @Override
            public void onNext(ArrayList<AllowancesModel> data) {
                if (null != callBack && data != null) {
                    callBack.onCallBack(data);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }, true);
    }

    /**
     * 获取所在城市
     */
    public static void getLocationCity(String latitude, String longitude, final CreditCallBack callBack) {
        // The latitude and longitude strings are passed as given. The whole response is handed on
        // when it is non-null.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getLocationCity(latitude, longitude), new DataObserver<BaseResponse<String>>() {

            @Override
            public void onNext(BaseResponse<String> data) {
                if (null != callBack && data != null) {
                    callBack.onCallBack(data);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }, false);
    }

    /**
     * 定位上传城市
     */
    public static void postLocationCity(String userId, String area, final CreditCallBack callBack) {
        // Sends the user's id and chosen area. The whole response is passed on.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).postLocationCity(userId, area), new DataObserver<BaseResponse>() {

            @Override
            public void onNext(BaseResponse data) {
                if (null != callBack && data != null) {
                    callBack.onCallBack(data);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }, false);
    }


    /**
     * 所有红点查询
     *
     * @param callBack
     */
    public static void getUserRedPointAll(String uid, final CreditCallBack callBack) {
        // only whether a token is stored is logged, never the token itself
        LogUtil.e("superscript", String.valueOf(PrefUtils.getString("token", null) != null));
        // Returns the red-dot flags as a key-to-value LinkedTreeMap inside BaseResponse, so
        // callers look each flag up by key.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getUserRedPointAll(uid), new DataObserver<BaseResponse<LinkedTreeMap<String, Object>>>() {

            @Override
            public void onNext(BaseResponse<LinkedTreeMap<String, Object>> data) {
                if (null != callBack && data != null) {
                    callBack.onCallBack(data);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                // Completion is forwarded so that a caller refreshing several badges can tell when
                // this request has finished, even if onNext was skipped.
                if (null != callBack && callBack instanceof CompleteDataCallBack) {
                    ((CompleteDataCallBack) callBack).onComplete();
                }
            }
        }, false);
    }


    /**
     * 红包列表
     *
     * @param callBack
     */
    public static void getRedPacketList(String status, String uid, int cancel, final CreditCallBack callBack) {
        // Note the argument order: status comes before uid, unlike getAllowanceList. The response
        // is forwarded even when null.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getRedPacketList(status, uid, cancel), new DataObserver<BaseResponse<ArrayList<RedPacketModel>>>() {

            @Override
            public void onNext(BaseResponse<ArrayList<RedPacketModel>> data) {
                if (null != callBack) {
                    callBack.onCallBack(data);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

        }, false);
    }


    public static void getReportList(int status, int pageNum, int pageSize, final CreditCallBack callBack) {
        // Passes null keyword and reportType, so only status and paging can reach the request. A
        // status of -1 fetches reports of any status.
        getReportList(status, null, null, pageNum, pageSize, callBack);
    }

    public static void getReportList(int status, String keyword, String reportType, int pageNum, int pageSize, final CreditCallBack callBack) {
        // -1 is the "no status filter" value. Any other int, including 0, is sent. For example,
        // (0, null, "a", 1, 20) sends status=0, reportType=a, pageNum=1, pageSize=20.
        Map map = new HashMap<>();
        if (status != -1)
            map.put("status", status + "");
        if (!StringUtils.isEmpty(keyword)) {
            map.put("keyword", keyword);
        }
        if (!StringUtils.isEmpty(reportType)) {
            map.put("reportType", reportType);
        }
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getUserReportList(map), new DataObserver<BaseResponse<ReportModel>>() {

            @Override
            public void onNext(BaseResponse<ReportModel> data) {
                // Only successful responses reach the callback, and failures are neither toasted
                // nor forwarded. Callers that need to stop a loading state should rely on
                // onComplete.
                if (null != callBack && null != data && data.isSuccess()) {
                    callBack.onCallBack(data);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                // super.onComplete runs first, then the caller's completion hook, matching
                // getNewsData and getUserSign.
                super.onComplete();
                if (callBack instanceof CompleteDataCallBack) {
                    ((CompleteDataCallBack) callBack).onComplete();
                }
            }
        }, false);
    }


    public static void updateLoanAttention(int status, final CreditCallBack<BaseResponse> callBack) {
        // The body is only the decimal text of status, for example 1 becomes "1", not a JSON
        // object. The typed callback receives the raw BaseResponse.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).updateLoanAttention(InternetUtil.getRequestBody(status + "")), new DataObserver<BaseResponse>() {

            @Override
            public void onNext(BaseResponse data) {
                if (null != callBack && null != data) {
                    callBack.onCallBack(data);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }, false);
    }


    public static void getApplyCarLoan(String uid, final CreditCallBack callBack) {
        // Car-loan and money-loan result lookups are identical apart from the endpoint. Each
        // forwards the non-null BaseResponse of ApplyResultModel for the given uid.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).applyCarLoanResult(uid), new DataObserver<BaseResponse<ApplyResultModel>>() {

            @Override
            public void onNext(BaseResponse<ApplyResultModel> data) {
                if (null != callBack && null != data) {
                    callBack.onCallBack(data);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }, false);
    }

    public static void getApplyMoneyLoan(String uid, final CreditCallBack callBack) {
        // Money-loan twin of getApplyCarLoan, with the same uid argument and the same forwarding
        // rule.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).applyMoneyLoanResult(uid), new DataObserver<BaseResponse<ApplyResultModel>>() {

            @Override
            public void onNext(BaseResponse<ApplyResultModel> data) {
                if (null != callBack && null != data) {
                    callBack.onCallBack(data);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }, false);
    }


    /**
     * The status field is always the fixed string "2".
     */
    public static void postReportStatus(String reportId, final CreditCallBack callBack) {
        // The body map carries reportId exactly as passed, so a null id is sent as a null value,
        // and the full response comes back unchecked.
        HashMap hashMap = new HashMap();
        hashMap.put("reportId", reportId);
        hashMap.put("status", "2");
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).postReportStatus(InternetUtil.getRequestBody(hashMap)), new DataObserver<BaseResponse>() {

            @Override
            public void onNext(BaseResponse data) {
                if (null != callBack && null != data) {
                    callBack.onCallBack(data);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }, false);
    }


    public static void getReportUrl(String jumpUrl, String reportId, final CreditCallBack callBack) {
        // ApiService.getReportUrl takes reportId first and jumpUrl second, which is the reverse of
        // this method's parameter order.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getReportUrl(reportId, jumpUrl), new DataObserver<BaseResponse<String>>() {

            @Override
            public void onNext(BaseResponse<String> data) {
                // The non-null BaseResponse of String is forwarded whole; callers read the URL
                // from getData after checking isSuccess.
                if (null != callBack && null != data) {
                    callBack.onCallBack(data);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }, false);
    }


    public static void postBankApprove(String bankCardNo, final CreditCallBack callBack) {
        // The body holds the card number alone. The response is returned whole and no user id is
        // added here.
        HashMap hashMap = new HashMap();
        hashMap.put("bankCardNo", bankCardNo);
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).postBankApprove(InternetUtil.getRequestBody(hashMap)), new DataObserver<BaseResponse>() {

            @Override
            public void onNext(BaseResponse data) {
                if (null != callBack && null != data) {
                    callBack.onCallBack(data);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }, false);
    }


    public static void postCreditApprove(String creditCardNo, String safeCode, String uid, String validCode, final CreditCallBack callBack) {
        HashMap hashMap = new HashMap();
        hashMap.put("creditCardNo", creditCardNo);
        hashMap.put("safeCode", safeCode);
        // Concatenation turns a null uid into the text "null", while the other three fields go
        // into the map as given, null included.
        hashMap.put("uid", uid + "");
        hashMap.put("validCode", validCode);
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).postCreditApprove(InternetUtil.getRequestBody(hashMap)), new DataObserver<BaseResponse>() {

            @Override
            public void onNext(BaseResponse data) {
                if (null != callBack && null != data) {
                    callBack.onCallBack(data);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }, false);
    }

    /**
     * 意见反馈
     *
     * @param userId
     * @param contentId 内容id，取决于type：type为1-产品ID；type为2-动态ID；type为3——0
     * @param type      1-产品页；2-动态页（包括详情页，评论页）；3-应用页
     * @param detail    详情
     * @param callBack
     */
    public static void addFeedBack(String userId, int contentId, int type, String detail, final CreditCallBack callBack) {
        HashMap hashMap = new HashMap();
        // userId, contentId and type are turned into strings by concatenation, so a null userId
        // becomes "null". For example, type 3 with contentId 0 sends "3" and "0". The detail text
        // is put as given.
        hashMap.put("userId", "" + userId);
        hashMap.put("contentId", "" + contentId);
        hashMap.put("type", "" + type);
        hashMap.put("detail", detail);
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).addFeedBack(InternetUtil.getRequestBody(hashMap)), new DataObserver<BaseResponse>() {

            @Override
            public void onNext(BaseResponse data) {
                if (null != callBack && null != data) {
                    callBack.onCallBack(data);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }, false);
    }

    public static void getRushGoodsList(int pageNum, int pageSize, final CreditCallBack callBack) {
        // Same paging-only request and same unchecked getData forwarding as getMallGoodsList,
        // aimed at the rush-sale list.
        Map map = new LinkedTreeMap();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");

        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getRushGoodsList(map),
                new DataObserver<BaseResponse<MallGoodsModel>>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResponse<MallGoodsModel> mallGoodsModl) {
                        if (mallGoodsModl == null)
                            return;
                        if (callBack != null) {
                            callBack.onCallBack(mallGoodsModl.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (callBack != null && callBack instanceof CompleteDataCallBack) {
                            ((CompleteDataCallBack) callBack).onComplete();
                        }
                    }
                }, false);
    }

    public static void getRushGoodsDetail(int goodsId, final CreditCallBack callBack) {
        // Rush-sale counterpart of getMallGoodsDetail: the unwrapped detail goes back on success,
        // and errMsg is toasted on failure.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getRushGoodsDetail(goodsId),
                new DataObserver<BaseResponse<MallGoodsDetailModel>>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResponse<MallGoodsDetailModel> mallGoodsModl) {
                        if (mallGoodsModl == null)
                            return;
                        if (mallGoodsModl.isSuccess()) {
                            if (callBack != null) {
                                callBack.onCallBack(mallGoodsModl.getData());
                            }
                        } else {
                            ToastUtil.showToast(mallGoodsModl.getErrMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (callBack != null && callBack instanceof CompleteDataCallBack) {
                            ((CompleteDataCallBack) callBack).onComplete();
                        }
                    }
                }, false);
    }

    /**
     * 新闻相关不感兴趣 反馈接口
     */
    public static void putNewsUncare(String newsId, String deviceNo, String typeId,
                                     int userId, int pageNum, int pageSize, final CreditCallBack callBack) {
        // The body is built in insertion order from the news id, device number, type id, user id
        // and paging. Non-string values are turned into text, and the strings are put as given.
        Map map = new LinkedTreeMap();
        map.put("newsId", newsId);
        map.put("deviceNo", deviceNo);
        map.put("typeId", typeId);
        map.put("userId", userId + "");
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");

        InternetUtil.subscribe(InternetUtil.create(ApiService.class).putNewsUncare(InternetUtil.getRequestBody(map)),
                new DataObserver<BaseResponse<NewsListModel>>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResponse<NewsListModel> newsListModel) {
                        if (newsListModel == null)
                            return;
                        // A success returns the unwrapped NewsListModel, which callers can use as
                        // the replacement page of news; a failure toasts errMsg and skips the
                        // callback.
                        if (newsListModel.isSuccess()) {
                            if (callBack != null) {
                                callBack.onCallBack(newsListModel.getData());
                            }
                        } else {
                            ToastUtil.showToast(newsListModel.getErrMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (callBack != null && callBack instanceof CompleteDataCallBack) {
                            ((CompleteDataCallBack) callBack).onComplete();
                        }
                    }
                }, false);
    }

    /**
     * 加入抢购车
     *
     * @param hashMap
     * @param callBack
     */
    public static void postRush(Map<String, String> hashMap, final CreditCallBack callBack) {
        // Posts the caller's map unchanged as the body and returns the full response for non-null
        // results.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).postRush(InternetUtil.getRequestBody(hashMap)), new DataObserver<BaseResponse>() {

            @Override
            public void onNext(BaseResponse data) {
                if (null != callBack && null != data) {
                    callBack.onCallBack(data);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }, false);
    }

    /**
     * userId String 否 用户ID，不传返回未登录
     */
    public static void getPackList(String userId, final CreditCallBack callBack) {
        // The userId is passed through unchanged, including null, and the whole response is
        // forwarded.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getPackList(userId), new DataObserver<BaseResponse<ArrayList<PackModel>>>() {

            @Override
            public void onNext(BaseResponse<ArrayList<PackModel>> data) {
                if (null != callBack && null != data) {
                    callBack.onCallBack(data);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }, false);
    }

    /**
     * Every report type's packs, keyed by report type; the callBack receives the whole
     * BaseResponse.
     */
    public static void getPackMap(final CreditCallBack callBack) {
        // The argument is a fixed one-space string, not caller input. The result is a
        // LinkedTreeMap of key to PackModel list wrapped in BaseResponse.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getPackMap(" "), new DataObserver<BaseResponse<LinkedTreeMap<String, ArrayList<PackModel>>>>() {

            @Override
            public void onNext(BaseResponse<LinkedTreeMap<String, ArrayList<PackModel>>> data) {
                if (null != callBack && null != data) {
                    callBack.onCallBack(data);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }, false);
    }

    /**
     * userId is the report type whose bought and used pack counts are asked for (one
     * UserPackInfoModel).
     */
    public static void getUserPackInfo(String userId, final CreditCallBack callBack) {
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getUserPackInfo(userId), new DataObserver<BaseResponse<UserPackInfoModel>>() {

            @Override
            public void onNext(BaseResponse<UserPackInfoModel> data) {
                if (null != callBack && null != data) {
                    callBack.onCallBack(data);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }, false);
    }

    /**
     * userId String 是 用户ID
     * packId String 是 套餐ID
     */
    public static void getPackBuyList(String userId, String packId, final CreditCallBack callBack) {
        // Both ids are passed straight through, and the full response of PackBuyModel is forwarded
        // when non-null.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getPackBuyList(userId, packId), new DataObserver<BaseResponse<PackBuyModel>>() {

            @Override
            public void onNext(BaseResponse<PackBuyModel> data) {
                if (null != callBack && null != data) {
                    callBack.onCallBack(data);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }, false);
    }


    /**
     * 报告信息列表
     */
    public static void getReportInfoList(final CreditCallBack<ArrayList<ReportInfoModel>> callBack) {
        // The typed callback receives only getData, with no isSuccess check, so a failed response
        // can deliver a null list.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getReportInfoList(), new DataObserver<BaseResponse<ArrayList<ReportInfoModel>>>() {

            @Override
            public void onNext(BaseResponse<ArrayList<ReportInfoModel>> data) {
                if (null != callBack && null != data) {
                    callBack.onCallBack(data.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }, false);
    }

    /**
     * 关于
     */
    public static void getAbout(final CreditCallBack callBack) {
        // AboutModel arrives unwrapped and is forwarded even if null. The third argument to
        // subscribe is true here.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getAbout(), new DataObserver<AboutModel>() {

            @Override
            public void onNext(AboutModel data) {
                if (null != callBack) {
                    callBack.onCallBack(data);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }, true);
    }


    /**
     * 添加用戶搜索記錄
     *
     * @param amount
     * @param productId
     * @param callBack
     */
    public static void addLoanProductHistory(String amount, String productId, final CreditCallBack<BaseResponse> callBack) {
        // Both values go into the body as given, null included, and the typed callback receives
        // the raw response.
        Map map = new HashMap<>();
        map.put("amount", amount);
        map.put("productId", productId);
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).addLoanProductHistory(InternetUtil.getRequestBody(map)), new DataObserver<BaseResponse>() {

            @Override
            public void onNext(BaseResponse data) {
                if (null != callBack && null != data) {
                    callBack.onCallBack(data);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }, false);
    }


    public static void getLoanProductHistory(String productId, final CreditCallBack<ApplyResultModel> callBack) {
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getLoanProductHistory(productId), new DataObserver<BaseResponse<ApplyResultModel>>() {

            @Override
            public void onNext(BaseResponse<ApplyResultModel> data) {
                // A null response is ignored. Otherwise a success with a callback delivers the
                // unwrapped ApplyResultModel, and any other case toasts errMsg.
                if (null != data) {
                    if (data.isSuccess() && null != callBack) {
                        callBack.onCallBack(data.getData());
                    } else {
                        ToastUtil.showToast(data.getErrMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }, false);
    }


    public static void getCommonDict(final CreditCallBack callBack) {
        // The dictionary type is the fixed key loan_recommend_period. The whole response is
        // forwarded to any non-null callback, even when it is null.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getCommonDictList("loan_recommend_period"), new DataObserver<BaseResponse<ArrayList<CommonDictModel>>>() {

            @Override
            public void onNext(BaseResponse<ArrayList<CommonDictModel>> data) {
                if (null != callBack) {
                    callBack.onCallBack(data);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }, false);
    }
}
