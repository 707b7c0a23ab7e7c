/*
 * Reaches Payment2Activity the way the app does. openPayment chooses a live that is not granted,
 * takes the intent MainActivity started for result, builds the activity from that intent and idles
 * the looper so the billing catalogue answer is applied. The tests then drive prices, coupons and
 * purchases against BillingStore and StandinServer, and read each outcome from the latest alert
 * dialog. After a successful payment, the result goes back to MainActivity through receiveResult
 * to check that the channel then plays. BillingStore.reset runs in setup because
 * Standin.freshStart does not clear its statics.
 */
package com.summview.android.bet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.bet.callbacks.InventoryListener;
import app.bet.callbacks.PaymentErrorListener;

import com.android.billingclient.api.BillingStore;
import com.android.billingclient.api.SkuDetails;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.summview.smv_lib.model.SMV_Live;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;

/** The payment screen reached from a live channel that is not granted. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    MainActivity main;
    /**
     * Kept so that receiveResult can name the request that the payment result answers.
     */
    Intent paymentIntent;

    @Before
    public void launch() throws Exception {
        Standin.freshStart();
        BillingStore.reset();
        main = Standin.startToVideos();
    }

    /** Chooses live 1201 (not granted) and starts the payment screen the app asks for. */
    Payment2Activity openPayment() throws Exception {
        SMV_Live live = new SMV_Live();
        live.setId("1201");
        live.setTitle("BET Live");
        main.chooseLive(live);
        Standin.waitUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        paymentIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        // Robolectric does not start activities on its own, so the recorded intent is used to
        // build the screen and run it through create, start and resume.
        Payment2Activity pay = Robolectric.buildActivity(Payment2Activity.class, paymentIntent).setup().get();
        // The store posts its catalogue answer to the main looper, so one idle applies the prices
        // before the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return pay;
    }

    /**
     * Returns the message of the newest dialog only when that dialog is a showing AlertDialog, and
     * null otherwise. This keeps waitUntil polling while the progress dialog is the newest dialog
     * or while nothing shows.
     */
    static String alertMessage() {
        Dialog shown = ShadowDialog.getLatestDialog();
        if (!(shown instanceof AlertDialog) || !shown.isShowing()) return null;
        return ((TextView) shown.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void pricesCouponsAndPlayAfterPaying() throws Exception {
        Payment2Activity pay = openPayment();
        // The button texts are the catalogue prices from BillingStore, one per SKU, in the order
        // 1m, 6m, 1y.
        assertEquals("4,99 \u20ac", pay.button1m.getText().toString());
        assertEquals("24,99 \u20ac", pay.button6m.getText().toString());
        assertEquals("44,99 \u20ac", pay.button12m.getText().toString());

        pay.couponField.setText("WELCOME");
        // IME_ACTION_SEND on the field submits the coupon. The server does not know WELCOME yet,
        // so the not-found message is expected.
        pay.couponField.onEditorAction(EditorInfo.IME_ACTION_SEND);
        String notFound = pay.getString(R.string.payment_error_coupon_not_found);
        Standin.waitUntil(() -> notFound.equals(alertMessage()));
        // The request's progress dialog must be dismissed on the error path as well.
        assertFalse(pay.progressDialog.isShowing());

        // A coupon the server accepts takes the success path.
        StandinServer.acceptCoupon("WELCOME");
        pay.couponField.onEditorAction(EditorInfo.IME_ACTION_SEND);
        String success = pay.getString(R.string.payment_success_message);
        Standin.waitUntil(() -> success.equals(alertMessage()));

        // OK refreshes the token, then hands the stream id back; now paid, the channel plays.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polled for, because finishing waits on a network answer.
        Standin.waitUntil(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        // Robolectric does not pass results between activities itself; receiveResult gives
        // MainActivity the result as if the payment screen had returned it.
        shadowOf(main).receiveResult(paymentIntent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        // Waits past the payment intent, which peek keeps returning until the player has been
        // started.
        Standin.waitUntil(() -> !Payment2Activity.class.getName().equals(
                shadowOf(main).peekNextStartedActivity().getComponent().getClassName()));
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(ExoPlayerActivtity.class.getName(), player.getComponent().getClassName());
        // Only the fixed middle of the URL is checked, since the token part differs from run to
        // run.
        assertTrue(player.getStringExtra("liveStreamUrl").contains("/index-1201-hd-0-"));
        assertEquals("BET Live", player.getStringExtra("name"));
    }

    @Test
    public void inventoryErrorShowsItsCode() throws Exception {
        // The store answers code 3 with no products. The message is expected to be the inventory
        // error text, a space and the code, e.g. "<text> 3".
        BillingStore.setQueryError(3);
        Payment2Activity pay = openPayment();
        String error = pay.getString(R.string.payment_error_inventory);
        assertEquals(error + " 3", alertMessage());
        // Without products, the buttons keep their resource labels instead of showing prices.
        assertEquals(pay.getString(R.string.payment_button_1m), pay.button1m.getText().toString());

        // Code 0 without products is an error too.
        new InventoryListener(pay).onSkuDetailsResponse(0, new ArrayList<>());
        assertEquals(error + " 0", alertMessage());

        // A SKU shorter than its two-character suffix cannot be matched.
        ArrayList<SkuDetails> shortSku = new ArrayList<>();
        // For example, "m" has one character, so cutting off its last two gives a negative index
        // and the call throws.
        shortSku.add(new SkuDetails("m", "1,00 €"));
        assertThrows(StringIndexOutOfBoundsException.class, () -> new InventoryListener(pay).onSkuDetailsResponse(0, shortSku));
    }

    @Test
    public void cancelledRejectedAndAcceptedPurchases() throws Exception {
        Payment2Activity pay = openPayment();
        // After reset no purchase is set, so the store answers USER_CANCELED, and a toast, not a
        // dialog, reports it.
        pay.button1m.performClick();
        // The store's answer is posted, so the looper is idled before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(pay.getString(R.string.payment_cancelled), ShadowToast.getTextOfLatestToast());

        // The server rejects receipts unless a test accepts them.
        BillingStore.setPurchase("bet_sub_1y", "purchase-token-1y", "order-1y");
        pay.button12m.performClick();
        String failed = pay.getString(R.string.payment_failed_message);
        Standin.waitUntil(() -> failed.equals(alertMessage()));

        StandinServer.acceptReceipts(true);
        // The set purchase stays in place until reset, so the store answers OK again, and this
        // time the server accepts the receipt.
        pay.button12m.performClick();
        String success = pay.getString(R.string.payment_success_message);
        Standin.waitUntil(() -> success.equals(alertMessage()));
    }

    @Test
    public void couponAnswersWithoutAKnownCode() throws Exception {
        Payment2Activity pay = openPayment();

        // No network response (server gone): only the progress dialog goes.
        StandinServer.stop();
        pay.couponField.setText("WELCOME");
        pay.couponField.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The progress dialog is shown at once on submit, before any answer arrives.
        assertTrue(pay.progressDialog.isShowing());
        Standin.waitUntil(() -> !pay.progressDialog.isShowing());
        // No alert followed: the progress dialog is still the newest dialog.
        assertSame(pay.progressDialog, ShadowDialog.getLatestDialog());

        // A body that is not JSON is only logged.
        pay.progressDialog.show();
        // Calling the listener directly lets the test choose the response body without a server.
        new PaymentErrorListener(pay).onErrorResponse(new VolleyError(new NetworkResponse("Bad Gateway".getBytes())));
        assertFalse(pay.progressDialog.isShowing());
        assertSame(pay.progressDialog, ShadowDialog.getLatestDialog());

        // An error code the app does not know gets the generic message.
        new PaymentErrorListener(pay).onErrorResponse(new VolleyError(new NetworkResponse(
                "{\"status\":\"error\",\"code\":\"ER_COUPON_EXPIRED\"}".getBytes())));
        assertEquals(pay.getString(R.string.payment_error_generic), alertMessage());
    }
}
