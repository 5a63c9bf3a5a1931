/*
 * Loads the industry user's own application list when the view is created. onCreateView binds the
 * list, status text and loader into static fields. Then, if a connection is available, it starts
 * GetMyIndustryDetailsAsyncTask with the API address, the applications request type, and the user
 * id and token saved under USER_CREDENTIALS. Offline, it hides the loader and shows the connection
 * error.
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
import in.privaza.ocmmsproject.async.GetMyIndustryDetailsAsyncTask;
import in.privaza.ocmmsproject.connection.ConnectionDetector;

public class CompletedIndustryDetailsFragment extends Fragment {

    private ConnectionDetector detector;
    private SharedPreferences userPreferences;
    /**
     * Static and public, so other classes reach the current views directly; they point at the most
     * recently created view until the next onCreateView.
     */
    public static RecyclerView.LayoutManager mLayoutManager;
    public static RecyclerView myDashboardDetailsRV;
    public static AVLoadingIndicatorView avLoader;
    public static TextView statusTxt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_completed_industry_details, container, false);
        initViews(view);
        detector = new ConnectionDetector(getContext());
        userPreferences = getActivity().getSharedPreferences("USER_CREDENTIALS", Context.MODE_PRIVATE);

        if (detector.isConnectingToInternet()) {
            GetMyIndustryDetailsAsyncTask getMyIndustryDetailsAsyncTask = new GetMyIndustryDetailsAsyncTask(getActivity());
            // A missing user id or token is read as an empty string and still sent.
            getMyIndustryDetailsAsyncTask.execute(getString(R.string.REQUEST_API), getString(R.string.REQUEST_BY_IND_APPLICATIONS),
                    userPreferences.getString("INDUSTRY_USER_ID", ""), userPreferences.getString("TOKEN", ""));
        } else {
            avLoader.hide();
            statusTxt.setText(getString(R.string.con_err));
            statusTxt.setVisibility(View.VISIBLE);
        }

        return view;
    }

    private void initViews(View view) {
        myDashboardDetailsRV = view.findViewById(R.id.industry_details_dashboard_RV);
        statusTxt = view.findViewById(R.id.status_txt);
        avLoader = view.findViewById(R.id.av_loader);

    }
}
