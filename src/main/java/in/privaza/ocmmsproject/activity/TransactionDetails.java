/*
 * Shows the details of one payment transaction, taking every value as a string extra from the
 * launching Intent. onCreate inflates the layout, then fills the fields from the extras before the
 * toolbar and the text views read them. The status text turns green for "Success" and red
 * otherwise. The payment logo depends on whether the mode is "UPI". For the "Waiting for UPI
 * Approval" status an info icon is shown, and tapping it opens a dialog telling the user to
 * approve the payment in their UPI app.
 */
package in.privaza.ocmmsproject.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import in.privaza.ocmmsproject.R;

public class TransactionDetails extends AppCompatActivity {

    /**
     * Raw extras, filled once by getIntentValue; any extra that was not supplied stays null.
     */
    String applicationName, applicationID, applicationType, transactionID, transactionDate, bankName,
            paymentMode, paymentStatus, amount;
    TextView tv_application_id, tv_application_type, tv_transaction_id, tv_transaction_date,
            tv_bank_name, tv_payment_mode, tv_transaction_status, tv_amount;
    Toolbar toolbar;
    ImageView imageview_payment_logo, imageViewInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_details_status);
        // Must run before setToolbar and initViews, which read the fields it fills; in the other
        // order the title and texts would be set from null.
        getIntentValue();
        setToolbar();
        initViews();
    }

    private void setToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar title is the application name passed in, not a fixed label.
        getSupportActionBar().setTitle(applicationName);
        toolbar.setTitleTextColor(Color.parseColor("#ffffff"));
        // The up arrow just finishes this activity, returning to whatever screen launched it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getIntentValue() {
        amount = getIntent().getStringExtra("amount");
        applicationName = getIntent().getStringExtra("applicationName");
        applicationID = getIntent().getStringExtra("applicationID");
        applicationType = getIntent().getStringExtra("applicationType");
        transactionID = getIntent().getStringExtra("transactionID");
        transactionDate = getIntent().getStringExtra("transactionDate");
        bankName = getIntent().getStringExtra("bankName");
        paymentMode = getIntent().getStringExtra("paymentMode");
        paymentStatus = getIntent().getStringExtra("paymentStatus");
    }

    private void initViews() {
        tv_amount = findViewById(R.id.tv_amount);
        tv_application_id = findViewById(R.id.tv_application_id);
        tv_application_type = findViewById(R.id.tv_application_type);
        tv_transaction_id = findViewById(R.id.tv_transaction_id);
        tv_transaction_date = findViewById(R.id.tv_transaction_date);
        tv_bank_name = findViewById(R.id.tv_bank_name);
        tv_payment_mode = findViewById(R.id.tv_payment_mode);
        tv_transaction_status = findViewById(R.id.tv_transaction_status);

        tv_amount.setText(amount);
        tv_application_id.setText(applicationID);
        tv_application_type.setText(applicationType);
        tv_transaction_id.setText(transactionID);
        tv_transaction_date.setText(transactionDate);
        tv_bank_name.setText(bankName);
        tv_payment_mode.setText(paymentMode);
        // equalsIgnoreCase is called on paymentStatus here and on paymentMode below, so both
        // extras must be present. An empty status, which the transaction list sends when no code
        // matched, falls to the red branch with no text.
        if (paymentStatus.equalsIgnoreCase("Success")){
            tv_transaction_status.setText(paymentStatus);
            tv_transaction_status.setTextColor(Color.GREEN);
        } else {
            tv_transaction_status.setText(paymentStatus);
            tv_transaction_status.setTextColor(Color.RED);
        }

        imageViewInfo = findViewById(R.id.info);
        imageview_payment_logo = findViewById(R.id.imageview_payment_logo);
        // Any mode other than "UPI", including "NA", gets the other logo.
        if (paymentMode.equalsIgnoreCase("UPI"))
            imageview_payment_logo.setBackgroundResource(R.drawable.upi_transaction);
        else
            imageview_payment_logo.setBackgroundResource(R.drawable.ezzypay);

        // Nothing here hides the icon, so for other statuses it keeps the visibility the layout
        // gives it; the click listener below is attached either way.
        if (paymentStatus.equalsIgnoreCase("Waiting for UPI Approval")) {
            imageViewInfo.setVisibility(View.VISIBLE);
        }
        imageViewInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }

    /**
     * setCancelable(false) means the back key and outside taps do not close the dialog; only OK
     * dismisses it.
     */
    public void showDialog(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this,R.style.MyDialogTheme);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setTitle("Payment Info");
        String message="You have already initiated UPI payment.\nPlease approve the payment from your UPI app.";
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialogBuilder.show();

    }

}
