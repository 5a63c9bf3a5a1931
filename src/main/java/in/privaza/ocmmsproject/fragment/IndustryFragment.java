/*
 * Provides the industry lookup screen, where the user searches by application ID, by industry name
 * (optionally narrowed to a district) or by district alone. After the view exists,
 * onActivityCreated finds the widgets, starts loading the district spinner and selects ID mode,
 * which runs onCheckedChanged and sets the mode flags. Each click on the view-info card then runs
 * validateInfo, checks connectivity, cancels any unfinished lookup, starts the matching background
 * task and opens the result activity. The two static flags carry the chosen mode between
 * onCheckedChanged, validateInfo and the click handler.
 */
package in.privaza.ocmmsproject.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.activity.DistrictInformation;
import in.privaza.ocmmsproject.activity.Information;
import in.privaza.ocmmsproject.async.GetInfoAsyncTask;
import in.privaza.ocmmsproject.async.GetInfoByDistrictAsyncTask;
import in.privaza.ocmmsproject.async.StateListAsyncTask;
import in.privaza.ocmmsproject.connection.ConnectionDetector;
import in.privaza.ocmmsproject.radio.SegmentedGroup;
import in.privaza.ocmmsproject.utility.CustomAlertDialog;

public class IndustryFragment extends Fragment implements  RadioGroup.OnCheckedChangeListener{
    /**
     * The two flags together encode the search mode: ID mode is true/false, district mode is
     * false/true, and name mode is both false. They are static, so every instance of this fragment
     * reads and writes the same pair.
     */
    public static boolean IS_SEARCH_BY_ID=true;
    public static boolean IS_SEARCH_BY_DISTRICT=false;
    private AppCompatSpinner stateSpinner,districtSpinner,searchTypeSpinner;
    private CardView viewInfoBtn;
    private SegmentedGroup segmentedGroup;
    private EditText industryET;
    /**
     * Holds the district chosen in the spinner, or the empty string while the first spinner entry
     * is selected, which the click handler reads as "no district chosen".
     */
    private String districtName = "";
    private String searchValue;
    private TextView okButton;
    private Dialog statusDialog;
    private ConnectionDetector detector;
    /**
     * The most recent lookup tasks, kept so that checkBackgroundProcess can cancel one that is
     * still running when a new search starts.
     */
    private GetInfoAsyncTask infoTask;
    private GetInfoByDistrictAsyncTask districtTask;


    public IndustryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_industry, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews searches the activity's view tree, so it has to run here, after onCreateView
        // has returned the layout, rather than earlier in the fragment lifecycle.
        initViews();
        // Passes the district spinner to the task, together with the API address string, so that
        // the task can fill the spinner's entries.
        new StateListAsyncTask(getContext(), districtSpinner).execute(getString(R.string.REQUEST_API));
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is treated as a placeholder entry, so choosing it clears the
                // selection instead of storing its text as a district.
                if (i!= 0)
                {
                    districtName = adapterView.getItemAtPosition(i).toString();

                }
                else
                    districtName = "";

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });
        // The listener is attached before check is called, so selecting the ID button right away
        // runs onCheckedChanged and puts the flags, hint and input type into ID mode.
        segmentedGroup.setOnCheckedChangeListener(this);
        segmentedGroup.check(R.id.id_btn);
        // The state spinner stays disabled, so only the district spinner takes user input.
        stateSpinner.setEnabled(false);

        detector = new ConnectionDetector(getActivity());
        viewInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validateInfo())
                {
                    if(detector.isConnectingToInternet())
                    {
                        // Passes the current task fields so that an older request still in flight
                        // is cancelled before the new request is started.
                        checkBackgroundProcess(infoTask,districtTask);

                        if(IS_SEARCH_BY_ID)
                        {
                            infoTask = new GetInfoAsyncTask(getActivity());
                            infoTask.execute( getString(R.string.REQUEST_API),
                                    getString(R.string.REQUEST_BY_ID),industryET.getText().toString(),null,"BY_ID");
                            // The result activity is started right after execute returns, without
                            // waiting for the task to finish.
                            startActivity( new Intent(getActivity(),Information.class));
                        }
                        else
                        if(IS_SEARCH_BY_DISTRICT)
                        {
                            // In district mode the only required input is a district, so with the
                            // placeholder still selected an alert is shown and no request is sent.
                            if(districtName== "")
                            {
                                CustomAlertDialog.showDialog(getActivity(),getString(R.string.select_district_msg));
                            }
                                else
                            {
                                districtTask = new GetInfoByDistrictAsyncTask(getActivity());
                                districtTask.execute(getString(R.string.REQUEST_API),
                                        getString(R.string.REQUEST_BY_DISTRICT),districtName);
                                startActivity( new Intent(getActivity(), DistrictInformation.class));
                            }

                        }
                        else
                        {
                            // Name mode: with no district chosen, the name is sent as a BY_NAME
                            // request with a null district argument. Otherwise the same task is
                            // given the district request key, the name and the district, with an
                            // empty final argument.
                            if(districtName== "")
                            {
                                infoTask = new GetInfoAsyncTask(getActivity());
                                infoTask.execute( getString(R.string.REQUEST_API),
                                        getString(R.string.REQUEST_BY_NAME),industryET.getText().toString(),null,"BY_NAME");
                                startActivity( new Intent(getActivity(),Information.class));
                            }
                            else
                            {
                                // Name search narrowed to the selected district
                                infoTask = new GetInfoAsyncTask(getActivity());
                                infoTask.execute( getString(R.string.REQUEST_API),
                                        getString(R.string.REQUEST_BY_DISTRICT),industryET.getText().toString(),districtName,"");
                                startActivity( new Intent(getActivity(),Information.class));
                            }

                        }
                    }
                    else
                    {
                        // Reached when validation passed but the connectivity check failed; the
                        // connection error is shown as an alert dialog.
                        CustomAlertDialog.showDialog(getActivity(),getString(R.string.con_err));
                    }
                }
            }
        });


    }

    // Cancels any lookup that is still running before a new one starts
    private void checkBackgroundProcess(GetInfoAsyncTask infoTask, GetInfoByDistrictAsyncTask districtTask)
    {
        if(infoTask!=null && infoTask.getStatus() != AsyncTask.Status.FINISHED)
            infoTask.cancel(true);
        if(districtTask!= null && districtTask.getStatus() != AsyncTask.Status.FINISHED)
            districtTask.cancel(true);

    }

    /**
     * Checks only the text field, and which error it shows depends on the mode. ID and name modes
     * need at least one character and otherwise set a mode-specific error on the field. District
     * mode always passes here, because its district check happens in the click handler.
     */
    private boolean validateInfo()
    {
        if(IS_SEARCH_BY_ID)
        {
            if (industryET.length() > 0)
            {
                return true;
            }
            else
            {
                industryET.setError(getString(R.string.empty_industry_id));
                return false;

            }
        }
        else
        if(IS_SEARCH_BY_DISTRICT)
        {
            return true;
        }
        else
        {
            if (industryET.length() > 0)
            {
                return true;
            }
            else
            {
                industryET.setError(getString(R.string.empty_industry_name));
                return false;

            }
        }

    }
    /**
     * Looks the widgets up through the host activity rather than through the inflated root view,
     * so the fragment's layout must already be attached to the activity.
     */
    private void initViews()
    {
        stateSpinner = getActivity().findViewById(R.id.state_spinner);
        segmentedGroup = getActivity().findViewById(R.id.search_type_segment_group);
        districtSpinner = getActivity().findViewById(R.id.district_spinner);
        industryET = getActivity().findViewById(R.id.industry_ET);
        viewInfoBtn = getActivity().findViewById(R.id.view_info_btn);
    }

    /**
     * Builds a new untitled dialog from the graph_dialog layout on each call; its OK button only
     * dismisses that dialog.
     */
    public void openGraphDialog()
    {
        statusDialog = new Dialog(getActivity());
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
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Each case resets the text field, so switching mode discards what was typed. For example,
        // an ID typed in ID mode is cleared when Name is chosen. District mode also hides the
        // field, because that search takes no text.
        switch (checkedId)
        {
            case R.id.id_btn:
                IS_SEARCH_BY_ID=true;
                IS_SEARCH_BY_DISTRICT=false;
                industryET.setText("");
                industryET.setInputType(InputType.TYPE_CLASS_TEXT);
                industryET.setHint(getString(R.string.application_id));
                searchValue = "By ID";
                industryET.setVisibility(View.VISIBLE);
                break;

            case R.id.name_btn:
                IS_SEARCH_BY_ID=false;
                IS_SEARCH_BY_DISTRICT=false;
                industryET.setText("");
                industryET.setInputType(InputType.TYPE_CLASS_TEXT);
                industryET.setHint(getString(R.string.industry_name));
                searchValue = "By Name";
                industryET.setVisibility(View.VISIBLE);
                break;

            case R.id.district_btn:
                IS_SEARCH_BY_ID=false;
                IS_SEARCH_BY_DISTRICT=true;
                industryET.setText("");
                industryET.setVisibility(View.GONE);
                searchValue = "By District";
                break;

        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
