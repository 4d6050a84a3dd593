/*
 * Declares the Retrofit endpoints the app calls on its backend: version checks, home page, login,
 * search, categories, cart, favorites, goods detail, orders, refunds, comments, addresses, coupons
 * and the start page, plus an OAuth token exchange and a multipart image upload. Retrofit
 * generates the implementation, turning each method's annotated arguments into an HTTP request.
 * Every method but uploadImage returns an RxJava 1 Observable that sends the request when
 * subscribed and emits the raw response body as a String, so parsing is left to the subscriber.
 * Most POST endpoints start with version and device form fields, and many add a token field.
 */
package com.meltarix.android.dfdajkang.api;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

/**
 * retrofit服务
 *
 */

public interface APIService {


    //版本检查
    @FormUrlEncoded
    @POST("v4/versioncheck/check")
    Observable<String> startCheckVersion(
            @Field("version") int version,
            @Field("device") int device
    );

    //获取首页
    @FormUrlEncoded
    @POST("v4/homepage/gethome")
    Observable<String> startGetHomeTask(@Field("version") int version,
                                        @Field("device") int device);


    //微信登录
    @FormUrlEncoded
    @POST("v4/user/login")
    Observable<String> startWxLoginTask(@Field("version") int version,
                                        @Field("device") int device,
                                        @Field("access_token") String access_token,
                                        @Field("openid") String openid);

    /**
     * Exchanges an OAuth authorization code for an access token through a GET query string rather
     * than a form body. Its path has no v4 prefix and is resolved against the base URL of
     * whichever Retrofit instance creates this interface. The appid, secret and code values travel
     * in the URL. The parameter names match the access_token and openid fields that
     * startWxLoginTask posts.
     */
    @GET("sns/oauth2/access_token")
    Observable<String> startGetWxInfoTask(@Query("appid") String appid,
                                          @Query("secret") String secret,
                                          @Query("code") String code,
                                          @Query("grant_type") String grant_type);


    @FormUrlEncoded
    @POST("v4/search/searchgoods")
    Observable<String> startSearchGoodsTask(@Field("version") int version,
                                            @Field("device") int device,
                                            @Field("page") int page,
                                            @Field("pagesize") int pagesize,
                                            @Field("keywords") String keywords,
                                            @Field("isnew") String isnew,
                                            @Field("ishot") String ishot,
                                            @Field("isrecommand") String isrecommand,
                                            @Field("isdiscount") String isdiscount,
                                            @Field("istime") String istime,
                                            @Field("ccate") String ccate,
                                            @Field("order") String order);


    /**
     * Sends only the common version and device fields; any grouping of the returned categories is
     * done by whoever parses the string.
     */
    @FormUrlEncoded
    @POST("v4/category/getCategoryList")
    Observable<String> startGetFirstCategory(@Field("version") int version,
                                             @Field("device") int device);


    /**
     * The quantity here is an int, whereas the order endpoints below take num as a String;
     * Retrofit writes both as the same decimal text in the form body.
     */
    @FormUrlEncoded
    @POST("v4/cart/addGoodsToCart")
    Observable<String> startAddGoodsToCartTask(@Field("version") int version,
                                               @Field("device") int device,
                                               @Field("token") String token,
                                               @Field("goods_id") String goods_id,
                                               @Field("num") int num);

    /**
     * Returns the cart count for the given token with no paging fields.
     */
    @FormUrlEncoded
    @POST("v4/cart/getCartCount")
    Observable<String> startGetCartCountTask(@Field("version") int version,
                                             @Field("device") int device,
                                             @Field("token") String token);

    /**
     * Fetches the cart for the token in one request; no page or size fields are sent, so the
     * server decides how many entries come back.
     */
    @FormUrlEncoded
    @POST("v4/cart/getCartList")
    Observable<String> startGetCartListTask(@Field("version") int version,
                                            @Field("device") int device,
                                            @Field("token") String token);

    /**
     * Keys on cart_id rather than goods_id; update_type is passed through as a string whose
     * accepted values are set by the server.
     */
    @FormUrlEncoded
    @POST("v4/cart/updateCartNum")
    Observable<String> startUpdateCartNumTask(@Field("version") int version,
                                              @Field("device") int device,
                                              @Field("token") String token,
                                              @Field("cart_id") String cart_id,
                                              @Field("update_type") String update_type);

    /**
     * Like startUpdateCartNumTask it keys on cart_id, not on the goods_id that
     * startAddGoodsToCartTask takes.
     */
    @FormUrlEncoded
    @POST("v4/cart/delcart")
    Observable<String> startDelCartTask(@Field("version") int version,
                                        @Field("device") int device,
                                        @Field("token") String token,
                                        @Field("cart_id") String cart_id);


    /**
     * Has exactly the same parameters as startCheckVersion but posts to a different path, so the
     * two calls are not interchangeable.
     */
    @FormUrlEncoded
    @POST("v4/versioncheck/versionCompare")
    Observable<String> startVersionCompare(@Field("version") int version,
                                           @Field("device") int device);

    /**
     * Adds a filename field to the version and device pair and posts to the versionContent path.
     */
    @FormUrlEncoded
    @POST("v4/versioncheck/versionContent")
    Observable<String> startVersionContent(@Field("version") int version,
                                           @Field("device") int device,
                                           @Field("filename") String filename);

    /**
     * 获取收藏列表
     */
    @FormUrlEncoded
    @POST("v4/Favorite/getFavoriteList")
    Observable<String> startCollection(@Field("version") int version,
                                       @Field("device") int device,
                                       @Field("token") String token,
                                       @Field("page") int page,
                                       @Field("psize") int psize);

    /**
     * 获取收藏商品信息
     */
    @FormUrlEncoded
    @POST("v4/Favorite/getFavoriteGoods")
    Observable<String> startGetFavoriteGoodsTask(@Field("version") int version,
                                                 @Field("device") int device,
                                                 @Field("token") String token,
                                                 @Field("id") String id);

    /**
     * Removes a favorite by the same id field that startGetFavoriteGoodsTask sends, under the same
     * token.
     */
    @FormUrlEncoded
    @POST("v4/Favorite/removeFavoriteGoods")
    Observable<String> startRemoveFavoriteGoodsTask(@Field("version") int version,
                                                    @Field("device") int device,
                                                    @Field("token") String token,
                                                    @Field("id") String id);

    /**
     * Unlike most methods here, token comes after goods_id in the signature; this only changes
     * argument order at call sites, not the form field names.
     */
    @FormUrlEncoded
    @POST("v4/goodsdetail/getgoodsdetail")
    Observable<String> startGetGoodsDetailTask(@Field("version") int version,
                                               @Field("device") int device,
                                               @Field("goods_id") String goods_id,
                                               @Field("token") String token);


    /**
     * Sends goods_id, num and coupon_id as strings; the same three fields reappear in
     * startCreateOrderTask.
     */
    @FormUrlEncoded
    @POST("v4/order/readyOrder")
    Observable<String> startReadyOrderTask(@Field("version") int version,
                                           @Field("device") int device,
                                           @Field("token") String token,
                                           @Field("goods_id") String goods_id,
                                           @Field("num") String num,
                                           @Field("coupon_id") String coupon_id);

    /**
     * Fetches the user record for the token with no other parameters.
     */
    @FormUrlEncoded
    @POST("v4/user/index")
    Observable<String> startGetUserTask(@Field("version") int version,
                                        @Field("device") int device,
                                        @Field("token") String token);

    /**
     * Paged order list filtered by a status string. This endpoint names its size field psize while
     * search and coupon lists use pagesize, so field names cannot be copied between methods.
     */
    @FormUrlEncoded
    @POST("v4/order/getorderlist")
    Observable<String> startGetOrderList(@Field("version") int version,
                                         @Field("device") int device,
                                         @Field("token") String token,
                                         @Field("status") String status,
                                         @Field("page") int page,
                                         @Field("psize") int psize);

    /**
     * 订单数量
     */
    @FormUrlEncoded
    @POST("v4/order/getOrderCount")
    Observable<String> startGetOrderNum(@Field("version") int version,
                                        @Field("device") int device,
                                        @Field("token") String token);


    /**
     * Paged address list, again using psize as the size field.
     */
    @FormUrlEncoded
    @POST("v4/myaddress/getAddressList")
    Observable<String> startGetAddressList(@Field("version") int version,
                                           @Field("device") int device,
                                           @Field("token") String token,
                                           @Field("page") int page,
                                           @Field("psize") int psize);

    /**
     * 编辑地址
     */
    @FormUrlEncoded
    @POST("v4/myaddress/getMyAddress")
    Observable<String> startEditAddress(@Field("version") int version,
                                        @Field("device") int device,
                                        @Field("token") String token,
                                        @Field("address_id") String address_id);

    /**
     * 提交修改地址
     */
    @FormUrlEncoded
    @POST("v4/myaddress/submitAddress")
    Observable<String> startSubmitAddress(@Field("version") int version,
                                          @Field("device") int device,
                                          @Field("address_id") String address_id,
                                          @Field("token") String token,
                                          @Field("realname") String realname,
                                          @Field("mobile") String mobile,
                                          @Field("province") String province,
                                          @Field("city") String city,
                                          @Field("area") String area,
                                          @Field("address") String address,
                                          @Field("idcard") String idcard);


    /**
     * Posts the isdefault int for one address_id, written as its decimal text.
     */
    @FormUrlEncoded
    @POST("v4/myaddress/setDefaultAddress")
    Observable<String> startDefaultAddress(@Field("version") int version,
                                           @Field("device") int device,
                                           @Field("token") String token,
                                           @Field("address_id") String address_id,
                                           @Field("isdefault") int isdefault);


    /**
     * Deletes one address by address_id for the token.
     */
    @FormUrlEncoded
    @POST("v4/myaddress/delAddress")
    Observable<String> startdelAddress(@Field("version") int version,
                                       @Field("device") int device,
                                       @Field("token") String token,
                                       @Field("address_id") String address_id);


    /**
     * Only posts the token to the logout path; nothing here clears any token the app holds.
     */
    @FormUrlEncoded
    @POST("v4/user/logOut")
    Observable<String> startLogOutTask(@Field("version") int version,
                                       @Field("device") int device,
                                       @Field("token") String token);


    /**
     * Takes goods_id, num and coupon_id like startReadyOrderTask, plus ordersn, source, address_id
     * and remark. Every one of these is a String, so numeric values must be formatted by the
     * caller.
     */
    @FormUrlEncoded
    @POST("v4/order/createorder")
    Observable<String> startCreateOrderTask(@Field("version") int version,
                                            @Field("device") int device,
                                            @Field("token") String token,
                                            @Field("ordersn") String ordersn,
                                            @Field("source") String source,
                                            @Field("goods_id") String goods_id,
                                            @Field("num") String num,
                                            @Field("address_id") String address_id,
                                            @Field("remark") String remark,
                                            @Field("coupon_id") String coupon_id);

    /**
     * Requests payment for an order_id; as with every Observable here, the response arrives as an
     * unparsed string.
     */
    @FormUrlEncoded
    @POST("v4/pay/payment")
    Observable<String> startPaymentTask(@Field("version") int version,
                                        @Field("device") int device,
                                        @Field("token") String token,
                                        @Field("order_id") String order_id);

    /**
     * The only endpoint under the OrderList path prefix; the other order calls use the order
     * prefix.
     */
    @FormUrlEncoded
    @POST("v4/OrderList/getOrderDetail")
    Observable<String> startOrderDetails(@Field("version") int version,
                                         @Field("device") int device,
                                         @Field("token") String token,
                                         @Field("order_id") String order_id);


    /**
     * Delete and the cancel call below take the same four fields and differ only in path.
     */
    @FormUrlEncoded
    @POST("v4/order/deleteOrder")
    Observable<String> startDelOrder(@Field("version") int version,
                                     @Field("device") int device,
                                     @Field("token") String token,
                                     @Field("order_id") String order_id);

    @FormUrlEncoded
    @POST("v4/order/cancelorder")
    Observable<String> startCancelOrder(@Field("version") int version,
                                        @Field("device") int device,
                                        @Field("token") String token,
                                        @Field("order_id") String order_id);


    /**
     * Files a refund for order_id, with type, reason, content and price all sent as strings.
     */
    @FormUrlEncoded
    @POST("v4/order/refundOrder")
    Observable<String> startRefundOrder(@Field("version") int version,
                                        @Field("device") int device,
                                        @Field("token") String token,
                                        @Field("order_id") String order_id,
                                        @Field("type") String type,
                                        @Field("reason") String reason,
                                        @Field("content") String content,
                                        @Field("price") String price);


    /**
     * Refund follow-ups key on an int refund_id rather than the string order_id used when filing
     * the refund.
     */
    @FormUrlEncoded
    @POST("v4/order/cancelRefund")
    Observable<String> startCancleRefund(@Field("version") int version,
                                         @Field("device") int device,
                                         @Field("token") String token,
                                         @Field("refund_id") int refund_id);

    /**
     * Same fields as startCancleRefund, posted to the refundDetail path instead.
     */
    @FormUrlEncoded
    @POST("v4/order/refundDetail")
    Observable<String> startRefundDetail(@Field("version") int version,
                                         @Field("device") int device,
                                         @Field("token") String token,
                                         @Field("refund_id") int refund_id);

    /**
     * Marks an order complete by order_id under the token.
     */
    @FormUrlEncoded
    @POST("v4/order/complete")
    Observable<String> startComplete(@Field("version") int version,
                                     @Field("device") int device,
                                     @Field("token") String token,
                                     @Field("order_id") String order_id);

    /**
     * The comment endpoints send neither version nor device, unlike the rest of this interface, so
     * this one carries only token and order_id.
     */
    @FormUrlEncoded
    @POST("v4/comment/gocomment")
    Observable<String> startGoConment(@Field("token") String token,
                                      @Field("order_id") String order_id);

    /**
     * All comment content travels in the single data field as one string, so its structure is
     * decided by the caller and the server.
     */
    @FormUrlEncoded
    @POST("v4/comment/submitcomment")
    Observable<String> startSubmitConment(@Field("token") String token,
                                          @Field("order_id") String order_id,
                                          @Field("data") String data);

    /**
     * 商品评论
     */
    @FormUrlEncoded
    @POST("v4/comment/getCommentByGoodsid")
    Observable<String> startCommentByGoodsid(@Field("goods_id") String goods_id);


    /**
     * 优惠券
     */
    @FormUrlEncoded
    @POST("v4/coupon/couponlist")
    Observable<String> startGetCouponList(@Field("version") int version,
                                          @Field("device") int device,
                                          @Field("token") String token,
                                          @Field("page") int page,
                                          @Field("pagesize") int pagesize);

    /**
     * 领取优惠券
     */
    @FormUrlEncoded
    @POST("v4/coupon/getCoupon")
    Observable<String> startGetCoupon(@Field("version") int version,
                                      @Field("device") int device,
                                      @Field("token") String token,
                                      @Field("coupon_id") String coupon_id);

    /**
     * 我的优惠券列表
     */
    @FormUrlEncoded
    @POST("v4/coupon/myCoupon")
    Observable<String> startGetMyCoupon(@Field("version") int version,
                                        @Field("device") int device,
                                        @Field("token") String token,
                                        @Field("status") String status,
                                        @Field("page") int page,
                                        @Field("pagesize") int pagesize,
                                        @Field("price") String price);

    /**
     * 优惠券详情
     */
    @FormUrlEncoded
    @POST("v4/coupon/coupondetail")
    Observable<String> startCouponDetail(@Field("version") int version,
                                         @Field("device") int device,
                                         @Field("token") String token,
                                         @Field("coupon_id") String coupon_id);

    /**
     * 我的优惠券详情
     */
    @FormUrlEncoded
    @POST("v4/coupon/myCoupon")
    Observable<String> startMyCouponDetail(@Field("version") int version,
                                           @Field("device") int device,
                                           @Field("token") String token,
                                           @Field("coupon_id") String coupon_id);

    /**
     * 我的优惠券个数
     */
    @FormUrlEncoded
    @POST("V4/coupon/myCouponCount")
    Observable<String> startGetMyCouponCount(@Field("version") int version,
                                             @Field("device") int device,
                                             @Field("token") String token);



    /**
     * 启动页
     */
    @FormUrlEncoded
    @POST("v4/Startpage/start")
    Observable<String> startStartpage(@Field("version") int version,
                                      @Field("device") int device);


    @Multipart
    @POST("/upload")
    Call<String> uploadImage(@Part("description") String description,
                             @PartMap Map<String, RequestBody> maps);


}
