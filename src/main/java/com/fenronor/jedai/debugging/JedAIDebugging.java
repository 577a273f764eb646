/*
 * Provides the debugging entry points: database import, building and sending a zip of debugging
 * data, opening the debugging screen, and storing the playback configuration. setup must run
 * before getInstance, because the singleton's constructor builds its zip provider from the stored
 * application context. The playback configuration is kept as JSON in shared preferences.
 * setupPlayback loads it, startPlayback acts on it once, and then it is cleared. The send and
 * share intents both wrap a freshly built zip, and its content Uri is attached as the stream
 * extra.
 */
package com.fenronor.jedai.debugging;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.documentfile.provider.DocumentFile;

import com.fenronor.jedai.common.JedAIApi;
import com.fenronor.jedai.common.playback.PlaybackConfig;
import com.fenronor.jedai.common.playback.PlaybackStateListener;
import com.fenronor.jedai.core.api.JedAI;
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.common.FileUtils;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.diagnosis.JedAIFileProvider;
import com.fenronor.jedai.debugging.jema_debug.ui.JemaScreenMainActivity;
import com.fenronor.jedai.debugging.jema_debug.common.SharedPreferencesCommonUtils;
import com.fenronor.jedai.debugging.playback.PlaybackUtils;
import com.fenronor.jedai.debugging.zip.DebuggingDataZipConfig;
import com.fenronor.jedai.debugging.zip.DebuggingDataZipProvider;
import com.fenronor.jedai.jema.JedAIJema;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

public class JedAIDebugging {

	/**
	 * Set from the package name in setup and placed in the email subject.
	 */
	private static String sAppID;
	private static final String APP_PREFERENCES_PLAYBACK = "App_Pref_Playback";
	private static final String KEY_PLAYBACK_CONFIG = "playback_config";

	/**
	 * Stays in non-playback mode until setupPlayback loads a stored configuration.
	 */
	private static PlaybackConfig sPlaybackConfig = new PlaybackConfig(false);
	private static final String TEMP_DIRECTORY = "debugging_tmp";
	private static final String TEMP_UNZIP_DIR = "com.fenronor.jedai.debugging.unzip";

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static JedAIDebugging instance;

	private static final JedAILogger sLogger = JedAILogger.getLogger(JedAIDebugging.class.getName());

	private static Context sAppContext;
	private static JedAIApi sJedAIApi;

	private final DebuggingDataZipProvider mZipProvider;

	/**
	 * The constructor reads sAppContext, so setup must be called before the first call here.
	 */
	public static JedAIDebugging getInstance() {
		if (instance == null) {
			instance = new JedAIDebugging();
		}
		return instance;
	}
	/**
	 * The method initializes the JedAIDebugging instance and must be called prior to use!
	 *
	 * @param context Application context
	 */
	public static void setup(Context context) {
		JedAI jedAI = JedAI.getInstance();
		if (jedAI == null) {
			throw new IllegalStateException("You must initialize JedAI before instance claiming");
		}

		setup(context, jedAI);
	}

	public static void setup(Context context, JedAIApi jedAIApi) {
		// Keeps the application context rather than the one passed in, so the stored reference is
		// not tied to an activity.
		sAppContext = context.getApplicationContext();
		sAppID = sAppContext.getPackageName();
		sJedAIApi = jedAIApi;
	}

	private JedAIDebugging() {
		JedAIFileProvider jedAIFileProvider = new JedAIFileProvider(sAppContext);
		mZipProvider = new DebuggingDataZipProvider(jedAIFileProvider, JedAIApiWrapperThreadSafe.getInstance());
	}

	public void enableDebugLogs(long time, boolean logToFile) {
		HashMap<String, Object> params = new HashMap<>();
		// The time goes under "Key", and the file flag is sent as 1 or 0.
		params.put("Key", time);
		params.put("LogToFiles", logToFile ? 1 : 0);
		sJedAIApi.setInternal(params);
	}

	/**
	 * Import database
	 *
	 * @param dbFileUri Uri of database file (its path) to import
	 * @return boolean True if database was successfully imported, otherwise false
	 */
	public boolean importDatabase(Uri dbFileUri) {
		// False is returned when permission is missing, the document is absent or unnamed, or the
		// name has another extension. For example, "backup.zip" takes the zip path, while
		// "notes.txt" falls through to false.
		if (hasStoragePermission(sAppContext)) {
			DocumentFile documentFile = DocumentFile.fromSingleUri(sAppContext, dbFileUri);
			if (documentFile != null && documentFile.exists()) {
				if (TextUtils.isEmpty(documentFile.getName())) {
					return false;
				} else if (documentFile.getName().endsWith(".db")) {
					return importJedAIDatabaseFile(documentFile);
				} else if (documentFile.getName().endsWith(".zip")) {
					return importJedAIDatabaseFromZipFile(documentFile);
				}
			}
		}
		return false;
	}

	/**
	 * Should be used in order to start activity for import database
	 */
	public Intent getDebuggingDataImportIntent() {

		// Lets the user pick a file of any MIME type; the chosen Uri is meant for importDatabase.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setType("*/*");
		return intent;
	}

	public Intent getDebuggingDataSendIntent(String email) {
		return getDebuggingDataIntent(getSendIntent(email));
	}

	public Intent getDebuggingDataShareIntent() {
		return getDebuggingDataIntent(getShareIntent());
	}

	/**
	 * Opens the debugging screen (the campaigns screen). The args are passed on as the screen's
	 * extras, so a "campaignId" opens that campaign's details.
	 */
	public static void openDebuggingScreen(Context context, Map<String, String> args) {
		Intent intent = new Intent(context, JemaScreenMainActivity.class);
		if (args != null) {
			for (Map.Entry<String, String> entry : args.entrySet()) {
				intent.putExtra(entry.getKey(), entry.getValue());
			}
		}
		// Starting an activity from a non-activity context requires a new task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Builds the debugging data share intent and hands it to handler; nothing is handed when no
	 * intent could be built. Sets JedAIDebugging up first when it was not.
	 */
	public static void getDebuggingDataShareIntent(Context context, Function1<? super Intent, Unit> handler) {
		// Setup only runs when it has not happened yet, and it throws if JedAI is not initialized.
		if (sAppContext == null) {
			setup(context);
		}
		Intent intent = getInstance().getDebuggingDataShareIntent();
		if (intent != null) {
			handler.invoke(intent);
		} else {
			sLogger.error("Failed to create the debugging data share intent");
		}
	}

	public ZipFile getDebuggingZipDataFile(String fileName) {
		try {
			// Uses the given name without randomizing it; a ZipException is logged and yields
			// null.
			return getZipFile(false, fileName);
		} catch (ZipException e) {
			sLogger.error(e, e.getMessage() != null ? e.getMessage() : "Error, message is [NULL]");
		}
		return null;
	}

	public List<DocumentFile> extractFilesFromZipByType(Uri zipFile, Set<String> fileTypes, File outputDir) {
		return mZipProvider.extractFilesFromZip(sAppContext, DocumentFile.fromSingleUri(sAppContext, zipFile), fileTypes, outputDir.getPath());
	}

	public void savePlaybackConfig(PlaybackConfig playbackConfig) {
		SharedPreferences pref = sAppContext.getSharedPreferences(APP_PREFERENCES_PLAYBACK, 0);
		SharedPreferences.Editor editor = pref.edit();
		// apply writes asynchronously, so a read straight afterwards through another path may not
		// see the value yet.
		editor.putString(KEY_PLAYBACK_CONFIG, PlaybackUtils.playbackConfigToJson(playbackConfig).toString()).apply();
	}

	public static void setupPlayback(Context context) {
		sPlaybackConfig = getPlaybackConfig(context);
		JedAIApiWrapperThreadSafe.setPlaybackConfig(sPlaybackConfig);
	}

	public void startPlayback(PlaybackStateListener playbackStateListener) {
		// After playback starts, the stored configuration is cleared, so a later setupPlayback
		// finds none.
		if (sPlaybackConfig.isPlaybackMode()) {
			JedAIApiWrapperThreadSafe.getInstance().startPlayback(playbackStateListener);
			clearPlayBackConfig(sAppContext);
		}
	}
	public static boolean isPlaybackMode() {
		return sPlaybackConfig.isPlaybackMode();
	}

	public void setupJemaDebug() {
		String currentManifestUrl = SharedPreferencesCommonUtils.INSTANCE.getCurrentManifestUrl(sAppContext);
		// Without a stored URL, the Jema source is left as it is.
		if (currentManifestUrl != null) {
			JedAIJema.INSTANCE.setSource(currentManifestUrl);
		}
	}

	private static void clearPlayBackConfig(Context context) {
		SharedPreferences pref = context.getSharedPreferences(APP_PREFERENCES_PLAYBACK, 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.remove(KEY_PLAYBACK_CONFIG).apply();
		// The in-memory configuration is reset as well, so isPlaybackMode returns false from here
		// on.
		sPlaybackConfig = new PlaybackConfig(false);
	}

	private static PlaybackConfig getPlaybackConfig(Context context) {
		SharedPreferences pref = context.getSharedPreferences(APP_PREFERENCES_PLAYBACK, 0);
		String value = pref.getString(KEY_PLAYBACK_CONFIG, "");
		return PlaybackUtils.playbackConfigFromJson(value);
	}

	private boolean importJedAIDatabaseFromZipFile(DocumentFile zipFile) {
		// Only "jedai.db" is extracted into a cache subfolder. The folder is deleted after the
		// import, whether the import succeeded or not.
		String tempDir = sAppContext.getCacheDir() + "/" + TEMP_UNZIP_DIR;
		DocumentFile dbFile = mZipProvider.extractFileFromZip(sAppContext, zipFile, "jedai.db", tempDir);
		boolean dbImported = importJedAIDatabaseFile(dbFile);
		FileUtils.deleteRecursive(new File(tempDir));
		return dbImported;
	}

	private static boolean importJedAIDatabaseFile(DocumentFile dbFileUri) {
		// This also catches the null returned when the zip had no matching entry.
		if (dbFileUri == null || !dbFileUri.exists()) {
			sLogger.error("Failed db import, file not found");
			return false;
		}
		return DebuggingImportProvider.doImportDB(sAppContext, dbFileUri, "jedai.db");
	}

	private boolean hasStoragePermission(Context context) {
		final String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
		try {
			// Any exception during the check counts as missing permission.
			return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
		} catch (Exception e) {
			sLogger.warning("Has no permission : {0}", permission);
			return false;
		}
	}

	private Intent getDebuggingDataIntent(Intent sendIntent) {
		try {
			fillDebuggingDataIntentExtras(sendIntent, getZipFile(true, null));
			// From Android R onward, a chooser is always returned. On older versions, null comes
			// back when no activity can handle the intent. A ZipException at any point also yields
			// null.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				Intent chooser = Intent.createChooser(sendIntent, sAppContext.getString(R.string.send_debug_label));
				chooser.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
				return chooser;
			} else {
				return sendIntent.resolveActivity(sAppContext.getPackageManager()) != null ?
						Intent.createChooser(sendIntent, sAppContext.getString(R.string.send_debug_label)) : null;
			}
		} catch (ZipException e) {
			sLogger.error(e, e.getMessage());
			return null;
		}
	}

	private ZipFile getZipFile(boolean randomFileName, String fileName) throws ZipException {
		File realTempDirectory = new File(sAppContext.getFilesDir(), TEMP_DIRECTORY);
		// Without a name, the time in milliseconds is used; at time 123 the name is
		// "discover_123.zip".
		String generatedFileName = fileName == null ?  "discover_" + System.currentTimeMillis() + ".zip" : fileName;

		DebuggingDataZipConfig zipConfig = new DebuggingDataZipConfig(
				realTempDirectory,
				generatedFileName,
				false,
				randomFileName,
				true,
				true,
				false,
				false,
				true,
				true,
				true
		);
		return mZipProvider.getJedAIDebuggingDataZip(zipConfig);
	}

	private Intent getShareIntent() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("application/octet-stream");
		return intent;
	}

	private Intent getSendIntent(String email) {
		return new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
	}

	private void fillDebuggingDataIntentExtras(Intent sendIntent, ZipFile discoverZipData) {
		String version = sJedAIApi.getVersion();

		final String[] receivers = new String[]{sAppContext.getString(R.string.send_debug_email_address)};
		// The version is appended directly after the app id with no separator and is left out when
		// empty. For an id of "a.b" and version "1.2", the subject reads "Discover Debugging Info
		// - a.b1.2 Android feedback".
		String emailSubject = "Discover Debugging Info - "
				+ sAppID
				+ (TextUtils.isEmpty(version) ? "" : version)
				+ " Android feedback";
		String emailBodyText = sAppContext.getString(R.string.send_debug_email_address);

		Uri uri = getFileUri(discoverZipData.getFile());
		// setType clears an intent's data. It is therefore only applied when there is no data, as
		// with the share intent, whose octet-stream type it replaces. The mailto intent keeps its
		// Uri.
		if (sendIntent.getData() == null) {
			sendIntent.setType("message/rfc822");
		}
		// Lets the receiving app read the zip through its content Uri.
		sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		sendIntent.putExtra(Intent.EXTRA_EMAIL, receivers);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
		sendIntent.putExtra(Intent.EXTRA_TEXT, emailBodyText);
		sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
	}

	private Uri getFileUri(File file) {
		// Turns the zip file into a Uri served by DebuggingFileProvider, which the receiving app
		// can open.
		return DebuggingFileProvider.getFileUri(sAppContext, file);
	}
}
