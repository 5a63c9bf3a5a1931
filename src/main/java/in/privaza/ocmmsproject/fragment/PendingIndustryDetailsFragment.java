/*
 * Shows the logged-in industry's pending applications. Everything happens inside onCreateView: it
 * binds the list, the status text and the loader to public static fields, then reads the
 * INDUSTRY_USER_ID and TOKEN values from the USER_CREDENTIALS preferences. If online, it starts
 * GetPendingIndustryDetailsAsync; otherwise it hides the loader and shows the connection error.
 */
package in.privaza.ocmmsproject.fragment;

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
import in.privaza.ocmmsproject.async.GetPendingIndustryDetailsAsync;
import in.privaza.ocmmsproject.connection.ConnectionDetector;

public class PendingIndustryDetailsFragment extends Fragment {
    /**
     * Static view references shared by all instances, so creating a new view replaces them.
     */
    public static RecyclerView myDashboardDetailsRV;
    public static TextView statusTxt;
    public static RecyclerView.LayoutManager mLayoutManager;
    public static AVLoadingIndicatorView avLoader;
    private SharedPreferences userPreferences;
    private ConnectionDetector detector;

    public PendingIndustryDetailsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pending_industry_details, container, false);
        // The views must be bound before the connectivity branch, because the offline path uses
        // avLoader and statusTxt straight away.
        initViews(view);
        detector = new ConnectionDetector(getContext());
        userPreferences = getActivity().getSharedPreferences("USER_CREDENTIALS", Context.MODE_PRIVATE);
        if (detector.isConnectingToInternet()) {
            GetPendingIndustryDetailsAsync async = new GetPendingIndustryDetailsAsync(getActivity());
            // Uses the INDUSTRY_USER_ID key rather than USER_ID; either missing value becomes the
            // empty string before being sent with the pending-applications request key.
            async.execute(getString(R.string.REQUEST_API), getString(R.string.REQUEST_BY_IND_PENDING_APPLICATIONS), userPreferences.getString("INDUSTRY_USER_ID", ""), userPreferences.getString("TOKEN", ""));

        } else {
            avLoader.hide();
            statusTxt.setText(getString(R.string.con_err));
            statusTxt.setVisibility(View.VISIBLE);
        }

        return view;
    }

    private void initViews(View view) {
        myDashboardDetailsRV = view.findViewById(R.id.rv_pending);
        statusTxt = view.findViewById(R.id.status_txt);
        avLoader = view.findViewById(R.id.av_loader);

    }
}
