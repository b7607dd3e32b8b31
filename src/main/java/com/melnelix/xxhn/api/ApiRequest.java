/*
 * Wraps a shared Retrofit client so callers can reach each backend endpoint through one method
 * that takes plain arguments and a CallBackListener. The first getInstance call builds the single
 * instance together with one OkHttp client and one Retrofit object, and every request method
 * creates an ApiService proxy from that Retrofit. Most methods stamp the request with a fresh
 * timestamp and a signature from Utils.getSign, passing the user's token for per-user endpoints
 * and null otherwise, then enqueue the call. Any HTTP reply goes unchanged to listener.onSuccess,
 * while transport or parsing errors are printed and reported through a bare listener.onFailure.
 * Several methods also return the enqueued Call so the caller can cancel it.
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
import com.melnelix.xxhn.utils.Constants;
import com.melnelix.xxhn.utils.Utils;

import java.util.ArrayList;

import me.jessyan.progressmanager.ProgressManager;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Url;

public class ApiRequest {
    /**
     * The one shared instance. It is written only inside getInstance while the class lock is held,
     * and volatile makes the reference visible across threads.
     */
    private static volatile ApiRequest request;
    /**
     * Shared Retrofit built alongside the instance. It is assigned only in getInstance, so every
     * request method needs getInstance to have run at least once; otherwise retrofit is still null
     * when create is called.
     */
    private static Retrofit retrofit;

    /**
     * Returns the single ApiRequest, building it and the network stack on first use; later calls
     * get the same object.
     */
    public static ApiRequest getInstance() {
        // The lock is taken on every call, not only the first. The null check and both assignments
        // therefore happen as one step, and two threads arriving together cannot build two
        // clients.
        synchronized (ApiRequest.class) {
            if (request == null) {
                request = new ApiRequest();
                // ProgressManager wraps the OkHttp builder so it can track upload and download
                // progress for requests sent through this client.
                OkHttpClient okHttpClient = ProgressManager.getInstance()
                        .with(new OkHttpClient.Builder())
                        .build();
                // Requests resolve against Constants.BASE_URL, and Gson parses each JSON body into
                // the Result type that ApiService declares for that endpoint.
                retrofit = new Retrofit.Builder()
                        .baseUrl(Constants.BASE_URL)
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
            }
        }
        return request;
    }

    //1.登陆
    public void login(String data, final CallBackListener<Response<Result<String>>> listener) {
        // A fresh timestamp is taken for each request. The same string is both sent and passed to
        // getSign, so the two always agree within one call. Null goes where signed-in requests
        // pass the token.
        String time = Utils.getTimestamp();
        String sign = Utils.getSign(time, null);
        // Binds data, time and sign to the login endpoint by position. The order must match the
        // parameter order declared on ApiService.login.
        Call<Result<String>> call = retrofit.create(ApiService.class).login(
                data,
                time,
                sign
        );
        // enqueue runs the request off the calling thread and returns at once, so login returns
        // before any result is known.
        call.enqueue(new Callback<Result<String>>() {
            @Override
            public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                // onResponse fires for every HTTP reply, including error status codes. The
                // listener therefore gets the raw Response and must check isSuccessful and a
                // possibly null body before reading the Result.
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(Call<Result<String>> call, Throwable t) {
                // Network errors, timeouts, cancellation and JSON conversion errors all land here.
                // The throwable is only printed, so the listener learns that the request failed
                // but not why.
                t.printStackTrace();
                listener.onFailure();
            }
        });
    }

    //2.QQ登陆
    public void loginWithQQ(String dataRSA, final CallBackListener<Response<Result<String>>> listener) {
        // Follows the same pattern as login: a fresh timestamp, null for the token, and dataRSA
        // passed through untouched as the first argument.
        String timestamp = Utils.getTimestamp();
        String sign = Utils.getSign(timestamp, null);
        Call<Result<String>> call = retrofit.create(ApiService.class).loginWithQQ(
                dataRSA,
                timestamp,
                sign
        );
        call.enqueue(new Callback<Result<String>>() {
            @Override
            public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(Call<Result<String>> call, Throwable t) {
                t.printStackTrace();
                listener.onFailure();
            }
        });
    }

    //3.微信登陆
    public void loginWithWechat(String dataRSA, final CallBackListener<Response<Result<String>>> listener) {
        String timestamp = Utils.getTimestamp();
        String sign = Utils.getSign(timestamp, null);
        // Only the ApiService endpoint differs from loginWithQQ. The argument order and callback
        // forwarding are identical.
        Call<Result<String>> call = retrofit.create(ApiService.class).loginWithWechat(
                dataRSA,
                timestamp,
                sign
        );
        call.enqueue(new Callback<Result<String>>() {
            @Override
            public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(Call<Result<String>> call, Throwable t) {
                t.printStackTrace();
                listener.onFailure();
            }
        });
    }

    //4.自动登陆
    public Call<Result<BeanLogin>> autoLogin(String id, String token, final CallBackListener<Response<Result<BeanLogin>>> listener) {
        String timestamp = Utils.getTimestamp();
        // Unlike the login calls, the token is both sent as a parameter and handed to getSign. The
        // signature therefore changes whenever the stored token changes.
        String sign = Utils.getSign(timestamp, token);
        Call<Result<BeanLogin>> call = retrofit.create(ApiService.class).autoLogin(
                id,
                token,
                timestamp,
                sign
        );
        call.enqueue(new Callback<Result<BeanLogin>>() {
            @Override
            public void onResponse(Call<Result<BeanLogin>> call, Response<Result<BeanLogin>> response) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(Call<Result<BeanLogin>> call, Throwable t) {
                t.printStackTrace();
                listener.onFailure();
            }
        });
        // The enqueued Call is returned so the caller can cancel it when the result is no longer
        // needed. Retrofit reports a cancelled call through onFailure, so listener.onFailure runs
        // in that case.
        return call;
    }

    //5.获取验证码
    public void getSMS(String dataRSA, final CallBackListener<Response<Result<String>>> listener) {
        // Signed with a null token, like the login calls, so no session is needed to request a
        // code.
        String timestamp = Utils.getTimestamp();
        String sign = Utils.getSign(timestamp, null);
        Call<Result<String>> call = retrofit.create(ApiService.class).getSMS(
                dataRSA,
                timestamp,
                sign
        );
        call.enqueue(new Callback<Result<String>>() {
            @Override
            public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(Call<Result<String>> call, Throwable t) {
                t.printStackTrace();
                listener.onFailure();
            }
        });
    }

    //6.注册
    public void register(String dataRSA, final CallBackListener<Response<Result<String>>> listener) {
        String timestamp = Utils.getTimestamp();
        String sign = Utils.getSign(timestamp, null);
        // Registration uses the same argument shape as getSMS: an opaque payload string, the
        // timestamp and the sign.
        Call<Result<String>> call = retrofit.create(ApiService.class).register(
                dataRSA,
                timestamp,
                sign
        );
        call.enqueue(new Callback<Result<String>>() {
            @Override
            public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(Call<Result<String>> call, Throwable t) {
                t.printStackTrace();
                listener.onFailure();
            }
        });
    }

    //7.修改密码
    public void changePwd(String dataRSA, final CallBackListener<Response<Result<String>>> listener) {
        String timestamp = Utils.getTimestamp();
        String sign = Utils.getSign(timestamp, null);
        // Password change also signs with null rather than a token, so it can be called without a
        // stored session.
        Call<Result<String>> call = retrofit.create(ApiService.class).changePwd(
                dataRSA,
                timestamp,
                sign
        );
        call.enqueue(new Callback<Result<String>>() {
            @Override
            public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(Call<Result<String>> call, Throwable t) {
                t.printStackTrace();
                listener.onFailure();
            }
        });
    }

    //8.建议
    public void suggestion(String id, String token, String select, String suggestion, final CallBackListener<Response<Result<String>>> listener) {
        String timestamp = Utils.getTimestamp();
        // getSign receives only the timestamp and token, not select or suggestion. Those two
        // values are sent alongside but do not feed the signature.
        String sign = Utils.getSign(timestamp, token);
        Call<Result<String>> call = retrofit.create(ApiService.class).suggestion(
                id,
                token,
                select,
                suggestion,
                timestamp,
                sign
        );
        call.enqueue(new Callback<Result<String>>() {
            @Override
            public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(Call<Result<String>> call, Throwable t) {
                t.printStackTrace();
                listener.onFailure();
            }
        });
    }

    //9.获取个人信息
    public Call<Result<BeanUser>> getInfo(String uid, String token, final CallBackListener<Response<Result<BeanUser>>> listener) {
        String timestamp = Utils.getTimestamp();
        // The token feeds the signature here, as in autoLogin, so a stale token produces a
        // signature built from that stale value.
        String sign = Utils.getSign(timestamp, token);
        Call<Result<BeanUser>> call = retrofit.create(ApiService.class).getInfo(
                uid,
                token,
                timestamp,
                sign
        );
        call.enqueue(new Callback<Result<BeanUser>>() {
            @Override
            public void onResponse(Call<Result<BeanUser>> call, Response<Result<BeanUser>> response) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(Call<Result<BeanUser>> call, Throwable t) {
                t.printStackTrace();
                listener.onFailure();
            }
        });
        // Returned so the pending profile request can be cancelled, with the same onFailure
        // behaviour as autoLogin.
        return call;
    }

    //10.更改个人信息
    public void setInfo(String uid, String token, String data, final CallBackListener<Response<Result<String>>> listener) {
        String timestamp = Utils.getTimestamp();
        String sign = Utils.getSign(timestamp, token);
        // data is passed through as a single string after uid and token. Any encoding of the
        // changed fields happens before this method is called.
        Call<Result<String>> call = retrofit.create(ApiService.class).setInfo(
                uid,
                token,
                data,
                timestamp,
                sign
        );
        call.enqueue(new Callback<Result<String>>() {
            @Override
            public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(Call<Result<String>> call, Throwable t) {
                t.printStackTrace();
                listener.onFailure();
            }
        });
    }

    //11.收藏
    public void collect(String uid, String token, String wid, final CallBackListener<Response<Result<String>>> listener) {
        String timestamp = Utils.getTimestamp();
        String sign = Utils.getSign(timestamp, token);
        // wid names the item to collect. It is sent as given and does not enter getSign.
        Call<Result<String>> call = retrofit.create(ApiService.class).collect(
                uid,
                token,
                wid,
                timestamp,
                sign
        );
        call.enqueue(new Callback<Result<String>>() {
            @Override
            public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(Call<Result<String>> call, Throwable t) {
                t.printStackTrace();
                listener.onFailure();
            }
        });
    }

    //12.是否收藏
    public void isCollect(String uid, String token, String wid, final CallBackListener<Response<Result<String>>> listener) {
        String timestamp = Utils.getTimestamp();
        String sign = Utils.getSign(timestamp, token);
        // Takes the same arguments as collect but hits a different endpoint. The answer arrives as
        // the String inside Result, which the caller reads from response.body().
        Call<Result<String>> call = retrofit.create(ApiService.class).isCollect(
                uid,
                token,
                wid,
                timestamp,
                sign
        );
        call.enqueue(new Callback<Result<String>>() {
            @Override
            public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(Call<Result<String>> call, Throwable t) {
                t.printStackTrace();
                listener.onFailure();
            }
        });
    }

    //13.获取收藏
    public void getCollect(String uid, String token, int page, final CallBackListener<Response<Result<ArrayList<BeanInfo>>>> listener) {
        String timestamp = Utils.getTimestamp();
        String sign = Utils.getSign(timestamp, token);
        // The int page becomes a string by concatenation, so page 2 is sent as "2". Being a
        // primitive, it can never be null here.
        Call<Result<ArrayList<BeanInfo>>> call = retrofit.create(ApiService.class).getCollect(
                uid,
                token,
                page + "",
                timestamp,
                sign
        );
        call.enqueue(new Callback<Result<ArrayList<BeanInfo>>>() {
            @Override
            public void onResponse(Call<Result<ArrayList<BeanInfo>>> call, Response<Result<ArrayList<BeanInfo>>> response) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(Call<Result<ArrayList<BeanInfo>>> call, Throwable t) {
                t.printStackTrace();
                listener.onFailure();
            }
        });
    }

    //14.获取签到页
    public void getSignActivity(String uid, String token, final CallBackListener<Response<Result<ArrayList<BeanActivity>>>> listener) {
        String timestamp = Utils.getTimestamp();
        String sign = Utils.getSign(timestamp, token);
        // Takes no page, so the whole sign-in page data comes back as one list of BeanActivity.
        Call<Result<ArrayList<BeanActivity>>> call = retrofit.create(ApiService.class).getSignActivity(
                uid,
                token,
                timestamp,
                sign
        );
        call.enqueue(new Callback<Result<ArrayList<BeanActivity>>>() {
            @Override
            public void onResponse(Call<Result<ArrayList<BeanActivity>>> call, Response<Result<ArrayList<BeanActivity>>> response) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(Call<Result<ArrayList<BeanActivity>>> call, Throwable t) {
                t.printStackTrace();
                listener.onFailure();
            }
        });
    }

    //15.绑定帐号
    public void bind(String data, final CallBackListener<Response<Result<BeanLogin>>> listener) {
        String timestamp = Utils.getTimestamp();
        // Signed with null for the token, yet it returns a BeanLogin as autoLogin does, so a
        // successful reply carries login data.
        String sign = Utils.getSign(timestamp, null);
        Call<Result<BeanLogin>> call = retrofit.create(ApiService.class).bind(
                data,
                timestamp,
                sign
        );
        call.enqueue(new Callback<Result<BeanLogin>>() {
            @Override
            public void onResponse(Call<Result<BeanLogin>> call, Response<Result<BeanLogin>> response) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(Call<Result<BeanLogin>> call, Throwable t) {
                t.printStackTrace();
                listener.onFailure();
            }
        });
    }

    //16.获取兑换列表
    public void getExchange(String uid, String token, int page, final CallBackListener<Response<Result<ArrayList<BeanOrder>>>> listener) {
        String timestamp = Utils.getTimestamp();
        String sign = Utils.getSign(timestamp, token);
        // Pages are sent the same way as in getCollect, for example page 1 as "1".
        Call<Result<ArrayList<BeanOrder>>> call = retrofit.create(ApiService.class).getExchange(
                uid,
                token,
                page + "",
                timestamp,
                sign
        );
        call.enqueue(new Callback<Result<ArrayList<BeanOrder>>>() {
            @Override
            public void onResponse(Call<Result<ArrayList<BeanOrder>>> call, Response<Result<ArrayList<BeanOrder>>> response) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(Call<Result<ArrayList<BeanOrder>>> call, Throwable t) {
                t.printStackTrace();
                listener.onFailure();
            }
        });
    }

    //17.发起兑换
    public void requestExchange(String uid, String token, String gid, String num, final CallBackListener<Response<Result<String>>> listener) {
        String timestamp = Utils.getTimestamp();
        String sign = Utils.getSign(timestamp, token);
        // gid and num are already strings, so the caller formats the quantity itself, for example
        // "1". Neither value feeds the signature.
        Call<Result<String>> call = retrofit.create(ApiService.class).requestExchange(
                uid,
                token,
                gid,
                num,
                timestamp,
                sign
        );
        call.enqueue(new Callback<Result<String>>() {
            @Override
            public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(Call<Result<String>> call, Throwable t) {
                t.printStackTrace();
                listener.onFailure();
            }
        });
    }

    //18.兑换详情
    public Call<Result<BeanOrder>> getExchangeDetail(String uid, String token, String oid, final CallBackListener<Response<Result<BeanOrder>>> listener) {
        String timestamp = Utils.getTimestamp();
        String sign = Utils.getSign(timestamp, token);
        // oid selects the order. Only the timestamp and token go into getSign.
        Call<Result<BeanOrder>> call = retrofit.create(ApiService.class).getExchangeDetail(
                uid,
                token,
                oid,
                timestamp,
                sign
        );
        call.enqueue(new Callback<Result<BeanOrder>>() {
            @Override
            public void onResponse(Call<Result<BeanOrder>> call, Response<Result<BeanOrder>> response) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(Call<Result<BeanOrder>> call, Throwable t) {
                t.printStackTrace();
                listener.onFailure();
            }
        });
        // Returned so a detail screen can cancel the request.
        return call;
    }

    //19.获取积分
    public Call<Result<BeanPoint>> getPoint(String uid, String token, final CallBackListener<Response<Result<BeanPoint>>> listener) {
        String timestamp = Utils.getTimestamp();
        // Signed with the token, like the other per-user reads.
        String sign = Utils.getSign(timestamp, token);
        Call<Result<BeanPoint>> call = retrofit.create(ApiService.class).getPoint(
                uid,
                token,
                timestamp,
                sign
        );
        call.enqueue(new Callback<Result<BeanPoint>>() {
            @Override
            public void onResponse(Call<Result<BeanPoint>> call, Response<Result<BeanPoint>> response) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(Call<Result<BeanPoint>> call, Throwable t) {
                t.printStackTrace();
                listener.onFailure();
            }
        });
        // Returned for cancellation, like getInfo.
        return call;
    }

    //20.获取任务
    public Call<Result<BeanQuest>> quest(String uid, String token, final CallBackListener<Response<Result<BeanQuest>>> listener) {
        String timestamp = Utils.getTimestamp();
        // The task list comes back as a single BeanQuest rather than a list.
        String sign = Utils.getSign(timestamp, token);
        Call<Result<BeanQuest>> call = retrofit.create(ApiService.class).quest(
                uid,
                token,
                timestamp,
                sign
        );
        call.enqueue(new Callback<Result<BeanQuest>>() {
            @Override
            public void onResponse(Call<Result<BeanQuest>> call, Response<Result<BeanQuest>> response) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(Call<Result<BeanQuest>> call, Throwable t) {
                t.printStackTrace();
                listener.onFailure();
            }
        });
        // Returned so the caller can cancel the request.
        return call;
    }

    //21.获取更新
    public void update(String versionName, final CallBackListener<Response<Result<BeanUpdate>>> listener) {
        String timestamp = Utils.getTimestamp();
        String sign = Utils.getSign(timestamp, null);
        // The platform argument is the fixed literal "android" ahead of versionName, so callers
        // supply only their version name.
        Call<Result<BeanUpdate>> call = retrofit.create(ApiService.class).update(
                "android",
                versionName,
                timestamp,

                sign
        );
        call.enqueue(new Callback<Result<BeanUpdate>>() {
            @Override
            public void onResponse(Call<Result<BeanUpdate>> call, Response<Result<BeanUpdate>> response) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(Call<Result<BeanUpdate>> call, Throwable t) {
                t.printStackTrace();
                listener.onFailure();
            }
        });
    }

    //22.获取学习动态
    public void getXxdt(Integer page, final CallBackListener<Response<Result<ArrayList<BeanInfo>>>> listener) {
        String timestamp = Utils.getTimestamp();
        String sign = Utils.getSign(timestamp, null);
        // page is an Integer here, so a null page does not throw. The concatenation sends it as
        // the text "null".
        Call<Result<ArrayList<BeanInfo>>> call = retrofit.create(ApiService.class).getXxdt(page + "", timestamp, sign);
        call.enqueue(new Callback<Result<ArrayList<BeanInfo>>>() {
            @Override
            public void onResponse(Call<Result<ArrayList<BeanInfo>>> call, Response<Result<ArrayList<BeanInfo>>> response) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(Call<Result<ArrayList<BeanInfo>>> call, Throwable t) {
                t.printStackTrace();
                listener.onFailure();
            }
        });
    }

    //23.获取学校动态，资讯等
    public void getNews(Integer page, String channel, String key, final CallBackListener<Response<Result<ArrayList<BeanInfo>>>> listener) {
        String timestamp = Utils.getTimestamp();
        String sign = Utils.getSign(timestamp, null);
        // channel and key go through unchanged after the page. getSign sees neither of them, only
        // the timestamp and null.
        Call<Result<ArrayList<BeanInfo>>> call = retrofit.create(ApiService.class).getNews(page + "", channel, key, timestamp, sign);
        call.enqueue(new Callback<Result<ArrayList<BeanInfo>>>() {
            @Override
            public void onResponse(Call<Result<ArrayList<BeanInfo>>> call, Response<Result<ArrayList<BeanInfo>>> response) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(Call<Result<ArrayList<BeanInfo>>> call, Throwable t) {
                t.printStackTrace();
                listener.onFailure();
            }
        });
    }

    //24.获取活动列表
    public void getActivitys(Integer page, final CallBackListener<Response<Result<ArrayList<BeanActivity>>>> listener) {
        String timestamp = Utils.getTimestamp();
        String sign = Utils.getSign(timestamp, null);
        // Same Integer page handling as getXxdt: page 3 is sent as "3", and null is sent as
        // "null".
        Call<Result<ArrayList<BeanActivity>>> call = retrofit.create(ApiService.class).getActivitys(page + "", timestamp, sign);
        call.enqueue(new Callback<Result<ArrayList<BeanActivity>>>() {
            @Override
            public void onResponse(Call<Result<ArrayList<BeanActivity>>> call, Response<Result<ArrayList<BeanActivity>>> response) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(Call<Result<ArrayList<BeanActivity>>> call, Throwable t) {
                t.printStackTrace();
                listener.onFailure();
            }
        });
    }

    public void recommend(final CallBackListener<Response<Result<ArrayList<String>>>> listener) {
        // No timestamp or sign is built, and getRecommend takes no arguments, so this request
        // carries no caller data at all.
        Call<Result<ArrayList<String>>> call = retrofit.create(ApiService.class).getRecommend();
        call.enqueue(new Callback<Result<ArrayList<String>>>() {
            @Override
            public void onResponse(Call<Result<ArrayList<String>>> call, Response<Result<ArrayList<String>>> response) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(Call<Result<ArrayList<String>>> call, Throwable t) {
                t.printStackTrace();
                listener.onFailure();
            }
        });
    }

    public void search(Integer page, String key, final CallBackListener<Response<Result<ArrayList<BeanInfo>>>> listener) {
        String timestamp = Utils.getTimestamp();
        String sign = Utils.getSign(timestamp, null);
        // key is the search text. It is sent unchanged next to the stringified page and is not
        // part of the signature input.
        Call<Result<ArrayList<BeanInfo>>> call = retrofit.create(ApiService.class).search(page + "", key, timestamp, sign);
        call.enqueue(new Callback<Result<ArrayList<BeanInfo>>>() {
            @Override
            public void onResponse(Call<Result<ArrayList<BeanInfo>>> call, Response<Result<ArrayList<BeanInfo>>> response) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(Call<Result<ArrayList<BeanInfo>>> call, Throwable t) {
                t.printStackTrace();
                listener.onFailure();
            }
        });
    }

    //27.获取商品列表
    public void getGoods(int page, final CallBackListener<Response<Result<BeanShop>>> listener) {
        String timestamp = Utils.getTimestamp();
        String sign = Utils.getSign(timestamp, null);
        // The reply is a single BeanShop for the page, not a bare list of goods.
        Call<Result<BeanShop>> call = retrofit.create(ApiService.class).getGoods(page + "", timestamp, sign);
        call.enqueue(new Callback<Result<BeanShop>>() {
            @Override
            public void onResponse(Call<Result<BeanShop>> call, Response<Result<BeanShop>> response) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(Call<Result<BeanShop>> call, Throwable t) {
                t.printStackTrace();
                listener.onFailure();
            }
        });
    }

    //28.获取推荐商品
    public void getShopRecommend(final CallBackListener<Response<Result<ArrayList<BeanGoods>>>> listener) {
        // Like recommend, this request is sent without a timestamp or sign.
        Call<Result<ArrayList<BeanGoods>>> call = retrofit.create(ApiService.class).getShopRecommend();
        call.enqueue(new Callback<Result<ArrayList<BeanGoods>>>() {
            @Override
            public void onResponse(Call<Result<ArrayList<BeanGoods>>> call, Response<Result<ArrayList<BeanGoods>>> response) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(Call<Result<ArrayList<BeanGoods>>> call, Throwable t) {
                t.printStackTrace();
                listener.onFailure();
            }
        });
    }

    //29.商品详情
    public Call<Result<BeanGoods>> getGoodsDetail(String gid, String uid, String token, final CallBackListener<Response<Result<BeanGoods>>> listener) {
        String timestamp = Utils.getTimestamp();
        // getSign receives the raw token, which may be null. The token sent on the next line, by
        // contrast, goes through string concatenation.
        String sign = Utils.getSign(timestamp, token);
        // uid + "" and token + "" turn a null into the text "null". A caller without a session
        // therefore still sends both fields, as the literal text "null".
        Call<Result<BeanGoods>> call = retrofit.create(ApiService.class).getGoodsDetail(gid, uid + "", token + "", timestamp, sign);
        call.enqueue(new Callback<Result<BeanGoods>>() {
            @Override
            public void onResponse(Call<Result<BeanGoods>> call, Response<Result<BeanGoods>> response) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(Call<Result<BeanGoods>> call, Throwable t) {
                t.printStackTrace();
                listener.onFailure();
            }
        });
        // Returned so the caller can cancel the detail request.
        return call;
    }

    //30.兑换券兑换
    public void requestDuihuan(String uid, String token, String oid, String code, final CallBackListener<Response<Result<String>>> listener) {
        String timestamp = Utils.getTimestamp();
        String sign = Utils.getSign(timestamp, token);
        // oid and code are passed as given after uid and token. Only the timestamp and token reach
        // getSign.
        Call<Result<String>> call = retrofit.create(ApiService.class).requestDuihuan(
                uid,
                token,
                oid,
                code,
                timestamp,
                sign);
        call.enqueue(new Callback<Result<String>>() {
            @Override
            public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(Call<Result<String>> call, Throwable t) {
                t.printStackTrace();
                listener.onFailure();
            }
        });
    }

    public void dwTest(String dwdm, final CallBackListener<Response<Result<String>>> listener) {
        String timestamp = Utils.getTimestamp();
        String sign = Utils.getSign(timestamp, null);
        // dwdm is sent as the single business argument, signed with a null token.
        Call<Result<String>> call = retrofit.create(ApiService.class).dwTest(dwdm, timestamp, sign);
        call.enqueue(new Callback<Result<String>>() {
            @Override
            public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(Call<Result<String>> call, Throwable t) {
                t.printStackTrace();
                listener.onFailure();
            }
        });
    }


    //getLink相关链接
    public void getLink(final CallBackListener<Response<Result<ArrayList<BeanLink>>>> listener) {
        String timestamp = Utils.getTimestamp();
        String sign = Utils.getSign(timestamp, null);
        // Only the timestamp and sign are sent, so every caller receives the same link list.
        Call<Result<ArrayList<BeanLink>>> call = retrofit.create(ApiService.class).getLink(timestamp, sign);
        call.enqueue(new Callback<Result<ArrayList<BeanLink>>>() {
            @Override
            public void onResponse(Call<Result<ArrayList<BeanLink>>> call, Response<Result<ArrayList<BeanLink>>> response) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(Call<Result<ArrayList<BeanLink>>> call, Throwable t) {
                t.printStackTrace();
                listener.onFailure();
            }
        });
    }

    //下载files
    public void downloadFileWithDynamicUrlSync(@Url String fileUrl, final CallBackListener<Response<ResponseBody>> listener) {
        // fileUrl is handed to ApiService as a dynamic URL. Under Retrofit's rules, a full URL
        // replaces BASE_URL and a relative one is resolved against it.
        Call<ResponseBody> call = retrofit.create(ApiService.class).downloadFileWithDynamicUrlSync(fileUrl);
        // The call is enqueued rather than executed, so this method returns before any bytes
        // arrive, and the body reaches the listener on the callback.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The ResponseBody is passed on unread. Reading the bytes and closing the body are
                // left to the listener, and the transfer runs through the ProgressManager-wrapped
                // client.
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed download is reported the same way as a failed API call: the error is
                // printed and listener.onFailure is called with no details.
                t.printStackTrace();
                listener.onFailure();
            }
        });
    }
}
