/*
 * Declares the Retrofit endpoints the app's network layer calls. Each method maps to a path
 * relative to the base URL and returns an unstarted Call whose body is parsed into a Result
 * wrapping the declared payload type. Every POST is form-encoded and sends a timestamp and a sign
 * field alongside its own fields. The user/ endpoints that act for a signed-in account also pass
 * an account id (or uid) and a token. Pages, ids and counts all travel as strings, so callers
 * convert numbers before calling.
 */
package com.melnelix.xxhn.api;

import com.melnelix.xxhn.bean.BeanActivity;
import com.melnelix.xxhn.bean.BeanGoods;
import com.melnelix.xxhn.bean.BeanInfo;
import com.melnelix.xxhn.bean.BeanLink;
import com.melnelix.xxhn.bean.BeanLogin;
import com.melnelix.xxhn.bean.BeanOrder;
import com.melnelix.xxhn.bean.BeanPoint;
import com.melnelix.xxhn.bean.BeanQuest;
import com.melnelix.xxhn.bean.BeanShop;
import com.melnelix.xxhn.bean.BeanUpdate;
import com.melnelix.xxhn.bean.BeanUser;
import com.melnelix.xxhn.bean.Result;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * Each invocation yields a new Call, and a Retrofit Call can be executed or enqueued only
     * once, so loading another page needs another call or clone().
     */
    @POST("data/info")
    @FormUrlEncoded
    Call<Result<ArrayList<BeanInfo>>> getNews(@Field("page") String page, @Field("channel") String channel, @Field("key") String key, @Field("timestamp") String timestamp, @Field("sign") String sign);

    @POST("data/search")
    @FormUrlEncoded
    Call<Result<ArrayList<BeanInfo>>> search(@Field("page") String page, @Field("key") String key, @Field("timestamp") String timestamp, @Field("sign") String sign);

    @POST("data/activitys")
    @FormUrlEncoded
    Call<Result<ArrayList<BeanActivity>>> getActivitys(@Field("page") String page, @Field("timestamp") String timestamp, @Field("sign") String sign);

    @POST("data/link")
    @FormUrlEncoded
    Call<Result<ArrayList<BeanLink>>> getLink(@Field("timestamp") String timestamp, @Field("sign") String sign);

    @POST("data/xxdt")
    @FormUrlEncoded
    Call<Result<ArrayList<BeanInfo>>> getXxdt(@Field("page") String page, @Field("timestamp") String timestamp, @Field("sign") String sign);

    /**
     * Unlike the other paged data/ calls, this returns one BeanShop per page rather than an
     * ArrayList.
     */
    @POST("data/shop")
    @FormUrlEncoded
    Call<Result<BeanShop>> getGoods(@Field("page") String page, @Field("timestamp") String timestamp, @Field("sign") String sign);

    @POST("data/update")
    @FormUrlEncoded
    Call<Result<BeanUpdate>> update(@Field("system") String system, @Field("version") String version, @Field("timestamp") String timestamp, @Field("sign") String sign);

    /**
     * The two GET endpoints take no parameters, so they send neither timestamp nor sign.
     */
    @GET("data/recommend")
    Call<Result<ArrayList<String>>> getRecommend();

    @GET("data/shopRecommend")
    Call<Result<ArrayList<BeanGoods>>> getShopRecommend();

    /**
     * The account is sent under the key uid here, as in requestDuihuan, while most user calls use
     * id. The key must match exactly.
     */
    @POST("data/goodsDetail")
    @FormUrlEncoded
    Call<Result<BeanGoods>> getGoodsDetail(@Field("gid") String gid, @Field("uid") String uid, @Field("token") String token, @Field("timestamp") String timestamp, @Field("sign") String sign);

    /**
     * register, login, changePwd, getSMS, bind and the QQ and WeChat logins all send their input
     * packed into the single data field. These methods do not build that string.
     */
    @POST("user/register")
    @FormUrlEncoded
    Call<Result<String>> register(@Field("data") String data, @Field("timestamp") String timestamp, @Field("sign") String sign);

    @POST("user/login")
    @FormUrlEncoded
    Call<Result<String>> login(@Field("data") String data, @Field("timestamp") String timestamp, @Field("sign") String sign);

    /**
     * autoLogin and bind return a BeanLogin, while login and register return a plain String
     * payload, so callers handle the two result kinds differently.
     */
    @POST("user/autoLogin")
    @FormUrlEncoded
    Call<Result<BeanLogin>> autoLogin(@Field("id") String id, @Field("token") String token, @Field("timestamp") String timestamp, @Field("sign") String sign);

    @POST("user/changePwd")
    @FormUrlEncoded
    Call<Result<String>> changePwd(@Field("data") String data, @Field("timestamp") String timestamp, @Field("sign") String sign);

    @POST("user/getInfo")
    @FormUrlEncoded
    Call<Result<BeanUser>> getInfo(@Field("id") String id, @Field("token") String token, @Field("timestamp") String timestamp, @Field("sign") String sign);

    @POST("user/setInfo")
    @FormUrlEncoded
    Call<Result<String>> setInfo(@Field("id") String id, @Field("token") String token, @Field("data") String data, @Field("timestamp") String timestamp, @Field("sign") String sign);

    @POST("user/getCollect")
    @FormUrlEncoded
    Call<Result<ArrayList<BeanInfo>>> getCollect(@Field("id") String id, @Field("token") String token, @Field("page") String page, @Field("timestamp") String timestamp, @Field("sign") String sign);

    @POST("user/point")
    @FormUrlEncoded
    Call<Result<BeanPoint>> getPoint(@Field("id") String id, @Field("token") String token, @Field("timestamp") String timestamp, @Field("sign") String sign);

    @POST("user/getActivity")
    @FormUrlEncoded
    Call<Result<ArrayList<BeanActivity>>> getSignActivity(@Field("id") String id, @Field("token") String token, @Field("timestamp") String timestamp, @Field("sign") String sign);

    @POST("user/quest")
    @FormUrlEncoded
    Call<Result<BeanQuest>> quest(@Field("id") String id, @Field("token") String token, @Field("timestamp") String timestamp, @Field("sign") String sign);

    /**
     * collect and isCollect send identical fields (id, token, wid, timestamp, sign) and differ
     * only in path.
     */
    @POST("user/collect")
    @FormUrlEncoded
    Call<Result<String>> collect(@Field("id") String id, @Field("token") String token, @Field("wid") String wid,  @Field("timestamp") String timestamp, @Field("sign") String sign);

    @POST("user/iscollect")
    @FormUrlEncoded
    Call<Result<String>> isCollect(@Field("id") String id, @Field("token") String token, @Field("wid") String wid, @Field("timestamp") String timestamp, @Field("sign") String sign);

    @POST("user/bind")
    @FormUrlEncoded
    Call<Result<BeanLogin>> bind(@Field("data") String data, @Field("timestamp") String timestamp, @Field("sign") String sign);

    @POST("user/loginQQ")
    @FormUrlEncoded
    Call<Result<String>> loginWithQQ(@Field("data") String data, @Field("timestamp") String timestamp, @Field("sign") String sign);

    @POST("user/loginWechat")
    @FormUrlEncoded
    Call<Result<String>> loginWithWechat(@Field("data") String data, @Field("timestamp") String timestamp, @Field("sign") String sign);

    /**
     * requestExchange answers with a String, whereas getExchange and getExchangeDetail return
     * BeanOrder values.
     */
    @POST("user/requestExchange")
    @FormUrlEncoded
    Call<Result<String>> requestExchange(@Field("id") String id, @Field("token") String token, @Field("gid") String gid, @Field("num") String num, @Field("timestamp") String timestamp, @Field("sign") String sign);

    @POST("user/exchange")
    @FormUrlEncoded
    Call<Result<ArrayList<BeanOrder>>> getExchange(@Field("id") String id, @Field("token") String token, @Field("page") String page, @Field("timestamp") String timestamp, @Field("sign") String sign);

    @POST("user/exchangeDetail")
    @FormUrlEncoded
    Call<Result<BeanOrder>> getExchangeDetail(@Field("id") String id, @Field("token") String token, @Field("oid") String oid, @Field("timestamp") String timestamp, @Field("sign") String sign);

    @POST("user/getSMS")
    @FormUrlEncoded
    Call<Result<String>> getSMS(@Field("data") String data, @Field("timestamp") String timestamp, @Field("sign") String sign);

    @POST("user/duihuan")
    @FormUrlEncoded
    Call<Result<String>> requestDuihuan(@Field("uid") String uid, @Field("token") String token, @Field("oid") String oid, @Field("code") String code, @Field("timestamp") String timestamp, @Field("sign") String sign);

    @POST("user/suggestion")
    @FormUrlEncoded
    Call<Result<String>> suggestion(@Field("id") String id, @Field("token") String token, @Field("select") String select, @Field("suggestion") String suggestion, @Field("timestamp") String timestamp, @Field("sign") String sign);

    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url() String fileUrl);

    /**
     * dw is the only field besides timestamp and sign.
     */
    @POST("data/dwjc")
    @FormUrlEncoded
    Call<Result<String>> dwTest(@Field("dw") String dw, @Field("timestamp") String timestamp, @Field("sign") String sign);


}
