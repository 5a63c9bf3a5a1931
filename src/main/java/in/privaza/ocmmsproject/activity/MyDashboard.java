/*
 * Officer home screen. onCreate attaches the raised list and the completed fragment once. The tab
 * buttons switch visibility between the raised container and the completed layout, which also
 * holds the id field and its search button. A search checks the trimmed id, then connectivity,
 * then starts GetCompletedInspectionAsync and hands it the completed fragment so the result can be
 * shown. Logout goes through SessionManager.
 */
package in.privaza.ocmmsproject.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.async.GetCompletedInspectionAsync;
import in.privaza.ocmmsproject.connection.ConnectionDetector;
import in.privaza.ocmmsproject.fragment.CompletedFragment;
import in.privaza.ocmmsproject.fragment.InspectionRaisedFragment;
import in.privaza.ocmmsproject.session.SessionManager;

/**
 * PCB officer's home: the applications raised for inspection, or a completed one looked up by its
 * application id. Both fragments stay attached; the buttons only switch which one is visible.
 */
public class MyDashboard extends AppCompatActivity implements View.OnClickListener {
    private View raisedContainer, completedLayout;
    private EditText applicationIdET;
    /**
     * The field is kept so every search passes the same fragment instance that was attached in
     * onCreate.
     */
    private CompletedFragment completedFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dashboard);
        raisedContainer = findViewById(R.id.raised_container);
        completedLayout = findViewById(R.id.completed_layout);
        applicationIdET = findViewById(R.id.application_id_et);
        findViewById(R.id.raised_tab_btn).setOnClickListener(this);
        findViewById(R.id.completed_tab_btn).setOnClickListener(this);
        findViewById(R.id.search_completed_btn).setOnClickListener(this);

        completedFragment = new CompletedFragment();
        // Both replace calls are in one transaction, so the two fragments are added together by a
        // single commit.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.raised_container, new InspectionRaisedFragment())
                .replace(R.id.completed_container, completedFragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.raised_tab_btn:
                raisedContainer.setVisibility(View.VISIBLE);
                completedLayout.setVisibility(View.GONE);
                break;
            case R.id.completed_tab_btn:
                raisedContainer.setVisibility(View.GONE);
                completedLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.search_completed_btn:
                searchCompleted();
                break;
        }
    }

    private void searchCompleted() {
        // The text is trimmed, so an id made only of spaces counts as empty and gets a field error
        // instead of being sent.
        String applicationId = applicationIdET.getText().toString().trim();
        if (applicationId.length() == 0) {
            applicationIdET.setError(getString(R.string.empty_industry_id));
        } else if (new ConnectionDetector(this).isConnectingToInternet()) {
            // USER_ID comes from the USER_CREDENTIALS preferences. If it was never stored, an
            // empty string is sent.
            SharedPreferences userPreferences = getSharedPreferences("USER_CREDENTIALS", Context.MODE_PRIVATE);
            // The arguments go in this order: the REQUEST_API string, the
            // REQUEST_BY_COMPLETED_INSPECTION string, the user id, then the trimmed application
            // id.
            new GetCompletedInspectionAsync(this, completedFragment).execute(getString(R.string.REQUEST_API),
                    getString(R.string.REQUEST_BY_COMPLETED_INSPECTION), userPreferences.getString("USER_ID", ""), applicationId);
        } else {
            // When offline, only a short toast appears, and the field and any shown result stay as
            // they were.
            Toast.makeText(this, getString(R.string.con_err), Toast.LENGTH_SHORT).show();
        }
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
