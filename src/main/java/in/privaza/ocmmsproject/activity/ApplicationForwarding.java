/*
 * Screen that loads the roles an application can be forwarded to, given a role ID and an
 * application ID passed in the launching intent. onCreate binds the views, then either starts
 * ApplicationForwardingAsyncTask with a request URL and both IDs, or, when an ID or connectivity
 * is missing, hides the loader and shows an error message. The views are kept in public static
 * fields, so code outside this activity can reach them. The home menu item and the no-extras case
 * both clear the task and restart at MyDashboard.
 */
package in.privaza.ocmmsproject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.async.ApplicationForwardingAsyncTask;
import in.privaza.ocmmsproject.connection.ConnectionDetector;

public class ApplicationForwarding extends AppCompatActivity {
    /**
     * Public static, so any class can reach these without a reference to the activity; each
     * onCreate overwrites them through initViews.
     */
    public static RecyclerView inspectionForwardingRV;
    public static RecyclerView.LayoutManager mLayoutManager;
    public static TextView statusTxt;
    public static AVLoadingIndicatorView avLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_forwarding);
        initViews();
        setupToolbar();

        // With no extras at all, the else branch shows a toast and leaves for the dashboard. With
        // extras but a missing ID, an error is shown on this screen instead.
        if (getIntent().getExtras() != null) {
            String roleID = getIntent().getStringExtra("ROLE_ID");
            String appID = getIntent().getStringExtra("APPLICATION_ID");
            if (roleID != null && appID != null) {
                Log.v("ROLE_ID", "ROLE ID :" + roleID);

                ConnectionDetector detector = new ConnectionDetector(ApplicationForwarding.this);
                if (detector.isConnectingToInternet()) {
                    ApplicationForwardingAsyncTask asyncTask = new ApplicationForwardingAsyncTask(ApplicationForwarding.this);
                    // The first argument is a URL of the form
                    // REQUEST_API?REQUEST_FOR=REQUEST_BY_FORWARD_TO_ROLES built from string
                    // resources; roleID and appID follow as the second and third parameters.
                    asyncTask.execute(getString(R.string.REQUEST_API) + "?" +
                            getString(R.string.REQUEST_FOR) + "=" +
                            getString(R.string.REQUEST_BY_FORWARD_TO_ROLES),
                            roleID, appID);
                } else {
                    // The loader is hidden so the connection error text is not left under a
                    // spinning indicator.
                    avLoader.hide();
                    statusTxt.setText(getString(R.string.con_err));
                    statusTxt.setVisibility(View.VISIBLE);
                }

            } else {
                avLoader.hide();
                statusTxt.setText(getString(R.string.error));
                statusTxt.setVisibility(View.VISIBLE);
            }

        } else {
            Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show();
            goToBack(true);
        }
    }

    private void setupToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initViews() {
        inspectionForwardingRV = findViewById(R.id.inspection_roles_RV);
        statusTxt = findViewById(R.id.status_txt);
        avLoader = findViewById(R.id.av_loader);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
            case R.id.action_home:
                goToBack(true);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A status of true sends the user to MyDashboard, false to Dashboard; this activity only
     * passes true.
     */
    private void goToBack(boolean status) {
        Intent intent = new Intent(getApplicationContext(), Dashboard.class);
        if (status) {
            intent = new Intent(getApplicationContext(), MyDashboard.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK together with CLEAR_TASK empties the current task before the dashboard starts,
        // so back cannot return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
