/*
 * Starts on the search fragment and swaps the fragment in the single container whenever one of the
 * four tab buttons is tapped. Each tap builds a new fragment instance, so a tab's state is lost
 * when the user leaves it, and choosing search again rebuilds it.
 */
package in.privaza.ocmmsproject.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.fragment.FeedbackFragment;
import in.privaza.ocmmsproject.fragment.IndustryFragment;
import in.privaza.ocmmsproject.fragment.IndustryLoginFragment;
import in.privaza.ocmmsproject.fragment.PCBFragment;

/**
 * Public home. A row of buttons picks which of the four fragments fills the container; search
 * comes first.
 */
public class Dashboard extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        findViewById(R.id.search_tab_btn).setOnClickListener(this);
        findViewById(R.id.officer_login_tab_btn).setOnClickListener(this);
        findViewById(R.id.industry_login_tab_btn).setOnClickListener(this);
        findViewById(R.id.feedback_tab_btn).setOnClickListener(this);
        // This runs on every onCreate, recreation included, so the search fragment replaces
        // whichever tab was open before.
        showFragment(new IndustryFragment());
    }

    // IndustryFragment looks its views up through the activity, so they must be in this tree.
    private void showFragment(Fragment fragment) {
        // replace removes any fragment the container already held. commit schedules the change
        // instead of applying it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.dashboard_container, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        // Ids other than the four buttons match no case, so nothing changes.
        switch (v.getId()) {
            case R.id.search_tab_btn:
                showFragment(new IndustryFragment());
                break;
            case R.id.officer_login_tab_btn:
                showFragment(new PCBFragment());
                break;
            case R.id.industry_login_tab_btn:
                showFragment(new IndustryLoginFragment());
                break;
            case R.id.feedback_tab_btn:
                showFragment(FeedbackFragment.newInstance());
                break;
        }
    }
}
