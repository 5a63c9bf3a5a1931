/*
 * Has no layout of its own: onCreate at once launches PaymentGateway for a result, passing along
 * the payment address, id and amount. onActivityResult then finishes this activity whatever the
 * result, so control returns to whoever started it.
 */
package in.privaza.ocmmsproject.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import in.privaza.ocmmsproject.R;

/**
 * Builds the bank's payment page address for "app_id" and "amount", opens it in PaymentGateway
 * and finishes once that returns.
 */
public class PGPaymentActivity extends AppCompatActivity {
    private static final int PAYMENT_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String amount = getIntent().getStringExtra("amount");
        String appId = getIntent().getStringExtra("app_id");

        Intent intent = new Intent(this, PaymentGateway.class);
        // The query is joined by plain concatenation: app_id "12" and amount "500" give the base
        // address followed by "?app_id=12&amount=500".
        intent.putExtra("PAYMENT_URL", getString(R.string.PG_PAYMENT_URL) + "?app_id=" + appId + "&amount=" + amount);
        intent.putExtra("app_id", appId);
        intent.putExtra("amount", amount);
        startActivityForResult(intent, PAYMENT_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code, result code and data are all ignored.
        finish();
    }
}
