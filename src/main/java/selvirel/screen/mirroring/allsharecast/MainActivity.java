/*
 * Hosts the main screen: a three-page ViewPager (home, folder list, language) driven by both a
 * bottom navigation bar and a side drawer, a Cast button in the toolbar, and an HttpService.
 * onCreate wires the views, asks for storage permissions and checks for a flexible app update,
 * whose outcome is logged in onActivityResult. The service gets the device's Wi-Fi address and is
 * started in onStart and stopped in onStop. Cast session callbacks are registered only between
 * onResume and onPause. They keep mCastSession current, rebuild the menu and post start and end
 * events on the default EventBus.
 */
package selvirel.screen.mirroring.allsharecast;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.ActivityResult;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.builders.Actions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import selvirel.screen.mirroring.allsharecast.entities.HttpService;
import selvirel.screen.mirroring.allsharecast.event.CastSessionEndedEvent;
import selvirel.screen.mirroring.allsharecast.event.CastSessionStartedEvent;
import selvirel.screen.mirroring.allsharecast.rateourapp.RateOurApp;
import selvirel.screen.mirroring.allsharecast.util.GlobalConstants;
import selvirel.screen.mirroring.allsharecast.util.UriUtility;
import selvirel.screen.mirroring.allsharecast.util.helper.AnalyticsLogger;
import selvirel.screen.mirroring.allsharecast.util.helper.PrefManager;
import selvirel.screen.mirroring.allsharecast.util.helper.Utilities;

import org.greenrobot.eventbus.EventBus;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;
import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

public class MainActivity extends ActivityManagePermission implements NavigationView.OnNavigationItemSelectedListener {
    private static String TAG = "MainActivity";
    private Activity mActivity;
    /**
     * Created once per activity instance and reused: each onStart starts it and each onStop stops
     * it.
     */
    HttpService http = new HttpService(9988);
    private ViewPagerAdapter adapter;
    /**
     * Backing list for ViewPagerAdapter. Its order fixes the page indices 0, 1 and 2 used by the
     * bottom bar, the drawer and SetSelectedItem.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private BottomNavigationView bottomNavigationView;
    private MenuItem mediaRouteMenuItem;
    private ViewPager viewPager;
    private SessionManager mSessionManager;
    /**
     * A single instance, so the object added in onResume is the same one removed in onPause.
     */
    public final SessionManagerListener mSessionManagerListener =
            new SessionManagerListenerImpl();
    private CastContext mCastContext;
    private CastSession mCastSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utilities.InitAppLocal(this);
        setContentView(R.layout.activity_main);
        mActivity = this;
        // Both fields come from the same shared CastContext instance.
        mSessionManager = CastContext.getSharedInstance(this).getSessionManager();
        mCastContext = CastContext.getSharedInstance(this);
        // Starts an asynchronous check; any update flow it opens reports back through
        // onActivityResult.
        AppUpdateFlexible();
        Init_Views(savedInstanceState);
    }

    private void Init_Views(Bundle savedInstanceState){
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        NavigationView navigationView = findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        // Asks for storage access only when isPermissionsGranted reports false; the answer arrives
        // later in the callbacks set up in RequestPermission.
        if (!isPermissionsGranted(this,new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,android.Manifest.permission.READ_EXTERNAL_STORAGE}))
            RequestPermission();

        viewPager = findViewById(R.id.vp_horizontal_ntb);
        // A limit far above the page count keeps all three fragments alive once built, so
        // switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(100);
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The order of these calls sets the indices: 0 home, 1 folder list, 2 language.
        adapter.addFragment(new HomeFragment());
        adapter.addFragment(new FolderListFragment());
        adapter.addFragment(new LanguageFragment());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

        bottomNavigationView = findViewById(R.id.bottom_navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Home, video and language scroll smoothly to pages 0 to 2. Help opens the
                // walkthrough without changing the page. Returning true marks the tapped item as
                // selected.
                switch (item.getItemId()) {
                    case R.id.item_home:
                        viewPager.setCurrentItem(0, true);
                        break;
                    case R.id.item_video:
                        viewPager.setCurrentItem(1, true);
                        break;
                    case R.id.item_lang:
                        viewPager.setCurrentItem(2, true);
                        break;
                    case R.id.item_help:
                        Intent mGoto = new Intent(MainActivity.this, InfoSliderActivity.class);
                        startActivity(mGoto);
                        break;
                }
                return true;
            }
        });

        viewPager.setAdapter(adapter);
        // Page changes from swipes update the bottom bar through SetSelectedItem, so the bar and
        // the pager stay in step.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                //keep the bottom navigation in sync with the visible page
                MainActivity.this.SetSelectedItem(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }


        });

        adapter.notifyDataSetChanged();



    }

    /**
     * Maps a page index back to its bottom-bar item; an index outside 0 to 3 leaves the selection
     * unchanged.
     */
    private void SetSelectedItem(int pos) {
        if (pos == 0) {
            bottomNavigationView.setSelectedItemId(R.id.item_home);
        } else if (pos == 1) {
            bottomNavigationView.setSelectedItemId(R.id.item_video);
        } else if (pos == 2) {
            bottomNavigationView.setSelectedItemId(R.id.item_lang);
        } else if (pos == 3) {
            bottomNavigationView.setSelectedItemId(R.id.item_help);
        }
    }

    private void showFragment(Bundle savedInstanceState){
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_frame, new HomeFragment(), null)
                    .commit();
        }
    }

    private void AppUpdateFlexible(){
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        // Runs when the update info arrives. The flow starts only if an update is available and
        // the flexible type is allowed, and UPDATE_REQUEST_CODE ties its result to
        // onActivityResult.
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                try {
                    appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.FLEXIBLE,
                            this,
                            UPDATE_REQUEST_CODE
                    );
                } catch (IntentSender.SendIntentException e) {
                    // A failed launch is logged and printed, and nothing else happens.
                    AnalyticsLogger.logCustomEvent("Exception:","AppUpdateFlexible:"+e.getMessage());
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Matched in onActivityResult to tell update results apart from other activity results.
     */
    private static final int UPDATE_REQUEST_CODE = 107;

    @Override
    protected void onStart() {
        super.onStart();
        // Started here, as onStop stops it, so the server runs again when the screen comes back.
        StartServer();
        FirebaseUserActions.getInstance().start(getAction());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each resume because session events that happened while paused were not
        // received.
        mCastSession = mSessionManager.getCurrentCastSession();
        mSessionManager.addSessionManagerListener(mSessionManagerListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the listener here stops callbacks from reaching a paused activity; onResume
        // registers it again.
        mSessionManager.removeSessionManagerListener(mSessionManagerListener);
    }

    @Override
    public void onStop() {
        // Ends the indexing action begun in onStart using an equal Action from getAction, then
        // stops the HTTP service started in onStart.
        FirebaseUserActions.getInstance().end(getAction());
        super.onStop();
        http.stop();
    }

    public Action getAction() {
        // Holds no state, so every call returns an Action with the same name and URL.
        return Actions.newView("Main Page", "http://[ENTER-YOUR-URL-HERE]");
    }

    /**
     * The null checks cover calls made before the views or the options menu exist.
     */
    public void HideMedia() {
        if (bottomNavigationView != null) bottomNavigationView.setVisibility(View.GONE);
        if (mediaRouteMenuItem != null) mediaRouteMenuItem.setVisible(false);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_cast, menu);
        // The returned item is kept so HideMedia can hide it. invalidateOptionsMenu in the session
        // listener runs this method again and replaces the reference.
        mediaRouteMenuItem =
                CastButtonFactory.setUpMediaRouteButton(
                        getApplicationContext(),menu, R.id.media_route_menu_item);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle action bar item clicks here.

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Branches that only log or navigate fall through to close the drawer; rate and share
        // return early and leave it open.
        int id = item.getItemId();
        if (id==R.id.nav_home){
            viewPager.setCurrentItem(0,true);
        } else if (id== R.id.nav_language) {
            AnalyticsLogger.logCustomEvent(this.getString(R.string.Language), GlobalConstants.CLICKED);
            viewPager.setCurrentItem(2,true);
        } else if (id== R.id.nav_remove_ads){
            // Only logs the click; no further action is taken.
            AnalyticsLogger.logCustomEvent("Remove Ads", GlobalConstants.CLICKED);
        } else if (id== R.id.nav_help){
            Intent mGoto=new Intent(this, InfoSliderActivity.class);
            startActivity(mGoto);
        } else if (id== R.id.nav_app_download) {
            AnalyticsLogger.logCustomEvent(GlobalConstants.CALCULATOR_HIDE_APP_ID, GlobalConstants.CLICKED);
            // Opens the store URL that UriUtility builds for the id in GlobalConstants, as an
            // ACTION_VIEW intent.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(UriUtility.getAppPlayStoreUrl(GlobalConstants.CALCULATOR_HIDE_APP_ID))));
        } else if (id == R.id.nav_rate) {
            AnalyticsLogger.logCustomEvent(GlobalConstants.ASKED_REVIEW, GlobalConstants.CLICKED);
            RateOurApp.RedirectForReview(this);
            return true;
        } else if (id == R.id.nav_share) {
            ShareApp();
            return true;
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void ShareApp() {
        AnalyticsLogger.logCustomEvent(GlobalConstants.SHARE_EVENT, GlobalConstants.CLICKED);
        // Sends the store URL as plain text through ACTION_SEND, so any app that accepts text can
        // receive it.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, UriUtility.getPlayStoreUrl());
        intent.setType("text/plain");
        startActivity(intent);
    }

    private void GotoLanguageFragment(){
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_frame, new LanguageFragment(), null)
                .commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == UPDATE_REQUEST_CODE) {
            // Update results are only logged: success, user cancel, update failure, or the raw
            // code for anything else, for example "Result_Code:5".
            if (resultCode == RESULT_OK) {
                AnalyticsLogger.logCustomEvent("AppUpdate","Success");
            } else if (resultCode == RESULT_CANCELED) {
                AnalyticsLogger.logCustomEvent("AppUpdate","User_Canceled");
            } else if (resultCode == ActivityResult.RESULT_IN_APP_UPDATE_FAILED) {
                AnalyticsLogger.logCustomEvent("AppUpdate","RESULT_IN_APP_UPDATE_FAILED");
            } else {
                AnalyticsLogger.logCustomEvent("AppUpdate","Result_Code:"+String.valueOf(resultCode));
            }
        }
    }

    private void RequestPermission() {
        // The callbacks below run after the user answers the permission request.
        askCompactPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionResult() {
            @Override
            public void permissionGranted() {
                //permission granted
                PrefManager prefManager = new PrefManager(getApplicationContext());
                prefManager.setBoolean("isFistTime",true);
                if (prefManager.getBoolean("isFistTime",true)){
                    prefManager.setBoolean("isFistTime",false);
                }

            }

            @Override
            public void permissionDenied() {
                // A denial shows a toast and changes nothing else.
                Toast.makeText(MainActivity.this, "Permission was denied.", Toast.LENGTH_LONG).show();
            }

            // Nothing is done when the user has chosen not to be asked again.
            @Override
            public void permissionForeverDenied() {
                // user has checked 'never ask again'
            }
        });
    }

    public CastContext getCastContext() {
        return mCastContext;
    }

    /**
     * Returns the session tracked by SessionManagerListenerImpl, or null before any session starts
     * and after one ends.
     */
    public  CastSession getCastSession() {
        return mCastSession;
    }

    public SessionManager getSessionManager() {
        return mSessionManager;
    }
    /**
     * Keeps mCastSession in step with the shared SessionManager and tells subscribers through
     * EventBus. Callbacks arrive only between onResume and onPause.
     */
    private class SessionManagerListenerImpl implements SessionManagerListener {

        @Override
        public void onSessionStarting(Session session) {
            Log.d(TAG, "onSessionStarting");
        }

        @Override
        public void onSessionStarted(Session session, String sessionId) {
            Log.d(TAG, "onSessionStarted");
            mCastSession = (CastSession) session;
            // invalidateOptionsMenu rebuilds the toolbar menu, so onCreateOptionsMenu runs again
            // with the Cast button.
            invalidateOptionsMenu();
            EventBus.getDefault().post(new CastSessionStartedEvent());
        }

        @Override
        public void onSessionStartFailed(Session session, int error) {
            Log.d(TAG, "onSessionStartFailed");
        }

        @Override
        public void onSessionEnding(Session session) {
            Log.d(TAG, "onSessionEnding");
            // Posted on ending rather than on ended, while the session can still report its
            // remaining time in milliseconds.
            EventBus.getDefault().post(new CastSessionEndedEvent(session.getSessionRemainingTimeMs()));
        }

        @Override
        public void onSessionEnded(Session session, int error) {
            Log.d(TAG, "onSessionEnded");
            // Cleared so getCastSession returns null once the session is over.
            mCastSession = null;
        }

        @Override
        public void onSessionResuming(Session session, String sessionId) {
            Log.d(TAG, "onSessionResuming");
        }

        @Override
        public void onSessionResumed(Session session, boolean wasSuspended) {
            Log.d(TAG, "onSessionResumed");
            // A resumed session is stored the same way as a new one, but no start event is posted.
            mCastSession = (CastSession) session;
            invalidateOptionsMenu();
        }

        @Override
        public void onSessionResumeFailed(Session session, int error) {
            Log.d(TAG, "onSessionResumeFailed");
        }

        @Override
        public void onSessionSuspended(Session session, int reason) {
            Log.d(TAG, "onSessionSuspended");
        }
    }
    /**
     * The address is stored through UriUtility before http.start, so it is current when the
     * service starts.
     */
    private void StartServer() {
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        int ipAddress = wm.getConnectionInfo().getIpAddress();
        // the address is stored with the lowest byte first
        String ip = String.format(Locale.US, "%d.%d.%d.%d", ipAddress & 0xff, ipAddress >> 8 & 0xff,
                ipAddress >> 16 & 0xff, ipAddress >> 24 & 0xff);
        UriUtility.SetServerAddress(getApplicationContext(), ip);
        try {
            http.start();
        } catch (IOException e) {
            // A start failure is only printed, and the activity carries on without the service.
            e.printStackTrace();
        }
    }

    /**
     * Inner class that reads the activity's mFragmentList, so the pages are the exact instances
     * added in Init_Views, not new ones.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // ViewPager asks only for positions below getCount, so the index stays inside the
            // list.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * A fragment added after setAdapter needs a notifyDataSetChanged call before the pager
         * shows it.
         */
        public void addFragment(Fragment fragment) {
            mFragmentList.add(fragment);
        }


    }
}
