/*
 * Shows a loading animation for three seconds, then opens either the walkthrough or MainActivity
 * and finishes. The choice uses the INTRO_SHOWED flag, read once in onCreate. The flag is written
 * true just before the walkthrough opens, so the walkthrough appears only on the first launch.
 * mGoneToNextActivity blocks a second navigation, and onDestroy drops the pending timer.
 */
package selvirel.screen.mirroring.allsharecast;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.greenfrvr.rubberloader.RubberLoaderView;

import selvirel.screen.mirroring.allsharecast.util.helper.AnalyticsLogger;
import selvirel.screen.mirroring.allsharecast.util.helper.PrefType;
import selvirel.screen.mirroring.allsharecast.util.helper.SharedPref;

public class SplashActivity extends AppCompatActivity {
    private ConstraintLayout constraintLayout;
    /**
     * Delay in milliseconds before GoNextActivity runs.
     */
    private long splashTime=3000;
    private Boolean mIntroShowed=false;
    private Boolean mGoneToNextActivity = false;
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

        RubberLoaderView mLoader = findViewById(R.id.loader1);
        mLoader.startLoading();

        // Read once here, so a change to the stored value after this point does not affect the
        // choice made when the timer fires.
        mIntroShowed = SharedPref.readBoolean(PrefType.INTRO_SHOWED, false, this.getApplicationContext());
        constraintLayout=findViewById(R.id.root_layout);
        try {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SplashActivity.this.GoNextActivity();
                }
            },splashTime);

        } catch (Exception e) {
            // If scheduling throws, the next screen opens at once instead of after the delay.
            AnalyticsLogger.logCustomEvent("Exception:","SplashActivity:OnCreate:"+e.getMessage());
            GoNextActivity();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending delayed navigation, so a splash left early opens nothing later.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    private void GoMainActivity() {
        // Any later call returns here, so MainActivity starts at most once per splash.
        if (this.mGoneToNextActivity) return;
        this.mGoneToNextActivity = true;
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        SplashActivity.this.finish();
    }
    private void GoNextActivity() {
        if (this.mGoneToNextActivity) return;
        if (mIntroShowed) {
            GoMainActivity();
        }else {
            // Written before the walkthrough starts, so the next launch goes to MainActivity even
            // if the walkthrough is left early.
            SharedPref.write(PrefType.INTRO_SHOWED, true, this.getApplicationContext());
            GoIntroActivity();
        }
    }

    private void GoIntroActivity(){
        // Set here as well, so the guard in GoNextActivity and GoMainActivity blocks any further
        // navigation.
        mGoneToNextActivity=true;
        Intent mGoto = new Intent(SplashActivity.this, InfoSliderActivity.class);
        mGoto.putExtra("Intro", true);
        mGoto.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mGoto);
        SplashActivity.this.finish();
    }
}
