/*
 * Turns any request failure into an ApiException with a numeric code and a short display message.
 * HTTP errors are checked first and connection or timeout errors second. Any other error depends
 * on network state: when offline it becomes 1006 "连接失败", even if it is a parse error. When online,
 * an ApiException keeps its code and message, Gson, JSON and parse errors become 1001, and
 * anything else becomes 10000.
 */
package com.pelravan.user.retrofit;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.pelravan.user.app.MyApplication;
import com.pelravan.user.util.NetworkUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionHandle {
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;
    private static final int BADREQUEST = 400;
    public static ApiException handleException(Throwable e) {
        ApiException ex;
        if (e instanceof HttpException) {//HttpException
            HttpException httpException = (HttpException) e;
            // The HTTP status is used as the code first; the default branch replaces this object.
            ex = new ApiException(e, httpException.code());
            switch (httpException.code()) {
                // 401, 403 and 400 keep their HTTP status as the code and show "网络错误";
                // every other HTTP status becomes 1002.
                case UNAUTHORIZED://请求未经过授权
                case FORBIDDEN://禁止执行该请求
                case BADREQUEST://请求语法错误
                    ex.setDisplayMessage("网络错误");
                    break;
                default:
                    // For example, a 500 or a 404 both end up with code 1002.
                    ex = new ApiException(e, 1002);
                    ex.setDisplayMessage("网络错误");
                    break;
            }
        } else if (e instanceof ConnectException ||e instanceof SocketTimeoutException) {//连接错误
            ex = new ApiException(e, 1006);
            ex.setDisplayMessage("连接失败");
        }  else {
            // Network state is checked only for errors that are neither HTTP nor connection or
            // timeout errors.
            if (NetworkUtil.isWorked(MyApplication.getInstance())) {//网络可用
                if (e instanceof ApiException) {
                    ApiException resultException = (ApiException) e;
                    // A new ApiException is built around the incoming one, with its code and
                    // display message copied over.
                    ex = new ApiException(e, resultException.getCode());
                    ex.setDisplayMessage(resultException.getDisplayMessage());
                } else if (e instanceof JsonParseException
                        || e instanceof JSONException
                        || e instanceof ParseException) {//解析错误
                    ex = new ApiException(e, 1001);
                    ex.setDisplayMessage("解析错误");
                } else {//未知错误
                    ex = new ApiException(e, 10000);
                    ex.setDisplayMessage("未知错误,请重新操作");
                }
            }  else { //网络不可用
                ex = new ApiException(e, 1006);
                ex.setDisplayMessage("连接失败");
            }
        }
        return ex;
    }
}
