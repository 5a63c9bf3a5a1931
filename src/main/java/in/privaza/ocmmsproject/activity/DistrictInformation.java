/*
 * Screen that hosts the list of industries returned by a district search. It only inflates the
 * layout and binds the list, status text and progress bar into public static fields. Those fields
 * stay reachable from any class without a reference to the activity.
 */
package in.privaza.ocmmsproject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import in.privaza.ocmmsproject.R;

public class DistrictInformation extends AppCompatActivity {
    /**
     * Public static fields, reassigned on every onCreate through initViews.
     */
    public static RecyclerView industryRV;
    public static RecyclerView.LayoutManager industryLayoutManager;
    public static TextView industryStatusTxt;
    public static ProgressBar statusPB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_by_district);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();
    }

    private void initViews() {
        industryRV = findViewById(R.id.industry_details_RecyclerView);
        industryStatusTxt = findViewById(R.id.status_txt);
        statusPB = findViewById(R.id.status_progress_bar);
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
                // Up finishes this activity, using the shared-element exit transition if there is
                // one.
                supportFinishAfterTransition();
                return true;
            case R.id.action_home:
                // Home starts Dashboard with no task flags and finishes this screen; earlier
                // activities stay on the back stack.
                startActivity(new Intent(getApplicationContext(), Dashboard.class));
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
