/*
 * Downloads a PDF behind a blocking progress dialog. doInBackground reads the whole reply into
 * memory, keeps it only if it starts with the PDF signature, and writes it to a file.
 * onPostExecute dismisses the dialog, then opens the file in a viewer. If no viewer exists it
 * shows the saved path, and if the result is null it shows a server error toast. The constructor
 * flag decides whether the request is a multipart post or a GET.
 */
package in.privaza.ocmmsproject.async;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.utility.MultipartUtility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads a PDF, saves it as <id>.pdf in the app's Downloads folder and opens it. An application
 * form is posted for by its id; a certificate is a plain GET of the url. Arguments: url, id.
 */
public class DownloadPDFAsyncTask extends AsyncTask<String, Void, File> {

    private Context context;
    private boolean isApplicationForm;
    private ProgressDialog dialog;

    public DownloadPDFAsyncTask(Context context, boolean isApplicationForm) {
        this.context = context;
        this.isApplicationForm = isApplicationForm;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.wait_msg));
        // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it, whether
        // the download succeeds or fails.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected File doInBackground(String... params) {
        try {
            InputStream inputStream;
            if (isApplicationForm) {
                // params[1] serves as the posted form field and as the file name, so it is needed
                // in both branches. A missing argument throws here or at the file step, is caught,
                // and the task returns null.
                MultipartUtility multipart = new MultipartUtility(params[0], "UTF-8");
                multipart.addFormField("id", params[1]);
                inputStream = multipart.finishStream();
            } else {
                inputStream = new URL(params[0]).openStream();
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Reads in 4096-byte chunks until read returns -1, so the entire reply is held in
            // memory before anything is written.
            byte[] buffer = new byte[4096];
            int count;
            while ((count = inputStream.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            inputStream.close();

            byte[] pdf = bytes.toByteArray();
            // A reply that does not begin with the ASCII bytes "%PDF", such as an error page,
            // returns null and nothing is written. Math.min stops a reply shorter than four bytes
            // from throwing; it yields a shorter string that cannot match.
            if (!new String(pdf, 0, Math.min(4, pdf.length), "US-ASCII").equals("%PDF")) {
                return null;
            }
            // The file goes into the app-specific external Downloads folder as id + ".pdf". A
            // later download of the same id overwrites it.
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), params[1] + ".pdf");
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(pdf);
            fileOutputStream.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        super.onPostExecute(file);
        dialog.dismiss();

        if (file != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The authority must match a FileProvider the app declares. The read grant lets the
            // viewer open the content URI without direct file access.
            intent.setDataAndType(FileProvider.getUriForFile(context, "in.privaza.ocmms_punjab.provider", file), "application/pdf");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, context.getString(R.string.pdf_saved, file.getAbsolutePath()), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(context, context.getString(R.string.server_err), Toast.LENGTH_SHORT).show();
        }
    }
}
