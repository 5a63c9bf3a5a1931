/*
 * Shows one application's notes history. onCreate fills a header from the launching intent's
 * extras, then either starts NotesHistoryAsyncTask or, with no connected network, hides the loader
 * and shows a connection error. The three views are stored in public static fields before the task
 * starts, so the task can reach them through the class rather than through this instance.
 */
package in.privaza.ocmmsproject.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.async.NotesHistoryAsyncTask;
import in.privaza.ocmmsproject.connection.ConnectionDetector;

/**
 * Notes history of one application: a header from the extras, then the list that
 * NotesHistoryAsyncTask loads into the public static views.
 */
public class NotesHistory extends AppCompatActivity {
    /**
     * Each onCreate reassigns these static fields, so they always point at the views of the most
     * recently created instance.
     */
    public static RecyclerView notesHistoryRV;
    public static AVLoadingIndicatorView avLoader;
    public static TextView statusTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        notesHistoryRV = findViewById(R.id.notes_history_RV);
        avLoader = findViewById(R.id.av_loader);
        statusTxt = findViewById(R.id.status_txt);

        // These two extras are kept in locals because they feed both the header and the task's
        // arguments. The other extras go straight into text views.
        String applicationID = getIntent().getStringExtra("APPLICATION_ID");
        String industryName = getIntent().getStringExtra("INDUSTRY_NAME");
        ((TextView) findViewById(R.id.application_name_txt)).setText(getString(R.string.row_application_name, industryName));
        ((TextView) findViewById(R.id.application_id_txt)).setText(getString(R.string.row_application_id, applicationID));
        ((TextView) findViewById(R.id.application_address_txt)).setText(getString(R.string.row_address, getIntent().getStringExtra("INDUSTRY_ADDR")));
        ((TextView) findViewById(R.id.application_type_txt)).setText(getString(R.string.row_application_type, getIntent().getStringExtra("APP_TYPE")));
        ((TextView) findViewById(R.id.application_date_txt)).setText(getString(R.string.row_application_date, getIntent().getStringExtra("APP_DATE")));

        // The request is started only when a network is connected. When offline, the task never
        // runs and no list is loaded.
        if (new ConnectionDetector(this).isConnectingToInternet()) {
            // The task gets three arguments: the endpoint with its request-for query appended, the
            // application id, and the industry name.
            new NotesHistoryAsyncTask(this).execute(getString(R.string.REQUEST_API) + "?" + getString(R.string.REQUEST_FOR) + "="
                    + getString(R.string.REQUEST_BY_NOTES_HISTORY), applicationID, industryName);
        } else {
            // Without this branch the loader would keep spinning forever, since no task would ever
            // stop it.
            avLoader.hide();
            statusTxt.setText(getString(R.string.con_err));
            statusTxt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes this screen instead of navigating to a parent.
        // Any other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
