package com.melvotia.lpt.data.api;

import io.reactivex.Flowable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.melvotia.lpt.base.SimpleResponse;
import com.melvotia.lpt.data.model.AddSpzlBean;
import com.melvotia.lpt.data.model.AddressFromLongWeb;
import com.melvotia.lpt.data.model.AddressListBean;
import com.melvotia.lpt.data.model.AllCategoriesBean;
import com.melvotia.lpt.data.model.CheckBaseCodeBean;
import com.melvotia.lpt.data.model.CodeBean;
import com.melvotia.lpt.data.model.CollectMangeBean;
import com.melvotia.lpt.data.model.CommitBean;
import com.melvotia.lpt.data.model.DpspBuyBean;
import com.melvotia.lpt.data.model.DragonBean;
import com.melvotia.lpt.data.model.FenLeiBean;
import com.melvotia.lpt.data.model.GoodDetailsBean;
import com.melvotia.lpt.data.model.GoodsAttributeBean;
import com.melvotia.lpt.data.model.GoodsQueryBean;
import com.melvotia.lpt.data.model.GoodsSubmitBean;
import com.melvotia.lpt.data.model.GwcBean;
import com.melvotia.lpt.data.model.HotShopsBean;
import com.melvotia.lpt.data.model.IndexBean;
import com.melvotia.lpt.data.model.LoginBean;
import com.melvotia.lpt.data.model.LowerBean;
import com.melvotia.lpt.data.model.MbByUserBean;
import com.melvotia.lpt.data.model.NewsListBean;
import com.melvotia.lpt.data.model.OrderCommentListBean;
import com.melvotia.lpt.data.model.OrgDetailsBean;
import com.melvotia.lpt.data.model.OrgInfoBean;
import com.melvotia.lpt.data.model.OrgOdListBean;
import com.melvotia.lpt.data.model.PassProtectBean;
import com.melvotia.lpt.data.model.PlacrOrderPostBean;
import com.melvotia.lpt.data.model.PresentRecordBean;
import com.melvotia.lpt.data.model.QueryBean;
import com.melvotia.lpt.data.model.RegisterBean;
import com.melvotia.lpt.data.model.ReqThListBean;
import com.melvotia.lpt.data.model.RetailerBean;
import com.melvotia.lpt.data.model.RobOrderListBean;
import com.melvotia.lpt.data.model.SfBean;
import com.melvotia.lpt.data.model.ShListBean;
import com.melvotia.lpt.data.model.ShopClassifyBean;
import com.melvotia.lpt.data.model.ShopFenleiBean;
import com.melvotia.lpt.data.model.ShoppingCarBean;
import com.melvotia.lpt.data.model.SimpleNotBodyResponse;
import com.melvotia.lpt.data.model.SimpleString;
import com.melvotia.lpt.data.model.SpecialOffersBean;
import com.melvotia.lpt.data.model.SpkDeatilsBean;
import com.melvotia.lpt.data.model.SsListBean;
import com.melvotia.lpt.data.model.SubmitQDBean;
import com.melvotia.lpt.data.model.TwoViewTsBean;
import com.melvotia.lpt.data.model.UserInfoBean;
import com.melvotia.lpt.data.model.UserOdListBean;
import com.melvotia.lpt.data.model.VersionBean;
import com.melvotia.lpt.data.model.ViewTsBean;
import com.melvotia.lpt.data.model.YuEBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The methods keep no shared state and this interface enforces no call order. Each returned
 * Flowable is cold: nothing is sent until it is subscribed, and every new subscription sends the
 * request again, so a retry or repeat repeats side effects such as submitting an order. HTTP error
 * codes and network failures reach the subscriber through onError. getUserSs and getOrgSs post to
 * the same ssclCtl/getUsrSs path; one sends username and the other sends orgid. getAllCategories
 * and getShopCategories both post to index/allCategories but parse the reply into different bean
 * lists.
 */
public interface ShopApi {
    /**
     * 查询支付信息
     *
     * @param tradeNo
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/appDdCtl/appWepayQry")
    Flowable<SimpleResponse<Object>> queryWepayStatus(@Field("tradeNo") String tradeNo);

    /**
     * Sends dpspid and sxzids as two form fields and reads a GoodsAttributeBean from the reply.
     * Retrofit URL-encodes each value, so characters such as commas or spaces in sxzIdsed are
     * percent-encoded on the wire. A null argument drops its key from the form, whereas an empty
     * string sends the key with no value, for example sxzids=.
     */
    @FormUrlEncoded
    @POST("http://shop.example/appGwcCtl/getDiscountPrice")
    Flowable<SimpleResponse<GoodsAttributeBean>> getDiscountPrice(@Field("dpspid") String dpspId, @Field("sxzids") String sxzIdsed);

    /**
     * 店铺服务
     *
     * @param orgId
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/dpCtl/shfwList")
    Flowable<SimpleResponse<List<ShListBean>>> getShfwList(@Field("orgid") String orgId);

    /**
     * 有新订单数量
     *
     * @param onlignSign
     * @param orgId
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/dpCtl/ddNewcnt")
    Flowable<SimpleResponse<Integer>> getNewOrderCount(@Field("onlignSign") String onlignSign, @Field("orgid") String orgId);

    /**
     * 获取二维码
     *
     * @param onlignSign
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/user/getUserQrcode")
    Flowable<SimpleResponse<String>> getUserQrcode(@Field("onlignSign") String onlignSign);

    /**
     * 根据商家查询商品分类。
     *
     * @param zljb
     * @param orgid 商家id
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/sp/querySpzlByZljb4")
    Flowable<SimpleResponse<List<FenLeiBean>>> querySpzlByZljb(@Field("zljb") String zljb, @Field("orgid") String orgid);

    /**
     * The single argument goes out under the key type. saveDpRestFlag, getGoodsByType and
     * allPublic also send a key named type, but each endpoint reads it on its own terms, so a
     * value that works for one method tells nothing about the others. The VersionBean arrives
     * inside SimpleResponse.
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/version")
    Flowable<SimpleResponse<VersionBean>> getAppVersion(@Field("type") String type);

    /**
     * 暂停营业/ 取消暂停营业
     *
     * @param orgid    店铺id
     * @param dprest_z 暂停营业标志
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/dpCtl/saveDpRestFlag")
    Flowable<SimpleResponse<String>> saveDpRestFlag(@Field("orgid") String orgid, @Field("type") String dprest_z);

    /**
     * 修改用户名
     *
     * @param name
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/user/updateUserName")
    Flowable<SimpleResponse<String>> updateUserName(@Field("userName") String name);


    /**
     * 根据城市获取地址
     *
     * @param city
     * @param str
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/sp/getAddress")
    Flowable<SimpleResponse<AddressFromLongWeb>> getAddress(@Field("city") String city, @Field("str") String str);


    /**
     * 修改密码
     *
     * @param pass
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/user/updateUserPassword")
    Flowable<SimpleResponse<String>> updateUserPassword(@Field("userPassword") String pass);

    /**
     * 购物车多店铺
     *
     * @param orgid
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/appGwcCtl/getGwcDpsl")
    Flowable<SimpleResponse<GwcBean>> getGwcDpsl(@Field("orgid") String orgid);

    /**
     * 购物车
     *
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/appGwcCtl/dpGwcInfo")
    Flowable<SimpleResponse<ArrayList<ShoppingCarBean>>> getShoppingCart(@Field("orgid") String orgid);

    /**
     * 清空购物车
     *
     * @param orgid
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/appGwcCtl/cleanShopCart")
    Flowable<SimpleResponse<String>> cleanShopCart(@Field("orgid") String orgid);


    /**
     * 店铺数量
     *
     * @param city
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/getDpCnt")
    Flowable<SimpleResponse<Integer>> getDpCount(@Field("city") String city);

    /**
     * 首页-超值推荐
     *
     * @param pageNo
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/index/discountIndex")
    Flowable<SimpleResponse<List<SpecialOffersBean>>> getDiscountIndex(@Field("pageNo") int pageNo, @Field("pageSize") int pageSize);


    /**
     * 优选商品更多
     *
     * @param pageNo
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/sp/getMoreRxsp")
    Flowable<SimpleResponse<List<IndexBean.CommendSpListBean>>> getMoreRxsp(@Field("pageNo") int pageNo, @Field("pageSize") int pageSize,
                                                                       @Field("lat") String lat, @Field("lon") String lon);

    /**
     * 发布商品
     *
     * @param body
     * @return
     */
    @POST("http://shop.example/appSpkCtl/publishGood")
    Flowable<SimpleResponse<String>> publishGood(@Body RequestBody body);

    /**
     * 头像上传
     *
     * @param file
     * @return
     */
    @Multipart
    @POST("http://shop.example/app/user/editYhtx")
    Flowable<SimpleResponse<String>> editHeadImage(@Part MultipartBody.Part file);

    /**
     * 上传文件
     *
     * @param uploadBody
     * @return
     */
    @POST("http://shop.example/appFileCtl/fileUpload")
    Flowable<SimpleResponse<String>> uploadFile(@Body MultipartBody uploadBody);


    /**
     * 领取多个商品
     */
    @POST("http://shop.example/app/sp/spkleadMulty")
    Flowable<SimpleResponse<String>> leadMultiGoods(@Body GoodsSubmitBean body);

    /**
     * 订单提交
     *
     * @return
     */
    @POST("http://shop.example/appDdCtl/submitDd")
    Flowable<SimpleResponse<SubmitQDBean>> submitOrder(@Body PlacrOrderPostBean body);

    /**
     * 获取默认店铺
     *
     * @param emput
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/appOrgCtl/getMrdp")
    Flowable<SimpleResponse<String>> getMrdp(@Field("empty") String emput);

    /**
     * pageNo and pageSize are primitive ints, so they can never be null. They are therefore always
     * written into the form, unlike the String paging that most list methods further down use,
     * where a null drops the key. onlignSign is sent as given, and a null drops it from the
     * request.
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/cash/getCashList")
    Flowable<SimpleResponse<List<PresentRecordBean>>> getCashList(@Field("onlignSign") String onlignSign, @Field("pageNo") int pageNo,
                                                             @Field("pageSize") int pageSize);

    /**
     * The new quantity sl is sent for the entry named by gwcmxid, along with orgid. The reply is a
     * GwcBean, the same type that getGwcDpsl and addGwc return. sl is an int with no check here,
     * so zero or negative numbers are posted unchanged and only the server can refuse them.
     */
    @FormUrlEncoded
    @POST("http://shop.example/appGwcCtl/upGwcDpsl")
    Flowable<SimpleResponse<GwcBean>> updateGwcQuantity(@Field("gwcmxid") String gwcmxId, @Field("sl") int sl, @Field("orgid") String orgId);

    /**
     * lat and lon are Strings, not doubles, so the caller decides the exact text the server gets.
     * Formatting a coordinate in a locale that uses a comma as the decimal separator would send a
     * comma. A null for either coordinate removes that key from the form entirely.
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/index")
    Flowable<SimpleResponse<IndexBean>> getIndex(@Field("lat") String lat, @Field("lon") String lon);

    /**
     * 热门店铺
     *
     * @param pageNo
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/index/hotShopIndex")
    Flowable<SimpleResponse<List<HotShopsBean>>> getHotShops(@Field("lat") String lat, @Field("lon") String lon, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * 用户登录
     */
    @FormUrlEncoded
    @POST("http://shop.example/appLoginCtl/applogin")
    Flowable<SimpleResponse<LoginBean>> appLogin(@Field("username") String name, @Field("password") String pass, @Field("registrationId") String regisId);

    /**
     * @param pagNo
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/lsb")
    Flowable<SimpleResponse<List<DragonBean>>> getDragonList(@Field("lat") String lat, @Field("lon") String lon, @Field("orderBy") String orderBy, @Field("pageNo") int pagNo, @Field("pageSize") int pageSize);

    /**
     * 添加商品分类
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/sp/addSpzl")
    Flowable<SimpleResponse<List<AddSpzlBean>>> addSpzl(@Field("zlmc") String zlmc, @Field("zldm") String zldm, @Field("sjzldm") String sjzldm, @Field("orgid") String orgid);

    /**
     * 获取全部商品
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/sp/getGoodsByType")
    Flowable<SimpleResponse<List<GoodsQueryBean>>> getGoodsByType(@Field("type") String type, @Field("zljb") String zljb, @Field("flag") String flag, @Field("searchName") String searchName, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * 手机登录
     */
    @FormUrlEncoded
    @POST("http://shop.example/appLoginCtl/phoneLogin")
    Flowable<SimpleResponse<LoginBean>> phoneLogin(@Field("phone") String phone, @Field("captcha") String captcha,
                                              @Field("tgorgid") String tgorgid, @Field("tgrgh") String tgrgh,
                                              @Field("registrationId") String regisId);

    /**
     * 按距离和地区查询
     */

    @FormUrlEncoded
    @POST("http://shop.example/appPkCtl/query")
    Flowable<SimpleResponse<List<QueryBean>>> queryPkList(@Field("distance") String distance, @Field("lon") String lon,
                                                     @Field("lat") String lat, @Field("province") String province,
                                                     @Field("city") String city, @Field("area") String area);

    /**
     * 用户注册
     *
     * @param name
     * @param pass
     * @param phone
     * @param captcha
     * @param mail
     * @param tgrId    推广人code
     * @param oriCoded 自定义推广人
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/user/register")
    Flowable<SimpleNotBodyResponse<RegisterBean>> registerUser(@Field("userName") String name, @Field("password") String pass,
                                                          @Field("phone") String phone, @Field("captcha") String captcha,
                                                          @Field("mailbox") String mail, @Field("tgrgh") String tgrId,
                                                          @Field("tgorgid") String oriCoded);

    /**
     * 搜索商品
     *
     * @param orderBy
     * @param pageNo
     * @param pageSize
     * @param zljb
     * @param zldm
     * @param spmc     商品名称
     * @param orgid
     * @param txm      条形码
     * @param lat
     * @param lon
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/sp/goods_search")
    Flowable<SimpleNotBodyResponse<List<IndexBean.CommendSpListBean>>> searchGoods(@Field("orderBy") String orderBy, @Field("pageNo") String pageNo, @Field("pageSize") String pageSize,
                                                                              @Field("zljb") String zljb, @Field("zldm") String zldm, @Field("spmc") String spmc,
                                                                              @Field("orgid") String orgid, @Field("txm") String txm,
                                                                              @Field("lat") String lat, @Field("lon") String lon);

    /**
     * 修改购物车
     *
     * @param body
     * @return
     */
    @POST("http://shop.example/appGwcCtl/upGwc")
    Flowable<SimpleResponse<String>> upGwc(@Body RequestBody body);

    /**
     * 上传商品图片
     *
     * @param uploadBody
     * @return
     */
    @POST("http://shop.example/app/sp/uploadSpImg")
    Flowable<SimpleResponse<String>> uploadSpImg(@Body MultipartBody uploadBody);


    /**
     * 查询商品详情
     *
     * @param spid 商品id
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/sp/spk_detail")
    Flowable<SimpleResponse<SpkDeatilsBean>> getSpkDetail(@Field("spid") String spid);

    /**
     * 余额
     *
     * @param signAuth 权限标识
     * @param pageNo
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/cash/getYueList")
    Flowable<SimpleResponse<List<YuEBean>>> getYueList(@Field("onlignSign") String signAuth, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * 检查商品是否已经领取
     *
     * @param barcode
     * @param auth
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/appSpkCtl/checkTxmSpk")
    Flowable<CheckBaseCodeBean> checkBarcodeSpk(@Field("txm") String barcode, @Field("onlignSign") String auth);

    /**
     * 查询店铺商品是否存在
     *
     * @param barcode
     * @param auth
     * @param orgid
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/appSpkCtl/checkTxmOrg")
    Flowable<SimpleResponse<CheckBaseCodeBean>> checkBarcodeOrg(@Field("txm") String barcode, @Field("onlignSign") String auth, @Field("orgid") String orgid);

    /**
     * 商品库查询商品
     *
     * @param spmc
     * @param txm
     * @param pageNo
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/sp/spk_query")
    Flowable<SimpleResponse<List<IndexBean.CommendSpListBean>>> querySpk(@Field("spmc") String spmc,
                                                                    @Field("txm") String txm, @Field("pageNo") String pageNo,
                                                                    @Field("pageSize") String pageSize);

    /**
     * 保存需要订单评论
     *
     * @param orderId
     * @param satisfy
     * @param confident
     * @param packager
     * @param quality
     * @param evaluate
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/appDdCtl/ddplSave")
    Flowable<SimpleResponse<String>> saveOrderReview(@Field("ddid") String orderId, @Field("sjzpf") String satisfy, @Field("sjtd") String confident, @Field("sjps") String packager,
                                                @Field("spzl") String quality, @Field("plnr") String evaluate);

    /**
     * 收藏管理
     *
     * @param type 收藏类型
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/scCtl/sclist")
    Flowable<SimpleResponse<List<CollectMangeBean>>> listCollections(@Field("sclx") String type, @Field("pageNo") String pageNo,
                                                                @Field("pageSize") String pageSize, @Field("beginTime") String beginTime,
                                                                @Field("endTime") String endTime, @Field("lon") String lon,
                                                                @Field("lat") String lat);

    /**
     * 更多商品
     *
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/sp/spzl_goods")
    Flowable<SimpleResponse<List<ShopFenleiBean>>> getSpzlGoods(@Field("orderBy") String orderBy,
                                                           @Field("pageNo") String pageNo,
                                                           @Field("pageSize") String pageSize,
                                                           @Field("zljb") String zljb, @Field("zldm") String zldm,
                                                           @Field("spmc") String spmc, @Field("orgid") String orgid,
                                                           @Field("txm") String tzm, @Field("lat") String lat,
                                                           @Field("lon") String lon);
    /**
     * 确认支付
     */
    @POST("http://shop.example/appDdCtl/cfmzf")
    Flowable<SimpleResponse<String>> confirmPay(@Body RequestBody body);

    @POST("http://shop.example/appFileCtl/fileUploadLogo")
    Flowable<SimpleResponse<String>> uploadLogo(@Body MultipartBody uploadBody);

    /**
     * The reply type is SimpleNotBodyResponse<SimpleString>, not SimpleResponse, so it is
     * unwrapped differently from most methods here. registerUser, searchGoods, getUserInfo and
     * getDpSpzl use the same wrapper. Each subscription posts the phone number again, so
     * resubscribing after an error sends another request for the same number.
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/user/captcha")
    Flowable<SimpleNotBodyResponse<SimpleString>> sendCaptcha(@Field("phone") String phone);

    /**
     * Like getCashList, this method carries onlignSign and int paging. Both numbers are written as
     * decimal text, so pageNo 1 and pageSize 20 produce onlignSign=…&pageNo=1&pageSize=20 in the
     * form body. Because the ints are always present, a first page has to be asked for explicitly
     * and cannot be left to a server default.
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/user/getRetailer")
    Flowable<SimpleResponse<List<RetailerBean>>> getRetailers(@Field("onlignSign") String onlignSign, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);
    /**
     * 添加收藏
     *
     * @param retailerId 收藏条目id
     * @param type       收藏类型
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/scCtl/addSc")
    Flowable<SimpleResponse<SimpleString>> addCollection(@Field("id") String retailerId, @Field("sclx") String type);

    /**
     * orgid names the shop, and lon and lat go along with it. A null coordinate drops its key. The
     * argument order here is orgid, lon, lat, while getIndex and getNearOrg take lat before lon,
     * so each call site has to follow the signature of the method it calls.
     */
    @FormUrlEncoded
    @POST("http://shop.example/appOrgCtl/org_detail")
    Flowable<SimpleResponse<OrgDetailsBean>> getOrgDetail(@Field("orgid") String orgid, @Field("lon") String lon, @Field("lat") String lat);
    /**
     * 暗示列表
     *
     * @param username
     * @param pageNo
     * @param pageSize
     * @param auth
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/ssclCtl/getUsrSs")
    Flowable<SimpleResponse<List<SsListBean>>> getUserSs(@Field("username") String username, @Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("onlignSign") String auth);

    /**
     * Paging and sort values are Strings, so any of them can be left out by passing null. The
     * reply uses IndexBean.HotOrgListBean, the same element type as getNearOrg. Retrofit
     * form-encodes dpmc as UTF-8, so Chinese search text is sent as percent-encoded bytes.
     */
    @FormUrlEncoded
    @POST("http://shop.example/appOrgCtl/orgs_search")
    Flowable<SimpleResponse<List<IndexBean.HotOrgListBean>>> searchOrgs(@Field("lat") String lat, @Field("lon") String lon,
                                                                   @Field("dpmc") String dpmc,
                                                                   @Field("pageNo") String pageNo,
                                                                   @Field("pageSize") String pageSize,
                                                                   @Field("orderBy") String orderBy);

    /**
     * 查询商品
     *
     * @param if_sj    是否上架
     * @param spmc     商品名称
     * @param txm      条形码
     * @param orgid
     * @param pageNo
     * @param pageSize
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/sp/goods_query")
    Flowable<SimpleResponse<List<GoodsQueryBean>>> queryGoods(@Field("if_sj") String if_sj, @Field("spmc") String spmc,
                                                         @Field("txm") String txm, @Field("orgid") String orgid,
                                                         @Field("pageNo") String pageNo, @Field("pageSize") String pageSize,
                                                         @Field("code") String code);

    /**
     * 提交确认订单
     *
     * @param body
     * @return
     */
    @POST("http://shop.example/appDdCtl/submitCfmDd")
    Flowable<SimpleResponse<SubmitQDBean>> submitConfirmOrder(@Body RequestBody body);

    /**
     * 上传店铺服务图片
     *
     * @param uploadBody
     * @return
     */
    @POST("http://shop.example/appFileCtl/fileUpShfw")
    Flowable<SimpleResponse<String>> uploadShfw(@Body MultipartBody uploadBody);

    /**
     * 查询分类
     *
     * @param emput
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/index/allCategories")
    Flowable<SimpleResponse<List<AllCategoriesBean>>> getAllCategories(@Field("empty") String emput);

    /**
     * 设置默认店铺
     *
     * @param orgId
     * @param mrdp_z
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/scCtl/setMrdp")
    Flowable<SimpleResponse<String>> setDefaultDp(@Field("scid") String orgId, @Field("ifdfdp") String mrdp_z);

    /**
     * 订单列表
     *
     * @param status   订单状态
     * @param pageNo
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/appDdCtl/usrOdList")
    Flowable<SimpleResponse<List<UserOdListBean>>> getUserOrderList(@Field("ddzt") String status, @Field("pageNo") String pageNo, @Field("pageSize") String pageSize);
    /**
     * 获取店铺接收暗示消息
     *
     * @param orgId
     * @param pageNo
     * @param pageSize
     * @param auth
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/ssclCtl/getUsrSs")
    Flowable<SimpleResponse<List<SsListBean>>> getOrgSs(@Field("orgid") String orgId, @Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("onlignSign") String auth);

    /**
     * The parameter called code is sent under the key ddzt. ddbh, spmc and txm act as optional
     * filters: a null leaves the key out, while an empty string sends it with no value, and the
     * server sees these as two different requests. For example, code "1", pageNo "1", pageSize
     * "10" with the three filters null produces the body ddzt=1&pageNo=1&pageSize=10.
     */
    @FormUrlEncoded
    @POST("http://shop.example/appDdCtl/orgOdList")
    Flowable<SimpleResponse<List<OrgOdListBean>>> getOrgOrderList(@Field("ddzt") String code,
                                                             @Field("pageNo") String pageNo, @Field("pageSize") String pageSize,
                                                             @Field("ddbh") String ddbh, @Field("spmc") String spmc,
                                                             @Field("txm") String txm);

    /**
     * 修改店铺信息
     *
     * @param body
     * @return
     */
    @POST("http://shop.example/app/dpCtl/setOrgInfo")
    Flowable<SimpleResponse<String>> setOrgInfo(@Body RequestBody body);

    /**
     * 全部商品分类
     *
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/index/allCategories")
    Flowable<SimpleResponse<List<ShopClassifyBean>>> getShopCategories(@Field("empty") String string);

    /**
     * app端获取下级分类
     *
     * @param sjFlmBm
     * @param orgId
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/sp/getLowerSpzls")
    Flowable<SimpleResponse<List<LowerBean>>> getLowerSpzls(@Field("sjzldm") String sjFlmBm, @Field("orgid") String orgId);

    /**
     * app端展示投诉消息
     *
     * @param orderId
     * @param pageNo
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/appTsCtl/getDdInfos")
    Flowable<SimpleResponse<List<UserOdListBean>>> getDdInfos(@Field("ddid") String orderId, @Field("pageNo") String pageNo, @Field("pageSize") String pageSize);

    /**
     * 提现
     *
     * @param authId
     * @param onlignSign
     * @param password
     * @param moneyId
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/user/toCashAccount")
    Flowable<SimpleResponse<String>> toCashAccount(@Field("authId") String authId, @Field("onlignSign") String onlignSign, @Field("password") String password, @Field("moneyId") String moneyId);

    /**
     * 商品发布
     *
     * @param body
     * @return
     */
    @POST("http://shop.example/app/sp/goods_publish")
    Flowable<SimpleResponse<String>> publishGoods(@Body RequestBody body);

    /**
     * 退出登录
     *
     * @param onlineSign
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/appLoginCtl/applogout")
    Flowable<SimpleResponse<SimpleString>> logout(@Field("onlineSign") String onlineSign);

    /**
     * 修改多个商品分类
     *
     * @param id
     * @param order
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/sp/mcOrZtUpdate")
    Flowable<SimpleResponse<String>> updateSpzlOrder(@Field("dpzlid") String id, @Field("px") String order);

    /**
     * 投诉列表
     *
     * @param orgid
     * @param pageNo
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/appTsCtl/sellerTsIndex")
    Flowable<SimpleResponse<List<ViewTsBean>>> getSellerTs(@Field("orgid") String orgid, @Field("pageNo") String pageNo, @Field("pageSize") String pageSize);

    /**
     * 审核接口
     *
     * @param onlignSign
     * @param shzt       审核结果
     * @param content
     * @param orgid
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/user/updateByShzt")
    Flowable<SimpleResponse<String>> updateShzt(@Field("onlignSign") String onlignSign, @Field("shzt") String shzt, @Field("content") String content, @Field("orgid") String orgid);

    /**
     * 修改密保
     *
     * @param body
     * @return
     */
    @POST("http://shop.example/app/user/setMb")
    Flowable<SimpleResponse<String>> setMb(@Body RequestBody body);

    /**
     * 经销店铺-省份
     *
     * @param empty
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/appOrgCtl/getSfList")
    Flowable<SimpleResponse<List<SfBean>>> getSfList(@Field("empty") String empty);

    /**
     * The id argument is sent under dpzlid, the same key updateSpzlOrder uses with px, so both
     * calls address records by that id. status goes out as zt exactly as given. The caller must
     * pass whatever code the server accepts, because nothing here maps or checks it.
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/sp/statusUpdate")
    Flowable<SimpleResponse<String>> updateSpStatus(@Field("dpzlid") String id, @Field("zt") String status);

    /**
     * 投诉回复
     *
     * @param nr
     * @param nrTsid
     * @param onlignSign
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/appTsCtl/replyTs")
    Flowable<SimpleResponse<String>> replyTs(@Field("nr") String nr, @Field("tsid") String nrTsid, @Field("loginSign") String onlignSign);

    /**
     * This method takes a RequestBody the caller has already built, so its media type and encoding
     * are whatever were chosen when it was created. Retrofit passes it through untouched with that
     * Content-Type. Any paging or filter values therefore sit inside the body instead of in named
     * fields.
     */
    @POST("http://shop.example/appThCtrl/reqThList")
    Flowable<SimpleResponse<List<ReqThListBean>>> reqThList(@Body RequestBody body);

    /**
     * 地区
     *
     * @param cityTag
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/appOrgCtl/getSubXzList")
    Flowable<SimpleResponse<List<SfBean>>> getSubXzList(@Field("code") String cityTag);
    /**
     * 购物车信息
     *
     * @param pageNo
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/appGwcCtl/gwcInfo")
    Flowable<SimpleResponse<List<ShoppingCarBean>>> getGwcInfo(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize);

    /**
     * 通过手机验证码修改密码
     *
     * @param name
     * @param pass
     * @param msgCode
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/user/uppassByTel")
    Flowable<SimpleResponse<String>> resetPassByTel(@Field("username") String name, @Field("password") String pass, @Field("captcha") String msgCode);

    /**
     * 申请退货
     *
     * @param body
     * @return
     */
    @POST("http://shop.example/appThCtrl/reqTh")
    Flowable<SimpleResponse<String>> reqTh(@Body RequestBody body);

    /**
     * 获取用户信息
     *
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/user/userinfo")
    Flowable<SimpleNotBodyResponse<UserInfoBean>> getUserInfo(@Field("userId") String userId);


    /**
     * 修改订单状态
     *
     * @param orderId
     * @param ddzt
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/appDdCtl/upDdStatus")
    Flowable<SimpleResponse<String>> upDdStatus(@Field("ddid") String orderId, @Field("status") String ddzt);

    /**
     * 发货
     *
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/appDdCtl/upPsinfo")
    Flowable<SimpleResponse<String>> upPsinfo(@Field("pssj") String pssj, @Field("ddid") String orderId, @Field("psy") String psy);

    /**
     * 根据密保修改密码
     *
     * @param body
     * @return
     */
    @POST("http://shop.example/app/user/uppassByMb")
    Flowable<SimpleResponse<Object>> resetPassByMb(@Body RequestBody body);

    /**
     * 删除收藏
     *
     * @param scid
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/scCtl/delSc")
    Flowable<SimpleResponse<SimpleString>> delSc(@Field("scid") String scid);

    /**
     * 商品是否有货-提交订单
     *
     * @param osFlag
     * @param key
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/appQdCtl/commitQd")
    Flowable<SimpleResponse<CommitBean>> commitQd(@Field("osFlag") String osFlag, @Field("key") String key);
    /**
     * 商品上下架
     *
     * @param if_sj  是否上架
     * @param if_tj  是否推荐
     * @param dpspid
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/sp/update_status")
    Flowable<SimpleResponse<List<GoodsQueryBean>>> updateSaleStatus(@Field("if_sj") String if_sj, @Field("if_tj") String if_tj, @Field("dpspid") String dpspid);

    /**
     * 获取商品UUID
     *
     * @param body
     * @return
     */
    @POST("http://shop.example/app/sp/getUUID")
    Flowable<SimpleResponse<String>> getUUID(@Body RequestBody body);

    /**
     * 获取商品分类
     *
     * @param orgid 商铺ID
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/sp/spzl")
    Flowable<SimpleResponse<List<ShopClassifyBean>>> getSpzl(@Field("orgid") String orgid);

    /**
     * psdzid names the address and onlignSign goes with it. delAddr posts to the same controller
     * under the same psdzid key, so both calls expect the same kind of identifier. The plain
     * String reply gives the caller no updated address list, so a fresh list has to be fetched
     * separately.
     */
    @FormUrlEncoded
    @POST("http://shop.example/appDdCtl/dftAddr")
    Flowable<SimpleResponse<String>> setDftAddr(@Field("psdzid") String addressId, @Field("onlignSign") String onlignSign);

    /**
     * 店铺订单评论列表
     *
     * @param orgid
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/appDdCtl/ddplIndex")
    Flowable<SimpleResponse<List<OrderCommentListBean>>> getOrderCommentList(@Field("orgid") String orgid, @Field("pageNo") String pageNo,
                                                                        @Field("pageSize") String pageSize);
    /**
     * 提货申请
     *
     * @param body
     * @return
     */
    @POST("http://shop.example/appDdCtl/dpspBuy")
    Flowable<SimpleResponse<DpspBuyBean>> dpspBuy(@Body RequestBody body);

    /**
     * 删除购物车
     *
     * @param string
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/appGwcCtl/delGwc")
    Flowable<SimpleResponse<String>> delGwc(@Field("gwcmxid") String string);

    /**
     * 查询订单投诉（买家）
     *
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/appTsCtl/buyerTsIndex")
    Flowable<SimpleResponse<List<ViewTsBean>>> getBuyerTs(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize);

    /**
     * 获取商品详情
     *
     * @param dpspId
     * @param lon
     * @param lat
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/sp/sp_detail")
    Flowable<SimpleResponse<GoodDetailsBean>> getSpDetail(@Field("dpspid") String dpspId, @Field("lon") String lon, @Field("lat") String lat);

    /**
     * 添加地址
     *
     * @param requestBody
     * @return
     */
    @POST("http://shop.example/appDdCtl/addAddr")
    Flowable<SimpleResponse<String>> addAddr(@Body RequestBody requestBody);

    /**
     * 查询搜索记录
     *
     * @param sslx 搜索类型
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/sp/all_search")
    Flowable<SimpleResponse<List<String>>> getAllSearch(@Field("sslx") String sslx);

    @FormUrlEncoded
    @POST("http://shop.example/appTsCtl/viewTs")
    Flowable<SimpleResponse<TwoViewTsBean>> viewTs(@Field("tsid") String tsid, @Field("loginSign") String loginSign);

    /**
     * 根据省市区名称获取编码
     *
     * @param province
     * @param city
     * @param area
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/appPkCtl/getCodeByName")
    Flowable<CodeBean> getCodeByName(@Field("sname") String province, @Field("cname") String city, @Field("qname") String area);

    /**
     * Like reqThList and reqTh, this sends a caller-built RequestBody, so the state change and its
     * identifiers are encoded entirely by the caller. A body built with the wrong media type is
     * still sent. Any rejection shows up only in the server's reply or as an HttpException on the
     * Flowable.
     */
    @POST("http://shop.example/appThCtrl/upthstate")
    Flowable<SimpleResponse<String>> upthstate(@Body RequestBody body);

    @FormUrlEncoded
    @POST("http://shop.example/appDdCtl/getAddrs")
    Flowable<SimpleResponse<List<AddressListBean>>> getAddrs(@Field("empty") String empty);

    /**
     * nr and ddid are sent as form fields. Any characters in them, including line breaks, are
     * percent-encoded by Retrofit and restored by ordinary form decoding on the other side. Each
     * subscription posts again, so resubscribing can create a second entry from the same values.
     */
    @FormUrlEncoded
    @POST("http://shop.example/appTsCtl/addTs")
    Flowable<SimpleResponse<List<SfBean>>> addTs(@Field("nr") String nr, @Field("ddid") String ddid);

    /**
     * Three form fields are sent: dpmc, type and orgid. The reply is an untyped String inside
     * SimpleResponse, so any structure it carries must be parsed by the caller. A null argument
     * drops its key from the request.
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/sp/allPublic")
    Flowable<SimpleResponse<String>> allPublic(@Field("dpmc") String dpmc, @Field("type") String type, @Field("orgid") String orgid);

    /**
     * 修改地址
     *
     * @param body
     * @return
     */
    @POST("http://shop.example/appDdCtl/edtAddr")
    Flowable<SimpleResponse<String>> edtAddr(@Body RequestBody body);

    /**
     * qdStr is one string field, so any structured content it carries must be serialized into text
     * by the caller before the call, since Retrofit only URL-encodes it. commitQd and getQdInfos
     * post to the same appQdCtl controller with their own keys.
     */
    @FormUrlEncoded
    @POST("http://shop.example/appQdCtl/submitQd")
    Flowable<SimpleResponse<SimpleString>> submitQd(@Field("qdStr") String qdStr);
    /**
     * 新闻列表
     *
     * @param pageNo
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/appXxCtl/xxIndex")
    Flowable<SimpleResponse<List<NewsListBean>>> getNewsList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize);

    /**
     * 经销商入驻
     *
     * @param body
     * @return
     */
    @POST("http://shop.example/app/dpCtl/applyOrg")
    Flowable<SimpleResponse<List<GoodsQueryBean>>> applyOrg(@Body RequestBody body);

    /**
     * 取消订单
     *
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/appDdCtl/cancelDd")
    Flowable<SimpleResponse<String>> cancelDd(@Field("ddid") String id);

    /**
     * Only coordinates are sent and there are no paging fields, so the number of shops returned is
     * decided entirely by the server. lat comes before lon, the same order as getIndex, and a null
     * for either drops that key.
     */
    @FormUrlEncoded
    @POST("http://shop.example/appOrgCtl/near_org")
    Flowable<SimpleResponse<List<IndexBean.HotOrgListBean>>> getNearOrg(@Field("lat") String lat, @Field("lon") String lon);

    /**
     * 上架、下架、修改商品信息
     *
     * @param body
     * @return
     */
    @POST("http://shop.example/app/sp/goods_maint")
    Flowable<SimpleResponse<String>> goodsMaint(@Body RequestBody body);

    /**
     * 删除地址
     *
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/appDdCtl/delAddr")
    Flowable<SimpleResponse<String>> delAddr(@Field("psdzid") String addressId);

    /**
     * The code goes out under captchaStr, while phoneLogin, registerUser, resetPassByTel and
     * authCapByUser send theirs under captcha. The server reads these exact keys, so they must
     * stay as declared. Nothing in this interface ties this call to sendCaptcha; any ordering
     * between them is left to the caller.
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/user/updatePhone")
    Flowable<SimpleResponse<SimpleString>> updatePhone(@Field("phone") String phone, @Field("captchaStr") String msgCode);

    /**
     * This sends a caller-built body and gets back a GwcBean, the same model updateGwcQuantity and
     * getGwcDpsl return. The reply of adding, changing and listing can therefore be handled by one
     * type. Resubscribing posts the body again.
     */
    @POST("http://shop.example/appGwcCtl/add")
    Flowable<SimpleResponse<GwcBean>> addGwc(@Body RequestBody body);

    /**
     * mailbox is a single field with no format check here, so an invalid address is posted
     * unchanged and only the server can reject it. An empty string is sent as mailbox= with no
     * value, while a null removes the field from the form.
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/user/updateMailbox")
    Flowable<SimpleResponse<SimpleString>> updateMailbox(@Field("mailbox") String mailbox);

    /**
     * The id parameter is sent as xxid, the same key viewXx uses, so an identifier taken for one
     * can be passed to the other. nr is percent-encoded like every form value.
     */
    @FormUrlEncoded
    @POST("http://shop.example/appXxCtl/replyXx")
    Flowable<SimpleResponse<SimpleString>> replyXx(@Field("nr") String nr, @Field("xxid") String id);

    /**
     * 更新店铺服务
     *
     * @param body
     * @return
     */
    @POST("http://shop.example/app/dpCtl/upShfw")
    Flowable<SimpleResponse<String>> upShfw(@Body RequestBody body);

    /**
     * 获取一级商品分类
     *
     * @param orgid 商铺ID
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/sp/dpSpzl")
    Flowable<SimpleNotBodyResponse<List<ShopClassifyBean>>> getDpSpzl(@Field("orgid") String orgid);

    /**
     * 商品库列表
     *
     * @param pageNo
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/sp/spk_list")
    Flowable<SimpleResponse<List<IndexBean.CommendSpListBean>>> getSpkList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize);

    /**
     * 添加店铺服务
     *
     * @param body
     * @return
     */
    @POST("http://shop.example/app/dpCtl/addShfw")
    Flowable<SimpleResponse<String>> addShfw(@Body RequestBody body);

    /**
     * The result is a list of NewsListBean, the same element type as getNewsList, even though a
     * single xxid addresses it. Callers read the entries from that list rather than from a single
     * object, and must handle an empty list if the server sends one.
     */
    @FormUrlEncoded
    @POST("http://shop.example/appXxCtl/viewXx")
    Flowable<SimpleResponse<List<NewsListBean>>> viewXx(@Field("xxid") String id);

    /**
     * The first argument goes out as password and the second as passwordPre. Swapping the
     * arguments at a call site would swap the two fields without any error here.
     * updateUserPassword, resetPassByTel and resetPassByMb post to other paths with their own
     * keys.
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/user/updatePassword")
    Flowable<SimpleResponse<String>> updatePassword(@Field("password") String password, @Field("passwordPre") String passwordPre);

    /**
     * This is another call that needs no input and sends only the placeholder field empty. It
     * returns PassProtectBean entries, while getMbByUser reads an MbByUserBean by username and
     * setMb posts a caller-built body, so these related calls use three separate models.
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/user/getAllMb")
    Flowable<SimpleResponse<List<PassProtectBean>>> getAllMb(@Field("empty") String empty);

    /**
     * 订单评论
     *
     * @param pageNo
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/appDdCtl/ddplQuery")
    Flowable<SimpleResponse<List<OrderCommentListBean>>> queryDdpl(@Field("pageNo") String pageNo,
                                                              @Field("pageSize") String pageSize);

    /**
     * 获取用户密保问题
     *
     * @param name
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/user/mbByUser")
    Flowable<SimpleResponse<MbByUserBean>> getMbByUser(@Field("username") String name);

    /**
     * id is sent as dpid and dzid is sent beside it. The result is a String, so if the caller
     * needs a number it must parse the text itself, for example with Double.parseDouble, and
     * handle a NumberFormatException if the text is not numeric.
     */
    @FormUrlEncoded
    @POST("http://shop.example/appDdCtl/getYunfei")
    Flowable<SimpleResponse<String>> getYunfei(@Field("dpid") String id, @Field("dzid") String dzid);

    /**
     * Only the placeholder field empty is sent, and a list of RobOrderListBean comes back inside
     * SimpleResponse. Each subscription posts again, so a polling loop built with repeat or
     * interval sends one request per tick.
     */
    @FormUrlEncoded
    @POST("http://shop.example/appQdCtl/getQdInfos")
    Flowable<SimpleResponse<List<RobOrderListBean>>> getQdInfos(@Field("empty") String empty);

    /**
     * 查看暗示
     *
     * @param ddid
     * @param onlignSign
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/ssclCtl/tcss")
    Flowable<SimpleResponse<String>> tcss(@Field("ddid") String ddid, @Field("onlignSign") String onlignSign);

    /**
     * This captcha request is keyed by username rather than phone, unlike sendCaptcha. It replies
     * with SimpleResponse<String> instead of SimpleNotBodyResponse, so the two captcha calls need
     * different unwrapping.
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/user/captchaByUser")
    Flowable<SimpleResponse<String>> captchaByUser(@Field("username") String name);

    /**
     * The id argument is sent as shfwid, with onlignSign beside it. Resubscribing posts the delete
     * again, so a repeated delete of the same id depends entirely on how the server answers the
     * second attempt.
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/dpCtl/delShfw")
    Flowable<SimpleResponse<String>> delShfw(@Field("shfwid") String id, @Field("onlignSign") String onlignSign);

    /**
     * 领取商品
     *
     * @param spids
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/sp/spk_lead")
    Flowable<SimpleResponse<String>> spkLead(@Field("spids") String spids);

    /**
     * 回复商家暗示
     *
     * @param ssid
     * @param content
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/ssclCtl/mjHfss")
    Flowable<SimpleResponse<String>> mjHfss(@Field("ssid") String ssid, @Field("content") String content);

    /**
     * 获取店铺信息
     *
     * @param empty
     * @return
     */
    @FormUrlEncoded
    @POST("http://shop.example/appOrgCtl/orgInfo")
    Flowable<SimpleResponse<OrgInfoBean>> getOrgInfo(@Field("empty") String empty);

    /**
     * The code is sent under captcha together with onlignSign. The String reply is all the caller
     * gets back, so any follow-up call such as updatePhone is not chained here and has to be
     * started by the caller once this Flowable has emitted.
     */
    @FormUrlEncoded
    @POST("http://shop.example/app/user/authCapByUser")
    Flowable<SimpleResponse<String>> authCapByUser(@Field("captcha") String captcha, @Field("onlignSign") String onlignSign);
}
