package com.pelravan.user.retrofit;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParseException;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import java.net.ConnectException;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.HttpException;
import retrofit2.Response;

/** The error path every request rests on: a failure reaches the listener as a display text and a code. */
@RunWith(RobolectricTestRunner.class)
public class CommonSubscriberTest {

    private static String fail(Throwable e) {
        StringBuilder out = new StringBuilder();
        new CommonSubscriber<String>(new SubscriberListener<String>() {
            @Override
            public void onNext(String s) {
            }

            @Override
            public void onError(String msg, int code) {
                out.append(msg).append('/').append(code);
            }
        }).onError(e);
        return out.toString();
    }

    private static HttpException http(int status) {
        return new HttpException(Response.error(status, ResponseBody.create(MediaType.parse("text/plain"), "")));
    }

    @Test
    public void failuresReachTheListenerAsTextAndCode() {
        assertEquals("网络错误/401", fail(http(401)));
        assertEquals("网络错误/400", fail(http(400)));
        assertEquals("网络错误/1002", fail(http(500)));
        assertEquals("连接失败/1006", fail(new ConnectException("refused")));
        assertEquals("解析错误/1001", fail(new JsonParseException("not json")));
        ApiException earlier = new ApiException(new Exception("raised"), 7);
        earlier.setDisplayMessage("库存不足");
        assertEquals("库存不足/7", fail(earlier));
    }
}
