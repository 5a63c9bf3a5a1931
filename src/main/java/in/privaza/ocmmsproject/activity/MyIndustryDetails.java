/*
 * Shows one industry application passed in through the intent, collects an inspection form with up
 * to three camera photos, and submits the form together with the device's latest location.
 * onCreate fills the read-only fields and, through setMyIndustryDetails, registers the photo and
 * submit click handlers; it also wires each spinner to a String field and builds a Google API
 * client for fused location. Each photo tap launches the camera with a fixed file per slot and
 * request code 1, 2 or 3. onActivityResult then downsamples and rotates that file, writes it back
 * over itself and shows it as a preview. Lifecycle callbacks connect the client in onStart, check
 * GPS and fine-location permission in onResume, and start updates once connected, while
 * onLocationChanged keeps mLat and mLng current. The submit handler validates the form, shows the
 * loader and hands every value, by position, to SubmitInspectionReportAsyncTask.
 */
package in.privaza.ocmmsproject.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.wang.avi.AVLoadingIndicatorView;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.async.SubmitInspectionReportAsyncTask;
import in.privaza.ocmmsproject.connection.ConnectionDetector;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Acts as its own location listener and Google API client callback target, so the client built
 * here reports back to onConnected, onConnectionSuspended and onConnectionFailed, and fused
 * updates arrive in onLocationChanged.
 */
public class MyIndustryDetails extends AppCompatActivity
		implements LocationListener, GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {

	private SharedPreferences userPreferences;
	private ConnectionDetector detector;

	/**
	 * Header views filled from the model only when the model value is non-empty;
	 * applicationDesignationNameTxt is the exception, an editable field that isValid requires
	 * before submitting.
	 */
	private TextView applicationNameTxt, applicationIDTxt, applicationTypeTxt, applicationStatusTxt,
			applicationDateTxt, applicationAddressTxt, industryCategoryTxt, industrialStatusTxt;
	private EditText applicationDesignationNameTxt;

	private EditText productCapacityEt, rawMaterialEt, wasteWaterEt, emissionFuelEt, antiPollutionDetailsEt;
	private EditText dischargePointEt, samplingPointEt, surveillanceSystem;
	private EditText deficiencyNoticeEt, remarksEt;
	private Spinner byePassArrangementSpinner, complianceOfNOCSpinner, dischargeConsentSpinner,
			emissionConsentSpinner, hazardousWasteSpinner, plantation, inspectionStatus;

	/**
	 * Each holds the current text of its spinner and is read straight into the submit array. The
	 * declared "No" lasts only until the spinner's listener first fires.
	 * inspectionStatusSpinnerValue starts null and stays null until a non-prompt entry is chosen,
	 * which isValid relies on.
	 */
	private String byepassArrangeSpinnerValue = "No",
			NOCSpinnerValue = "No",
			dischargeConsentSpinnerValue = "No",
			emissionConsentSpinnerValue = "No",
			hazardousWasteSpinnerValue = "No",
			plantationSpinnerValue = "No",
			inspectionStatusSpinnerValue;

	private EditText inspectionReportET;
	private ImageView uploadImg1, uploadImg2, uploadImg3;

	/**
	 * Absolute paths of photos the camera returned with RESULT_OK; each stays null until its slot
	 * succeeds and is sent as-is, null included, in the submit array.
	 */
	private String uploadImgPath1, uploadImgPath2, uploadImgPath3;

	private CardView submitCard;

	/**
	 * Static, so each new instance's initViews repoints them at that instance's container and
	 * loader views.
	 */
	public static AVLoadingIndicatorView avLoader;
	public static CardView containerCard;

	/**
	 * Fixed name per slot, so retaking a photo for the same slot overwrites the same file.
	 */
	private static final String CAMERA_IMAGE1 = "IMAGE1.png";
	private static final String CAMERA_IMAGE2 = "IMAGE2.png";
	private static final String CAMERA_IMAGE3 = "IMAGE3.png";

	private static final String TAG = MyIndustryDetails.class.getSimpleName();
	/**
	 * Shares the value 1000 with PLAY_SERVICES_RESOLUTION_REQUEST. onRequestPermissionsResult
	 * matches this request by this code.
	 */
	private static final int REQUEST_FINE_LOCATION = 1000;

	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;

	/**
	 * Last known coordinates; they stay 0.0 until a fix arrives, so a submit before any fix sends
	 * "0.0,0.0".
	 */
	private double mLat, mLng;
	Location mCurrentLocation;
	String mLastUpdateTime;

	// Google client to interact with Google API
	GoogleApiClient mGoogleApiClient;

	// Location update intervals in milliseconds
	private static final long INTERVAL = 1000 * 5; // 5 sec
	private static final long FASTEST_INTERVAL = 1000 * 5; // 5 sec

	// Location request object
	LocationRequest mLocationRequest;

	/**
	 * Must run before startLocationUpdates, which hands mLocationRequest to the fused provider;
	 * with both intervals at 5000 ms, high-accuracy updates come no faster than every 5 s.
	 */
	protected void createLocationRequest() {
		mLocationRequest = new LocationRequest();
		mLocationRequest.setInterval(INTERVAL);
		mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
		mLocationRequest.setPriority(
				LocationRequest.PRIORITY_HIGH_ACCURACY);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_industry_details);
		initViews();
		setupToolbar();

		// The detector and preferences are set only when extras exist; only the submit handler
		// uses them, and setMyIndustryDetails registers that handler under the same condition.
		Bundle bundle = getIntent().getExtras();
		if(bundle != null)
		{
			detector = new ConnectionDetector(MyIndustryDetails.this);
			userPreferences = getSharedPreferences("USER_CREDENTIALS", Context.MODE_PRIVATE);

			in.privaza.ocmmsproject.model.MyIndustryDetails details = (in.privaza.ocmmsproject.model.MyIndustryDetails) getIntent().getSerializableExtra("MY_INDUSTRY_DETAILS");

			if(details != null)
			{
				setMyIndustryDetails(details);
			}
		}

		// finish() only schedules the close; the rest of onCreate still runs, so the spinners and
		// client are set up either way.
		if (!isGooglePlayServicesAvailable()) {
			finish();
        }

        createLocationRequest();

		// Built here but connected in onStart, which follows onCreate; onConnected then starts
		// updates if permission is held.
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addApi(LocationServices.API)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.build();



        // Every spinner below follows one pattern: an adapter from a string-array resource, index
        // 1 preselected, and the chosen item's text copied into its String field for the submit
        // array.
        ArrayAdapter<CharSequence> byepassArrangementAdapter = ArrayAdapter.createFromResource(this,
                R.array.byepass_arrangement,
                R.layout.spinner_item);
        byepassArrangementAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        byePassArrangementSpinner.setAdapter(byepassArrangementAdapter);
        // The preselected index 1 is what the listener reports when it fires for the initial
        // selection, replacing the declared default.
        byePassArrangementSpinner.setSelection(1);
        byePassArrangementSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                byepassArrangeSpinnerValue = adapterView.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ArrayAdapter<CharSequence> complianceOfNocAdapter = ArrayAdapter.createFromResource(this,
                R.array.compliance_of_noc,
                R.layout.spinner_item);
        complianceOfNocAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        complianceOfNOCSpinner.setAdapter(complianceOfNocAdapter);
        complianceOfNOCSpinner.setSelection(1);
        complianceOfNOCSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                NOCSpinnerValue = adapterView.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ArrayAdapter<CharSequence> dischargeConsentAdapter = ArrayAdapter.createFromResource(this,
                R.array.discharge_consent,
                R.layout.spinner_item);
        dischargeConsentAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        dischargeConsentSpinner.setAdapter(dischargeConsentAdapter);
        dischargeConsentSpinner.setSelection(1);
        dischargeConsentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                dischargeConsentSpinnerValue = adapterView.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ArrayAdapter<CharSequence> emissionConsentAdapter = ArrayAdapter.createFromResource(this,
                R.array.emission_consent,
                R.layout.spinner_item);
        emissionConsentAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        emissionConsentSpinner.setAdapter(emissionConsentAdapter);
        emissionConsentSpinner.setSelection(1);
        emissionConsentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                emissionConsentSpinnerValue = adapterView.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ArrayAdapter<CharSequence> hazardousWasteAdapter = ArrayAdapter.createFromResource(this,
                R.array.hazadous_waste,
                R.layout.spinner_item);
        hazardousWasteAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        hazardousWasteSpinner.setAdapter(hazardousWasteAdapter);
        hazardousWasteSpinner.setSelection(1);
        hazardousWasteSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                hazardousWasteSpinnerValue = adapterView.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ArrayAdapter<CharSequence> plantationAdapter = ArrayAdapter.createFromResource(this,
                R.array.plantation,
                R.layout.spinner_item);
        plantationAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        plantation.setAdapter(plantationAdapter);
        plantation.setSelection(1);
        plantation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                plantationSpinnerValue = adapterView.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Unlike the others, this spinner is not preselected, so index 0 (the prompt) shows first
        // and the status value stays null.
        ArrayAdapter<CharSequence> inspectionStatusAdapter = ArrayAdapter.createFromResource(this,
                R.array.inspection_status,
                R.layout.spinner_item);
        inspectionStatusAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        inspectionStatus.setAdapter(inspectionStatusAdapter);
        inspectionStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The first entry is a prompt, not a status
                if(i != 0)
                {
                    // Picking the prompt again after a real status keeps the earlier status,
                    // because index 0 is skipped rather than clearing the field.
                    inspectionStatusSpinnerValue = adapterView.getSelectedItem().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
	}

	/**
	 * Shows the up arrow; its taps arrive in onOptionsItemSelected as android.R.id.home.
	 */
	private void setupToolbar()
	{
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	private void initViews()
	{
		// These two targets are static fields, so this assignment is what links them to the
		// current instance's views.
		containerCard = findViewById(R.id.container_card);
		avLoader = findViewById(R.id.av_loader);

		applicationNameTxt = findViewById(R.id.application_name_value);
		applicationIDTxt = findViewById(R.id.application_id_value);
		applicationTypeTxt = findViewById(R.id.application_type_value);
		applicationStatusTxt = findViewById(R.id.application_status_value);
		applicationDateTxt = findViewById(R.id.application_date_value);
		applicationAddressTxt = findViewById(R.id.application_address_value);
		applicationDesignationNameTxt = findViewById(R.id.designation_name);
		industryCategoryTxt = findViewById(R.id.application_category_value);
		industrialStatusTxt = findViewById(R.id.industrial_status);

		productCapacityEt = findViewById(R.id.product_capacity);
		rawMaterialEt = findViewById(R.id.raw_material);
		wasteWaterEt = findViewById(R.id.waste_water);
		emissionFuelEt = findViewById(R.id.fuel_source);
		antiPollutionDetailsEt = findViewById(R.id.anti_pollution_details);
		dischargePointEt = findViewById(R.id.dischage_point);
		samplingPointEt = findViewById(R.id.sampling_point);
		surveillanceSystem = findViewById(R.id.surveillance_system);
		deficiencyNoticeEt = findViewById(R.id.deficiency_noticed);
		remarksEt = findViewById(R.id.remarks);
		byePassArrangementSpinner = findViewById(R.id.byepass_arrangement);
		complianceOfNOCSpinner = findViewById(R.id.noc_cte_conditions);
		dischargeConsentSpinner = findViewById(R.id.discharge_consent);
		emissionConsentSpinner = findViewById(R.id.emission_consent);
		hazardousWasteSpinner = findViewById(R.id.hazardous_waste);
		plantation = findViewById(R.id.plantation);
		inspectionStatus = findViewById(R.id.inspection_status);

		inspectionReportET = findViewById(R.id.inspection_report_et);
		uploadImg1 = findViewById(R.id.upload_image1);
		uploadImg2 = findViewById(R.id.upload_image2);
		uploadImg3 = findViewById(R.id.upload_image3);

		submitCard = findViewById(R.id.submit_report_card);
	}

	/**
	 * Each header view is set only when the model value is non-empty, and the ID only when it is
	 * positive, so missing values leave the layout's own text in place. The click handlers are
	 * also registered here, so without a model in the intent the photo and submit views have no
	 * handlers.
	 */
	private void setMyIndustryDetails(in.privaza.ocmmsproject.model.MyIndustryDetails details)
	{
		if(details.getApplicationID() > 0)
		{
			applicationIDTxt.setText(String.valueOf(details.getApplicationID()));
		}

		if(details.getApplicationName() != null && details.getApplicationName().trim().length() > 0)
		{
			applicationNameTxt.setText(details.getApplicationName());
		}

		if(details.getApplicationType() != null && details.getApplicationType().trim().length() > 0)
		{
			applicationTypeTxt.setText(details.getApplicationType());
		}

		if(details.getApplicationStatus() != null && details.getApplicationStatus().trim().length() > 0)
		{
			applicationStatusTxt.setText(details.getApplicationStatus());
		}

		if(details.getApplicationDate() != null && details.getApplicationDate().trim().length() > 0)
		{
			applicationDateTxt.setText(getFormattedDate(details.getApplicationDate()));
		}

		if(details.getIndustryAddress() != null && details.getIndustryAddress().trim().length() > 0)
		{
			applicationAddressTxt.setText(details.getIndustryAddress());
		}

		if(details.getCategoryName() != null && details.getCategoryName().trim().length() > 0)
		{
			industryCategoryTxt.setText(details.getCategoryName());
		}

		if(details.getIndustrialStatus() != null && details.getIndustrialStatus().trim().length() > 0)
		{
			industrialStatusTxt.setText(details.getIndustrialStatus());
		}

		uploadImg1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if(Build.VERSION.SDK_INT > 23)
				{
					try
					{
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						File mediaFile;
						File mediaStorageDir;
						// Same directory rule as getPhotoFileUri, so the file the camera writes
						// here is the one onActivityResult later rebuilds by name.
						if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
							mediaStorageDir = new File(Environment.getExternalStorageDirectory()
									+ "/OCMMS-BH/MEDIA/", "IMAGES");
						} else {
							mediaStorageDir = getApplicationContext().getCacheDir();
						}
						if (!mediaStorageDir.exists()) {
							if (!mediaStorageDir.mkdirs()) {
								mediaStorageDir.mkdirs();
							}
						}

						mediaFile = new File(mediaStorageDir.getPath() + File.separator + CAMERA_IMAGE1);

						// The authority must match a FileProvider registered for the app, or
						// getUriForFile throws and the catch below shows the failure toast.
						Uri photoURI = FileProvider.getUriForFile(MyIndustryDetails.this,
								"in.privaza.ocmms_punjab.provider",
								mediaFile);

						if (photoURI != null) {
							intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, photoURI);
							// Request code 1 selects the onActivityResult branch that reads
							// CAMERA_IMAGE1 and fills uploadImg1.
							startActivityForResult(intent, 1);
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
						Toast.makeText(MyIndustryDetails.this, "Process Failed!", Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, getPhotoFileUri(CAMERA_IMAGE1));
					startActivityForResult(intent, 1);
				}
			}
		});


		// Same flow as the first slot, with CAMERA_IMAGE2 and request code 2.
		uploadImg2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if(Build.VERSION.SDK_INT > 23)
				{
					try
					{
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						File mediaFile;
						File mediaStorageDir;
						if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
							mediaStorageDir = new File(Environment.getExternalStorageDirectory()
									+ "/OCMMS-BH/MEDIA/", "IMAGES");
						} else {
							mediaStorageDir = getApplicationContext().getCacheDir();
						}
						if (!mediaStorageDir.exists()) {
							if (!mediaStorageDir.mkdirs()) {
								mediaStorageDir.mkdirs();
							}
						}
						mediaFile = new File(mediaStorageDir.getPath() + File.separator + CAMERA_IMAGE2);

						Uri photoURI = FileProvider.getUriForFile(MyIndustryDetails.this,
								"in.privaza.ocmms_punjab.provider",
								mediaFile);

						if (photoURI != null) {
							intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, photoURI);
							startActivityForResult(intent, 2);
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
						Toast.makeText(MyIndustryDetails.this, "Process Failed!", Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, getPhotoFileUri(CAMERA_IMAGE2));
					startActivityForResult(intent, 2);
				}
			}
		});

		// Same flow as the first slot, with CAMERA_IMAGE3 and request code 3.
		uploadImg3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if(Build.VERSION.SDK_INT > 23)
				{
					try
					{
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						File mediaFile;
						File mediaStorageDir;
						if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
							mediaStorageDir = new File(Environment.getExternalStorageDirectory()
									+ "/OCMMS-BH/MEDIA/", "IMAGES");
						} else {
							mediaStorageDir = getApplicationContext().getCacheDir();
						}
						if (!mediaStorageDir.exists()) {
							if (!mediaStorageDir.mkdirs()) {
								mediaStorageDir.mkdirs();
							}
						}
						mediaFile = new File(mediaStorageDir.getPath() + File.separator + CAMERA_IMAGE3);

						Uri photoURI = FileProvider.getUriForFile(MyIndustryDetails.this,
								"in.privaza.ocmms_punjab.provider",
								mediaFile);

						if (photoURI != null) {
							intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, photoURI);
							startActivityForResult(intent, 3);
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
						Toast.makeText(MyIndustryDetails.this, "Process Failed!", Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, getPhotoFileUri(CAMERA_IMAGE3));
					startActivityForResult(intent, 3);
				}
			}
		});

		submitCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The connection check comes before validation, so offline taps only show the
				// toast and never flag missing fields.
				if(detector.isConnectingToInternet())
				{
					String remarks = inspectionReportET.getText().toString();
					if(isValid())
					{
						containerCard.setAlpha(0.6F);
						avLoader.show();

						Log.v("LAT_LNG", "LAT : "+ mLat +" : LNG : "+ mLng);
						// Prefers the stored Location over mLat/mLng. onLocationChanged sets both
						// together, so they agree; with no fix yet, the 0.0 values stay.
						if (mCurrentLocation != null) {
							mLat = mCurrentLocation.getLatitude();
							mLng = mCurrentLocation.getLongitude();
							Log.e("LAT_LNG", "LAT : "+ mLat +" : LNG : "+ mLng);
						}
						// Values travel only by position: endpoint strings, IDs, report text, the
						// "lat,lng" pair, token, the three photo paths, the form fields, the
						// spinner texts and fixed markers. Inserting or reordering one entry
						// shifts every later one.
						new SubmitInspectionReportAsyncTask(MyIndustryDetails.this)
								.execute(new String[]{
										getString(R.string.REQUEST_API),
										getString(R.string.REQUEST_BY_SAVE_INSPECTION),
										String.valueOf(details.getID()),
										String.valueOf(details.getApplicationID()),
										inspectionReportET.getText().toString(),
										mLat + "," + mLng,
										details.getPendingWithID(),
										String.valueOf(details.getRoleID()),
										userPreferences.getString("TOKEN", ""),
										uploadImgPath1,
										uploadImgPath2,
										uploadImgPath3,
										details.getIndustryAddress(),
										applicationDesignationNameTxt.getText().toString().trim(),
										details.getCategoryName(),
										details.getIndustrialStatus(),
										productCapacityEt.getText().toString().trim(),
										rawMaterialEt.getText().toString().trim(),
										wasteWaterEt.getText().toString().trim(),
										emissionFuelEt.getText().toString().trim(),
										antiPollutionDetailsEt.getText().toString().trim(),
										byepassArrangeSpinnerValue,
										dischargePointEt.getText().toString().trim(),
										samplingPointEt.getText().toString().trim(),
										surveillanceSystem.getText().toString().trim(),
										NOCSpinnerValue,
										dischargeConsentSpinnerValue,
										emissionConsentSpinnerValue,
										hazardousWasteSpinnerValue,
										plantationSpinnerValue,
										deficiencyNoticeEt.getText().toString().trim(),
										remarksEt.getText().toString().trim(),
										"inspection",
										userPreferences.getString("USER_ID", ""),
										inspectionStatusSpinnerValue,
										"Pending"
								});
					}
				}
				else
				{
					Toast.makeText(MyIndustryDetails.this, getString(R.string.con_err), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Checks the report, then the representative name, then the status, and flags only the first
	 * one missing. Example: with both report and name empty, only the report field gets an error
	 * and the method returns false; the name error appears on the next tap.
	 */
	private boolean isValid()
	{
		if(inspectionReportET.getText().toString().trim().length() > 0 &&
				applicationDesignationNameTxt.getText().toString().trim().length() > 0 &&
				inspectionStatusSpinnerValue != null)
		{
			return true;
		}
		else if(inspectionReportET.getText().toString().trim().length() == 0)
		{
			inspectionReportET.setError(getString(R.string.empty_inspection_report));
		}
		else if(applicationDesignationNameTxt.getText().toString().trim().length() == 0)
		{
			applicationDesignationNameTxt.setError(getString(R.string.empty_representative_name));
		}
		else if(inspectionStatusSpinnerValue == null) {
			// A non-cancelable dialog stands in for a field error here, because a spinner has no
			// setError text; Ok only closes it.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(false);
			builder.setMessage("Please select Inspection Status !!");
			builder.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							return;
						}
					});

			AlertDialog alert = builder.create();
			alert.show();
		}
		return false;
	}

	/**
	 * Parses the pattern yyyy-MM-dd HH:mm:ss and re-formats it as dd-MM-yyyy. Text after a
	 * matching prefix is ignored, while a value that does not start with that pattern, such as one
	 * without the time part, throws ParseException and is shown unchanged.
	 */
	private String getFormattedDate(String date)
	{
		try
		{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat changedDateFormat = new SimpleDateFormat("dd-MM-yyyy");
			return changedDateFormat.format(sdf.parse(date));
		}
		catch(ParseException e)
		{
			e.printStackTrace();
			return date;
		}
	}

	/**
	 * Up behaves like back, then finish closes the activity in case back did not.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId())
		{
			case android.R.id.home:
				super.onBackPressed();
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Compresses at JPEG quality 8 of 100 and Base64-encodes with DEFAULT flags, which insert line
	 * breaks into the output.
	 */
	public String encodeAndCompressImage(Bitmap photo){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.JPEG, 8, baos);

		byte[] imageBytes = baos.toByteArray();

		return Base64.encodeToString(imageBytes, Base64.DEFAULT);
	}

	/**
	 * Decodes a photo at reduced size and turns it upright. A bounds-only pass reads the
	 * dimensions, the loop picks a power-of-two sample size, and the EXIF orientation tag chooses
	 * the rotation that createBitmap applies.
	 */
	private Bitmap decodeMyFile(File f) {
		try {
			// decode image size
			BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
			boundsOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(f.getPath(), boundsOptions);


			// Find the correct scale value. It should be the power of 2.
			final int REQUIRED_SIZE = 200;
			int width_tmp = boundsOptions.outWidth, height_tmp = boundsOptions.outHeight;
			int scale = 1;
			Matrix matrix = new Matrix();

			// Doubles scale while the next halving keeps both sides at least 200 and scale is at
			// most 8, so the result is 1 to 16. Example: a 4000x3000 photo passes at 1, 2 and 4
			// and stops at 8, where 3000/8/2 is 187, giving inSampleSize 8 and a decode near
			// 500x375.
			while (true) {
				if (width_tmp / scale/2 < REQUIRED_SIZE
						|| height_tmp / scale/2 < REQUIRED_SIZE
						|| scale > 8) {
					break;
				}
				scale *= 2;
			}

			// decode with inSampleSize
			BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
			sampleOptions.inSampleSize = scale;


			// rotate according to the EXIF orientation
			Bitmap bm;
			// If the file can't be read, ExifInterface throws IOException and the method returns
			// null; saveFileToStorage then leaves the file alone and the preview gets a null
			// bitmap.
			ExifInterface exif = new ExifInterface(f.toString());
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_180:
					matrix.postRotate(180);
					bm = BitmapFactory.decodeFile(f.getPath(), sampleOptions);
					return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
				case ExifInterface.ORIENTATION_ROTATE_90:
					matrix.postRotate(90);
					bm = BitmapFactory.decodeFile(f.getPath(), sampleOptions);
					return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(),
							matrix, true);
				case ExifInterface.ORIENTATION_ROTATE_270:
					matrix.postRotate(270);
					bm = BitmapFactory.decodeFile(f.getPath(), sampleOptions);
					return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);

				default:
					// Orientations other than 90, 180 and 270, including the mirrored ones, are
					// treated as upright.
					matrix.postRotate(0);
					bm = BitmapFactory.decodeFile(f.getPath(), sampleOptions);
					return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);

			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns "" for a null or empty path. Otherwise it decodes with inSampleSize 3, stretches the
	 * bitmap to exactly 300x350 whatever its aspect ratio, compresses it as JPEG quality 95 and
	 * Base64-encodes the bytes.
	 */
	public String getEncodedString(String filePath){
		String encodedString = "";
		if(filePath == null || filePath.length() == 0)
			return encodedString;
		BitmapFactory.Options options;

		Bitmap bitmap;


		options = new BitmapFactory.Options();
		options.inSampleSize = 3;
		bitmap = BitmapFactory.decodeFile(filePath,options);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();

		Bitmap bmpCompressed = Bitmap.createScaledBitmap(bitmap, 300, 350, false);
		bmpCompressed.compress(Bitmap.CompressFormat.JPEG, 95, stream);
		byte[] byteArray = stream.toByteArray();

		// Encode Image to String
		encodedString = Base64.encodeToString(byteArray, Base64.DEFAULT);

		return encodedString;
	}

	/**
	 * Each request code maps to one slot. The path is rebuilt from getPhotoFileUri with that
	 * slot's fixed name instead of read from data, because the camera was told where to write. Any
	 * result other than RESULT_OK leaves that slot's path and preview as they were.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// If the image capture activity was called and was successful
		super.onActivityResult(requestCode, resultCode, data);

		if(requestCode == 1)
		{
			if (resultCode == RESULT_OK) {
				try {
					// Load the taken image into a preview
					Uri imageUrl = getPhotoFileUri(CAMERA_IMAGE1);

					uploadImgPath1 = imageUrl.getPath();

					if(uploadImgPath1 != null)
					{
						// A Handler built here binds to the main looper, so decoding and rewriting
						// run on the UI thread just after this callback returns; runOnUiThread
						// then runs its block at once.
						new Handler().post(new Runnable() {
							@Override
							public void run() {
								final Bitmap userImage = decodeMyFile(new File(uploadImgPath1));
								// Overwrites the camera's file with the rotated, downsampled
								// bitmap, so the path later submitted points at the processed
								// image.
								saveFileToStorage(userImage, new File(uploadImgPath1));

								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										uploadImg1.setImageBitmap(userImage);
										uploadImg1.setScaleType(ImageView.ScaleType.FIT_XY);
									}
								});
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this, "Process Failed!", Toast.LENGTH_SHORT).show();
				}
			}
		}
		else if(requestCode == 2)
		{
			if (resultCode == RESULT_OK) {
				try {
					// Load the taken image into a preview
					Uri imageUrl = getPhotoFileUri(CAMERA_IMAGE2);

					// Same as slot 1: path, decode, rewrite and preview for CAMERA_IMAGE2.
					uploadImgPath2 = imageUrl.getPath();

					if(uploadImgPath2 != null)
					{
						new Handler().post(new Runnable() {
							@Override
							public void run() {
								final Bitmap userImage = decodeMyFile(new File(uploadImgPath2));
								saveFileToStorage(userImage, new File(uploadImgPath2));

								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										uploadImg2.setImageBitmap(userImage);
										uploadImg2.setScaleType(ImageView.ScaleType.FIT_XY);
									}
								});
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this, "Process Failed!", Toast.LENGTH_SHORT).show();
				}
			}
		}
		else if(requestCode == 3)
		{
			if (resultCode == RESULT_OK) {
				try {
					// Load the taken image into a preview
					Uri imageUrl = getPhotoFileUri(CAMERA_IMAGE3);

					// Same as slot 1: path, decode, rewrite and preview for CAMERA_IMAGE3.
					uploadImgPath3 = imageUrl.getPath();

					if(uploadImgPath3 != null)
					{
						new Handler().post(new Runnable() {
							@Override
							public void run() {
								final Bitmap userImage = decodeMyFile(new File(uploadImgPath3));
								saveFileToStorage(userImage, new File(uploadImgPath3));

								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										uploadImg3.setImageBitmap(userImage);
										uploadImg3.setScaleType(ImageView.ScaleType.FIT_XY);
									}
								});
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this, "Process Failed!", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	public Uri getPhotoFileUri(String fileName) {

		File mediaStorageDir;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			 /*
            create a File object for the parent directory
             */
			mediaStorageDir = new File(Environment.getExternalStorageDirectory()
					+ "/OCMMS-BH/MEDIA/", "IMAGES");
		} else {
			mediaStorageDir = getApplicationContext().getCacheDir();
		}

/*
  create the directory if it does not exist yet
 */

		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				mediaStorageDir.mkdirs();
			}
		}

/*
  return a file Uri for the image inside that directory
 */

		return Uri.fromFile(new File(mediaStorageDir.getPath() + File.separator + fileName));
	}

	/**
	 * Writes the bitmap as PNG over the given file and returns its path. PNG is lossless, so the
	 * 100 quality value has no effect. Returns null for a null bitmap or on any exception.
	 */
	private String saveFileToStorage(Bitmap bitmap, File imageFile) {
		try {
			// A null bitmap leaves the file as the camera wrote it; opening the stream would empty it.
			if (bitmap == null)
				return null;
			Log.v("SAVING_IMAGE_AT_PATH", imageFile.getPath() );
			FileOutputStream outStream = new FileOutputStream(imageFile);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			outStream.flush();
			outStream.close();

			return imageFile.getPath();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Pairs with onStop: the client connects on every start, and onConnected restarts updates
	 * after each reconnect.
	 */
	@Override
	public void onStart()
	{
		super.onStart();
		Log.v(TAG, "onStart fired ..............");
		if(mGoogleApiClient != null)
			mGoogleApiClient.connect();
	}

	/**
	 * Disconnecting ends delivery of fused updates; they resume through onConnected after onStart
	 * connects again.
	 */
	@Override
	public void onStop()
	{
		super.onStop();
		Log.v(TAG, "onStop fired ..............");
		if(mGoogleApiClient != null && mGoogleApiClient.isConnected())
			mGoogleApiClient.disconnect();
		Log.v(TAG, "isConnectedStatus ...............: "+ mGoogleApiClient.isConnected());
	}

	/**
	 * Runs on every return to the screen. With GPS off it shows the settings dialog and goes no
	 * further. With GPS on and permission held, it starts updates, connects, or rebuilds the
	 * client, depending on the client's state. Without permission it asks, and the answer arrives
	 * in onRequestPermissionsResult.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(!isGPSAvailable())
			showSettingsAlert();
		else if(checkPermissionStatus())
		{
			if(mGoogleApiClient != null && mGoogleApiClient.isConnected())
			{
				startLocationUpdates();
				Log.v(TAG, "Location update resumed .....................");
			}
			else if(mGoogleApiClient != null && !mGoogleApiClient.isConnected())
			{
				mGoogleApiClient.connect();
			}
			else if(mGoogleApiClient == null)
			{
				createLocationRequest();

				mGoogleApiClient = new GoogleApiClient.Builder(this)
						.addApi(LocationServices.API)
						.addConnectionCallbacks(this)
						.addOnConnectionFailedListener(this)
						.build();

				if(mGoogleApiClient != null)
					mGoogleApiClient.connect();
			}
		}
		else
		{
			loadPermissions(Manifest.permission.ACCESS_FINE_LOCATION, REQUEST_FINE_LOCATION);
		}
	}

	/**
	 * Checks only the GPS provider, so network-only location still counts as off and triggers the
	 * settings dialog.
	 */
	public boolean isGPSAvailable() {
		final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		return manager.isProviderEnabled( LocationManager.GPS_PROVIDER );
	}

	/**
	 * Settings opens the system location screen, and coming back runs onResume's GPS check again;
	 * Cancel leaves for MyDashboard and finishes this screen.
	 */
	public void showSettingsAlert() {
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(MyIndustryDetails.this);
		// Setting Dialog Title
		alertDialog.setTitle(getString(R.string.gps_setting));
		// Setting Dialog Message
		alertDialog.setMessage(getString(R.string.gps_prompt));
		// On pressing Settings button
		alertDialog.setPositiveButton(getString(R.string.settings),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						MyIndustryDetails.this.startActivity(intent);
					}
				});

		// on pressing cancel button
		alertDialog.setNegativeButton(getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						startActivity(new Intent(getApplicationContext(), MyDashboard.class));
						finish();
					}
				});
		// Showing Alert Message
		alertDialog.show();
	}

	private boolean checkPermissionStatus()
	{
		if(ContextCompat.checkSelfPermission(MyIndustryDetails.this, Manifest.permission.ACCESS_FINE_LOCATION)
				== PackageManager.PERMISSION_GRANTED)
		{
			return true;
		}
		return false;
	}

	/**
	 * Requests only when the permission is not yet granted, so a repeated call after a grant shows
	 * nothing.
	 */
	private void loadPermissions(String perm, int requestCode) {
		if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{perm}, requestCode);
		}
	}

	/**
	 * On a grant this mirrors onResume's branch: start updates if connected, connect if not, or
	 * build and connect a new client if none exists.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_FINE_LOCATION:
				// An empty grantResults means the request was interrupted; that case falls to the
				// toast just like a denial.
				if (grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) {
					if(mGoogleApiClient != null && mGoogleApiClient.isConnected())
					{
						startLocationUpdates();
					}
					else if(mGoogleApiClient != null && !mGoogleApiClient.isConnected())
					{
						mGoogleApiClient.connect();
					}
					else if(mGoogleApiClient == null)
					{
						createLocationRequest();

						mGoogleApiClient = new GoogleApiClient.Builder(this)
								.addApi(LocationServices.API)
								.addConnectionCallbacks(this)
								.addOnConnectionFailedListener(this)
								.build();

						if(mGoogleApiClient != null)
							mGoogleApiClient.connect();
					}
				} else {
					Toast.makeText(MyIndustryDetails.this, getString(R.string.grant_permission), Toast.LENGTH_SHORT).show();
				}
				return;
		}
	}

	/**
	 * For any status other than SUCCESS, Play services' own error dialog is shown and false is
	 * returned, which makes onCreate call finish.
	 */
	private boolean isGooglePlayServicesAvailable() {
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (status == ConnectionResult.SUCCESS) {
			return true;
		} else {
			GooglePlayServicesUtil.getErrorDialog(status, this,
					0).show();
			return false;
		}
	}

	@Override
	public void onConnected(Bundle bundle) {
		// Once connected with google api, start receiving location updates
		Log.v(TAG, "onConnected - isConnected ...............: " + mGoogleApiClient.isConnected());
		// Updates begin only after the client connects, whether connect came from onStart,
		// onResume or the permission result, and only once fine location is granted; a grant
		// that comes later starts them in onRequestPermissionsResult.
		if(checkPermissionStatus())
			startLocationUpdates();
	}

	/**
	 * Needs mLocationRequest from createLocationRequest; its callers reach it only after
	 * confirming a connected client or from onConnected.
	 */
	protected void startLocationUpdates() {

		if (mGoogleApiClient != null) {
			LocationServices.FusedLocationApi.requestLocationUpdates(
					mGoogleApiClient, mLocationRequest, this);
			Log.v(TAG, "Location update started ..............: ");
		}
	}

	@Override
	public void onConnectionSuspended(int i) {
	}

	/**
	 * Only logs; the next attempt comes from a later connect in onStart, onResume or the
	 * permission result.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		Log.v(TAG, "Connection failed: " + connectionResult.toString());
	}

	/**
	 * Sets mCurrentLocation and mLat/mLng from the same fix, so the submit handler reads matching
	 * values whichever it uses.
	 */
	@Override
	public void onLocationChanged(Location location) {
		// Assign the new location
		Log.v(TAG, "Firing onLocationChanged..............................................");
		if(location != null)
		{
			mCurrentLocation = location;

			mLat = location.getLatitude();
			mLng = mCurrentLocation.getLongitude();
			Log.e("LAT_LNG", "LAT : "+ mLat +" : LNG : "+ mLng);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Removes this activity as the fused listener on the current client; a null client is skipped.
	 */
	protected void stopLocationUpdates() {
		if(mGoogleApiClient != null)
		{
			LocationServices.FusedLocationApi.removeLocationUpdates(
					mGoogleApiClient, this);
			Log.v(TAG, "Location update stopped .......................");
		}
	}
}
