/*
 * Binds a list of industry transaction records into RecyclerView rows and opens a detail screen
 * for the tapped row. onBindViewHolder maps each record's fields onto the row's text views. It
 * turns the one-letter status code into a coloured label, the server timestamp into a display
 * format and the payment type into a logo. Tapping a row copies the texts now shown in its views,
 * not the model fields, into the extras TransactionDetails reads, so the detail screen gets
 * formatted dates, the "NA" mode and status labels. The info icon, visible only for pending UPI
 * approval, opens the same notice dialog as the detail screen.
 */
package in.privaza.ocmmsproject.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.activity.TransactionDetails;
import in.privaza.ocmmsproject.connection.ConnectionDetector;
import in.privaza.ocmmsproject.model.MyIndustryDetails;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AllTransactionIndustryAdapter extends RecyclerView.Adapter<AllTransactionIndustryAdapter.ViewHolder>  {

    private Context context;
    private List<MyIndustryDetails> detailsList;
    private String TAG = "MyIndustryDetailAdapter";

    private ConnectionDetector detector;
    private int selectedPos;

    /**
     * The context is used to start TransactionDetails and to build the dialog, and no new-task
     * flag is added, so it must be an Activity.
     */
    public AllTransactionIndustryAdapter(Context context, List<MyIndustryDetails> detailsList) {
        this.context = context;
        this.detailsList = detailsList;
        detector = new ConnectionDetector(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the parent but attachToRoot false lets the row take the RecyclerView's
        // layout params while RecyclerView itself attaches it.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_transaction, viewGroup, false);
        AllTransactionIndustryAdapter.ViewHolder viewHolder = new AllTransactionIndustryAdapter.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        final MyIndustryDetails details = detailsList.get(i);

        // An ID of zero or below shows no ID.
        if (details.getApplicationID() > 0) {
            viewHolder.applicationIDTxt.setText(String.valueOf(details.getApplicationID()));
        } else {
            viewHolder.applicationIDTxt.setText("");
        }
        // A null or blank type or name leaves that text view untouched rather than clearing it.
        if (details.getApplicationType() != null && details.getApplicationType().trim().length() > 0) {
            viewHolder.applicationTypeTxt.setText(details.getApplicationType());
        }
        if (details.getApplicationName() != null && details.getApplicationName().trim().length() > 0) {
            viewHolder.applicationNameTxt.setText(details.getApplicationName());
        }

        // The reason is a one-letter status code, compared case-insensitively: s is success, f is
        // failed, i is waiting for UPI approval. Any other code, or none, shows no status and no
        // info icon. TransactionDetails compares against the labels set here, so the two must stay
        // in step.
        viewHolder.tv_application_transaction_status_value.setText("");
        // Clearing the label and hiding the icon first matters because holders are recycled:
        // without it, a row whose code is none of s, f or i would keep the previous row's status
        // and icon.
        viewHolder.imageview_info.setVisibility(View.GONE);
        if (details.getReason() != null && details.getReason().trim().length() > 0) {
            if(details.getReason().equalsIgnoreCase("s")) {
               viewHolder.tv_application_transaction_status_value.setTextColor(Color.GREEN);
               viewHolder.tv_application_transaction_status_value.setText("Success");
               viewHolder.imageview_info.setVisibility(View.GONE);
            }
            else if(details.getReason().equalsIgnoreCase("f")) {
                viewHolder.tv_application_transaction_status_value.setTextColor(Color.RED);
                viewHolder.tv_application_transaction_status_value.setText("Failed");
                viewHolder.imageview_info.setVisibility(View.GONE);
            }
            else if(details.getReason().equalsIgnoreCase("i")) {
                viewHolder.tv_application_transaction_status_value.setTextColor(Color.RED);
                viewHolder.tv_application_transaction_status_value.setText("Waiting for UPI Approval");
                viewHolder.imageview_info.setVisibility(View.VISIBLE);
            }

        }
        // Dates are reformatted by getFormatedDate; a null or blank date shows no text.
        if (details.getTransactionDate() != null && details.getTransactionDate().trim().length() > 0) {
            viewHolder.application_transaction_date.setText(getFormatedDate(details.getTransactionDate()));
        } else {
            viewHolder.application_transaction_date.setText("");
        }
        if (details.getTranscationId() != null && details.getTranscationId().trim().length() > 0) {
            viewHolder.application_transaction_id.setText(details.getTranscationId());
        } else {
            viewHolder.application_transaction_id.setText("");
        }
        if (details.getBank_name() != null && details.getBank_name().trim().length() > 0) {
            // Every carriage return and line feed is removed so a bank name with embedded line
            // breaks shows on one line.
            String bank_name = details.getBank_name().replaceAll("(\\r|\\n)", "");
            viewHolder.application_bank_name.setText(bank_name);
        } else {
            viewHolder.application_bank_name.setText("");
        }
        // The amount is converted by string concatenation, so it appears as is, with no currency
        // symbol or rounding.
        viewHolder.application_amount.setText(""+details.getAmount());
        // Only "UPI", ignoring case, gets the UPI logo and any other non-blank type gets the other
        // logo. A missing type shows "NA", and resource 0 clears the background.
        if (details.getPayment_type() != null && details.getPayment_type().trim().length() > 0) {
            viewHolder.application_payment_mode.setText(details.getPayment_type());
            if (details.getPayment_type().equalsIgnoreCase("UPI"))
                viewHolder.imageview_payment_mode.setBackgroundResource(R.drawable.upi_transaction);
            else
                viewHolder.imageview_payment_mode.setBackgroundResource(R.drawable.ezzypay);
        } else{
            viewHolder.application_payment_mode.setText("NA");
            viewHolder.imageview_payment_mode.setBackgroundResource(0);
        }

        // The listener reads the views at click time, so the extras carry exactly what this row
        // displays; each key must match what TransactionDetails.getIntentValue reads.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TransactionDetails.class);
                intent.putExtra("amount", viewHolder.application_amount.getText().toString());
                intent.putExtra("applicationName", viewHolder.applicationNameTxt.getText().toString());
                intent.putExtra("applicationID", viewHolder.applicationIDTxt.getText().toString());
                intent.putExtra("applicationType", viewHolder.applicationTypeTxt.getText().toString());
                intent.putExtra("transactionID", viewHolder.application_transaction_id.getText().toString());
                intent.putExtra("transactionDate", viewHolder.application_transaction_date.getText().toString());
                intent.putExtra("bankName", viewHolder.application_bank_name.getText().toString());
                intent.putExtra("paymentMode", viewHolder.application_payment_mode.getText().toString());
                intent.putExtra("paymentStatus", viewHolder.tv_application_transaction_status_value.getText().toString());
                context.startActivity(intent);
            }
        });
        // The listener is set on every row, but the icon is visible, and so tappable, only for the
        // "i" code.
        viewHolder.imageview_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }

    /**
     * Builds a fresh non-cancelable notice each time it is called; only OK closes it.
     */
    public void showDialog(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context,R.style.MyDialogTheme);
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
    @Override
    public int getItemCount() {
        return detailsList.size();
    }

    /**
     * Holds the row's views, looked up once per inflated row so binding does not search the layout
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView applicationNameTxt;
        private TextView applicationIDTxt, applicationTypeTxt, tv_application_transaction_status_value,
                application_transaction_id, application_transaction_date, application_bank_name,
                application_amount, application_payment_mode;
        private ImageView imageview_payment_mode, imageview_info;

        public ViewHolder(View itemView) {
            super(itemView);
            applicationNameTxt = itemView.findViewById(R.id.tv_name);
            applicationIDTxt = itemView.findViewById(R.id.application_id_value);
            applicationTypeTxt = itemView.findViewById(R.id.application_type_value);
            tv_application_transaction_status_value = itemView.findViewById(R.id.tv_status);
            application_transaction_id =  itemView.findViewById(R.id.application_transaction_id);
            application_transaction_date =  itemView.findViewById(R.id.tv_date);
            imageview_payment_mode =  itemView.findViewById(R.id.imageview_payment_mode);
            imageview_info =  itemView.findViewById(R.id.info);
            application_bank_name =  itemView.findViewById(R.id.application_bank_name);
            application_amount =  itemView.findViewById(R.id.tv_amount);
            application_payment_mode = itemView.findViewById(R.id.application_payment_mode);
        }
    }

    /**
     * Parses the server's 24-hour "yyyy-MM-dd HH:mm:ss" text and rewrites it as day-month-year
     * with a 12-hour clock and AM/PM marker, so a time of 14:05:00 becomes 02:05 PM. Text that
     * does not parse is returned unchanged, after its stack trace is printed.
     */
    private static String getFormatedDate(String date) {
        try {
            SimpleDateFormat serverFormat =
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // SimpleDateFormat.parse reads from the start of the string and ignores any trailing
            // text, so only a malformed beginning triggers the fallback.
            Date d = serverFormat.parse(date);
            SimpleDateFormat displayFormat =
                    new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
            return displayFormat.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
