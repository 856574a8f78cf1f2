package com.pelravan.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.pelravan.user.model.CartBean;
import com.pelravan.user.model.CartListBean;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.SPUtil;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import org.robolectric.shadows.ShadowToast;

/** What the job tests share: the backend stand-in, a logged-in user, waiting for answers, finding views. */
public final class TestSupport {
    private static final AtomicInteger PHONES = new AtomicInteger(new java.security.SecureRandom().nextInt(90000000));

    private TestSupport() {}

    /** Starts (or reuses) the backend stand-in. */
    public static void server() throws Exception {
        MarketServerProcess.ensureRunning();
    }

    /** A phone number no other test has used on this server. */
    public static String newPhone() {
        return String.format("139%08d", PHONES.incrementAndGet() % 100000000);
    }

    /**
     * Logs a new user in through the app's own calls (system_send_code, then user_register_or_login with the
     * code from the stand-in's SMS log) and stores the user id as LoginPresenter does. Returns the user id.
     */
    public static String login() throws Exception {
        server();
        String phone = newPhone();
        TestSupport.<String>call(s -> RetrofitMethod.getInstance().get_code(s, phone));
        String code = MarketServerProcess.smsCode(phone).trim();
        HttpResponse<String> response = TestSupport.<String>call(s -> RetrofitMethod.getInstance().login(s, phone, code, "", ""));
        if (response.getCode() != 1) {
            throw new AssertionError("login refused: " + response.getMessage());
        }
        SPUtil.setShareString("userId", response.getUser_id());
        SPUtil.setShareString("login_phone", phone);
        return response.getUser_id();
    }

    /** Runs one RetrofitMethod call and waits for its answer on the main looper. */
    public static <T> HttpResponse<T> call(java.util.function.Consumer<CommonSubscriber<HttpResponse<T>>> request) {
        AtomicReference<HttpResponse<T>> answer = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        request.accept(new CommonSubscriber<>(new SubscriberListener<HttpResponse<T>>() {
            @Override
            public void onNext(HttpResponse<T> response) {
                answer.set(response);
            }

            @Override
            public void onError(String msg, int code) {
                error.set(msg + " (" + code + ")");
            }
        }));
        waitFor("an answer from the backend", () -> answer.get() != null || error.get() != null);
        if (answer.get() == null) {
            throw new AssertionError("request failed: " + error.get());
        }
        return answer.get();
    }

    /** Idles the main looper until the condition holds (network answers arrive on background threads). */
    public static void waitFor(String what, BooleanSupplier done) {
        MainLooperWait.until(what, Duration.ofSeconds(20), done);
    }

    /**
     * Waits until no request of the app's shared OkHttp client is out, and none has been for half a second,
     * with every answer delivered on the main looper (screens that send the same request twice get both answers).
     */
    public static void quiet() {
        okhttp3.Dispatcher calls = com.pelravan.user.retrofit.OkHttpManager.getClient().getOkHttp().dispatcher();
        long[] since = {System.nanoTime()};
        waitFor("the requests out to be answered", () -> {
            if (calls.runningCallsCount() > 0) {
                since[0] = System.nanoTime();
            }
            return System.nanoTime() - since[0] > 500_000_000L;
        });
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next activity the given one started, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A touch on the view: it goes to the view or, when that takes no clicks, to the nearest ancestor that does. */
    public static void tap(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /**
     * Drags a pull-to-refresh layout the way a finger does and lets go: up = past the bottom of its list (load
     * more; the list is scrolled to its end first), down = past its top (refresh).
     */
    public static void pull(SHSwipeRefreshLayout layout, RecyclerView list, boolean up) {
        list.scrollToPosition(up ? list.getAdapter().getItemCount() - 1 : 0);
        idle();
        float x = layout.getWidth() / 2f;
        float from = up ? layout.getHeight() - 5 : 5;
        float to = up ? from - 600 : from + 600;
        long down = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 20; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(down, down + 16 * i, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 20, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down + 340, MotionEvent.ACTION_UP, x, to, 0));
        idle();
    }

    /** The first visible view under root whose text is exactly the given text. */
    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** All visible texts under root, in order, one per line (for assertions and messages). */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The user's cart on the server, "name=count" in list order. */
    public static String serverCart(String user) {
        HttpResponse<CartListBean> r = TestSupport.<CartListBean>call(s -> RetrofitMethod.getInstance().cartList(s, user));
        StringBuilder out = new StringBuilder();
        for (CartListBean.CartShopBean shop : r.getData().getShopping_cart_list()) {
            for (CartBean goods : shop.getCommodity_list()) {
                out.append(out.length() == 0 ? "" : " ").append(goods.getCommodity_name()).append('=').append(goods.getCommodity_sum());
            }
        }
        return out.toString();
    }

    /** A finger drags over the view by dy px (up when negative) and lets go. */
    public static void drag(View layout, int dy) {
        long down = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = dy < 0 ? layout.getHeight() - 10 : 10;
        int steps = Math.abs(dy) / 40;
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= steps; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, x, y + dy * step / (float) steps, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down + (steps + 1) * 16, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }

    /** A finger drag over the layout: down in its middle, dy pixels in ten moves, then up (the looper is not idled). */
    public static void dragFromMiddle(View layout, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
