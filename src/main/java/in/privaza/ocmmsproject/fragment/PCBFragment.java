/*
 * Provides the board login form, which mirrors the industry login screen but uses the fragment_pcb
 * layout, the REQUEST_BY_LOGIN key and LoginAsyncTask. onCreateView binds the user ID field, the
 * password field, the login card and a public static loader. onActivityCreated installs the click
 * handler that validates input, checks connectivity, shows the loader and starts the login task.
 * The static loader always points at the most recently created instance's widget.
 */
package in.privaza.ocmmsproject.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.wang.avi.AVLoadingIndicatorView;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.async.LoginAsyncTask;
import in.privaza.ocmmsproject.connection.ConnectionDetector;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PCBFragment extends Fragment {

    private EditText userIDET, passwordET;
    private CardView loginCard;
    private ConnectionDetector detector;
    /**
     * Public and static, so code outside this fragment can reach the loader; creating a new
     * instance replaces the reference.
     */
    public static AVLoadingIndicatorView avLoader;

    public PCBFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_pcb, container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View view)
    {
        userIDET = view.findViewById(R.id.user_id_et);
        passwordET = view.findViewById(R.id.password_et);
        loginCard = view.findViewById(R.id.login_card);
        avLoader = view.findViewById(R.id.av_loader);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        detector = new ConnectionDetector(getActivity());
        loginCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isValidate())
                {
                    if(detector.isConnectingToInternet())
                    {
                        avLoader.show();
                        LoginAsyncTask async = new LoginAsyncTask(getActivity());
                        // The arguments are the API address, the login request key, the trimmed
                        // credentials and a twelve-digit local timestamp in day, month, year,
                        // hour, minute, second order.
                        async.execute(getString(R.string.REQUEST_API), getString(R.string.REQUEST_BY_LOGIN), userIDET.getText().toString().trim(), passwordET.getText().toString().trim(), new SimpleDateFormat("ddMMyyHHmmss").format(new Date()));

                    }
                    else
                    {
                        // Offline clicks only show a short toast; the loader is not shown and no
                        // task is started.
                        Toast.makeText(getActivity(),getString(R.string.con_err),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    /**
     * Both fields must be non-empty. When both are blank, only the user ID field gets an error,
     * because the password check sits in an else-if branch.
     */
    private boolean isValidate()
    {
        if (userIDET.length() > 0 && passwordET.length() > 0)
            return true;
        else
        if (userIDET.length() == 0)
            userIDET.setError(getString(R.string.empty_user_id));
        else if (passwordET.length() == 0)
            passwordET.setError(getString(R.string.empty_password));

        return false;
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
