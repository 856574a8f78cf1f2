/*
 * Wraps each backend call of the shopping app in a method that builds a request through one
 * Retrofit-generated RetrofitInterface. Each method then hands the resulting Observable, with the
 * caller's Subscriber, to the inherited onSubscribe, or to onSubscribe2 for the one call without
 * an HttpResponse wrapper. One instance is created lazily through a holder class, and its
 * constructor builds the Retrofit proxy once over the shared OkHttp client. Most methods pass a
 * fixed action string such as "user_get_info" as the first argument, followed by the caller's
 * values, while the Map-based methods send whatever the caller put in the map. Every method is
 * void, so results reach callers only through their Subscriber.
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

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;

/**
 * Inherits onSubscribe and onSubscribe2 from RxMethod, and every method ends by calling one of
 * them, so how requests are scheduled and how results or errors are delivered is decided there,
 * not here.
 */
public class RetrofitMethod extends RxMethod{

    /**
     * Set only in the constructor, so it is ready before any public method can run, because
     * getInstance hands out only a fully constructed instance.
     */
    private RetrofitInterface retrofitInterface;

    /**
     * Initialization-on-demand holder: the JVM loads Singleton, and so runs the private
     * constructor, only on the first getInstance call, and class initialization happens once even
     * when several threads call at the same time, so no locking is needed.
     */
    private static class Singleton {
        private static final RetrofitMethod INSTANCE = new RetrofitMethod();
    }

    /**
     * Every caller shares this one instance, and with it one Retrofit proxy and one OkHttp client;
     * the private constructor prevents other instances.
     */
    public static RetrofitMethod getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * Relative paths declared in RetrofitInterface resolve against the base URL, which Retrofit
     * only accepts if it ends in a slash.
     */
    private RetrofitMethod() {
        // The Gson converter turns each response body into the declared return type such as
        // HttpResponse<List<AddressBean>>, and the RxJava call adapter lets interface methods
        // return rx Observables; without the adapter, calling any of those methods would fail
        // because Retrofit could not handle the Observable return type.
        Retrofit retrofit = new Retrofit.Builder()
                .client(OkHttpManager.getClient().getOkHttp())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl("https://market.example/marketApp/")
                .build();
        // The proxy only describes requests: with the RxJava adapter, each interface call returns
        // a cold Observable and no HTTP request is sent until something subscribes to it.
        retrofitInterface = retrofit.create(RetrofitInterface.class);
    }

    /**
     * Phone, code, pushCid and chinaId are passed in that order to the interface; swapping two of
     * these Strings would still compile, so the order here must match RetrofitInterface.login.
     */
    public void login(Subscriber<HttpResponse<String>> subscriber,
                      String userPhone,
                      String code,
                      String pushCid,
                      String chinaId){
        Observable<HttpResponse<String>> observable = retrofitInterface.login("user_register_or_login",userPhone,code,pushCid,chinaId);
        // The request starts only when onSubscribe subscribes the caller's Subscriber to the
        // Observable; every method below ends with this same hand-off.
        onSubscribe(observable,subscriber);
    }

    /**
     * This method adds and checks no key, so the request holds exactly the entries of params, and
     * a missing or misspelled key shows up only in the server's reply.
     */
    public void getCollectionList(Subscriber<HttpResponse<List<CollectionBean>>> subscriber,
                                  Map<String,Object> params){
        Observable<HttpResponse<List<CollectionBean>>> observable = retrofitInterface.getCollectionList(params);
        onSubscribe(observable,subscriber);
    }

    /**
     * Same pass-through as getCollectionList, but the reply is parsed into EatCollectionBean
     * items, so the two lists come back as different types.
     */
    public void getEatCollectionList(Subscriber<HttpResponse<List<EatCollectionBean>>> subscriber,
                                  Map<String,Object> params){
        Observable<HttpResponse<List<EatCollectionBean>>> observable = retrofitInterface.getEatCollectionList(params);
        onSubscribe(observable,subscriber);
    }

    /**
     * Passes params through unchanged and parses the reply as a list of StoreClassBean.
     */
    public void upStoreClass(Subscriber<HttpResponse<List<StoreClassBean>>> subscriber,Map<String,Object> params){
        Observable<HttpResponse<List<StoreClassBean>>> observable = retrofitInterface.upStoreClass(params);
        onSubscribe(observable,subscriber);
    }

    /**
     * The interface method is named get_Inf, so searching RetrofitInterface for getInf will not
     * find its declaration.
     */
    public void getInf(Subscriber<HttpResponse<UserInfBean>> subscriber,
                       String userId){
        Observable<HttpResponse<UserInfBean>> observable = retrofitInterface.get_Inf("user_get_info",userId);
        onSubscribe(observable,subscriber);
    }

    /**
     * The reply is parsed as Integer, so if the server sends a fractional number such as 12.5
     * Gson's parse fails and the subscriber gets an error, not a rounded value.
     */
    public void getIntegral(Subscriber<HttpResponse<Integer>> subscriber,
                            String userId){
        Observable<HttpResponse<Integer>> observable = retrofitInterface.getIntegral("user_integral", userId);
        onSubscribe(observable,subscriber);
    }

    /**
     * Only userId is sent; which coupons count as usable is left to the server.
     */
    public void getCouponList(Subscriber<HttpResponse<List<CouponBean>>> subscriber,
                            String userId){
        Observable<HttpResponse<List<CouponBean>>> observable = retrofitInterface.getCouponList("find_usable_coupon", userId);
        onSubscribe(observable,subscriber);
    }

    /**
     * The reply is only a String and carries no UserInfBean, so seeing the saved profile takes a
     * separate getInf call.
     */
    public void editInf(Subscriber<HttpResponse<String>> subscriber,
                        Map<String, Object> params){
        Observable<HttpResponse<String>> observable = retrofitInterface.edit_Inf(params);
        onSubscribe(observable,subscriber);
    }

    /**
     * Pass-through of params; the reply is parsed into one JoinBean rather than a list.
     */
    public void getJoinBean(Subscriber<HttpResponse<JoinBean>> subscriber,
                        Map<String, Object> params){
        Observable<HttpResponse<JoinBean>> observable = retrofitInterface.getJoinBean(params);
        onSubscribe(observable,subscriber);
    }

    /**
     * page is sent unchanged, with no clamping of zero or negative values; whether counting starts
     * at 0 or 1 is up to the server.
     */
    public void getAdd(Subscriber<HttpResponse<List<AddressBean>>> subscriber,
                       String userId,
                       int page){
        Observable<HttpResponse<List<AddressBean>>> observable = retrofitInterface.get_add("user_shopping_address",userId,page);
        onSubscribe(observable,subscriber);
    }

    /**
     * Longitude and latitude travel as Strings, exactly as the caller formatted them, and because
     * they sit side by side, swapping them compiles without complaint.
     */
    public void addNewAdd(Subscriber<HttpResponse<String>> subscriber,
                            String userId,
                            String userName,
                          String userPhone,
                          String addressDetail,
                          String longitude,
                          String latitude){
        Observable<HttpResponse<String>> observable = retrofitInterface.add_new_add("user_increase_address",userId,userName,userPhone,addressDetail,longitude,latitude);
        onSubscribe(observable,subscriber);
    }

    /**
     * Takes the address id as an int, while cart and order ids in this class are Strings.
     */
    public void deleteAdd(Subscriber<HttpResponse<String>> subscriber,
                            int addressId){
        Observable<HttpResponse<String>> observable = retrofitInterface.delete_add("user_delete_address",addressId);
        onSubscribe(observable,subscriber);
    }

    /**
     * Same argument order as addNewAdd, but keyed by address_id instead of userId, so the call
     * changes one existing address.
     */
    public void editAdd(Subscriber<HttpResponse<String>> subscriber,
                        int address_id,
                        String name,
                        String mobile,
                        String addressDetail,
                        String longitude,
                        String latitude){
        Observable<HttpResponse<String>> observable = retrofitInterface.edit_add("user_edit_address",address_id,name,mobile,addressDetail,longitude,latitude);
        onSubscribe(observable,subscriber);
    }

    /**
     * Both userId and addressId are sent; the server receives them in that order.
     */
    public void setDe(Subscriber<HttpResponse<String>> subscriber,
                      String userId,
                      int addressId){
        Observable<HttpResponse<String>> observable = retrofitInterface.set_de("user_default_address",userId,addressId);
        onSubscribe(observable,subscriber);
    }

    /**
     * Pass-through of params with a String reply, like the other write calls that return no bean.
     */
    public void cancelCollect(Subscriber<HttpResponse<String>> subscriber,
                              Map<String, Object> params){
        Observable<HttpResponse<String>> observable = retrofitInterface.cancelCollect(params);
        onSubscribe(observable,subscriber);
    }

    /**
     * Not to be confused with getMessages, which calls a different interface method and returns
     * one MessagePushBean rather than a paged list.
     */
    public void getMessage(Subscriber<HttpResponse<List<MessageBean>>> subscriber,
                              String userId,
                           int page){
        Observable<HttpResponse<List<MessageBean>>> observable = retrofitInterface.get_message("user_message", userId,page);
        onSubscribe(observable,subscriber);
    }

    /**
     * Changes one message's state by id; the reply is a String, so any local list has to be
     * updated by the caller or fetched again.
     */
    public void setRead(Subscriber<HttpResponse<String>> subscriber,
                              int messageId){
        Observable<HttpResponse<String>> observable = retrofitInterface.set_read("user_modify_message_state", messageId);
        onSubscribe(observable,subscriber);
    }

    /**
     * Deletes one message by id; like setRead it needs only messageId and no userId.
     */
    public void deleteMessage(Subscriber<HttpResponse<String>> subscriber,
                            int messageId){
        Observable<HttpResponse<String>> observable = retrofitInterface.delete_message("user_delete_message", messageId);
        onSubscribe(observable,subscriber);
    }

    /**
     * The balance is parsed as Double, binary floating point, so a value such as 0.1 may not be
     * exact; the order payment methods use BigDecimal instead.
     */
    public void getBalance(Subscriber<HttpResponse<Double>> subscriber,
                            String userId){
        Observable<HttpResponse<Double>> observable = retrofitInterface.get_balance("user_balance", userId);
        onSubscribe(observable,subscriber);
    }

    /**
     * Only userId is the caller's choice: the fixed values 1 and 999 are sent on every call, so
     * this method cannot ask for anything else in those two arguments.
     */
    public void getBlDe(Subscriber<HttpResponse<List<BalanceDetailBean>>> subscriber,
                        String userId){
        Observable<HttpResponse<List<BalanceDetailBean>>> observable = retrofitInterface.get_bl_de("user_balance_detail", userId,1,999);
        onSubscribe(observable,subscriber);
    }

    /**
     * Unlike getBlDe, every request field here comes from params, including any paging values the
     * caller chooses.
     */
    public void getWithdrawDetail(Subscriber<HttpResponse<List<WithdrawDetailBean>>> subscriber,Map<String ,Object> params){
        Observable<HttpResponse<List<WithdrawDetailBean>>> observable = retrofitInterface.get_w_de(params);
        onSubscribe(observable,subscriber);
    }

    /**
     * Identifies the account by accountId rather than userId, as withdraw does.
     */
    public void recharge(Subscriber<HttpResponse<String>> subscriber,
                         String accountId,
                         String cardNumber,
                         String cardPassword){
        // The card number and password are sent exactly as given; no formatting or validation
        // happens here.
        Observable<HttpResponse<String>> observable = retrofitInterface.recharge("user_account_recharge",accountId,cardNumber,cardPassword);
        onSubscribe(observable,subscriber);
    }

    /**
     * amount is a String and sent as written, so "50.00" stays "50.00"; accountType is also free
     * text, not checked against any set of values here.
     */
    public void withdraw(Subscriber<HttpResponse<String>> subscriber,
                         String accountId,
                         String accountNumber,
                         String accountName,
                         String accountType,
                         String amount){
        Observable<HttpResponse<String>> observable = retrofitInterface.withdraw("user_balance_encashment",accountId,accountNumber,accountName,accountType,amount);
        onSubscribe(observable,subscriber);
    }

    /**
     * Reads the company details for userId; editCompany sends changes back as a map.
     */
    public void getCompany(Subscriber<HttpResponse<AuthenticationDetailBean2>> subscriber,
                           String userId){
        Observable<HttpResponse<AuthenticationDetailBean2>> observable = retrofitInterface.get_company("company_authentication_detail", userId);
        onSubscribe(observable,subscriber);
    }

    /**
     * Every field goes through params unchanged, with only a String in reply.
     */
    public void editCompany(Subscriber<HttpResponse<String>> subscriber,
                            Map<String, Object> params){
        Observable<HttpResponse<String>> observable = retrofitInterface.edit_company(params);
        onSubscribe(observable,subscriber);
    }

    /**
     * Only mobile is sent, with no format check here, so an empty or malformed number reaches the
     * server as is.
     */
    public void get_code(Subscriber<HttpResponse<String>> subscriber,
                         String mobile){
        Observable<HttpResponse<String>> observable = retrofitInterface.get_code("system_send_code",mobile);
        onSubscribe(observable,subscriber);
    }

    /**
     * Home page data depends only on marketId.
     */
    public void getApp(Subscriber<HttpResponse<AppHomeBean>> subscriber,
                       String marketId){
        Observable<HttpResponse<AppHomeBean>> observable = retrofitInterface.get_app("commodity_home",marketId);
        onSubscribe(observable,subscriber);
    }

    /**
     * Returns one MessagePushBean for the user, unlike getMessage's paged list.
     */
    public void getMessages(Subscriber<HttpResponse<MessagePushBean>> subscriber,
                       String userId){
        Observable<HttpResponse<MessagePushBean>> observable = retrofitInterface.get_app_message("find_MessagePush",userId);
        onSubscribe(observable,subscriber);
    }

    /**
     * Pass-through of params, parsed into one ClassificationBean.
     */
    public void getCla(Subscriber<HttpResponse<ClassificationBean>> subscriber,
                       Map<String, Object> params){
        Observable<HttpResponse<ClassificationBean>> observable = retrofitInterface.get_cla(params);
        onSubscribe(observable,subscriber);
    }

    /**
     * categorySearch, getStoreAll and shopSearch all parse into List<CategoryGoodsDetailsBean2>,
     * so the same item type serves all three result lists.
     */
    public void categorySearch(Subscriber<HttpResponse<List<CategoryGoodsDetailsBean2>>> subscriber,
                               Map<String,Object> params){
        Observable<HttpResponse<List<CategoryGoodsDetailsBean2>>> observable = retrofitInterface.categorySearch(params);
        onSubscribe(observable,subscriber);
    }

    /**
     * Pass-through of params, parsed as a list of MarketListBean.
     */
    public void getMarketList(Subscriber<HttpResponse<List<MarketListBean>>> subscriber,
                              Map<String,Object> params){
        Observable<HttpResponse<List<MarketListBean>>> observable = retrofitInterface.getMarketList(params);
        onSubscribe(observable,subscriber);
    }

    /**
     * Returns one SearchCategoryStoreBean for the search rather than a plain list.
     */
    public void categoryStoreSearch(Subscriber<HttpResponse<SearchCategoryStoreBean>> subscriber,
                                    Map<String,Object> params){
        Observable<HttpResponse<SearchCategoryStoreBean>> observable = retrofitInterface.categoryStoreSearch(params);
        onSubscribe(observable,subscriber);
    }

    /**
     * The interface method is commodity_detail; the reply is one CategoryGoodsDetailsBean, not the
     * Bean2 type used by list searches.
     */
    public void getCommodityDetail(Subscriber<HttpResponse<CategoryGoodsDetailsBean>> subscriber,
                                    Map<String,Object> params){
        Observable<HttpResponse<CategoryGoodsDetailsBean>> observable = retrofitInterface.commodity_detail(params);
        onSubscribe(observable,subscriber);
    }

    /**
     * Pass-through of params, parsed as a list of StoreHomeBean.
     */
    public void getStoreHome(Subscriber<HttpResponse<List<StoreHomeBean>>> subscriber,
                             Map<String,Object> params){
        Observable<HttpResponse<List<StoreHomeBean>>> observable = retrofitInterface.get_store_home(params);
        onSubscribe(observable,subscriber);
    }

    /**
     * Shares its item type with categorySearch and shopSearch.
     */
    public void getStoreAll(Subscriber<HttpResponse<List<CategoryGoodsDetailsBean2>>> subscriber,
                           Map<String,Object> params){
        Observable<HttpResponse<List<CategoryGoodsDetailsBean2>>> observable = retrofitInterface.get_store_all(params);
        onSubscribe(observable,subscriber);
    }

    /**
     * getStoreInfo and getStoreDetail both yield StoreInfo but call different interface methods,
     * so their requests can differ even when given the same params.
     */
    public void getStoreInfo(Subscriber<HttpResponse<StoreInfo>> subscriber,
                            Map<String,Object> params){
        Observable<HttpResponse<StoreInfo>> observable = retrofitInterface.get_store_info(params);
        onSubscribe(observable,subscriber);
    }

    /**
     * Same StoreInfo result as getStoreInfo, through getStoreDetail on the interface.
     */
    public void getStoreDetail(Subscriber<HttpResponse<StoreInfo>> subscriber,
                             Map<String,Object> params){
        Observable<HttpResponse<StoreInfo>> observable = retrofitInterface.getStoreDetail(params);
        onSubscribe(observable,subscriber);
    }

    /**
     * Pass-through of params, parsed as a list of ChildrenOrderBean.
     */
    public void getChildrenOrderList(Subscriber<HttpResponse<List<ChildrenOrderBean>>> subscriber,
                                     Map<String,Object> params){
        Observable<HttpResponse<List<ChildrenOrderBean>>> observable = retrofitInterface.get_children_order_list(params);
        onSubscribe(observable,subscriber);
    }

    /**
     * The reply is only a String, so no id for the new cart entry is parsed here.
     */
    public void addCart(Subscriber<HttpResponse<String>> subscriber,
                        Map<String,Object> params){
        Observable<HttpResponse<String>> observable = retrofitInterface.add_cart(params);
        onSubscribe(observable,subscriber);
    }

    /**
     * Pass-through of params, parsed as a list of EatWhatBean.
     */
    public void findEat(Subscriber<HttpResponse<List<EatWhatBean>>> subscriber,
                        Map<String,Object> params){
        Observable<HttpResponse<List<EatWhatBean>>> observable = retrofitInterface.findEat(params);
        onSubscribe(observable,subscriber);
    }

    /**
     * Pass-through of params, parsed into one EatDetailBean.
     */
    public void detailEat(Subscriber<HttpResponse<EatDetailBean>> subscriber,
                        Map<String,Object> params){
        Observable<HttpResponse<EatDetailBean>> observable = retrofitInterface.detailEat(params);
        onSubscribe(observable,subscriber);
    }

    /**
     * Takes nothing besides the subscriber; only the action string is sent.
     */
    public void get_hot_search_list(Subscriber<HttpResponse<List<HotSearchBean>>> subscriber){
        Observable<HttpResponse<List<HotSearchBean>>> observable = retrofitInterface.get_hot_search_list("get_Hostsearch");
        onSubscribe(observable,subscriber);
    }

    /**
     * Details of one child order, looked up by childOrderId.
     */
    public void getCOD(Subscriber<HttpResponse<ChildrenOrderDetailBean>> subscriber,
                       String childOrderId){
        Observable<HttpResponse<ChildrenOrderDetailBean>> observable = retrofitInterface.get_children_order_detail("commodity_order_detail",childOrderId);
        onSubscribe(observable,subscriber);
    }

    /**
     * Unlike most write calls here it parses a bean, OrderBean, instead of a String.
     */
    public void addOrder(Subscriber<HttpResponse<OrderBean>> subscriber,
                         Map<String,Object> params){
        Observable<HttpResponse<OrderBean>> observable = retrofitInterface.add_order(params);
        onSubscribe(observable,subscriber);
    }

    public void cartList(Subscriber<HttpResponse<CartListBean>> subscriber,
                         String userId){
        // cartList and categoryCartList send the same action and userId and differ only in the bean
        // the response is parsed into, so the server's one JSON shape must fit both CartListBean
        // and MCartListBean.
        Observable<HttpResponse<CartListBean>> observable = retrofitInterface.cartList("commodity_shopping_cart_list",userId);
        onSubscribe(observable,subscriber);
    }

    public void categoryCartList(Subscriber<HttpResponse<MCartListBean>> subscriber,
                         String userId){
        Observable<HttpResponse<MCartListBean>> observable = retrofitInterface.categoryCartList("commodity_shopping_cart_list",userId);
        onSubscribe(observable,subscriber);
    }

    /**
     * Removes one cart entry by cartId.
     */
    public void deleteCart(Subscriber<HttpResponse<String>> subscriber,
                           String cartId){
        Observable<HttpResponse<String>> observable = retrofitInterface.deleteCart("commodity_delete_shopping_cart",cartId);
        onSubscribe(observable,subscriber);
    }

    /**
     * number is sent unchanged; zero or negative counts are not rejected here.
     */
    public void changeCartNumber(Subscriber<HttpResponse<String>> subscriber,
                                 String cartId,
                                 int number){
        Observable<HttpResponse<String>> observable = retrofitInterface.changeCartNumber("commodity_update_shopping_cart",cartId,number);
        onSubscribe(observable,subscriber);
    }

    /**
     * The only call whose Observable carries a bare String instead of an HttpResponse wrapper, and
     * the one method that hands off to onSubscribe2, so its subscriber is typed
     * Subscriber<String>.
     */
    public void cartAccount(Subscriber<String> subscriber,
                            String cartId){
        Observable<String> observable = retrofitInterface.cartAccount("commodity_temporary_order",cartId);
        onSubscribe2(observable,subscriber);
    }


    /**
     * orderStatus is a String filter passed untouched, and page is sent unchanged as in getAdd.
     */
    public void getFatherOrderList(Subscriber<HttpResponse<List<OrderFatherListBean>>> subscriber,
                                   String userId,
                                   String orderStatus,
                                   int page){
        Observable<HttpResponse<List<OrderFatherListBean>>> observable = retrofitInterface.getFatherOrderList("commodity_order_list",userId,orderStatus,page);
        onSubscribe(observable,subscriber);
    }

    /**
     * Lists the child orders under one fatherOrderId.
     */
    public void getChildOrderList(Subscriber<HttpResponse<List<OrderChildListBean>>> subscriber,
                                  String fatherOrderId){
        Observable<HttpResponse<List<OrderChildListBean>>> observable = retrofitInterface.getChildOrderList("commodity_children_order_list",fatherOrderId);
        onSubscribe(observable,subscriber);
    }

    /**
     * zfbPayment, vxPayment, balancePayment and bankPayment send the same action with fixed codes
     * 1, 2, 3 and 4 and parse the reply as String, WxBean, String and BankPayBean; amount is a
     * BigDecimal, so a value like 19.90 reaches the interface without float rounding.
     */
    public void zfbPayment(Subscriber<HttpResponse<String>> subscriber,
                           BigDecimal amount,
                           String orderId){
        Observable<HttpResponse<String>> observable = retrofitInterface.zfb_payment("order_payment",1,amount,orderId);
        onSubscribe(observable,subscriber);
    }

    /**
     * Needs its own interface method, vx_payment, because a Retrofit method has one fixed return
     * type and this reply is WxBean.
     */
    public void vxPayment(Subscriber<HttpResponse<WxBean>> subscriber,
                          BigDecimal amount,
                          String orderId){
        Observable<HttpResponse<WxBean>> observable = retrofitInterface.vx_payment("order_payment",2,amount,orderId);
        onSubscribe(observable,subscriber);
    }

    /**
     * Same request shape as zfbPayment with code 3; the reply is a String.
     */
    public void balancePayment(Subscriber<HttpResponse<String>> subscriber,
                               BigDecimal amount,
                               String orderId){
        Observable<HttpResponse<String>> observable = retrofitInterface.balance_payment("order_payment",3,amount,orderId);
        onSubscribe(observable,subscriber);
    }


    /**
     * Code 4, with the reply parsed into BankPayBean.
     */
    public void bankPayment(Subscriber<HttpResponse<BankPayBean>> subscriber,
                            BigDecimal amount,
                            String orderId){
        Observable<HttpResponse<BankPayBean>> observable = retrofitInterface.bank_payment("order_payment",4,amount,orderId);
        onSubscribe(observable,subscriber);
    }

    /**
     * The parameter order here is userId, amount, storeStr, which differs from the other payment
     * methods where amount comes first.
     */
    public void scanPayment(Subscriber<HttpResponse<String>> subscriber,
                               String userId,
                            BigDecimal amount,
                               String storeStr){
        // Uses its own action and carries no orderId; the store is identified only by storeStr as
        // passed in.
        Observable<HttpResponse<String>> observable = retrofitInterface.scan_payment("order_scan_payment",userId,amount,storeStr);
        onSubscribe(observable,subscriber);
    }

    /**
     * Delete and cancel are separate actions on the same kind of orderId.
     */
    public void deleteOrder(Subscriber<HttpResponse<String>> subscriber,
                            String orderId){
        Observable<HttpResponse<String>> observable = retrofitInterface.delete_order("commodity_delete_order",orderId);
        onSubscribe(observable,subscriber);
    }

    /**
     * Cancels by orderId with a String reply; it is a different action from deleteOrder.
     */
    public void cancelOrder(Subscriber<HttpResponse<String>> subscriber,
                            String orderId){
        Observable<HttpResponse<String>> observable = retrofitInterface.cancel_order("commodity_cancel_order",orderId);
        onSubscribe(observable,subscriber);
    }

    /**
     * findAppraise takes the child order id and answers with the goods to rate; orderAppraise
     * sends the filled-in appraisal as JSON.
     */
    public void findAppraise(Subscriber<HttpResponse<AppraiseCommodityModel>> subscriber,
                             String childOrderId){
        // The appraisal goods are looked up by child order id, not by the parent order id.
        Observable<HttpResponse<AppraiseCommodityModel>> observable = retrofitInterface.find_appraise("commodity_find_appraise_commodity",childOrderId);
        onSubscribe(observable,subscriber);
    }

    public void orderAppraise(Subscriber<HttpResponse<String>> subscriber,
                              String appraiseJson){
        // This method does no serialization; the caller must pass finished JSON text.
        Observable<HttpResponse<String>> observable = retrofitInterface.order_appraise("commodity_order_appraise",appraiseJson);
        onSubscribe(observable,subscriber);
    }

    public void confirmReceipt(Subscriber<HttpResponse<String>> subscriber,
                               String orderId){
        // Confirms receipt by orderId, with a String reply.
        Observable<HttpResponse<String>> observable = retrofitInterface.confirm_receipt("commodity_confirm_receipt",orderId);
        onSubscribe(observable,subscriber);
    }

    public void shopSearch(Subscriber<HttpResponse<List<CategoryGoodsDetailsBean2>>> subscriber,
                                      Map<String,Object> params){
        // Pass-through of params with the same item type as categorySearch.
        Observable<HttpResponse<List<CategoryGoodsDetailsBean2>>> observable = retrofitInterface.shop_search(params);
        onSubscribe(observable,subscriber);
    }

    /**
     * rechargePrice is a boxed Double, so unlike the BigDecimal payment amounts a value such as
     * 0.1 is binary-rounded, and there is no null check here. The trailing 2 here and 1 in
     * zfbRecharge are the same codes vxPayment and zfbPayment send, and the reply types match
     * those methods as well.
     */
    public void wxRecharge(Subscriber<HttpResponse<WxBean>> subscriber,
                           String userId,
                           Double rechargePrice){
        Observable<HttpResponse<WxBean>> observable = retrofitInterface.wxRecharge("user_amount_recharge",userId,rechargePrice,2);
        onSubscribe(observable,subscriber);
    }

    /**
     * Differs from wxRecharge only in sending code 1 and parsing the reply as String.
     */
    public void zfbRecharge(Subscriber<HttpResponse<String>> subscriber,
                           String userId,
                           Double rechargePrice){
        Observable<HttpResponse<String>> observable = retrofitInterface.zfbRecharge("user_amount_recharge",userId,rechargePrice,1);
        onSubscribe(observable,subscriber);
    }

}
