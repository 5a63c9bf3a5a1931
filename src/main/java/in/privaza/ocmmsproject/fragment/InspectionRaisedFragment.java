/*
 * Shows the list of raised inspections for the logged-in user. onCreateView inflates the layout
 * and binds the list, the status text and the loader to public static fields. onActivityCreated
 * reads the stored user ID and token from the USER_CREDENTIALS preferences. If online, it starts
 * GetMyDetailsAsyncTask with the inspection-application request key; otherwise it hides the loader
 * and shows the connection error in the status text.
 */
package in.privaza.ocmmsproject.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.async.GetMyDetailsAsyncTask;
import in.privaza.ocmmsproject.connection.ConnectionDetector;

public class InspectionRaisedFragment extends Fragment {
    private SharedPreferences userPreferences;
    private ConnectionDetector detector;
    /**
     * These views are static, so every instance shares them and each call to initViews overwrites
     * them with the newest view's widgets.
     */
    public static AVLoadingIndicatorView avLoader;
    public static TextView statusTxt;
    public static RecyclerView inspectionRaisedRV;
    public static RecyclerView.LayoutManager mLayoutManager;
    public InspectionRaisedFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_inspection_raised, container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View view)
    {
        inspectionRaisedRV = view.findViewById(R.id.inspection_raised_RV);
        statusTxt = view.findViewById(R.id.status_txt);
        avLoader = view.findViewById(R.id.av_loader);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        detector = new ConnectionDetector(getActivity());
        // Missing USER_ID or TOKEN entries fall back to the empty string, so the request is still
        // sent with empty credentials rather than failing here.
        userPreferences = getActivity().getSharedPreferences("USER_CREDENTIALS", Context.MODE_PRIVATE);
        setUpRecyclerView();
        if(detector.isConnectingToInternet())
        {

            GetMyDetailsAsyncTask async = new GetMyDetailsAsyncTask(getActivity());
            // Sends four arguments: the API address, the request key, the user ID and the token.
            async.execute(getString(R.string.REQUEST_API), getString(R.string.REQUEST_BY_INSPECTION_APPLICATION),userPreferences.getString("USER_ID", ""), userPreferences.getString("TOKEN", ""));
        }
        else
        {
            // Offline path: no request is made, so the loader is hidden and the connection error
            // takes the list's place in the status text.
            avLoader.hide();
            statusTxt.setText(getString(R.string.con_err));
            statusTxt.setVisibility(View.VISIBLE);

        }
    }

    private void setUpRecyclerView()
    {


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
