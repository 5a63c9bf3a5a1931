/*
 * Collects a feedback form and submits it. initViews binds the four inputs and the submit card.
 * onActivityCreated, which runs after the views exist, attaches the click handler that validates
 * the fields in a fixed order. When all checks pass and a connection is available, the handler
 * starts SubmitFeedbackAsyncTask with the entries.
 */
package in.privaza.ocmmsproject.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.async.SubmitFeedbackAsyncTask;
import in.privaza.ocmmsproject.connection.ConnectionDetector;
import in.privaza.ocmmsproject.utility.CustomAlertDialog;

public class FeedbackFragment extends Fragment {

    private EditText nameET, emailET, mobileET, commentET;
    private CardView submitCard;
    private ConnectionDetector detector;

    /**
     * Factory taking no arguments; it only calls the plain constructor.
     */
    public static Fragment newInstance() {
        return new FeedbackFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        nameET = view.findViewById(R.id.name_et);
        mobileET = view.findViewById(R.id.mob_number_et);
        emailET = view.findViewById(R.id.email_et);
        commentET = view.findViewById(R.id.comment_et);
        submitCard = view.findViewById(R.id.submit_card);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        detector = new ConnectionDetector(getActivity());

        submitCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run name, mobile presence, mobile format, email presence, email format,
                // comment. The first failure puts an error on that one field and nothing is sent,
                // so fixing one field can reveal the next error on the following click.
                if(nameET.length() > 0) {
                    if(mobileET.length() > 0) {
                        if(isValidMobile(mobileET.getText().toString())) {
                            if(emailET.length() > 0) {
                                if(isValidEmail(emailET.getText().toString())) {
                                    if(commentET.length() > 0) {

                                        if(detector.isConnectingToInternet()) {
                                            SubmitFeedbackAsyncTask feedbackAsyncTask = new SubmitFeedbackAsyncTask(getActivity());
                                            // The request type is appended as a request-for query
                                            // parameter. The values go in the order name, email,
                                            // mobile, comment, which differs from the order they
                                            // are checked in.
                                            feedbackAsyncTask.execute(getString(R.string.REQUEST_API) + "?request-for=" +
                                                    getString(R.string.REQUEST_BY_FEEDBACK), nameET.getText().toString(), emailET.getText().toString(),
                                                    mobileET.getText().toString(), commentET.getText().toString());

                                        }else {
                                            // Offline, the valid entries stay in the form and only
                                            // an alert is shown.
                                            CustomAlertDialog.showDialog(getActivity(), getString(R.string.con_err));
                                        }

                                    }else {
                                        commentET.setError(getString(R.string.comment_error));
                                    }
                                }else {
                                    emailET.setError(getString(R.string.email_error));
                                }
                            }else {
                                emailET.setError(getString(R.string.email_empty));
                            }
                        }else {
                            mobileET.setError(getString(R.string.mobile_error));
                        }
                    }else {
                        mobileET.setError(getString(R.string.mobile_empty));
                    }
                }else {
                    nameET.setError(getString(R.string.name_empty));
                }
            }
        });
    }

    private boolean isValidMobile(String mobNum) {
        // Length is checked first, so a 9- or 11-character entry fails without trying the pattern;
        // a 10-character entry must also match Patterns.PHONE in full.
        if(mobNum.length() != 10) {
            return false;
        }
        else
            return Patterns.PHONE.matcher(mobNum).matches();
    }

    private boolean isValidEmail(String target) {
        // The click handler passes the result of getText().toString(), so this class never takes
        // the null branch.
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
