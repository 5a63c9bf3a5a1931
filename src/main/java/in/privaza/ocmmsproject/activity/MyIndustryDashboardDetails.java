/*
 * Builds the three lists in loadLists and shows one at a time by switching visibility. On return
 * to the screen, all three reload only if IndustryPendingDetailsAdapter has set its static flag.
 * The flag is cleared before reloading, so one return causes one reload. Logout goes through
 * SessionManager.
 */
package in.privaza.ocmmsproject.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.adapter.IndustryPendingDetailsAdapter;
import in.privaza.ocmmsproject.fragment.AllTransactionIndustryDetailsFragment;
import in.privaza.ocmmsproject.fragment.CompletedIndustryDetailsFragment;
import in.privaza.ocmmsproject.fragment.PendingIndustryDetailsFragment;
import in.privaza.ocmmsproject.session.SessionManager;

/**
 * Industry user's home: pending applications, all applications and transactions. All three
 * fragments load at once; the buttons only switch which one is visible.
 */
public class MyIndustryDashboardDetails extends AppCompatActivity implements View.OnClickListener {
    private View pendingContainer, completedContainer, transactionContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_industry_dashboard_details);
        pendingContainer = findViewById(R.id.pending_container);
        completedContainer = findViewById(R.id.completed_container);
        transactionContainer = findViewById(R.id.transaction_container);
        findViewById(R.id.pending_tab_btn).setOnClickListener(this);
        findViewById(R.id.completed_tab_btn).setOnClickListener(this);
        findViewById(R.id.transaction_tab_btn).setOnClickListener(this);

        // This is the first load. onResume also runs right after onCreate, but it reloads only if
        // the flag was already set.
        loadLists();
    }

    private void loadLists() {
        // New fragment instances replace whatever each container held, so a reload throws away the
        // old lists and their state.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.pending_container, new PendingIndustryDetailsFragment())
                .replace(R.id.completed_container, new CompletedIndustryDetailsFragment())
                .replace(R.id.transaction_container, new AllTransactionIndustryDetailsFragment()).commit();
    }

    // Back from a payment screen (the pay dialog's OK sets the flag): the lists load again.
    @Override
    protected void onResume() {
        super.onResume();
        if (IndustryPendingDetailsAdapter.isTransactionScreenOn) {
            // The flag is cleared before loadLists, so a later resume without a new payment screen
            // does not load again.
            IndustryPendingDetailsAdapter.isTransactionScreenOn = false;
            loadLists();
        }
    }

    @Override
    public void onClick(View v) {
        // Each tap sets all three containers: the tapped tab's container becomes VISIBLE and the
        // other two GONE. For example, the transaction button hides both pending and completed.
        pendingContainer.setVisibility(v.getId() == R.id.pending_tab_btn ? View.VISIBLE : View.GONE);
        completedContainer.setVisibility(v.getId() == R.id.completed_tab_btn ? View.VISIBLE : View.GONE);
        transactionContainer.setVisibility(v.getId() == R.id.transaction_tab_btn ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_logout, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_logout) {
            // Clears the session, opens Dashboard and finishes this screen.
            new SessionManager(this).logoutUser();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
