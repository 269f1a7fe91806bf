/*
 * Runs once per process to set up shared app state. It restores saved login data and auth tokens,
 * builds DataManager over shared preferences, DBHelper over the injected Realm and a server-data
 * helper, and exposes them through static fields for the rest of the app. It then sets up crash
 * reporting, Datadog logging and RUM, and a door-access helper. It registers itself for activity
 * lifecycle callbacks so it can track the resumed activity, a started-activity count and the
 * created-activity classes, and it re-checks the stored upgrade prompt on each resume. The static
 * fields are null until onCreate has run, so readers must run after it.
 */
package com.garlero.riseliving;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.datadog.android.Datadog;
import com.datadog.android.core.configuration.Credentials;
import com.datadog.android.log.Logger;
import com.datadog.android.privacy.TrackingConsent;
import com.datadog.android.rum.GlobalRum;
import com.datadog.android.rum.RumMonitor;
import com.datadog.android.rum.tracking.MixedViewTrackingStrategy;
import com.datadog.android.timber.DatadogTree;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.garlero.riseliving.di.component.AppComponent;
import com.garlero.riseliving.di.component.AppResidentComponent;
import com.garlero.riseliving.di.module.NetworkModule;
import com.garlero.riseliving.models.resident.doorAccess.ActiveBeacon;
import com.garlero.riseliving.network.ServerResidentAPI;
import com.garlero.riseliving.network.TokenHelper;
import com.garlero.riseliving.network.TokenUpdateHelper;
import com.garlero.riseliving.ui.common.rxBus.Event;
import com.garlero.riseliving.ui.common.rxBus.EventBus;
import com.garlero.riseliving.ui.resident.automation.kastle.KastleHelper;
import com.garlero.riseliving.ui.resident.visitors.kiosk.videoCall.call.CallActivity;
import com.garlero.riseliving.ui.util.ThemeHelper;
import com.garlero.riseliving.ui.util.data.BaseServerDataHelper;
import com.garlero.riseliving.ui.util.data.DBHelper;
import com.garlero.riseliving.ui.util.data.DataManager;
import com.garlero.riseliving.utils.LocaleHelper;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.HiltAndroidApp;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

@HiltAndroidApp
public class App extends Hilt_App implements Application.ActivityLifecycleCallbacks {

    /**
     * Set in onCreate and replaced whenever updateServerAPI runs, so readers should fetch it each
     * time instead of caching it.
     */
    public static ServerResidentAPI serverResidentAPI;
    /**
     * Incremented on start and decremented on stop, so it counts activities between those two
     * calls; for example, A started, B started, A stopped leaves 1.
     */
    private int activeActivityCount = 0;

    /**
     * Holds getBaseContext(), which is the locale-wrapped context from attachBaseContext, not the
     * application context.
     */
    public static Context context;


    public static DBHelper dbHelper;
    public static BaseServerDataHelper baseServerDataHelper;
    /**
     * Filled once by addWeatherIcons during onCreate and maps string keys such as "01d" to
     * drawable resource ids.
     */
    public static final Map<String, Integer> WEATHER_ICONS = new HashMap<>();
    /**
     * Holds the last resumed activity and is cleared on pause, except when a CallActivity is
     * paused, which stays referenced.
     */
    public Activity currentActivity;

    /**
     * Injected by Hilt inside super.onCreate(), so it can only be used after that call.
     */
    @Inject
    Realm mRealm;

    /**
     * Each created activity's class is appended, including recreations, and nothing here ever
     * removes entries.
     */
    public static ArrayList<Class> activityHistoryList;

    public static DataManager dataManager;


    @Override
    protected void attachBaseContext(Context base)
    {
        // The locale is set on the raw context before wrapping, so wrapContext sees the locale
        // that was just chosen.
        LocaleHelper.INSTANCE.setAppLocale(base);
        super.attachBaseContext(LocaleHelper.INSTANCE.wrapContext(base));
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Stores the system language in dataManager, asks LocaleHelper to set the app locale from
        // dataManager, then writes that app locale back into newConfig so text and layout
        // direction follow it.
        Locale locale = newConfig.locale;
        dataManager.setDeviceLanguage(locale.getLanguage());
        LocaleHelper.INSTANCE.setAppLocale(dataManager);  // Update app language immediately
        newConfig.setLocale(LocaleHelper.INSTANCE.getAppLocale());
        newConfig.setLayoutDirection(LocaleHelper.INSTANCE.getAppLocale());

        // Update app context to reflect the new configuration
        context.createConfigurationContext(newConfig);
    }
    public static AppComponent appComponent;

    public static AppResidentComponent appResidentComponent;

    /**
     * A value of 100 means every RUM session is sampled.
     */
    private static final float DATADOG_SESSION_PERCENTAGE = 100.0F;

    @SuppressLint("CheckResult")
    @Override
    public void onCreate() {

        super.onCreate();
        // Must come before DataManager is built, because DataManager reads its preferences through
        // this context.
        context = getBaseContext();
        FirebaseApp.initializeApp(this);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        AndroidThreeTen.init(this);
        // The private "loginData" preferences file backs every DataManager read and write.
        dataManager = new DataManager(context.getSharedPreferences("loginData",MODE_PRIVATE));
        dbHelper = new DBHelper(mRealm);
        baseServerDataHelper = new BaseServerDataHelper(getApplicationContext());
        // Hands the same DBHelper and Realm to the companion so that static server-data code works
        // on the same database.
        BaseServerDataHelper.Companion.setDBHelper(dbHelper, mRealm);
        activityHistoryList = new ArrayList<>();

        // Both resets run at every cold start, before the login check and before any resume
        // callback reads upgrade data.
        dataManager.resetDataLoadUsers();

        dataManager.clearAppUpgradePreferences();
        ResourceProvider.INSTANCE.setContext(context);

        // Check if user is already logged-in
        checkExistingLoggedInUser();

        //Set default base url to the app
        if (dataManager.getBaseUrl().isEmpty()){
            // Used only when the stored URL is empty, so any non-empty stored URL survives a
            // restart.
            dataManager.setBaseUrl("https://app.buildingportal.example/");
        }
        // Must follow the creation of dbHelper; it posts any stored active beacons to the event
        // bus.
        updateBeaconListEvent();
        // Updating instances

        {
            // The entry points can be read only after super.onCreate() has built the Hilt
            // component.
            appComponent = EntryPoints.get(this, AppComponent.class);
        }
        {
            appResidentComponent = EntryPoints.get(this, AppResidentComponent.class);
            serverResidentAPI = appResidentComponent.getServerResidentAPI();
        }

            // Configures the crash screen library to show error details and a restart button.
            CaocConfig.Builder.create()
                    .showErrorDetails(true)
                    .showRestartButton(true)
                    .apply();

        addWeatherIcons();

        // Runs after dataManager exists, because the credentials, user info and logger name are
        // read from it.
        initializeDataDogSdk();

        // Registered after dataManager and activityHistoryList exist, since the callbacks use
        // both.
        registerActivityLifecycleCallbacks(this);

        // Comes after dbHelper and dataManager are built, because initDataHelper receives both.
        initializeKastleSdk();

        ThemeHelper.INSTANCE.applyTheme(dataManager.getGetSelectedThemeMode());
    }


    /**
     * Enables logs, traces, crash reports and RUM with mixed view tracking and a list of
     * first-party hosts. It then initializes the SDK with consent granted, sets user info, plants
     * the logger and registers a RUM monitor that samples every session.
     */
    private void initializeDataDogSdk(){
        List<String> firstPartyHosts = new ArrayList<>();
        firstPartyHosts.add("https://app.buildingportal.example/");
        firstPartyHosts.add("https://preprod.buildingportal.example/");
        final com.datadog.android.core.configuration.Configuration configuration =
                new com.datadog.android.core.configuration.Configuration.Builder(
                        true, // enables Logs
                        true, // enables Traces
                        true, // enables crash reports
                        true  // enables RUM
                )
                        .useViewTrackingStrategy(
                                new MixedViewTrackingStrategy(true) // mixed view events
                        )
                        .setFirstPartyHosts(
                        firstPartyHosts)
                        .build();

        //  Initialize the Datadog SDK
        Datadog.initialize(this,
                new Credentials("YOUR_DATADOG_CLIENT_TOKEN",
                        dataManager.getBaseUrl(),
                        "exchangeeq",
                        "YOUR_DATADOG_RUM_APPLICATION_ID",
                        "com.garlero.exchangeeq"), configuration, TrackingConsent.GRANTED);
        //  Set the log level to info
        Datadog.setVerbosity(android.util.Log.INFO);

        //  Set the user info
        Datadog.setUserInfo(null, dataManager.getUserName(), dataManager.getUserEmail());

        // A null or empty email makes the logger fall back to the package-style name.
        plantDatadogLogger(dataManager.getUserEmail());

        RumMonitor rumMonitor = new RumMonitor.Builder()
                .sampleRumSessions(DATADOG_SESSION_PERCENTAGE)
                .build();
        // registerIfAbsent keeps any monitor that was registered earlier, so a second call does
        // not replace the first.
        GlobalRum.registerIfAbsent((RumMonitor) rumMonitor);

    }

    /**
     * Public so it can be called again with a new id. It uproots all trees first, so repeated
     * calls leave exactly one DatadogTree instead of sending each Timber log once per extra tree.
     */
    public void plantDatadogLogger(String userId)
    {
        try
        {
            Timber.uprootAll();
            Logger mLogger = new Logger.Builder()
                    .setLoggerName(userId != null && !userId.isEmpty() ? userId : "com.garlero.exchangeeq")
                    .setNetworkInfoEnabled(true)
                    .setLogcatLogsEnabled(true)
                    .setDatadogLogsEnabled(true)
                    .setBundleWithRumEnabled(true)
                    .build();
            Timber.plant(new DatadogTree(mLogger));
            // The same Logger is also exposed through DataDogLogger for callers that do not go
            // through Timber.
            DataDogLogger.INSTANCE.setLogger(mLogger);
            Timber.d("plantDatadogLogger called, userEmail: " + userId);
        }
        catch (Exception e)
        {
            // On failure the error is only printed, and Timber may be left with no trees because
            // uprootAll has already run.
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless isActive is true. A non-empty plain token is given to NetworkModule and
     * passed to encryptData. Otherwise the auth and refresh tokens are restored from
     * decryptData(true) and decryptData(false). Any exception is printed and startup continues.
     */
    private void checkExistingLoggedInUser() {
        // isActive returns a nullable Boolean, and the null check prevents unboxing a null value.
        if (dataManager != null && dataManager.isActive() != null && dataManager.isActive()){
            try {
                if (dataManager.getAuthToken() != null && !dataManager.getAuthToken().isEmpty()) {

                    NetworkModule.Companion.updateAuthToken(dataManager.getAuthToken());

                    TokenHelper.Companion.encryptData(dataManager.getAuthToken(),true );

                }
                else {

                    NetworkModule.Companion.updateAuthToken(TokenHelper.Companion.decryptData(true));
                    TokenUpdateHelper.Companion.updateRefreshToken(TokenHelper.Companion.decryptData(false));
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Most day and night keys share one drawable; only the "01" pair has separate day and night
     * images. A key not listed here returns null from the map.
     */
    private static void addWeatherIcons(){

            WEATHER_ICONS.put("01d",R.drawable.weather_clear_sky_day);
            WEATHER_ICONS.put("01n",R.drawable.weather_clear_sky_night);

            WEATHER_ICONS.put("02d",R.drawable.weather_cloudy_day);
            WEATHER_ICONS.put("02n",R.drawable.weather_cloudy_day);

            WEATHER_ICONS.put("03d",R.drawable.weather_cloudy_day);
            WEATHER_ICONS.put("03n",R.drawable.weather_cloudy_day);

            WEATHER_ICONS.put("04d",R.drawable.weather_cloudy_day);
            WEATHER_ICONS.put("04n",R.drawable.weather_cloudy_day);

            WEATHER_ICONS.put("09d",R.drawable.weather_rain);
            WEATHER_ICONS.put("09n",R.drawable.weather_rain);

            WEATHER_ICONS.put("10d",R.drawable.weather_rain);
            WEATHER_ICONS.put("10n",R.drawable.weather_rain);

            WEATHER_ICONS.put("11d",R.drawable.weather_thunderstorm);
            WEATHER_ICONS.put("11n",R.drawable.weather_thunderstorm);

            WEATHER_ICONS.put("13d",R.drawable.weather_snow);
            WEATHER_ICONS.put("13n",R.drawable.weather_snow);

            WEATHER_ICONS.put("50d",R.drawable.weather_myst);
            WEATHER_ICONS.put("50n",R.drawable.weather_myst);

    }

    /**
     * Lets other code replace the static API with a fresh instance from the Hilt entry point of
     * the given context.
     */
    public static void updateServerAPI(Context context) {
        appResidentComponent = EntryPoints.get(context, AppResidentComponent.class);
        serverResidentAPI = appResidentComponent.getServerResidentAPI();
    }

    /**
     * Calls initApp first, then SDK initialization, then initDataHelper with dbHelper and
     * dataManager, in that order.
     */
    public void initializeKastleSdk(){
        Timber.d("Inside the App " + "initializeKastleSdk");
        KastleHelper.Companion.getInstance(getApplicationContext()).initApp(this);
        KastleHelper.Companion.getInstance(this).initializeKastleSDK();
        KastleHelper.Companion.getInstance(this).initDataHelper(dbHelper, dataManager);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        activityHistoryList.add(activity.getClass());
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        activeActivityCount++;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
        // The prompt is shown only when all three upgrade values are stored. false gives
        // "app_update_available" and true gives "app_update_require". It is re-checked every time
        // any activity resumes.
        if (dataManager.isForceUpgrade() != null && dataManager.getPlayStoreUrl() != null && dataManager.getAppUpdateMessage() != null){
            String event;
            if (!dataManager.isForceUpgrade()){
                event = "app_update_available";
            }
            else {
                event = "app_update_require";
            }
            BaseServerDataHelper.Companion.checkLoginAndValidateSettingsStatus(currentActivity, event, dataManager.getAppUpdateMessage(), dataManager.getPlayStoreUrl(), dataManager.isForceUpgrade());
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // Compares class names, so a paused CallActivity stays as currentActivity until the next
        // resume replaces it.
        if (!(activity.getClass().getName().equals(CallActivity.class.getName()))) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
      activeActivityCount--;
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Logs only when no activity is left between start and stop at the moment one is
        // destroyed.
        if (activeActivityCount == 0){
            Timber.d("onActivityDestroyed, App Closed");
        }
    }
    private void updateBeaconListEvent(){
        // Copies the Realm query result into a new raw-typed list before posting it.
        ArrayList itemList = new ArrayList<>(dbHelper.getObjectListByClass(new ActiveBeacon()));
        // When the list is empty no event is posted, so subscribers get nothing rather than an
        // empty list.
        if (itemList.size() > 0){
            Event backpressbeaconList = new Event().getActiveBeacons(itemList);
            EventBus.Companion.passEvent(backpressbeaconList);
        }
    }

}
