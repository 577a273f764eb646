/*
 * Drives the app's single activity, which swaps between main, settings and credits layouts with
 * setContentView and records in the "main_view" preference whether the main layout is showing, so
 * Back either finishes or returns to it. The start/stop button checks whether GPSService is
 * running through ActivityManager; starting first requires the GPS provider to be enabled, then
 * the permissions held by App, asking for them with request code 1 and finishing in
 * onRequestPermissionsResult. Settings are written to the same "active_gps" preferences GPSService
 * reads when created. lang_set runs before each layout is inflated so strings resolve in the
 * stored language.
 */
package bralatra.activegps;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.LocationManager;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fenronor.jedai.core.api.JedAI;

import java.util.Locale;

public class MainActivity extends AppCompatActivity {
    /**
     * Opened once in initPrefs and shared by every view method; editor is reused for all writes
     * and each batch is flushed with commit.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Cached here because lang_set changes the configuration of this Resources object.
     */
    private Resources res;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        res = getResources();
        ((App) getApplication()).setActivity(this);

        // Must come before main_view, because lang_set and main_view both dereference preferences
        // and editor.
        initPrefs();
        initJedAi();
        main_view();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The single item has no id, and onOptionsItemSelected opens settings for any item
        // selected.
        menu.add(R.string.butt_settings);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        lang_set();
        settings_view(null);
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * getInstance is called only after setup and is null-checked before start is invoked.
     */
    private void initJedAi(){
        JedAI.setup(this);
        JedAI jedAI = JedAI.getInstance();
        if(jedAI != null)
            jedAI.start();
    }
    private void initPrefs(){
        preferences = getSharedPreferences("active_gps", MODE_MULTI_PROCESS);
        editor = preferences.edit();
    }

    /**
     * The button label reflects whether the service is running at the moment the layout is built,
     * and main_view=true tells onBackPressed to finish.
     */
    public void main_view(){
        lang_set();
        setContentView(R.layout.activity_main_gps);
        Button button = findViewById(R.id.button1);
        button.setText(is_running() ? getString(R.string.butt_stop) : getString(R.string.butt_start));
        editor.putBoolean("main_view", true);
        editor.commit();
    }

    /**
     * Sets main_view to false so Back returns to the main layout instead of closing.
     */
    public void credits_view(View view){
        lang_set();
        setContentView(R.layout.layout_credits);
        editor.putBoolean("main_view", false);
        editor.commit();

        // Version name and code come from this app's own package info and are shown in the credits
        // text.
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int versionCode = pInfo.versionCode;
        String version = pInfo.versionName;

        TextView version_info_TextView = findViewById(R.id.version_info);
        String version_info = "Application: ActiveGPS" + "\nVersion: " + version + "\nVersion code: " + versionCode + "\nSpecial tnx: Icon Works (http://iconworks.example/) & Art Studio (http://artstudio.example/) for icon sets";
        version_info_TextView.setText(version_info);
    }

    /**
     * Fills the settings widgets from stored values; nothing is written back until save_test runs.
     */
    public void settings_view(View view){
        lang_set();
        setContentView(R.layout.layout_settings);

        CheckBox wake_lock_checkBox = findViewById(R.id.wake_lock);
        wake_lock_checkBox.setChecked(preferences.getBoolean("wake_lock", true));

        CheckBox notification_checkBox = findViewById(R.id.notification);
        notification_checkBox.setChecked(preferences.getBoolean("set_notification", true));

        CheckBox boot_on_checkBox = findViewById(R.id.boot_on);
        boot_on_checkBox.setChecked(preferences.getBoolean("boot_on", false));

        int workMode = preferences.getInt("work_mode", 1);

        String language_set = preferences.getString("language_set","system - auto");



        final Spinner spinner = findViewById(R.id.work_mode);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.modes_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // The spinner position is used directly as the stored mode, so the order of modes_array
        // corresponds to the 0/1/2 values GPSService checks.
        spinner.setSelection(workMode);


        final Spinner language_spinner = findViewById(R.id.language_set);
        ArrayAdapter<CharSequence> adapter_l = ArrayAdapter.createFromResource(this, R.array.languages_array, android.R.layout.simple_spinner_item);
        adapter_l.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        language_spinner.setAdapter(adapter_l);
        // The stored language is the full item text, so the position is looked up by that text.
        language_spinner.setSelection(adapter_l.getPosition(language_set));

        editor.putBoolean("main_view", false);
        editor.commit();
    }

    /**
     * Reads widgets of the settings layout, so it only works while that layout is showing; it then
     * rebuilds the settings screen, and lang_set there applies a newly chosen language at once.
     */
    public void save_test(View view){
        lang_set();
        boolean wake_lock = ((CheckBox)findViewById(R.id.wake_lock)).isChecked();
        boolean notification = ((CheckBox)findViewById(R.id.notification)).isChecked();
        boolean boot_on = ((CheckBox)findViewById(R.id.boot_on)).isChecked();

        int selected = ((Spinner) findViewById(R.id.work_mode)).getSelectedItemPosition();

        String language_set = ((Spinner) findViewById(R.id.language_set)).getSelectedItem().toString();

        editor.putBoolean("wake_lock", wake_lock);
        editor.putBoolean("set_notification", notification);
        editor.putBoolean("boot_on", boot_on);
        editor.putInt("work_mode", selected);
        // The whole item text is saved, e.g. "Name - de", and lang_set later splits it on " - ".
        editor.putString("language_set", language_set);
        editor.commit();

        settings_view(view);
        Toast.makeText(this, getString(R.string.data_saved), Toast.LENGTH_LONG).show();
    }

    /**
     * Matches running services by class name; the first match returns true, and an empty list
     * gives false.
     */
    private boolean is_running() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (GPSService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stopping updates the label at once, while starting leaves the label change to
     * pozeni_proces_gps, which sets it only when the service actually starts.
     */
    public void change_text(View view){
        lang_set();
        Button button = findViewById(R.id.button1);

        if (is_running()) {
            stopService(new Intent(this, GPSService.class));
            button.setText(getString(R.string.butt_start));
        } else {
            pozeni_proces_gps();
        }
    }

    /**
     * The GPS provider check comes first; permissions are checked only once it is enabled, and
     * when any are missing the request is answered in onRequestPermissionsResult with code 1.
     */
    public void pozeni_proces_gps(){
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
        } else {
            if (((App) getApplication()).hasPermissions(this, App.PERMISSIONS)) {
                ((App) getApplication()).startGPSService();
                ((Button) findViewById(R.id.button1)).setText(getString(R.string.butt_stop));
            } else {
                // The activity stored in App is this one, registered in onCreate.
                ActivityCompat.requestPermissions(((App) getApplication()).getActivity(), App.PERMISSIONS, 1);
            }
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside it; "Yes" opens the system location
     * settings, and the user must press start again after returning.
     */
    public void buildAlertMessageNoGps() {
        lang_set();
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.enable_gps))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.butt_yes), //"Yes"
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int id) {
                                final  Intent callGPSSettingIntent = new Intent(
                                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(callGPSSettingIntent);
                            }
                        });
        builder.setNegativeButton(getString(R.string.butt_no), //"No"
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    public void back_main(View view){
        lang_set();
        main_view();
    }

    /**
     * main_view=true means the main layout is shown and Back closes the activity; on settings or
     * credits, Back redraws the main layout.
     */
    @Override
    public void onBackPressed() {
        lang_set();
        if(preferences.getBoolean("main_view", false)){
            finish();
        } else {
            main_view();
        }
    }

    /**
     * Values without " - " are ignored here; the change only affects layouts inflated afterwards,
     * which is why callers run it before setContentView.
     */
    public void lang_set() {
        String language_set = preferences.getString("language_set","system - auto");

        if (!language_set.equals("system - auto")) {
            String[] separated = language_set.split(" - ");
            if (!(separated.length <= 1) && !(separated[1] == null)) {
                DisplayMetrics dm = res.getDisplayMetrics();
                Configuration conf = res.getConfiguration();
                conf.locale = new Locale(separated[1]);
                res.updateConfiguration(conf, dm);
            }
        }
    }

    public void go_quit(View view){
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:

                // Only the first result decides; an empty result array counts as denied and shows
                // a toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ((App) getApplication()).startGPSService();
                    ((Button) findViewById(R.id.button1)).setText(getString(R.string.butt_stop));
                } else {
                    Toast.makeText(this, getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // Passed on for every request code, including codes other than 1, which are otherwise
        // ignored.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
