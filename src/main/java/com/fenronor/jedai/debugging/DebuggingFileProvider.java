package com.fenronor.jedai.debugging;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shares the debugging data zip with the app that sends it. Declared in the manifest with the
 * authority {@code <package>.debugging.fileprovider} and the paths of res/xml/debugging_file_paths.
 */
public class DebuggingFileProvider extends FileProvider {

	private static final String AUTHORITY_SUFFIX = ".debugging.fileprovider";

	public static Uri getFileUri(Context context, File file) {
		return getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX, file);
	}
}
