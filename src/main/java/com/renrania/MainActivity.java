/*
 * Runs the app's main screen: a five-page ViewPager kept in step with a bottom navigation bar,
 * plus a side drawer whose menu and header show the sign-in and membership state. Sign-in goes
 * from a sign-in dialog to Google, then to Firebase, then to doLogin, then to a phone dialog.
 * sendData then saves a login row to Backendless, and check_memebership reads the expiry date back
 * to set ispro. The ispro flag, AppPreference and a main-thread Handler are shared by the dialogs,
 * the drawer builders and a local broadcast receiver that also changes ispro. onCreate must set
 * the pager adapter, the drawer views and the Google client before lockDrawer, unlockDrawerSlider
 * or logout run, because those methods read them.
 */
package com.renrania;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.backendless.Backendless;
import com.backendless.IDataStore;
import com.backendless.async.callback.AsyncCallback;
import com.backendless.exceptions.BackendlessFault;
import com.backendless.persistence.DataQueryBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.renrania.Fragment.MissionFragment;
import com.renrania.Fragment.PrayerFragment;
import com.renrania.Fragment.ProVideoFragment;
import com.renrania.Fragment.QuotesFragment;
import com.renrania.Model.tbllogin;
import com.renrania.Utils.AppPreference;
import com.renrania.Utils.Constant;
import com.rilixtech.CountryCodePicker;

import instamojo.library.API.AccessToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity itself is the Google API client's connection-failure listener and the drawer's item
 * listener, so both callbacks are methods below.
 */
public class MainActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener, NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = "MainActivity";
    /**
     * Request code passed to startActivityForResult in signIn and matched in onActivityResult; the
     * two must agree for the sign-in result to be handled.
     */
    private static final int RC_SIGN_IN = 9001;
    private BottomNavigationView navigation;
    /**
     * Last bottom-nav item checked by the page-change listener; it stays null until the first page
     * change, and then item 0 is unchecked instead.
     */
    MenuItem prevMenuItem;
    private ViewPager pager;
    private Toolbar toolbar;
    private ViewPagerAdapter adapter;
    private NavigationView navigationView;
    private DrawerLayout drawer;
    private ActionBarDrawerToggle toggle;
    private GoogleApiClient mGoogleApiClient;
    private ImageView img_profile;
    private TextView txt_fname, txt_email_id;
    private FirebaseAuth mAuth;

    /**
     * Holds the result of the latest permission check or permission request, read right after it
     * is set.
     */
    private boolean permissionsAllowed;
    /**
     * Page index to open at startup, taken from the launch extras; it stays 0 (the prayer page)
     * when no valid extra is present.
     */
    private int push_page_redirect = 0;


    private LocalBroadcastManager localBroadcastManager;
    private AppPreference appPreference;
    private Handler handler;
    /**
     * In-memory membership flag that decides whether the camera item stays in the drawer. It is
     * set from the stored expiry date in onCreate, from the server in check_memebership, and from
     * local broadcasts.
     */
    private boolean ispro = false;
    /**
     * Kept in fields so their own click listeners can dismiss them; socialDialog is also dismissed
     * from doLogin once sign-in finishes.
     */
    private AlertDialog socialDialog, membershipDialog, mobileDialog;

    /**
     * Maps bottom-nav item ids to pager indexes. Returning true marks the tapped item as selected,
     * and false for an unknown id leaves the selection as it was. For example, tapping the quotes
     * item moves to index 2, which fires onPageSelected and sets the toolbar title.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            switch (item.getItemId()) {
                case R.id.navigation_our_prayer:
                    pager.setCurrentItem(0);

                    return true;
                case R.id.navigation_jokes:
                    pager.setCurrentItem(1);

                    return true;

                case R.id.navigation_quotes:
                    pager.setCurrentItem(2);
                    return true;
                case R.id.nav_free_video:
                    pager.setCurrentItem(3);
                    return true;
                case R.id.navigation_pro:
                    pager.setCurrentItem(5);
                    return true;
                case R.id.nav_camera:
                    pager.setCurrentItem(4);
                    return true;


            }
            return false;
        }
    };

    /**
     * Registered in onCreate and unregistered in onDestroy. A membership broadcast carries an
     * "ispro" boolean extra, read as false when it is missing, and a login broadcast resets ispro
     * to false. Both then rebuild the drawer so the camera item matches the new flag.
     */
    private BroadcastReceiver actionlistener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only these two actions, so the action string is one of them.
            if (intent.getAction().equals(Constant.MEMBERSHIP_ACTION)) {
                ispro = intent.getBooleanExtra("ispro", false);
                unlockDrawerSlider();
            } else if (intent.getAction().equals(Constant.LOGIN_ACTION)) {
                ispro = false;
                unlockDrawerSlider();

            }

        }
    };

    /**
     * Order matters here. The receiver is registered first, and Backendless is initialised before
     * any query. The pager adapter and the drawer views are built before lockDrawer or
     * unlockDrawerSlider read them, and googlelogin creates the client before logout uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        handler = new Handler();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constant.MEMBERSHIP_ACTION);
        filter.addAction(Constant.LOGIN_ACTION);

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(actionlistener, filter);

        // Initialises Backendless with the app id and key from Constant, before getVideoChannel
        // and every later Data or Persistence call.
        Backendless.initApp(this, Constant.APP_ID, Constant.SECRET_KEY);

        // parseInt throws NumberFormatException on a non-numeric or absent string value; the catch
        // leaves push_page_redirect at 0.
        try {

            if (getIntent().getExtras() != null) {
                Bundle bundle = getIntent().getExtras();
                if (bundle.containsKey(Constant.PUSH_PAGE_REDIRECT)) {
                    // Only indexes up to 3 are accepted. For example, "2" opens the quotes page,
                    // while "4" is ignored and page 0 stays.
                    if (Integer.parseInt(bundle.getString(Constant.PUSH_PAGE_REDIRECT)) <= 3) {
                        push_page_redirect = Integer.parseInt(bundle.getString(Constant.PUSH_PAGE_REDIRECT));
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        appPreference = AppPreference.getInstance(this);
        // With an empty stored date, ispro is false; with a non-empty date that
        // Constant.isMembershipExpire reports expired, ispro is false; otherwise it is true. So
        // ispro is true only when a date is stored and not yet expired.
        if (!TextUtils.isEmpty(appPreference.getExpiredate()) && Constant.isMembershipExpire(appPreference.getExpiredate())) {

            ispro = false;
        } else if (TextUtils.isEmpty(appPreference.getExpiredate())) {
            ispro = false;
        } else {
            ispro = true;
        }
        // On the first launch of a new day, per Constant.isDateChange, this clears the daily
        // notification flag, stores today's date and turns the pray button back on.
        if (Constant.isDateChange(this)) {
            appPreference.set_display_notification(false);
            appPreference.set_last_date(Constant.getTodaydate());
            appPreference.set_need_pray_btn(true);
        }
        pager = findViewById(R.id.viewpager);
        // The alarm is scheduled only when Constant reports none is set, so repeated launches
        // don't register it again.
        if (!Constant.is_alarm_set(this)) {
            Constant.setAlarm(this);
        }
        setupViewPager(pager);

        toolbar = findViewById(R.id.toolbar);
        // Starts with the prayer title to match page 0; onPageSelected keeps the title in sync
        // afterwards.
        toolbar.setTitle(getString(R.string.title_our_prayer));
        setSupportActionBar(toolbar);
        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);


        refreshpager();
        initDrawer();
        googlelogin();
        mAuth = FirebaseAuth.getInstance();
        // Three cases. With no stored email and a prompt count below Constant.SOCIAL_LIMIT, the
        // drawer is locked and the sign-in dialog is shown. With a stored email, the drawer is
        // built for a signed-in user. With no email and the limit reached, the drawer stays locked
        // and no prompt appears. Both dialogs raise the count, so one launch where the user
        // cancels both moves it from 0 to 2.
        if (TextUtils.isEmpty(appPreference.getuser_email()) && appPreference.getsocial_count() < Constant.SOCIAL_LIMIT) {
            lockDrawer();

            // Posted with a 500 ms delay rather than shown inline, so the dialog appears after
            // onCreate has returned.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLoginDialog();
                }
            }, 500);

        } else if (!TextUtils.isEmpty(appPreference.getuser_email())) {
            unlockDrawerSlider();
        } else {
            lockDrawer();
        }

        getVideoChannel();

    }


    /**
     * Reads the channel table with a default query and stores the channel_url of each returned row
     * in preferences, in response order. Rows without that key are skipped. A fault is ignored,
     * which leaves the previously stored list in place.
     */
    private void getVideoChannel() {
        final DataQueryBuilder queryBuilder = DataQueryBuilder.create();

        Backendless.Data.of(Constant.TABLE_CHNNEL).find(queryBuilder, new AsyncCallback<List<Map>>() {
            @Override
            public void handleResponse(List<Map> response) {

                List<String> channel = new ArrayList<>();
                for (int i = 0; i < response.size(); i++) {
                    // Each row arrives as a map from column name to value.
                    HashMap<String, String> item = (HashMap<String, String>) response.get(i);
                    if (item.containsKey("channel_url")) {
                        String url = item.get("channel_url");
                        channel.add(url);
                    }
                }

                appPreference.setChannelList(channel);


            }

            @Override
            public void handleFault(BackendlessFault fault) {
            }
        });
    }

    /**
     * The pages are 0 prayer, 1 jokes, 2 quotes, 3 free videos and 4 pro videos. This order must
     * match the bottom-nav menu order, because onPageSelected checks the menu item at the same
     * position. lockDrawer and unlockDrawerSlider also fetch pages by index 2 and 4.
     */
    private void setupViewPager(ViewPager pager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        PrayerFragment prayerFragment = PrayerFragment.newInstance();
        adapter.addFragment(prayerFragment);
        DailyJokesActivity dailyJokesActivity = DailyJokesActivity.newInstance();
        adapter.addFragment(dailyJokesActivity);
        QuotesFragment quotesFragment = QuotesFragment.newInstance();
        adapter.addFragment(quotesFragment);
        FreeVideosActivity freeVideosActivity = FreeVideosActivity.newInstance();
        adapter.addFragment(freeVideosActivity);

        ProVideoFragment proVideoFragment = ProVideoFragment.newInstance();
        adapter.addFragment(proVideoFragment);
        // The offscreen limit equals the page count (5), so every page stays alive and the later
        // updateName and updateview calls reach live fragments.
        pager.setOffscreenPageLimit(adapter.getCount());
        pager.setAdapter(adapter);
        // The jump to the redirect page runs 200 ms later, after the adapter is attached, and
        // reads the pager through the field at that moment.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.pager.setCurrentItem(push_page_redirect);
            }
        }, 200);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (prevMenuItem != null) {
                    prevMenuItem.setChecked(false);
                } else {
                    // Before any page change, item 0 is the one checked by default.
                    navigation.getMenu().getItem(0).setChecked(false);
                }


                navigation.getMenu().getItem(position).setChecked(true);
                prevMenuItem = navigation.getMenu().getItem(position);
                if(position == 0) {
                    toolbar.setTitle(getString(R.string.title_our_prayer));
                } else if(position == 1) {
                    toolbar.setTitle(getString(R.string.title_jokes));
                }   else if(position == 2) {
                    toolbar.setTitle(getString(R.string.title_Quotes));
                } else if(position == 3) {
                    toolbar.setTitle(getString(R.string.title_free_video));
                } else if(position == 4) {
                    toolbar.setTitle(getString(R.string.title_pro));
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * enableAutoManage in googlelogin routes connection failures here; the only response is a
     * toast.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Toast.makeText(this, "Something Went Wrong.Try After Sometime", Toast.LENGTH_SHORT).show();
    }

    /**
     * Back first closes an open drawer; otherwise it runs the default back handling and finishes
     * the activity.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Each showing raises the shared prompt count that onCreate compares with the limit. The
     * dialog cannot be cancelled, so it closes only through its cancel button or a completed
     * sign-in (doLogin). Cancel schedules the membership dialog 300 ms later.
     */
    private void showLoginDialog() {

        appPreference.set_social_count(appPreference.getsocial_count() + 1);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        //then we will inflate the custom alert dialog xml that we created
        View dialogView = LayoutInflater.from(this).inflate(R.layout.social_dialog, viewGroup, false);
        //Now we need an AlertDialog.Builder object
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //setting the view of the builder to our custom view that we already inflated
        builder.setView(dialogView);

        // Signs out any connected Google session and rebuilds the client before a sign-in can
        // start from this dialog.
        logout();
        //finally creating the alert dialog and displaying it
        socialDialog = builder.create();
        // Back presses and outside touches do not close the dialog.
        socialDialog.setCancelable(false);
        Button btn_cancle = dialogView.findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialDialog.dismiss();
                // The membership dialog opens 300 ms after this one is dismissed.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showMembershipDialog();
                    }
                }, 300);
                refreshpager();

            }
        });
        ImageView btn_facebook = dialogView.findViewById(R.id.btn_fb);
        btn_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Constant.isNetworkConnected(MainActivity.this)) {
                    Toast.makeText(MainActivity.this, getString(R.string.network_erro), Toast.LENGTH_LONG).show();
                }
            }
        });
        ImageView btn_google = dialogView.findViewById(R.id.btn_google);
        btn_google.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Google sign-in starts only with a network connection; offline, a toast is shown
                // and the dialog stays open.
                if (Constant.isNetworkConnected(MainActivity.this)) {
                    signIn();
                } else {
                    Toast.makeText(MainActivity.this, getString(R.string.network_erro), Toast.LENGTH_LONG).show();
                }
            }
        });
        socialDialog.show();
    }

    /**
     * Does nothing when Constant.DEFAULT_MEMBERSHIP is set or the user is already pro. Otherwise
     * it shows a dialog that cannot be cancelled: the pro button opens the membership screen and
     * the close button just dismisses it. Any exception while building or showing the dialog is
     * swallowed, so the call then has no effect.
     */
    private void showMembershipDialog() {
        try {
            if (Constant.DEFAULT_MEMBERSHIP) {
                return;
            }
            if (!ispro) {

                // Shares the counter with showLoginDialog, so a launch where the user cancels
                // sign-in and sees this dialog advances the count by two.
                appPreference.set_social_count(appPreference.getsocial_count() + 1);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                //then we will inflate the custom alert dialog xml that we created
                View dialogView = LayoutInflater.from(this).inflate(R.layout.memebership_dialog, viewGroup, false);
                //Now we need an AlertDialog.Builder object
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                //setting the view of the builder to our custom view that we already inflated
                builder.setView(dialogView);

                //finally creating the alert dialog and displaying it
                membershipDialog = builder.create();
                membershipDialog.setCancelable(false);
                Button btn_pro = dialogView.findViewById(R.id.btn_pro);
                btn_pro.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openMemebershipActivity();
                        membershipDialog.dismiss();
                    }
                });


                ImageView btn_close = dialogView.findViewById(R.id.btn_close);
                btn_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        membershipDialog.dismiss();
                    }
                });
                membershipDialog.show();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Shown after a successful sign-in. The country picker reads the number from the registered
     * text field. Cancel saves the login with an empty mobile number. OK saves only when the
     * picker reports a valid number; otherwise a toast appears and the dialog stays open. Both
     * paths end in sendData.
     */
    private void showPhoneDialog() {

        ViewGroup viewGroup = findViewById(android.R.id.content);
        //then we will inflate the custom alert dialog xml that we created
        View dialogView = LayoutInflater.from(this).inflate(R.layout.mobile_dialog, viewGroup, false);
        final CountryCodePicker ccp = dialogView.findViewById(R.id.ccp);
        //Now we need an AlertDialog.Builder object
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //setting the view of the builder to our custom view that we already inflated
        builder.setView(dialogView);

        //finally creating the alert dialog and displaying it
        mobileDialog = builder.create();
        mobileDialog.setCancelable(false);
        Button btn_cancle = dialogView.findViewById(R.id.btn_cancle);
        Button btn_ok = dialogView.findViewById(R.id.btn_ok);
        EditText edt_phone_number = dialogView.findViewById(R.id.edt_mobile);
        ccp.registerPhoneNumberTextView(edt_phone_number);

        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sendData("");
                mobileDialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String phonenumber = ccp.getNumber();
                if (ccp.isValid()) {
                    sendData(phonenumber);
                    mobileDialog.dismiss();
                } else {
                    Toast.makeText(getApplicationContext(), "Mobile Number Not Valid", Toast.LENGTH_LONG).show();
                }

            }
        });
        mobileDialog.show();
    }

    /**
     * Saves the stored name, email, id and the given mobile number as a login row, then checks
     * membership on success. With fault code 1155, membership is still checked, and a non-empty
     * phone number updates the existing row matched by email. Every fault logs its detail.
     */
    private void sendData(String phoneno) {

        String name = appPreference.getuser_name();
        String email = appPreference.getuser_email();
        String id = appPreference.getuserid();
        // Without a stored email, nothing is sent and membership is never checked from here.
        if (!TextUtils.isEmpty(email)) {

            HashMap<String, String> hs = new HashMap<>();
            hs.put("name", name);
            hs.put("email", email);
            hs.put("mobile", phoneno);
            hs.put("id", id);
            Backendless.Persistence.of(Constant.TABLE_LOGIN).save(hs, new AsyncCallback<Map>() {
                @Override
                public void handleResponse(Map savedLogin) {
                    Log.i("handleResponse::", "handleResponse");
                    check_memebership();

                }

                @Override
                public void handleFault(BackendlessFault fault) {
                    // 1155: a login row with this email already exists
                    if (fault.getCode().equals("1155")) {
                        check_memebership();

                        // An empty number, from the phone dialog's cancel button, skips the update
                        // so the stored mobile number is not overwritten with "".
                        if (!TextUtils.isEmpty(phoneno)) {

                            HashMap<String, String> hs = new HashMap<>();
                            hs.put("name", name);
                            hs.put("mobile", phoneno);
                            hs.put("id", id);
                            // The email is escaped before it goes into the quoted clause; for
                            // example, a'b becomes email = 'a''b'.
                            String whereClause = "email = '" + escapeSql(email) + "'";
                            Backendless.Data.of(Constant.TABLE_LOGIN).update(whereClause, hs, new AsyncCallback<Integer>() {
                                public void handleResponse(Integer response) {
                                    // response contains the number of updated objects
                                    Log.i("handleResponse::", "handleResponse");
                                }

                                @Override
                                public void handleFault(BackendlessFault fault) {
                                    Log.i("handleResponse::", "handleResponse");
                                }
                            });
                        }

                    }

                    // Logged for every fault, including 1155.
                    Log.i("handleFault", fault.getDetail());
                }
            });
        }
    }

    /**
     * With Constant.DEFAULT_MEMBERSHIP set, ispro becomes true without a query. Otherwise this
     * finds login rows whose email matches the stored one. The first row's expiry date is stored
     * and decides ispro by the same rule as onCreate. A non-pro result schedules the membership
     * dialog after 300 ms, and then the drawer is rebuilt. No rows or a fault leaves everything
     * unchanged.
     */
    private void check_memebership() {


        if (Constant.DEFAULT_MEMBERSHIP) {
            ispro = true;
            return;
        }
        IDataStore<tbllogin> scoresStorage1 = Backendless.Data.of(tbllogin.class);
        DataQueryBuilder queryBuilder = DataQueryBuilder.create();
        String whereClause = "email = '" + escapeSql(appPreference.getuser_email()) + "'";
        queryBuilder.setWhereClause(whereClause);
        AsyncCallback<List<tbllogin>> allContactsCallback = new AsyncCallback<List<tbllogin>>() {
            @Override
            public void handleResponse(List<tbllogin> contacts) {
                boolean isfound = false;

                if (contacts != null && contacts.size() > 0) {
                    isfound = true;
                }
                if (isfound) {
                    // The date is stored even when empty, so the next onCreate reaches the same
                    // membership state.
                    appPreference.setExpiredate(contacts.get(0).getExpiredate());

                    if (!TextUtils.isEmpty(contacts.get(0).getExpiredate()) && Constant.isMembershipExpire(contacts.get(0).getExpiredate())) {

                        ispro = false;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showMembershipDialog();
                            }
                        }, 300);

                    } else if (TextUtils.isEmpty(contacts.get(0).getExpiredate())) {
                        ispro = false;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showMembershipDialog();
                            }
                        }, 300);
                    } else {
                        ispro = true;
                    }
                    unlockDrawerSlider();
                }


            }

            @Override
            public void handleFault(BackendlessFault fault) {

            }
        };

        scoresStorage1.find(queryBuilder, allContactsCallback);

    }

    // Doubles single quotes so a value can sit inside a quoted where clause
    static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }


    /**
     * Sends the flag as a local MEMBERSHIP_ACTION broadcast; actionlistener in this activity
     * receives it and rebuilds the drawer.
     */
    private void send_membership_cast(boolean b) {
        Intent intent = new Intent(Constant.MEMBERSHIP_ACTION);
        intent.putExtra("ispro", b);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Requests an ID token for the web client id, which firebaseAuthWithGoogle turns into a
     * Firebase credential, plus the email address. The client is auto-managed by this activity's
     * lifecycle. Called from onCreate and again from every logout, so the field is replaced each
     * time.
     */
    private void googlelogin() {
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

// Build a GoogleApiClient with access to the Google Sign-In API and the
// options specified by gso.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this /* FragmentActivity */, this /* OnConnectionFailedListener */)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addOnConnectionFailedListener(this)
                .build();

    }

    /**
     * Clears any previous Google session, then launches the account picker; the result comes back
     * to onActivityResult under RC_SIGN_IN.
     */
    private void signIn() {
        logout();
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);

    }

    /**
     * Signs out only while the client is connected, and the sign-out result is ignored. The client
     * is then rebuilt, and any exception is swallowed. Used by showLoginDialog, signIn and
     * lockDrawer.
     */
    private void logout() {
        try {
            if (mGoogleApiClient.isConnected()) {
                Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                        new ResultCallback<Status>() {
                            @Override
                            public void onResult(Status status) {

                            }
                        });
            }
            googlelogin();
        } catch (Exception e) {

        }


    }

    /**
     * A null user, from a failed Google sign-in, does nothing. Otherwise the email, display name,
     * photo URL (null when there is no photo) and uid go to doLogin.
     */
    private void updateUI(FirebaseUser user) {
        if (user != null) {
            String email = user.getEmail();
            String name = user.getDisplayName();
            String img = user.getPhotoUrl() != null ? user.getPhotoUrl().toString() : null;

            String id = user.getUid();

            doLogin(email, name, img, id);
        }
    }

    /**
     * Dismisses the sign-in dialog and stores each non-empty value, so an empty value never
     * overwrites a stored one. It then rebuilds the drawer as signed in and asks for the phone
     * number, which leads on to sendData and check_memebership.
     */
    private void doLogin(String email, String name, String img, String id) {

        // socialDialog is set by showLoginDialog, and signIn is only reached from that dialog's
        // Google button, so the dialog exists here.
        socialDialog.dismiss();

        if (!TextUtils.isEmpty(email)) {
            appPreference.setuser_email(email);
        }

        if (!TextUtils.isEmpty(name)) {
            appPreference.setuser_name(name);
        }

        if (!TextUtils.isEmpty(img)) {
            appPreference.setuser_image(img);
        }

        if (!TextUtils.isEmpty(id)) {
            appPreference.setuserid(id);
        }
        unlockDrawerSlider();
        showPhoneDialog();

    }

    /**
     * Turns the Google ID token into a Firebase credential; no access token is passed. On success
     * the current Firebase user goes to updateUI, and on failure a toast is shown. The listener is
     * bound to this activity, so it is dropped when the activity stops.
     */
    private void firebaseAuthWithGoogle(GoogleSignInAccount account) {
        Log.d(TAG, "firebaseAuthWithGoogle:" + account.getId());


        AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        Log.d(TAG, "signInWithCredential:onComplete:" + task.isSuccessful());

                        if (task.isSuccessful()) {
                            FirebaseUser user = mAuth.getCurrentUser();
                            updateUI(user);
                        } else {
                            // If sign in fails, display a message to the user.
                            Toast.makeText(MainActivity.this, "Something Went Wrong.Try After Sometime", Toast.LENGTH_SHORT).show();

                        }
                    }
                });
    }

    /**
     * Only the RC_SIGN_IN result is handled. A successful result passes the account to Firebase,
     * and exceptions from that step are printed. A failed or cancelled result goes to
     * updateUI(null), which does nothing, so the sign-in dialog stays open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                // Google Sign In was successful, authenticate with Firebase
                try {
                    GoogleSignInAccount account = result.getSignInAccount();
                    firebaseAuthWithGoogle(account);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else {
                // Google Sign In failed, update UI appropriately
                updateUI(null);

            }
        }
    }

    /**
     * The toggle links the toolbar's drawer icon to the drawer, and syncState sets the icon to the
     * drawer's current state. This must run before lockDrawer or unlockDrawerSlider, which use
     * toggle and navigationView.
     */
    private void initDrawer() {
        drawer = findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Each branch runs one drawer action, the drawer closes after any item, and returning true
     * marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_share) {
            String shareBody = getString(R.string.txtshare);
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_using)));

        } else if (id == R.id.nav_free_video) {

            Intent intent = new Intent(MainActivity.this, FreeVideosActivity.class);
            startActivity(intent);

        } else if (id == R.id.nav_logout) {
            // Clears the membership flag and the stored preferences; lockDrawer then resets the
            // drawer and signs out of Google.
            ispro = false;
            appPreference.logout();
            lockDrawer();

        } else if (id == R.id.nav_camera) {
            // The camera opens at once only when every permission is already held; otherwise a
            // request is made and onRequestPermissionsResult opens the camera once all are
            // granted.
            permissionsAllowed = checkPermissions();

            if (permissionsAllowed) {
                openCameraActivity();

            }

        } else if (id == R.id.navigation_sponser) {
            openSponserActivity();
        } else if (id == R.id.navigation_our_vision) {

            openVisionActivity();
        } else if (id == R.id.nav_our_mission) {
            openMissionActivity();
        }

        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void openCameraActivity() {
        Intent intent = new Intent(MainActivity.this, CameraActivity.class);
        startActivity(intent);
    }

    private void openSponserActivity() {
        Intent intent = new Intent(MainActivity.this, SponserActivity.class);
        startActivity(intent);
    }

    private void openVisionActivity() {
        Intent intent = new Intent(MainActivity.this, VisionActivity.class);
        startActivity(intent);
    }

    private void openMissionActivity() {
        Intent intent = new Intent(MainActivity.this, OurMIssionActivity.class);
        startActivity(intent);
    }

    private void openMemebershipActivity() {
        Intent intent = new Intent(MainActivity.this, MembershipActivity.class);
        startActivity(intent);
    }

    /**
     * Below API 23 (M), permissions are granted at install, so this returns true. From API 23 on,
     * it collects the write-storage, camera and read-storage permissions not yet granted. If any
     * are missing, it requests just those with code 10001 and returns false. For example, with
     * camera granted and storage not, two storage permissions are requested.
     */
    private boolean checkPermissions() {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            List<String> permissionsNeeded = new ArrayList<String>();

            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                permissionsNeeded.add(Manifest.permission.CAMERA);
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                permissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);


            if (permissionsNeeded.size() > 0) {
                requestPermissions(permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 10001);
                return false;
            }
        }

        return true;
    }



    /**
     * Rebuilds the drawer for a signed-out user. The logout item is removed, and the camera item
     * is removed unless DEFAULT_MEMBERSHIP is set. The header shows "Login" with the default icon
     * and no email, and tapping it opens the sign-in dialog. It then signs out of Google and
     * refreshes pages so they show the signed-out state.
     */
    public void lockDrawer() {
        toggle.setDrawerIndicatorEnabled(true);
        View navHeaderView = navigationView.getHeaderView(0);
        // inflateMenu adds to the existing menu, so clearing first keeps items from being
        // duplicated.
        navigationView.getMenu().clear();
        navigationView.inflateMenu(R.menu.activity_main_drawer);
        navigationView.getMenu().findItem(R.id.nav_logout).setVisible(false);
        navHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoginDialog();
                drawer.closeDrawer(GravityCompat.START);
            }
        });
        if (!Constant.DEFAULT_MEMBERSHIP) {

            navigationView.getMenu().removeItem(R.id.nav_camera);
        }
        navigationView.getMenu().removeItem(R.id.nav_logout);
        txt_fname = navHeaderView.findViewById(R.id.fname);
        txt_fname.setText("Login");
        img_profile = navHeaderView.findViewById(R.id.imageView);
        img_profile.setImageResource(R.mipmap.ic_profile);
        txt_email_id = navHeaderView.findViewById(R.id.email);
        txt_email_id.setVisibility(View.GONE);
        logout();
        // The cast needs the adapter set by setupViewPager, so this method must not run before it.
        ViewPagerAdapter viewPagerAdapter = (ViewPagerAdapter) pager.getAdapter();
        Fragment f = viewPagerAdapter.getFragment(1);
        if (f instanceof MissionFragment) {
            MissionFragment missionFragment = (MissionFragment) f;
            missionFragment.updateName();
        }
        // Index 2 is the quotes page; the instanceof check makes the refresh a no-op if the page
        // order changes.
        Fragment quotesPage = viewPagerAdapter.getFragment(2);
        if (quotesPage instanceof QuotesFragment) {
            QuotesFragment quotesFragment = (QuotesFragment) quotesPage;
            quotesFragment.updateName();
        }

        // Index 4 is the pro video page, refreshed so its view matches the signed-out state.
        Fragment proVideoPage = viewPagerAdapter.getFragment(4);
        if (proVideoPage instanceof ProVideoFragment) {
            ProVideoFragment proVideoFragment = (ProVideoFragment) proVideoPage;
            proVideoFragment.updateview();
        }
    }

    /**
     * Rebuilds the drawer for a signed-in user. The camera item is kept only when ispro is true.
     * The header shows the stored name, email and a round profile photo. The quotes and pro video
     * pages are refreshed, and the drawer is unlocked. Any exception is printed instead of thrown.
     */
    public void unlockDrawerSlider() {


        try {
            toggle.setDrawerIndicatorEnabled(true);
            View navHeaderView = navigationView.getHeaderView(0);
            navigationView.getMenu().clear();
            // Cleared and reinflated as in lockDrawer, so removals from an earlier build do not
            // carry over.
            navigationView.inflateMenu(R.menu.activity_main_drawer);
            if (!ispro)
                navigationView.getMenu().removeItem(R.id.nav_camera);

            txt_fname = navHeaderView.findViewById(R.id.fname);
            txt_email_id = navHeaderView.findViewById(R.id.email);
            txt_email_id.setVisibility(View.VISIBLE);
            img_profile = navHeaderView.findViewById(R.id.imageView);
            // The name and email are set only when stored; otherwise the header keeps its previous
            // text.
            if (!TextUtils.isEmpty(appPreference.getuser_name())) {
                txt_fname.setText(appPreference.getuser_name());
            }
            if (!TextUtils.isEmpty(appPreference.getuser_email())) {
                txt_email_id.setText(appPreference.getuser_email());
            }
            if (appPreference.getuser_image() != null || !TextUtils.isEmpty(appPreference.getuser_image())) {
                try {
                    // Glide loads the image asynchronously and crops it to a circle before placing
                    // it in the header.
                    Glide.with(this).load(appPreference.getuser_image()).apply(RequestOptions.circleCropTransform()).into(img_profile);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Same index rule as in lockDrawer: 2 is quotes and 4 is pro videos.
            ViewPagerAdapter viewPagerAdapter = (ViewPagerAdapter) pager.getAdapter();
            Fragment quotesPage = viewPagerAdapter.getFragment(2);
            if (quotesPage instanceof QuotesFragment) {
                QuotesFragment quotesFragment = (QuotesFragment) quotesPage;
                quotesFragment.updateName();
            }
            Fragment proVideoPage = viewPagerAdapter.getFragment(4);
            if (proVideoPage instanceof ProVideoFragment) {
                ProVideoFragment proVideoFragment = (ProVideoFragment) proVideoPage;
                proVideoFragment.updateview();
            }
            if (drawer != null) {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void refreshpager() {

    }


    private void handleFacebookAccessToken(AccessToken token) {

    }

    /**
     * Unregisters the receiver registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(actionlistener);

    }


    /**
     * Only request code 10001, from checkPermissions, is handled. For example, results of granted,
     * denied and granted leave permissionsAllowed false and show the toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10001) {
            // The camera opens only if every requested permission was granted. An empty
            // grantResults array, from an interrupted request, grants nothing.
            permissionsAllowed = grantResults.length > 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
                    permissionsAllowed = false;
            }
            if (!permissionsAllowed) {
                Toast.makeText(MainActivity.this, "Please grant all permissions.", Toast.LENGTH_SHORT).show();
            } else {
                openCameraActivity();
            }
        }
    }

    /**
     * Holds the pages in the order they were added. getItem and getFragment both return entries
     * from the same list, so getFragment gives back the instances created in setupViewPager.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment) {
            // The order of addFragment calls sets each page's index.
            mFragmentList.add(fragment);
        }


        /**
         * Throws IndexOutOfBoundsException for a position at or beyond the page count.
         */
        public Fragment getFragment(int position) {
            return mFragmentList.get(position);
        }
    }
}
