/*
 * Shows one completed application. onCreate reads a CompletedIndustryDetails object from the
 * launching intent and writes eight of its fields into text views, formatting each one through a
 * string resource. The up arrow closes the screen.
 */
package in.privaza.ocmmsproject.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.model.CompletedIndustryDetails;

/**
 * Read-only details of a completed application, passed as the extra "MY_INDUSTRY_DETAILS".
 */
public class CompleteIndustryDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_industry_details);
        // This needs a theme that has an action bar. The arrow it adds is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The extra has to be present and of this type. If it is missing, details is null and the
        // first setText below throws. The numeric application id goes through String.valueOf
        // before formatting.
        CompletedIndustryDetails details = (CompletedIndustryDetails) getIntent().getSerializableExtra("MY_INDUSTRY_DETAILS");
        ((TextView) findViewById(R.id.application_name_txt)).setText(getString(R.string.row_application_name, details.getApplicationName()));
        ((TextView) findViewById(R.id.application_id_txt)).setText(getString(R.string.row_application_id, String.valueOf(details.getApplicationID())));
        ((TextView) findViewById(R.id.application_type_txt)).setText(getString(R.string.row_application_type, details.getApplicationType()));
        ((TextView) findViewById(R.id.application_status_txt)).setText(getString(R.string.row_application_status, details.getApplicationStatus()));
        ((TextView) findViewById(R.id.application_date_txt)).setText(getString(R.string.row_application_date, details.getApplicationDate()));
        ((TextView) findViewById(R.id.application_address_txt)).setText(getString(R.string.row_address, details.getIndustryAddress()));
        ((TextView) findViewById(R.id.application_category_txt)).setText(getString(R.string.row_category, details.getCategoryName()));
        ((TextView) findViewById(R.id.industrial_status_txt)).setText(getString(R.string.row_industrial_status, details.getIndustrialStatus()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes only this activity, so the screen that opened it shows again.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
