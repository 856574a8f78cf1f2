/*
 * Tests the recharge flows with Robolectric against a running server: topping up with a seed
 * recharge card reached from the Mine tab's balance entry, the card form's checks, and the online
 * top-up screen. Robolectric starts no activity itself, so each test builds the next screen from
 * the Intent that `nextStarted` returns. It then clicks views and polls with `waitFor` until the
 * server's answer shows as a toast. The card test reads its cards from `stubs/server/seed.json`
 * and depends on server state, because an accepted card is refused from then on.
 */
package com.pelravan.user.activity;

import static com.pelravan.user.TestSupport.lastToast;
import static com.pelravan.user.TestSupport.nextStarted;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J45: top up the balance with a recharge card, or online (WeChat/Alipay, whose stand-ins never pay). */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @Test
    public void aRechargeCardTopsUpTheBalance() throws Exception {
        TestSupport.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<RadioButton>findViewById(R.id.rb_mine).performClick();
        TestSupport.idle();
        main.getMineFragment().getView().findViewById(R.id.myMoney).performClick();
        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class, nextStarted(main)).setup().get();
        balance.findViewById(R.id.tv_recharge).performClick();
        // Kept in a variable because `receiveResult` later needs this same Intent to route the
        // recharge screen's result back to the balance screen.
        Intent toRecharge = nextStarted(balance);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, toRecharge).setup().get();
        assertEquals("充值", recharge.<TextView>findViewById(R.id.tv_title).getText().toString());

        // Each seed card works once per server: take the cards from the end (the order tests' payer takes
        // them from the start) until one is accepted; a used one is refused and the screen stays.
        JsonArray cards = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), "UTF-8"))
            .getAsJsonObject().getAsJsonArray("recharge_cards");
        // Holds the value of the card tried last. The loop stops as soon as one is accepted, so
        // after a successful run it is the accepted card's value. For a card worth 50 the toast
        // must end in ¥50.00.
        int value = 0;
        // Walks from the last card down and stops on the first acceptance (the screen finishes) or
        // when the cards run out.
        for (int i = cards.size() - 1; i >= 0 && !recharge.isFinishing(); i--) {
            JsonObject card = cards.get(i).getAsJsonObject();
            recharge.<EditText>findViewById(R.id.number).setText(card.get("card_number").getAsString());
            recharge.<EditText>findViewById(R.id.password).setText(card.get("card_password").getAsString());
            // Without this reset, a toast left over from an earlier refusal would end the next
            // wait before this click had been answered.
            ShadowToast.reset();
            recharge.findViewById(R.id.recharge).performClick();
            waitFor("the card's answer", () -> ShadowToast.shownToastCount() > 0);
            value = card.get("value").getAsInt();
        }
        // Reaching this with the screen still open means every card was refused.
        assertTrue("every seed recharge card is used up: restart the backend stand-in", recharge.isFinishing());
        assertEquals("充值成功，到账¥" + value + ".00", lastToast());
        assertEquals(1, shadowOf(recharge).getResultCode());

        // Replays result code 1 into the balance screen, as a return from the recharge screen
        // would, with no data Intent.
        shadowOf(balance).receiveResult(toRecharge, 1, null);
        // Joining a double to a string prints one decimal place, so a card worth 50 expects the
        // balance text ¥50.0.
        String topped = "¥" + (double) value;
        waitFor("the new balance", () -> topped.equals(balance.<TextView>findViewById(R.id.tv_balance).getText().toString()));
    }

    @Test
    public void cardNeedsANumberAndTheRightPassword() throws Exception {
        TestSupport.login();
        // Built with no Intent. The logged-in user is enough for the card form.
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        EditText number = recharge.findViewById(R.id.number);
        View clearNumber = recharge.findViewById(R.id.delete_all0);
        View tap = recharge.findViewById(R.id.recharge);

        // The checks run in a fixed order: an empty number is refused before the password is
        // looked at. These toasts come at once, with no wait.
        tap.performClick();
        assertEquals("卡号不能为空", lastToast());
        // Typing a number makes the clear button show.
        number.setText("8801000000000001");
        assertEquals(View.VISIBLE, clearNumber.getVisibility());
        tap.performClick();
        assertEquals("请输入密码", lastToast());
        // With this number and password the server refuses the card, and the screen must stay
        // open.
        recharge.<EditText>findViewById(R.id.password).setText("000000");
        tap.performClick();
        waitFor("the refusal", () -> "卡号或密码错误".equals(lastToast()));
        assertFalse(recharge.isFinishing());

        // The clear button empties the number field and hides itself again.
        clearNumber.performClick();
        assertEquals("", number.getText().toString());
        assertEquals(View.GONE, clearNumber.getVisibility());
    }

    @Test
    public void onlineTopUpNeedsAnAmountAndStaysUnpaid() throws Exception {
        TestSupport.login();
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // The online entry opens `WXactivity`, which is built from the Intent the click started.
        recharge.findViewById(R.id.tv_wx).performClick();
        WXactivity online = Robolectric.buildActivity(WXactivity.class, nextStarted(recharge)).setup().get();
        assertEquals("微信/支付宝 充值", online.<TextView>findViewById(R.id.tv_title).getText().toString());

        // Both the empty text and a lone dot count as no amount, for each of the two pay buttons.
        // The toast is immediate, so this is checked before any request.
        for (String amount : new String[] {"", "."}) {
            online.etMoney.setText(amount);
            for (View pay : new View[] {online.wxRecharge, online.zfbRecharge}) {
                // Reset so `lastToast` can only be this click's warning.
                ShadowToast.reset();
                pay.performClick();
                assertEquals("请输入充值金额", lastToast());
            }
        }
        // A valid amount places the order and then the payment fails. `showedToast` checks the
        // order toast because `lastToast` is by then the failure.
        online.etMoney.setText("50");
        ShadowToast.reset();
        online.wxRecharge.performClick();
        waitFor("the WeChat answer", () -> "支付失败".equals(lastToast()));
        assertTrue(ShadowToast.showedToast("下单成功"));
        ShadowToast.reset();
        online.zfbRecharge.performClick();
        waitFor("the Alipay answer", () -> "支付失败".equals(lastToast()));
        // Unpaid: the balance screen is not opened.
        assertNull(nextStarted(online));
    }
}
