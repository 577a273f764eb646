/*
 * Builds a debugging archive from logs, databases, sensor files, Jema data and a dump of
 * user-defined stats, and extracts files from archives supplied as DocumentFiles.
 * getJedAIDebuggingDataZip wipes the working directory and then runs one pack step for each
 * enabled config flag. Every step goes through packFiles and packFile, which rename the entry on
 * one shared ZipParameters before each addStream. The extract methods copy the document into a
 * cleared target folder and open it with the same password when it is encrypted. They extract the
 * entries, delete the copy, and on failure log the error and return null or an empty list.
 */
package com.fenronor.jedai.debugging.zip;

import android.content.Context;
import android.text.TextUtils;

import androidx.documentfile.provider.DocumentFile;

import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.common.FileUtils;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.debugging.files.FileNameUtils;
import com.fenronor.jedai.core.diagnosis.JedAIFileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class DebuggingDataZipProvider {
    private static final JedAILogger sLogger = JedAILogger.getLogger(DebuggingDataZipProvider.class.getName());
    /**
     * Packed under db/ in this order. The main database comes first because packing it alone marks
     * the archive complete.
     */
    private static final String JEDAI_MAIN_DB_NAME = "jedai.db";
    private static final String JEDAI_PERSONAL_POI_DB_NAME = "personal_poi.db";
    private static final String AN_CORE_DB_NAME = "an_core.db";
    private static final String FENRONOR_POI_RESOLVE_CACHE_DB_NAME = "fenronor_poi_resolve_cache.db";

    private static final String EDIT_JSON = "edit.json";
    /**
     * Used both when creating archives and when opening encrypted ones in getZipFileFromDocument,
     * so archives built here can be read back by the extract methods.
     */
    private static final String ZIP_PASSWORD = "<ZIP_PASSWORD>";
    private static final String ZIP_EXTENSION = "zip";
    private static final String PROFILE_JSON = "profile.json";
    private static final String WEEKDAYS_JSON = "weekdays.json";
    private static final String WEEKEND_JSON = "weekend.json";

    private final JedAIFileProvider mFileProvider;
    private final JedAIApiInternal mJedApiInternal;

    public DebuggingDataZipProvider(JedAIFileProvider fileProvider, JedAIApiInternal jedAIApi) {
        this.mFileProvider = fileProvider;
        this.mJedApiInternal = jedAIApi;
    }

    /**
     * Adds sections in a fixed order: Jema, logs, databases, profiles, schedule, microsegments,
     * sensors. ZipExceptions from logs and databases are logged and skipped. Failures from any
     * other step propagate and abort the build. At the end the method throws unless Jema, logs,
     * databases, microsegments or sensors got far enough to set isZipFileComplete.
     */
    public ZipFile getJedAIDebuggingDataZip(DebuggingDataZipConfig config) throws ZipException {
        // The whole directory is wiped first, so an earlier archive with the same name is gone and
        // ZipFile starts a new one. The folder must hold nothing else that is still needed.
        cleanTempDirectory(config.directory);
        File zipFile = new File(config.directory.getPath() + "/" + config.zipFileName);
        ZipFile zip = new ZipFile(zipFile, ZIP_PASSWORD.toCharArray());
        // suffix appended to database file names
        String userIdString = "";
        if (config.addUserId && mJedApiInternal.getReportIDCreator() != null) {
            userIdString = "_" + mJedApiInternal.getReportIDCreator().getUUID();
        }

        // One parameters object serves every entry, and its entry name is overwritten before each
        // stream is added.
        ZipParameters parameters = getZipParameters(config);

        boolean isZipFileComplete = false;
        // Running first means addFolder gets the shared parameters before any entry name has been
        // set on them.
        if (config.packJema) {
            packJema(zip, parameters);
            isZipFileComplete = true;
        }
        if (config.packLogs) {
            try {
                packLogs(zip, parameters);
                // Set even when packLogs added nothing because the log folder was missing or
                // empty.
                isZipFileComplete = true;
            } catch (ZipException e) {
                sLogger.error(e, e.getMessage());
            }
        }
        if (config.packDatabase) {
            try {
                packDatabases(JEDAI_MAIN_DB_NAME, zip, parameters, userIdString);
                // Set as soon as the main database is in. If a later database fails, the remaining
                // ones are skipped, but the archive still counts as complete.
                isZipFileComplete = true;
                packDatabases(JEDAI_PERSONAL_POI_DB_NAME, zip, parameters, userIdString);
                packDatabases(AN_CORE_DB_NAME, zip, parameters, userIdString);
                packDatabases(FENRONOR_POI_RESOLVE_CACHE_DB_NAME, zip, parameters, userIdString);
                isZipFileComplete = true;
            } catch (ZipException e) {
                sLogger.error(e, e.getMessage());
            }
        }

        if (config.packProfiles) {
            packProfiles(zip, parameters, userIdString);
        }

        if (config.packSchedule) {
            packSchedule(zip, parameters, userIdString);
        }

        if (config.packMicroSegments) {
            // Written into the just-recreated working directory and then copied into the archive
            // as microsegments/microsegments.json.
            File microSegmentsFile = new File(config.directory.getPath() + "/" + "microsegments" + ".json");
            //noinspection ResultOfMethodCallIgnored
            microSegmentsFile.delete();
            packMicroSegments(new File(microSegmentsFile.getAbsolutePath()), zip, parameters);
            isZipFileComplete = true;
        }
        if (config.packSensors) {
            packSensors(zip, parameters);
            isZipFileComplete = true;
        }

        if (!isZipFileComplete) {
            throw new ZipException("Can't zip requested data");
        }
        return zip;
    }

    /**
     * Clears folderToSave, copies the document into it, extracts only pathInZip and deletes the
     * copy. The result points at folderToSave/pathInZip, so an entry in a subfolder keeps its
     * path. Any exception, such as a missing entry, is logged and yields null.
     */
    public DocumentFile extractFileFromZip(Context context, DocumentFile documentZipFile, String pathInZip, String folderToSave) {
        FileUtils.deleteRecursive(new File(folderToSave));
        try {
            ZipFile zipFile = getZipFileFromDocument(context, documentZipFile, folderToSave);
            zipFile.extractFile(pathInZip, folderToSave);
            new File(folderToSave, documentZipFile.getName()).delete();
            return DocumentFile.fromFile(new File(folderToSave, pathInZip));
        } catch (Exception e) {
            sLogger.error("Cant't unzip file, error : {0}", e.getMessage());
        }
        return null;
    }

    /**
     * Extracts the entries whose extension, without the dot, is in allowedExtensions, flattened
     * into folderToSave. The match is case-sensitive: with {"csv"}, "labels/a.csv" becomes
     * folderToSave/a.csv, while "b.CSV" and "readme" are skipped. On success the returned list
     * comes from Arrays.asList and is fixed-size. On null input or an error the result is an empty
     * ArrayList.
     */
    public List<DocumentFile> extractFilesFromZip(Context context,
                                                  DocumentFile documentZipFolder,
                                                  Set<String> allowedExtensions,
                                                  String folderToSave) {
        List<DocumentFile> documentFiles = new ArrayList<>();
        // The name is needed to copy the archive, so an unnamed document is rejected before
        // anything is deleted.
        if (documentZipFolder == null || TextUtils.isEmpty(documentZipFolder.getName())) {
            sLogger.error("Cant't unzip folder, zip file is null or unnamed");
            return documentFiles;
        }

        FileUtils.deleteRecursive(new File(folderToSave));
        try {
            ZipFile zipFile = getZipFileFromDocument(context, documentZipFolder, folderToSave);
            for (FileHeader fileHeader : zipFile.getFileHeaders()) {
                String fileName = fileHeader.getFileName();
                int posExtension = fileName.lastIndexOf('.');
                if (posExtension < 0 || !allowedExtensions.contains(fileName.substring(posExtension + 1))) {
                    continue;
                }
                // Only posName > 0 cuts the path, so a name whose single slash is at index 0 keeps
                // it.
                int posName = fileName.lastIndexOf('/');
                if (posName > 0) {
                    fileName = fileName.substring(posName + 1);
                }
                zipFile.extractFile(fileHeader, folderToSave, fileName);
            }
            // The temporary copy is removed before listing, so the result holds only the extracted
            // files.
            File zipFolder = new File(folderToSave, documentZipFolder.getName());
            zipFolder.delete();

            DocumentFile resultLabelsFolder = DocumentFile.fromFile(new File(folderToSave));
            if (resultLabelsFolder.exists() && resultLabelsFolder.isDirectory()) {
                documentFiles = Arrays.asList(resultLabelsFolder.listFiles());
            } else {
                throw new IOException("No resulting folder under " + folderToSave);
            }
        } catch (Exception e) {
            sLogger.error("Cant't unzip folder, error : {0}", e.getMessage());
        }
        return documentFiles;
    }

    private ZipParameters getZipParameters(DebuggingDataZipConfig config) {
        ZipParameters parameters = new ZipParameters();
        if (config.encrypt) {
            parameters.setEncryptFiles(true);
            parameters.setEncryptionMethod(EncryptionMethod.AES);
            parameters.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256);
        }

        return parameters;
    }

    /**
     * Copies the document under its own name into zipFolder and opens the copy. mkdir creates only
     * the last folder level. If the content resolver gives no stream, nothing is written.
     */
    private ZipFile getZipFileFromDocument(Context context, DocumentFile documentZipFile, String zipFolder) throws IOException {
        File folder = new File(zipFolder);
        folder.mkdir();
        File to = new File(folder, documentZipFile.getName());
        writeStreamToFile(context.getContentResolver().openInputStream(documentZipFile.getUri()), to);
        ZipFile zipFile = new ZipFile(to);
        if (zipFile.isEncrypted()) {
            zipFile.setPassword(ZIP_PASSWORD.toCharArray());
        }
        return zipFile;
    }

    private void cleanTempDirectory(File directory) {
        FileUtils.deleteRecursive(directory);
        directory.mkdirs();
    }

    private void packLogs(ZipFile zipFile, ZipParameters parameters) throws ZipException {
        // File.list() returns null when the path is not a readable directory, so the folder is
        // checked before it is listed.
        if (mFileProvider.getLogFiles().exists() && mFileProvider.getLogFiles().list() != null) {
            File[] logFiles = mFileProvider.getLogFiles().listFiles();
            if (logFiles != null && logFiles.length > 0) {
                packFiles(zipFile, parameters, logFiles, "logs");
            }
        }
    }

    private void packDatabases(String databaseName, ZipFile zipFile, ZipParameters parameters, String userIdString) throws ZipException {
        final File[] databaseFiles = mFileProvider.getDatabaseFiles(databaseName);
        packFiles(zipFile, parameters, databaseFiles, "db", userIdString);
    }

    private void packProfiles(ZipFile zipFile, ZipParameters parameters, String userIdString) throws ZipException {
        throw new ZipException("Profile packing is not implemented yet");
    }

    private void packSchedule(ZipFile zipFile, ZipParameters parameters, String userIdString) throws ZipException {
        throw new ZipException("Schedule packing is not implemented yet");
    }

    /**
     * Writes each user-defined stat that is non-null and converts to JSON, as one array, into
     * fileMicroSegmentsJson, then packs that file. A null stats map gives "[]".
     */
    private void packMicroSegments(File fileMicroSegmentsJson, ZipFile zipFile, ZipParameters parameters) throws ZipException {
        ArrayList<String> stats = new ArrayList<>();
        Map<String, Stats.Type> userDefinedStats = mJedApiInternal.getUserDefinedStats();
        if (userDefinedStats != null) {
            for (String name : userDefinedStats.keySet()) {
                Stats stat = mJedApiInternal.getStats(name, null, null,
                        null);
                if (stat != null) {
                    try {
                        JSONObject microSegmentJson = createStatsJsonObject(stat);
                        stats.add(microSegmentJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        try {
            FileWriter fileWriter = new FileWriter(fileMicroSegmentsJson);
            // ArrayList.toString joins the JSON strings with ", " inside brackets. Two stats give
            // [{"Name":"a","Value":1}, {"Name":"b","Value":"x"}], which is a JSON array.
            fileWriter.write(stats.toString());
            fileWriter.flush();
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        packFile(zipFile, parameters, fileMicroSegmentsJson, "microsegments", null);
    }

    /**
     * A metric type outside the three cases yields an object with only Name.
     */
    private JSONObject createStatsJsonObject(Stats stat) throws JSONException {
        JSONObject statJson = new JSONObject();
        statJson.put("Name", stat.getName());
        switch (stat.getMetricType()) {
            case STRING:
                statJson.put("Value", stat.getStringValue());
                break;
            case INTEGER:
                statJson.put("Value", stat.getIntegerValue());
                break;
            case DECIMAL:
                statJson.put("Value", stat.getDecimalValue());
                break;
        }
        return statJson;
    }

    private void packSensors(ZipFile zipFile, ZipParameters parameters) throws ZipException {
        final File[] sensorFiles = mFileProvider.getSensorFiles();
        packFiles(zipFile, parameters, sensorFiles, "sensors");
    }

    private void packJema(ZipFile zipFile, ZipParameters parameters) throws ZipException {
        // Adds the Jema directory as a folder, then its logs under jema/.
        zipFile.addFolder(mFileProvider.getJemaDirectory(), parameters);
        final File[] jemaLogs = mFileProvider.getJemaLogs();
        packFiles(zipFile, parameters, jemaLogs, "jema");
    }

    private void packFiles(ZipFile zipFile, ZipParameters parameters, File[] files, String folderName) throws ZipException {
        packFiles(zipFile, parameters, files, folderName, null);
    }

    /**
     * Files are added in array order. The first failure stops the loop, and the files added before
     * it stay in the archive.
     */
    private void packFiles(ZipFile zipFile, ZipParameters parameters, File[] files, String folderName, String userIdString) throws ZipException {
        for (File file : files) {
            packFile(zipFile, parameters, file, folderName, userIdString);
        }
    }

    private void packFile(ZipFile zipFile, ZipParameters parameters, File file, String folderName, String userIdString) throws ZipException {
        try (FileInputStream inputStream = new FileInputStream(file)) {
            // Must precede addStream because the shared parameters carry the name used for this
            // stream.
            updateFileNameInZip(parameters, file, folderName, userIdString);
            zipFile.addStream(inputStream, parameters);
        } catch (IOException exception) {
            throw new ZipException(exception);
        }
    }

    /**
     * With the suffix "_u1" and folder "db", the name is the FileNameUtils base name plus "_u1", a
     * dot and the extension, prefixed by "db/". With no suffix and folder "logs", "app.log"
     * becomes "logs/app.log".
     */
    private void updateFileNameInZip(ZipParameters parameters, File file, String folderName, String userIdString) {
        String fileName;
        if (TextUtils.isEmpty(userIdString)) {
            fileName = file.getName();
        } else {
            fileName = FileNameUtils.getFileNameWithoutExtension(file.getName()) + userIdString
                + "." + FileNameUtils.getFileExtension(file.getName());
        }
        if (!TextUtils.isEmpty(folderName)) {
            fileName = folderName + '/' + fileName;
        }
        parameters.setFileNameInZip(fileName);
    }

    private void writeStreamToFile(InputStream input, File to) throws IOException {
        if (input != null) {
            try (FileOutputStream output = new FileOutputStream(to)) {
                int read;
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                byte[] bytes = new byte[1024];
                read = input.read(bytes);
                while (read > 0) {
                    output.write(bytes, 0, read);
                    read = input.read(bytes);
                }
                output.flush();
                input.close();
            }
        }
    }
}
