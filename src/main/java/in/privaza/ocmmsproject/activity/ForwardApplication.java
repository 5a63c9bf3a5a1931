/*
 * Screen where a user writes notes and forwards an application to a chosen role. onCreate reads
 * four intent extras: the target role ID, the target role name, the current role ID and the
 * application ID. Only when all four are present does it show the target role name and attach a
 * click listener to the forward card. That listener requires non-empty trimmed notes and a
 * connection, then starts SubmitForwardingApplicationTask with the IDs, notes and stored user ID.
 * If any extra is missing, the card gets no listener and a toast reports the error.
 */
package in.privaza.ocmmsproject.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.async.SubmitForwardingApplicationTask;
import in.privaza.ocmmsproject.connection.ConnectionDetector;

public class ForwardApplication extends AppCompatActivity {

    private TextView forwardingToTxt;
    private EditText notesET;
    private CardView forwardCard;
    /**
     * Each of these is set only when its extra exists, so it stays null otherwise; the null test
     * on all four guards the listener setup.
     */
    private String forwardToRoleID;
    private String forwardToRoleName;
    private String roleID, appID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_forwarding_to_roles);
        initViews();
        setupToolbar();

        if (getIntent().getExtras() != null) {
            if (getIntent().hasExtra("FORWARD_TO_ROLE_ID")) {
                forwardToRoleID = getIntent().getStringExtra("FORWARD_TO_ROLE_ID");
            }
            Log.v("ID", "ID : " + forwardToRoleID);
            if (getIntent().hasExtra("FORWARD_TO_ROLE_NAME")) {
                forwardToRoleName = getIntent().getStringExtra("FORWARD_TO_ROLE_NAME");
            }
            Log.v("Name", "Name : " + forwardToRoleName);
            if (getIntent().hasExtra("ROLE_ID")) {
                roleID = getIntent().getStringExtra("ROLE_ID");
            }
            Log.v("ROLE ID", "ROLE ID : " + roleID);
            if (getIntent().hasExtra("APPLICATION_ID")) {
                appID = getIntent().getStringExtra("APPLICATION_ID");
            }
            Log.v("App ID", "App ID : " + appID);
            // If any value is missing, the card gets no click listener, so tapping it does
            // nothing.
            if (forwardToRoleID != null && forwardToRoleName != null && roleID != null && appID != null) {
                forwardingToTxt.setText(getString(R.string.forwarding_to_role) + " : " + forwardToRoleName);

                forwardCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isValidated()) {
                            ConnectionDetector detector = new ConnectionDetector(ForwardApplication.this);
                            if (detector.isConnectingToInternet()) {
                                SubmitForwardingApplicationTask asyncTask = new SubmitForwardingApplicationTask(ForwardApplication.this);
                                // The parameters, in order, are the URL, target role ID, target
                                // role name, current role ID, trimmed notes, the USER_ID from the
                                // USER_CREDENTIALS preferences (an empty string if it is absent)
                                // and the application ID.
                                asyncTask.execute(getString(R.string.REQUEST_API) + "?" +
                                                getString(R.string.REQUEST_FOR) + "=" +
                                                getString(R.string.REQUEST_BY_FORWARD),
                                        forwardToRoleID, forwardToRoleName, roleID, notesET.getText().toString().trim(),
                                        getSharedPreferences("USER_CREDENTIALS", Context.MODE_PRIVATE).getString("USER_ID", ""),
                                        appID);
                            } else {
                                Toast.makeText(ForwardApplication.this, getString(R.string.con_err), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });


            } else {
                Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true when the notes contain more than whitespace; otherwise it marks the notes field
     * with an error and returns false.
     */
    private boolean isValidated() {
        if (notesET.getText().toString().trim().length() > 0) {
            return true;
        } else {
            if (notesET.getText().toString().trim().length() == 0) {
                notesET.setError(getString(R.string.empty_inspection_notes));
            }
        }
        return false;
    }

    private void initViews() {
        forwardingToTxt = findViewById(R.id.role_name_txt);
        notesET = findViewById(R.id.inspection_notes_et);
        forwardCard = findViewById(R.id.forward_inspection_card);
    }

    private void setupToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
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
        // NEW_TASK with CLEAR_TASK empties the task before the dashboard starts, so back cannot
        // return to the forwarding screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
