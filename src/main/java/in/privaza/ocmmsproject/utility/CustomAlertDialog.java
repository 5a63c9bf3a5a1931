/*
 * Shows a modal dialog built from the custom_dialog layout, with a status text and an OK button
 * that closes it.
 */
package in.privaza.ocmmsproject.utility;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;

import in.privaza.ocmmsproject.R;

public class CustomAlertDialog {
    /**
     * These static fields only ever refer to views of the most recent dialog, because each call
     * overwrites them.
     */
    private static TextView statusMsg;
    private static AppCompatButton okBtn;

    public static void showDialog(final Context context,String status) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View view = layoutInflater.inflate(R.layout.custom_dialog, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // With this off, the back button and taps outside the dialog do not close it, so only OK
        // does.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setView(view);
        final AlertDialog alert = alertDialogBuilder.create();
        statusMsg = view.findViewById(R.id.text_status);
        statusMsg.setText(status);
        okBtn = view.findViewById(R.id.prompt_ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener uses the captured dialog, so it closes the same dialog that set it.
                alert.cancel();
            }
        });
        alert.show();
    }

}
