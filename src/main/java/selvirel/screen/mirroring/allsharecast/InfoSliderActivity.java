/*
 * Runs a paged walkthrough: a ViewPager filled by SliderPagerAdapter, a TabLayout that follows the
 * page, and one button that moves forward. Each press advances one page. A press on the last page
 * opens MainActivity and finishes this screen. On page index 2 the button also shows an
 * interstitial ad when one has loaded, and closing that ad loads the next one and advances a page.
 * The ad object is built and loaded in onStart, which runs before any click can reach the handler.
 */
package selvirel.screen.mirroring.allsharecast;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;

import selvirel.screen.mirroring.allsharecast.adapters.SliderPagerAdapter;
import selvirel.screen.mirroring.allsharecast.util.GlobalConstants;
import selvirel.screen.mirroring.allsharecast.util.helper.AnalyticsLogger;

public class InfoSliderActivity extends AppCompatActivity {
    protected static final String HELPER_TAG = "Helper";
    private InterstitialAd mInterstitialAd;
    private Boolean IsAdShowed=false;
    private ViewPager viewPager;
    private Button button;
    private SliderPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout draw behind the status bar on API 21 and up; changeStatusBarColor then
        // makes that bar transparent so the pages show through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_info_slider);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        //init views
        viewPager = findViewById(R.id.pagerIntroSlider);
        TabLayout tabLayout = findViewById(R.id.tabs);
        button = findViewById(R.id.button);

        //PagerViewAdapter
        adapter = new SliderPagerAdapter(getSupportFragmentManager());

        //setting adapter
        viewPager.setAdapter(adapter);
        // Ties the tab indicator to the pager, so swipes and button presses both move the tabs.
        tabLayout.setupWithViewPager(viewPager);
        //call this method to make the status bar transparent
        changeStatusBarColor();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the page at index 2 involves the ad; mInterstitialAd here is the one built
                // in the latest onStart.
                if (viewPager.getCurrentItem() == 2) {
                    if (InfoSliderActivity.this.mInterstitialAd.isLoaded()) {
                        AnalyticsLogger.logCustomEvent(GlobalConstants.SHOW_INTER, "Intro Slider");
                        InfoSliderActivity.this.mInterstitialAd.show();
                    }
                    // Each press on this page sets a fresh listener that replaces the earlier one.
                    // When the ad is closed, the listener loads the next ad and moves one page on.
                    InfoSliderActivity.this.mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            InfoSliderActivity.this.requestNewInterstitial();
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        }
                    });
                }
                //checking if the page is the last page
                //if it is last page
                //displaying the main activity
                if (viewPager.getCurrentItem() == adapter.getCount() - 1) {
                    // Reached when the current index equals count minus one. With three pages that
                    // is index 2, so the same press that may show the ad also starts MainActivity.
                    Intent i = new Intent(InfoSliderActivity.this, MainActivity.class);
                    startActivity(i);
                    // Finishing takes the walkthrough off the back stack, so Back from
                    // MainActivity does not return here.
                    InfoSliderActivity.this.finish();
                } else {
                    //if it is not the last page
                    //incrementing the current item value

                    if (viewPager.getCurrentItem() < adapter.getCount()) {
                        // Moves one page on; the tabs follow through setupWithViewPager, and
                        // onPageSelected updates the button text.
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    }
                }
            }
        });


        /*
         * ViewPager listener for changing the button text
         * */
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // The button text is only set on a page change, so the first page keeps whatever text
            // the layout gives it.
            @Override
            public void onPageSelected(int i) {
                //changing the button text 'NEXT' / 'GET STARTED'
                if (i == adapter.getCount() - 1) {
                    //if it is last page span text GET STARTED
                    button.setText(R.string.get_started);
                } else {
                    button.setText(R.string.next);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


    }

    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            // setStatusBarColor only takes effect when the window draws the system bar
            // backgrounds, so this flag is added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private void Init_InstitialAds() {
        // A new ad object is made on every onStart, so coming back to this screen drops the
        // earlier object and its listener.
        this.mInterstitialAd = new InterstitialAd(this);
        this.mInterstitialAd.setAdUnitId(getString(R.string.inter_ad_unit_id));
        this.mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Called from the close listener so a later press on page 2 can find a loaded ad again.
     */
    private void requestNewInterstitial() {
        Log.d("isAdDelayedToShow", "requesting ad");
        this.mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onStart() {
        super.onStart();
        Init_InstitialAds();

    }



    @Override
    protected void onResume() {
        super.onResume();

    }

}
