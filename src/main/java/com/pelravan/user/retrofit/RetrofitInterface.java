/*
 * Declares the app's client-side view of its backend as Retrofit calls, each sent as a
 * form-encoded POST to one of four relative paths: "commodity", "user", "system" or "weilongPay",
 * resolved against the base URL of the Retrofit instance that builds the implementation. Every
 * request carries an "action" field, either as an explicit @Field or as an entry the caller puts
 * into a @FieldMap, so the path plus the action value picks the server operation. Responses come
 * back as RxJava 1 Observables, almost all typed as an HttpResponse envelope around the payload;
 * cartAccount alone returns the raw body as a String.
 */
package com.pelravan.user.retrofit;

import com.pelravan.user.base.EatCollectionBean;
import com.pelravan.user.bean.BankPayBean;
import com.pelravan.user.bean.CollectionBean;
import com.pelravan.user.bean.CouponBean;
import com.pelravan.user.bean.EatDetailBean;
import com.pelravan.user.bean.EatWhatBean;
import com.pelravan.user.bean.HotSearchBean;
import com.pelravan.user.bean.JoinBean;
import com.pelravan.user.bean.MarketListBean;
import com.pelravan.user.bean.MessagePushBean;
import com.pelravan.user.bean.SearchCategoryStoreBean;
import com.pelravan.user.bean.StoreClassBean;
import com.pelravan.user.model.AddressBean;
import com.pelravan.user.model.AppHomeBean;
import com.pelravan.user.model.AppraiseCommodityModel;
import com.pelravan.user.model.AuthenticationDetailBean2;
import com.pelravan.user.model.BalanceDetailBean;
import com.pelravan.user.model.CartListBean;
import com.pelravan.user.model.CategoryGoodsDetailsBean;
import com.pelravan.user.model.CategoryGoodsDetailsBean2;
import com.pelravan.user.model.ChildrenOrderBean;
import com.pelravan.user.model.ChildrenOrderDetailBean;
import com.pelravan.user.model.ClassificationBean;
import com.pelravan.user.model.MCartListBean;
import com.pelravan.user.model.MessageBean;
import com.pelravan.user.model.OrderBean;
import com.pelravan.user.model.OrderChildListBean;
import com.pelravan.user.model.OrderFatherListBean;
import com.pelravan.user.model.StoreHomeBean;
import com.pelravan.user.model.StoreInfo;
import com.pelravan.user.model.UserInfBean;
import com.pelravan.user.model.WithdrawDetailBean;
import com.pelravan.user.model.WxBean;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface RetrofitInterface {
    //获取app初始化数据
    @FormUrlEncoded
    @POST("commodity")
    Observable<HttpResponse<AppHomeBean>> get_app(@Field("action") String action, @Field("china_id") String china_id);

    //获取app推送消息
    @FormUrlEncoded
    @POST("commodity")
    Observable<HttpResponse<MessagePushBean>> get_app_message(@Field("action") String action, @Field("china_id") String china_id);

    //发送验证码
    @FormUrlEncoded
    @POST("system")
    Observable<HttpResponse<String>> get_code(@Field("action") String action, @Field("login_phone") String login_phone);

    //用户登录/注册
    @FormUrlEncoded
    @POST("user")
    Observable<HttpResponse<String>> login(@Field("action") String action, @Field("login_phone") String login_phone, @Field("code") String code, @Field("push_cid") String push_cid, @Field("china_id") String china_id);


    //获取用户信息
    @FormUrlEncoded
    @POST("user")
    Observable<HttpResponse<UserInfBean>> get_Inf(@Field("action") String action, @Field("user_id") String user_id);


    //修改用户信息
    @FormUrlEncoded
    @POST("user")
    Observable<HttpResponse<String>> edit_Inf(@FieldMap Map<String, Object> map);


    //获取用户收货地址
    @FormUrlEncoded
    @POST("user")
    Observable<HttpResponse<List<AddressBean>>> get_add(@Field("action") String action, @Field("user_id") String user_id, @Field("pageIndex") int pageIndex);


    //添加地址
    @FormUrlEncoded
    @POST("user")
    Observable<HttpResponse<String>> add_new_add(@Field("action") String action, @Field("user_id") String user_id
            , @Field("consignee_name") String consignee_name, @Field("consignee_phone") String consignee_phone, @Field("address_detail") String address_detail, @Field("longitude") String longitude, @Field("latitude") String latitude);


    //修改地址
    @FormUrlEncoded
    @POST("user")
    Observable<HttpResponse<String>> edit_add(@Field("action") String action, @Field("address_id") int address_id
            , @Field("consignee_name") String consignee_name, @Field("consignee_phone") String consignee_phone, @Field("address_detail") String address_detail, @Field("longitude") String longitude, @Field("latitude") String latitude);

    //删除地址
    @FormUrlEncoded
    @POST("user")
    Observable<HttpResponse<String>> delete_add(@Field("action") String action, @Field("address_id") int address_id);


    //设定默认地址
    @FormUrlEncoded
    @POST("user")
    Observable<HttpResponse<String>> set_de(@Field("action") String action, @Field("user_id") String user_id, @Field("address_id") int address_id);


    //获取余额
    @FormUrlEncoded
    @POST("user")
    Observable<HttpResponse<Double>> get_balance(@Field("action") String action, @Field("user_id") String user_id);


    //提现
    @FormUrlEncoded
    @POST("user")
    Observable<HttpResponse<String>> withdraw(@Field("action") String action, @Field("user_id") String user_id,
                                              @Field("account_number") String account_number, @Field("account_name") String account_name, @Field("account_type") String account_type, @Field("amount") String amount);


    //充值
    @FormUrlEncoded
    @POST("user")
    Observable<HttpResponse<String>> recharge(@Field("action") String action, @Field("user_id") String user_id
            , @Field("card_number") String card_number, @Field("card_password") String card_password);


    //获取余额明细
    @FormUrlEncoded
    @POST("user")
    Observable<HttpResponse<List<BalanceDetailBean>>> get_bl_de(@Field("action") String action, @Field("user_id") String user_id, @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);


    //获取提现记录
    @FormUrlEncoded
    @POST("user")
    Observable<HttpResponse<List<WithdrawDetailBean>>> get_w_de(@FieldMap Map<String, Object> map);


    //获取公司信息
    @FormUrlEncoded
    @POST("user")
    Observable<HttpResponse<AuthenticationDetailBean2>> get_company(@Field("action") String action, @Field("user_id") String user_id);


    //认证公司
    @FormUrlEncoded
    @POST("user")
    Observable<HttpResponse<String>> edit_company(@FieldMap Map<String, Object> map);


    //获取店铺信息
    @FormUrlEncoded
    @POST("commodity")
    Observable<HttpResponse<StoreInfo>> get_store_info(@FieldMap Map<String, Object> map);

    //获取店铺首页数据
    @FormUrlEncoded
    @POST("commodity")
    Observable<HttpResponse<List<CategoryGoodsDetailsBean2>>> get_store_all(@FieldMap Map<String, Object> map);


    //店铺搜索
    @FormUrlEncoded
    @POST("commodity")
    Observable<HttpResponse<List<CategoryGoodsDetailsBean2>>> shop_search(@FieldMap Map<String, Object> map);

    //分类搜索
    @FormUrlEncoded
    @POST("commodity")
    Observable<HttpResponse<List<CategoryGoodsDetailsBean2>>> categorySearch(@FieldMap Map<String, Object> map);

    //获取热词列表
    @FormUrlEncoded
    @POST("commodity")
    Observable<HttpResponse<List<HotSearchBean>>> get_hot_search_list(@Field("action") String action);

    //获取店铺首页
    @FormUrlEncoded
    @POST("commodity")
    Observable<HttpResponse<List<StoreHomeBean>>> get_store_home(@FieldMap Map<String, Object> map);

    //获取商品分类
    @FormUrlEncoded
    @POST("commodity")
    Observable<HttpResponse<ClassificationBean>> get_cla(@FieldMap Map<String, Object> map);

    //获取商品详情
    @FormUrlEncoded
    @POST("commodity")
    Observable<HttpResponse<CategoryGoodsDetailsBean>> commodity_detail(@FieldMap Map<String, Object> map);

    //加入购物车
    @FormUrlEncoded
    @POST("commodity")
    Observable<HttpResponse<String>> add_cart(@FieldMap Map<String, Object> map);

    //获取收藏列表
    @FormUrlEncoded
    @POST("commodity")
    Observable<HttpResponse<List<CollectionBean>>> getCollectionList(@FieldMap Map<String, Object> map);

    //取消收藏
    @FormUrlEncoded
    @POST("commodity")
    Observable<HttpResponse<String>> cancelCollect(@FieldMap Map<String, Object> map);

    //获取商铺类型
    @FormUrlEncoded
    @POST("commodity")
    Observable<HttpResponse<List<StoreClassBean>>> upStoreClass(@FieldMap Map<String, Object> map);


    //获取子订单详情
    @FormUrlEncoded
    @POST("commodity")
    Observable<HttpResponse<ChildrenOrderDetailBean>> get_children_order_detail(@Field("action") String action, @Field("order_id") String order_id);


    //个性化搜索商可店铺
    @FormUrlEncoded
    @POST("commodity")
    Observable<HttpResponse<SearchCategoryStoreBean>> categoryStoreSearch(@FieldMap Map<String, Object> map);


    //获取购物车列表
    @FormUrlEncoded
    @POST("commodity")
    Observable<HttpResponse<CartListBean>> cartList(@Field("action") String action, @Field("user_id") String user_id);


    //获取单个购物车列表
    @FormUrlEncoded
    @POST("commodity")
    Observable<HttpResponse<MCartListBean>> categoryCartList(@Field("action") String action, @Field("user_id") String user_id);


    //修改购物车数量
    @FormUrlEncoded
    @POST("commodity")
    Observable<HttpResponse<String>> changeCartNumber(@Field("action") String action, @Field("id") String id, @Field("commodity_sum") int commodity_sum);


    //删除购物车商品
    @FormUrlEncoded
    @POST("commodity")
    Observable<HttpResponse<String>> deleteCart(@Field("action") String action, @Field("ids") String ids);


    //购物车结算
    @FormUrlEncoded
    @POST("commodity")
    Observable<String> cartAccount(@Field("action") String action, @Field("temp_order_params") String temp_order_params);


    //获取优惠券
    @FormUrlEncoded
    @POST("user")
    Observable<HttpResponse<List<CouponBean>>> getCouponList(@Field("action") String action, @Field("user_id") String user_id);


    //确定订单(生成订单)
    @FormUrlEncoded
    @POST("commodity")
    Observable<HttpResponse<OrderBean>> add_order(@FieldMap Map<String, Object> map);


    //余额支付
    @FormUrlEncoded
    @POST("weilongPay")
    Observable<HttpResponse<String>> balance_payment(@Field("action") String action, @Field("type") int type, @Field("order_price") BigDecimal order_price, @Field("order_id") String order_id);


    //扫码支付
    @FormUrlEncoded
    @POST("weilongPay")
    Observable<HttpResponse<String>> scan_payment(@Field("action") String action, @Field("user_id") String user_id, @Field("payment_amount") BigDecimal payment_amount, @Field("store_str") String store_str);


    //微信支付
    @FormUrlEncoded
    @POST("weilongPay")
    Observable<HttpResponse<WxBean>> vx_payment(@Field("action") String action, @Field("type") int type, @Field("order_price") BigDecimal order_price, @Field("order_id") String order_id);


    //支付宝支付
    @FormUrlEncoded
    @POST("weilongPay")
    Observable<HttpResponse<String>> zfb_payment(@Field("action") String action, @Field("type") int type, @Field("order_price") BigDecimal order_price, @Field("order_id") String order_id);


    //银联支付
    @FormUrlEncoded
    @POST("weilongPay")
    Observable<HttpResponse<BankPayBean>> bank_payment(@Field("action") String action, @Field("type") int type, @Field("order_price") BigDecimal order_price, @Field("order_id") String order_id);


    //获取父订单列表
    @FormUrlEncoded
    @POST("commodity")
    Observable<HttpResponse<List<OrderFatherListBean>>> getFatherOrderList(@Field("action") String action, @Field("user_id") String user_id, @Field("state_flag") String state_flag, @Field("pageIndex") int pageIndex);


    //获取积分
    @FormUrlEncoded
    @POST("user")
    Observable<HttpResponse<Integer>> getIntegral(@Field("action") String action, @Field("user_id") String user_id);


    //获取子订单数据
    @FormUrlEncoded
    @POST("commodity")
    Observable<HttpResponse<List<OrderChildListBean>>> getChildOrderList(@Field("action") String action, @Field("parent_order_id") String parent_order_id);


    //获取子订单列表
    @FormUrlEncoded
    @POST("commodity")
    Observable<HttpResponse<List<ChildrenOrderBean>>> get_children_order_list(@FieldMap Map<String, Object> map);


    //确认收货
    @FormUrlEncoded
    @POST("commodity")
    Observable<HttpResponse<String>> confirm_receipt(@Field("action") String action, @Field("parent_order_id") String parent_order_id);


    //删除订单
    @FormUrlEncoded
    @POST("commodity")
    Observable<HttpResponse<String>> delete_order(@Field("action") String action, @Field("parent_order_id") String parent_order_id);


    //取消订单
    @FormUrlEncoded
    @POST("commodity")
    Observable<HttpResponse<String>> cancel_order(@Field("action") String action, @Field("parent_order_id") String parent_order_id);


    //获取评价商品
    @FormUrlEncoded
    @POST("commodity")
    Observable<HttpResponse<AppraiseCommodityModel>> find_appraise(@Field("action") String action, @Field("children_order_id") String children_order_id);


    //评价商品
    @FormUrlEncoded
    @POST("commodity")
    Observable<HttpResponse<String>> order_appraise(@Field("action") String action, @Field("order_appraise") String order_appraise);


    //获取消息
    @FormUrlEncoded
    @POST("user")
    Observable<HttpResponse<List<MessageBean>>> get_message(@Field("action") String action, @Field("user_id") String user_id, @Field("pageIndex") int pageIndex);


    /**
     * Removes one message by its numeric id. The result type is HttpResponse<String>, so any reply
     * detail arrives only as text inside the envelope. With action "X" and message_id 42 the form
     * body is action=X&message_id=42, URL-encoded by Retrofit. Because message_id is a primitive
     * int it can never be null and is always sent, unlike a boxed or String field, which Retrofit
     * would drop when null. The ids passed here are expected to be the ones delivered by
     * get_message, which pages through the list with pageIndex.
     */
    @FormUrlEncoded
    @POST("user")
    Observable<HttpResponse<String>> delete_message(@Field("action") String action, @Field("message_id") int message_id);


    /**
     * Marks a single message as read. It posts to the same "user" path with the same two field
     * names as delete_message, so on the wire the two requests differ only in the action string:
     * passing the delete action here would send a request indistinguishable from a deletion. As
     * with delete_message, the int message_id is always included, and a null action would simply
     * be omitted from the body rather than causing an error on the client side. The reply is an
     * HttpResponse<String>, with no typed payload to read back.
     */
    @FormUrlEncoded
    @POST("user")
    Observable<HttpResponse<String>> set_read(@Field("action") String action, @Field("message_id") int message_id);


    //吃什么列表
    @FormUrlEncoded
    @POST("commodity")
    Observable<HttpResponse<List<EatWhatBean>>> findEat(@FieldMap Map<String, Object> map);


    //吃什么收藏列表
    @FormUrlEncoded
    @POST("commodity")
    Observable<HttpResponse<List<EatCollectionBean>>> getEatCollectionList(@FieldMap Map<String, Object> map);


    //吃什么详情
    @FormUrlEncoded
    @POST("commodity")
    Observable<HttpResponse<EatDetailBean>> detailEat(@FieldMap Map<String, Object> map);


    //商超列表
    @FormUrlEncoded
    @POST("commodity")
    Observable<HttpResponse<List<MarketListBean>>> getMarketList(@FieldMap Map<String, Object> map);


    //入住
    @FormUrlEncoded
    @POST("user")
    Observable<HttpResponse<JoinBean>> getJoinBean(@FieldMap Map<String, Object> map);

    //微信充值
    @FormUrlEncoded
    @POST("user")
    Observable<HttpResponse<WxBean>> wxRecharge(@Field("action") String action, @Field("user_id") String user_id
            , @Field("amount") Double amount, @Field("type") int type);


    //支付宝充值
    @FormUrlEncoded
    @POST("user")
    Observable<HttpResponse<String>> zfbRecharge(@Field("action") String action, @Field("user_id") String user_id
            , @Field("amount") Double amount, @Field("type") int type);


    //获取店铺详情
    @FormUrlEncoded
    @POST("commodity")
    Observable<HttpResponse<StoreInfo>> getStoreDetail(@FieldMap Map<String, Object> map);
}
