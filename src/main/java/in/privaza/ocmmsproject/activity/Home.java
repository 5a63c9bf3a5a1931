/*
 * Search screen that looks up industry information by ID, by name (optionally narrowed to a
 * district) or by district alone, then opens the result screen. The segmented group sets the two
 * static mode flags through onCheckedChanged, and the district spinner keeps districtName. The
 * View Info click reads both. Each click validates the input and checks connectivity, then cancels
 * any unfinished earlier task. It starts a new GetInfoAsyncTask or GetInfoByDistrictAsyncTask and
 * at once opens Information or DistrictInformation without waiting for the task to finish.
 */
package in.privaza.ocmmsproject.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.async.GetInfoAsyncTask;
import in.privaza.ocmmsproject.async.GetInfoByDistrictAsyncTask;
import in.privaza.ocmmsproject.connection.ConnectionDetector;
import in.privaza.ocmmsproject.radio.SegmentedGroup;
import in.privaza.ocmmsproject.utility.CustomAlertDialog;

public class Home extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    private AppCompatSpinner stateSpinner, districtSpinner;
    private SegmentedGroup segmentedGroup;
    private EditText industryET;
    private CardView viewInfoBtn;
    /**
     * The mode is encoded by two flags: ID is (true, false), district is (false, true) and name is
     * (false, false). They are static, so every instance and any other class sees the same values.
     */
    public static boolean IS_SEARCH_BY_ID = true;
    private ConnectionDetector detector;
    /**
     * Hold the latest tasks so the next click can cancel them if they are still running.
     */
    private GetInfoAsyncTask infoTask;
    private GetInfoByDistrictAsyncTask districtTask;
    private AppCompatSpinner searchTypeSpinner;
    /**
     * Holds the chosen district name, or an empty string while the placeholder at position 0 is
     * selected.
     */
    private String districtName = "";
    public static boolean IS_SEARCH_BY_DISTRICT = false;
    private Dialog statusDialog;
    private TextView okButton;
    private String searchValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrolling);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initViews();

        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is treated as the "no district" placeholder and clears the choice
                // instead of storing its label.
                if (position != 0) {
                    districtName = parent.getItemAtPosition(position).toString();
                } else {
                    districtName = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The listener is attached before the ID button is checked, so this first selection is
        // handled by onCheckedChanged just like a user tap.
        segmentedGroup.setOnCheckedChangeListener(this);
        segmentedGroup.check(R.id.id_btn);
        // The state spinner is only displayed; it cannot be changed here.
        stateSpinner.setEnabled(false);

        detector = new ConnectionDetector(getApplicationContext());
        viewInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInfo()) {
                    if (detector.isConnectingToInternet()) {
                        // Any earlier request still in progress is cancelled before a new task
                        // replaces the field, so two searches do not run at once.
                        checkBackgroundProcess(infoTask, districtTask);
                        if (IS_SEARCH_BY_ID) {
                            infoTask = new GetInfoAsyncTask(Home.this);
                            infoTask.execute(getString(R.string.REQUEST_API),
                                    getString(R.string.REQUEST_BY_ID),
                                    industryET.getText().toString(),
                                    null,
                                    "BY_ID");
                            // The result screen opens straight after execute, so it appears while
                            // the task is still running.
                            startActivity(new Intent(getApplicationContext(), Information.class));
                        } else if (IS_SEARCH_BY_DISTRICT) {
                            // District mode needs a chosen district; validateInfo lets this mode
                            // through, so the check happens here instead.
                            if (districtName == "") {
                                CustomAlertDialog.showDialog(Home.this, getString(R.string.select_district_msg));
                            } else {
                                districtTask = new GetInfoByDistrictAsyncTask(Home.this);
                                districtTask.execute(getString(R.string.REQUEST_API),
                                        getString(R.string.REQUEST_BY_DISTRICT),
                                        districtName);
                                startActivity(new Intent(getApplicationContext(), DistrictInformation.class));
                            }
                        } else {
                            // Name mode with no district sends a BY_NAME request. With a district,
                            // it sends REQUEST_BY_DISTRICT carrying both the name and the
                            // district.
                            if (districtName == "") {
                                infoTask = new GetInfoAsyncTask(Home.this);
                                infoTask.execute(getString(R.string.REQUEST_API),
                                        getString(R.string.REQUEST_BY_NAME),
                                        industryET.getText().toString(),
                                        null,
                                        "BY_NAME");
                                startActivity(new Intent(getApplicationContext(), Information.class));
                            } else {
                                infoTask = new GetInfoAsyncTask(Home.this);
                                infoTask.execute(getString(R.string.REQUEST_API),
                                        getString(R.string.REQUEST_BY_DISTRICT),
                                        industryET.getText().toString(),
                                        districtName,
                                        "");

                                startActivity(new Intent(getApplicationContext(), Information.class));
                            }
                        }

                    } else {
                        CustomAlertDialog.showDialog(Home.this, getString(R.string.con_err));
                    }
                }
            }
        });


    }


    /**
     * The parameters shadow the fields of the same name, and the callers pass those fields. A task
     * that is pending or running is cancelled with interruption allowed; a null or finished task
     * is left alone.
     */
    private void checkBackgroundProcess(GetInfoAsyncTask infoTask, GetInfoByDistrictAsyncTask districtTask) {
        if (infoTask != null && infoTask.getStatus() != AsyncTask.Status.FINISHED) {
            infoTask.cancel(true);
        }

        if (districtTask != null && districtTask.getStatus() != AsyncTask.Status.FINISHED) {
            districtTask.cancel(true);
        }
    }


    /**
     * ID and name modes need non-empty text and set a mode-specific error otherwise. District mode
     * always passes because it hides the text field.
     */
    private boolean validateInfo() {
        if (IS_SEARCH_BY_ID) {
            if (industryET.length() > 0) {
                return true;
            } else {
                industryET.setError(getString(R.string.empty_industry_id));
                return false;
            }
        } else if (IS_SEARCH_BY_DISTRICT) {
            return true;
        } else {
            if (industryET.length() > 0) {
                return true;
            } else {
                industryET.setError(getString(R.string.empty_industry_name));
                return false;
            }
        }
    }

    private void initViews() {
        stateSpinner = findViewById(R.id.state_spinner);
        segmentedGroup = findViewById(R.id.search_type_segment_group);
        districtSpinner = findViewById(R.id.district_spinner);
        industryET = findViewById(R.id.industry_ET);
        viewInfoBtn = findViewById(R.id.view_info_btn);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_scrolling, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_contact_us) {
            // Returning true marks these items as handled, so the superclass never receives them.
            return true;
        } else if (id == R.id.action_about_us) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new title-less dialog from graph_dialog on each call; its OK button only dismisses
     * it.
     */
    public void openGraphDialog() {
        statusDialog = new Dialog(this);
        statusDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        statusDialog.setContentView(R.layout.graph_dialog);
        okButton = statusDialog.findViewById(R.id.ok_btn);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusDialog.dismiss();
            }
        });
        statusDialog.show();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every case clears the typed text, so an ID never carries over into a name search or the
        // reverse.
        switch (checkedId) {
            case R.id.district_btn:
                IS_SEARCH_BY_ID = false;
                IS_SEARCH_BY_DISTRICT = true;
                industryET.setText("");
                // District mode hides the text field; the ID and name cases make it visible again
                // and change its hint.
                industryET.setVisibility(View.GONE);
                searchValue = "By District";
                break;
            case R.id.id_btn:
                IS_SEARCH_BY_ID = true;
                IS_SEARCH_BY_DISTRICT = false;
                industryET.setText("");
                industryET.setHint(getString(R.string.industry_id));
                searchValue = "By ID";
                industryET.setVisibility(View.VISIBLE);
                break;
            case R.id.name_btn:
                IS_SEARCH_BY_ID = false;
                IS_SEARCH_BY_DISTRICT = false;
                industryET.setText("");
                industryET.setHint(getString(R.string.industry_name));
                searchValue = "By Name";
                industryET.setVisibility(View.VISIBLE);
                break;
        }
    }
}
