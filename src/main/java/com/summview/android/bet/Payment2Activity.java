/*
 * Payment screen reached when a live stream needs access. On creation it wires three buttons to
 * buy and the coupon field to PaymentEditorActionListener, and starts the store inventory query
 * whose answer sets the button SKUs. Buying goes through BillingStore.purchase and then
 * sendReceipt. A coupon goes through applyCouponFor, and its answer through
 * dispatchPurchaseResult. The stream id it was started with is handed back by finishWithResult.
 */
package com.summview.android.bet;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.bet.callbacks.CouponErrorSwitchMap;
import app.bet.callbacks.InventoryListener;
import app.bet.callbacks.PaymentEditorActionListener;
import app.bet.callbacks.PaymentErrorListener;
import app.bet.callbacks.PaymentFailedListener;
import app.bet.callbacks.PaymentSetupListener;
import app.bet.callbacks.PaymentSuccessListener;
import app.smv.SmvClient;
import app.smv.SmvUtils;
import app.smv.api.errors.ErrorCode;

import com.android.billingclient.api.BillingStore;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The payment screen: three subscription buttons priced from the store, and a coupon field.
 * A purchase that goes through has its receipt posted to the backend; a coupon is posted to the
 * backend and its answer shown.
 */
public class Payment2Activity extends AppCompatActivity {

    /**
     * Tag for this screen's log lines.
     */
    public static final String TAG = "Payment2Activity";

    public Button button1m;
    public Button button6m;
    public Button button12m;
    public EditText couponField;
    public ProgressDialog progressDialog;

    /**
     * Null until set through setOneMonthSku and its siblings.
     */
    public String oneMonthSku;
    public String sixMonthsSku;
    public String oneYearSku;
    public String couponCode;
    /**
     * Read from the starting intent and handed back by finishWithResult.
     */
    public String streamId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        // Null when the starter passed no stream id; finishWithResult then hands back null.
        streamId = getIntent().getStringExtra("apiSmvStreamId");

        // Created up front; applyCouponFor shows it and dispatchPurchaseResult dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.payment_progress));

        button1m = findViewById(R.id.btn_1m);
        button6m = findViewById(R.id.btn_6m);
        button12m = findViewById(R.id.btn_1y);
        // Each button buys the SKU that the inventory answer set for it.
        button1m.setOnClickListener(view -> buy(oneMonthSku));
        button6m.setOnClickListener(view -> buy(sixMonthsSku));
        button12m.setOnClickListener(view -> buy(oneYearSku));

        couponField = findViewById(R.id.coupon_code);
        couponField.setOnEditorActionListener(new PaymentEditorActionListener(this));

        BillingStore.query(new InventoryListener(this));
    }

    /**
     * A purchase that went through sends its receipt; any other answer shows the cancelled message.
     */
    public final void buy(String sku) {
        BillingStore.purchase(this, sku, (responseCode, purchase) -> {
            // Both a success code and a purchase are needed; a success without a purchase counts
            // as cancelled.
            if (responseCode == BillingStore.OK && purchase != null) {
                sendReceipt(purchase);
            } else {
                Toast.makeText(this, R.string.payment_cancelled, Toast.LENGTH_LONG).show();
            }
        });
    }

    public final void sendReceipt(BillingStore.Purchase purchase) {
        // The backend receives these three purchase fields; nothing is sent before the store
        // reports success.
        JSONObject receipt = new JSONObject();
        try {
            receipt.put("sku", purchase.sku);
            receipt.put("purchase_token", purchase.purchaseToken);
            receipt.put("order_id", purchase.orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The backend's answer goes to PaymentSuccessListener on success, and to
        // PaymentFailedListener on a network or HTTP error.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, SmvUtils.receiptUrl(), receipt,
                new PaymentSuccessListener(this), new PaymentFailedListener(this));
        SmvClient.requestQueue.add(request);
    }

    /**
     * A null button listener means OK just closes the dialog.
     */
    public void showError(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
    }

    public static String getTagName() {
        return TAG;
    }

    /**
     * Static accessors that take the activity as an argument; they read and write the same public
     * fields.
     */
    public static Button getButton1m(Payment2Activity activity) {
        return activity.button1m;
    }

    public static Button getButton6m(Payment2Activity activity) {
        return activity.button6m;
    }

    public static Button getButton12m(Payment2Activity activity) {
        return activity.button12m;
    }

    public static void setOneMonthSku(Payment2Activity activity, String sku) {
        activity.oneMonthSku = sku;
    }

    public static void setSixMonthsSku(Payment2Activity activity, String sku) {
        activity.sixMonthsSku = sku;
    }

    public static void setOneYearSku(Payment2Activity activity, String sku) {
        activity.oneYearSku = sku;
    }

    /**
     * Hands the stream id back with RESULT_OK, then closes the screen.
     */
    public static void finishWithResult(Payment2Activity activity) {
        // MainActivity.onActivityResult reads this id and runs the access check again.
        Intent data = new Intent();
        data.putExtra("apiSmvStreamId", activity.streamId);
        activity.setResult(RESULT_OK, data);
        activity.finish();
    }

    public static Context getActivityContext(Payment2Activity activity) {
        return activity;
    }

    public static void setCouponCode(Payment2Activity activity, String code) {
        activity.couponCode = code;
    }

    public static String getCouponCode(Payment2Activity activity) {
        return activity.couponCode;
    }

    public static ProgressDialog getProgressDialog(Payment2Activity activity) {
        return activity.progressDialog;
    }

    /**
     * Posts {"coupon": code} to the backend; the answer, accepted or refused, goes to
     * dispatchPurchaseResult.
     */
    public static void applyCouponFor(Payment2Activity activity, String code) {
        // Shown before the request is queued; dispatchPurchaseResult dismisses it first thing.
        getProgressDialog(activity).show();
        JSONObject body = new JSONObject();
        try {
            body.put("coupon", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Volley sends the body as JSON in the POST.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, SmvUtils.couponUrl(), body,
                new PaymentSetupListener(activity), new PaymentErrorListener(activity));
        SmvClient.requestQueue.add(request);
    }

    /**
     * Status "ok" takes the success path (success dialog, whose OK refreshes the token). Any other
     * answer shows the message of its error code, or a generic message for an unknown code.
     */
    public static void dispatchPurchaseResult(Payment2Activity activity, JSONObject result) {
        getProgressDialog(activity).dismiss();
        // optString gives an empty string when status is missing, so that case falls to the error
        // branch.
        if ("ok".equals(result.optString("status"))) {
            // Calls a new success listener directly, the same listener class a successful receipt
            // post reaches.
            new PaymentSuccessListener(activity).onResponse(result);
            return;
        }

        // A string resource id, turned into text only at the end.
        int message;
        try {
            // Enum names are case-sensitive. ER_COUPON_MISSING maps to its constant. A missing
            // code (empty string) or er_coupon_missing throws IllegalArgumentException and gets
            // the generic message.
            ErrorCode code = ErrorCode.valueOf(result.optString("code"));
            // The case number is read from CouponErrorSwitchMap's table at the code's ordinal, not
            // taken from the ordinal itself.
            switch (CouponErrorSwitchMap.ERROR_CODE[code.ordinal()]) {
                case 1:
                    message = R.string.payment_error_coupon_not_valid;
                    break;
                case 2:
                    message = R.string.payment_error_coupon_not_found;
                    break;
                case 3:
                    message = R.string.payment_error_coupon_missing;
                    break;
                case 4:
                    message = R.string.payment_error_endpoint_not_found;
                    break;
                default:
                    // Reached for a code whose table entry matches none of the cases.
                    message = R.string.payment_error_generic;
                    break;
            }
        } catch (IllegalArgumentException e) {
            // Logged at debug level with the raw code, to trace answers the app does not know.
            Log.d(TAG, "Unknown error code " + result.optString("code"));
            message = R.string.payment_error_generic;
        }
        activity.showError(activity.getString(message));
    }
}
