/*
 * Plays the launch animation, then sends the user to a screen chosen from saved login state. The
 * logo fades in over 1800 ms, and when that ends the shimmer container fades in and takes preset
 * 1. The app name slides down over 1600 ms, and when that ends the view with id horizontal_view
 * fades in and the shimmer stops. Tapping continue fades every element out, and the
 * ripple-complete listener picks the next activity. onResume and onPause start and stop the
 * shimmer as the activity becomes visible or hidden.
 */
package in.privaza.ocmmsproject.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.ripple.RippleView;
import in.privaza.ocmmsproject.shimmer.ShimmerFrameLayout;

public class Splash extends AppCompatActivity {

    private TextView appNameTxt;
    private TextView appShortDescTxt;
    private TextView appContentTxt;
    private ImageView appLogoImg;
    private View view;
    private TextView appDeveloperTxt;
    private LinearLayout appHeaderLayout;
    private RippleView continueBtnRippleView;
    private AppCompatButton continueBtn;
    private SharedPreferences userCredentialsPrefs;

    private ShimmerFrameLayout shimmerFrameLayout;

    /**
     * Index of the shimmer preset currently applied, -1 when none has been selected
     */
    private int mCurrentPreset = -1;
    private Toast mPresetToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        initViews();

        userCredentialsPrefs = getSharedPreferences("USER_CREDENTIALS", MODE_PRIVATE);

        Animation animFade = AnimationUtils.loadAnimation(this, R.anim.fadein);
        // Overrides the duration in the fadein resource, so the logo fade (1800 ms) ends 200 ms
        // after the title slide (1600 ms).
        animFade.setDuration(1800);
        animFade.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                shimmerFrameLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
                // Applies preset 1, a 2000 ms shimmer cycle. selectPreset restarts the shimmer
                // only if isAnimationStarted reports it running, and by then the slide, which ends
                // at 1600 ms, has normally called stopShimmerAnimation.
                selectPreset(1, false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        Animation animSlide = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        animSlide.setDuration(1600);
        animSlide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Title and description are made visible when the slide starts, not when it ends.
                appNameTxt.setVisibility(View.VISIBLE);
                appShortDescTxt.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
                view.setVisibility(View.VISIBLE);
                shimmerFrameLayout.stopShimmerAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Both animations start together, so their durations fix the order in which their end
        // callbacks run.
        appNameTxt.startAnimation(animSlide);
        appLogoImg.startAnimation(animFade);

        // Clicks only fade out the visible elements while the ripple plays. Navigation happens
        // solely in the ripple-complete listener below.
        continueBtnRippleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appNameTxt.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout));
                appShortDescTxt.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout));
                appDeveloperTxt.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout));

                view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout));
                appLogoImg.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout));
                shimmerFrameLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout));
            }
        });

        continueBtnRippleView.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Dashboard is the target when IS_LOGIN is false. A logged-in user with
                // INDUSTRY_USER_ID goes to MyIndustryDashboardDetails, and one without it goes to
                // MyDashboard. For example, IS_LOGIN true with no INDUSTRY_USER_ID gives
                // MyDashboard.
                Intent loginPageIntent = new Intent(Splash.this, Dashboard.class);
                if(userCredentialsPrefs.getBoolean("IS_LOGIN", false) &&
                        userCredentialsPrefs.getString("INDUSTRY_USER_ID", null) != null)
                    loginPageIntent = new Intent(Splash.this, MyIndustryDashboardDetails.class);
                else if(userCredentialsPrefs.getBoolean("IS_LOGIN", false) &&
                        userCredentialsPrefs.getString("INDUSTRY_USER_ID", null) == null)
                    loginPageIntent = new Intent(Splash.this, MyDashboard.class);
                startActivity(loginPageIntent);
                // finish removes the splash from the back stack, so Back from the next screen does
                // not return here.
                finish();
            }
        });
    }

    private void initViews() {
        appNameTxt = findViewById(R.id.app_name_txt);
        appShortDescTxt = findViewById(R.id.app_short_desc_txt);
        view = findViewById(R.id.horizontal_view);
        continueBtn = findViewById(R.id.continue_btn);
        appHeaderLayout = findViewById(R.id.app_name_layout);

        shimmerFrameLayout = findViewById(R.id.shimmer_view_container);

        appContentTxt = findViewById(R.id.app_content_txt);
        appDeveloperTxt = findViewById(R.id.app_developer_txt);
        appLogoImg = findViewById(R.id.app_logo_img);
        continueBtnRippleView = findViewById(R.id.continue_btn_ripple_view);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the shimmer each time the activity comes back to the foreground. onPause stops
        // it first, so it does not run while the activity is hidden.
        shimmerFrameLayout.startShimmerAnimation();
    }

    @Override
    public void onPause() {
        shimmerFrameLayout.stopShimmerAnimation();
        super.onPause();
    }

    /**
     * Returns early when the preset is already applied, so repeated calls do not reset the
     * shimmer. useDefaults clears earlier settings so presets do not stack. For example, going
     * from 4 to 3 drops the radial mask and keeps only the 90-degree angle. A value outside 1–4
     * leaves the defaults in place.
     */
    private void selectPreset(int i, boolean showToast) {
        if (mCurrentPreset == i) {
            return;
        }

        mCurrentPreset = i;
        final boolean isPlaying = shimmerFrameLayout.isAnimationStarted();

        // First, clear out any attribute sets' influence.
        shimmerFrameLayout.useDefaults();

        if (mPresetToast != null) {
            // Cancel any pending toasts.
            mPresetToast.cancel();
        }

        // Only preset 1 is selected in this activity; cases 2 to 4 set other looks through base
        // alpha, dropoff, tilt, angle, intensity and mask shape.
        switch (i) {
            case 1:
                shimmerFrameLayout.setDuration(2000);
                break;
            case 2:
                shimmerFrameLayout.setBaseAlpha(0.1f);
                shimmerFrameLayout.setDropoff(0.1f);
                shimmerFrameLayout.setTilt(0f);
                break;
            case  3:
                shimmerFrameLayout.setAngle(ShimmerFrameLayout.MaskAngle.CW_90);
                break;
            case  4:
                shimmerFrameLayout.setBaseAlpha(0f);
                shimmerFrameLayout.setDuration(2000);
                shimmerFrameLayout.setDropoff(0.1f);
                shimmerFrameLayout.setIntensity(0.35f);
                shimmerFrameLayout.setMaskShape(ShimmerFrameLayout.MaskShape.RADIAL);
                break;
        }

        // Now, restart it, if it was already running.
        if (isPlaying) {
            shimmerFrameLayout.startShimmerAnimation();
        }
    }
}
