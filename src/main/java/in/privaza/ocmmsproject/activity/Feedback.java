/*
 * Feedback form that collects a name, mobile number, email and comment, then sends them with
 * SubmitFeedbackAsyncTask. The submit click checks the fields one at a time and stops at the first
 * failure, setting that field's error. A request is made only when every field passes and a
 * connection is present; otherwise a dialog reports the connection error.
 */
package in.privaza.ocmmsproject.activity;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.async.SubmitFeedbackAsyncTask;
import in.privaza.ocmmsproject.connection.ConnectionDetector;
import in.privaza.ocmmsproject.utility.CustomAlertDialog;

public class Feedback extends AppCompatActivity {

    /**
     * Bound once in initViews; the click listener reads them at submit time.
     */
    private EditText nameET, mobileET, emailET, commentET;
    private CardView submitCard;
    private ConnectionDetector detector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_feedback);
        initViews();
        detector = new ConnectionDetector(Feedback.this);
        submitCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order: name, mobile present, mobile valid, email present,
                // email valid, comment, connection. Only the first failing field gets an error.
                if (nameET.length() > 0) {
                    if (mobileET.length() > 0) {
                        if (isValidMobile(mobileET.getText().toString())) {
                            if (emailET.length() > 0) {
                                if (isValidEmail(emailET.getText().toString())) {
                                    if (commentET.length() > 0) {
                                        if (detector.isConnectingToInternet()) {
                                            // The task parameters are the URL followed by name,
                                            // email, mobile and comment. The mobile number comes
                                            // after the email here, though it is checked before
                                            // it.
                                            new SubmitFeedbackAsyncTask(Feedback.this).execute(getString(R.string.REQUEST_API) + "?request-for=" +
                                                            getString(R.string.REQUEST_BY_FEEDBACK),
                                                    nameET.getText().toString(), emailET.getText().toString(), mobileET.getText().toString(),
                                                    commentET.getText().toString());
                                        } else {
                                            CustomAlertDialog.showDialog(Feedback.this, getString(R.string.con_err));
                                        }
                                    } else {
                                        commentET.setError(getString(R.string.comment_error));
                                    }
                                } else {
                                    emailET.setError(getString(R.string.email_error));
                                }
                            } else {
                                emailET.setError(getString(R.string.email_empty));
                            }
                        } else {
                            mobileET.setError(getString(R.string.mobile_error));
                        }
                    } else {
                        mobileET.setError(getString(R.string.mobile_empty));
                    }
                } else {
                    nameET.setError(getString(R.string.name_empty));
                }
            }
        });
    }

    private void initViews() {
        nameET = findViewById(R.id.name_et);
        mobileET = findViewById(R.id.mob_number_et);
        emailET = findViewById(R.id.email_et);
        commentET = findViewById(R.id.comment_et);
        submitCard = findViewById(R.id.submit_card);
    }

    /**
     * Needs exactly 10 characters and a match against Patterns.PHONE. For example, "9876543210"
     * passes, while "+919876543210" fails the length test before the pattern is tried.
     */
    private boolean isValidMobile(String phone) {
        if (phone.length() != 10) {
            return false;
        } else {
            return Patterns.PHONE.matcher(phone).matches();

        }
    }

    /**
     * A null target is rejected before matching; any other string must fully match
     * Patterns.EMAIL_ADDRESS.
     */
    private boolean isValidEmail(String target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }
}
