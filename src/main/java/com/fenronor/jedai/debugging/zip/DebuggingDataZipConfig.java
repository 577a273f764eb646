/*
 * Holds the options that tell DebuggingDataZipProvider where to build the debugging archive and
 * which sections to put in it. All fields are final and are assigned only by the eleven-argument
 * constructor. Each shorter constructor passes one or two fixed defaults to a longer one. The
 * defaults are not all false: new DebuggingDataZipConfig(dir, "a.zip") leaves addUserId, encrypt,
 * packLogs, packProfiles, packSchedule and packMicroSegments false, but packDatabase, packSensors
 * and packJema true.
 */
package com.fenronor.jedai.debugging.zip;

import java.io.File;

public class DebuggingDataZipConfig {
    /**
     * Working folder. The provider deletes it recursively and recreates it before each build, and
     * it writes the archive directly inside it.
     */
    public final File directory;
    /**
     * Joined to directory with '/' to form the archive path.
     */
    public final String zipFileName;
    /**
     * Takes effect only when a report ID creator exists. In that case '_' plus its UUID is
     * inserted into the database entry names.
     */
    public final boolean addUserId;
    /**
     * This is the only flag that switches the shared ZipParameters to AES with a 256-bit key.
     */
    public final boolean encrypt;
    public final boolean packLogs;
    public final boolean packDatabase;
    public final boolean packProfiles;
    public final boolean packSchedule;
    public final boolean packMicroSegments;
    public final boolean packSensors;
    public final boolean packJema;

    public DebuggingDataZipConfig(File directory, String zipFileName) {
        this(directory, zipFileName, false);
    }

    public DebuggingDataZipConfig(File directory, String zipFileName, boolean addUserId) {
        this(directory, zipFileName, addUserId, false);
    }

    public DebuggingDataZipConfig(File directory, String zipFileName, boolean addUserId, boolean encrypt) {
        this(directory, zipFileName, addUserId, encrypt, false);
    }

    public DebuggingDataZipConfig(File directory, String zipFileName, boolean addUserId, boolean encrypt, boolean packLogs) {
        // From here on the chain defaults packDatabase to true.
        this(directory, zipFileName, addUserId, encrypt, packLogs, true);
    }

    public DebuggingDataZipConfig(File directory, String zipFileName, boolean addUserId, boolean encrypt, boolean packLogs, boolean packDatabase) {
        this(directory, zipFileName, addUserId, encrypt, packLogs, packDatabase, false);
    }

    public DebuggingDataZipConfig(File directory,
                                   String zipFileName,
                                   boolean addUserId,
                                   boolean encrypt,
                                   boolean packLogs,
                                   boolean packDatabase,
                                   boolean packProfiles) {
        // No eight-argument form exists, so this call fixes packSchedule and packMicroSegments to
        // false together.
        this(directory, zipFileName, addUserId, encrypt, packLogs, packDatabase, packProfiles, false, false);
    }

    public DebuggingDataZipConfig(File directory,
                                   String zipFileName,
                                   boolean addUserId,
                                   boolean encrypt,
                                   boolean packLogs,
                                   boolean packDatabase,
                                   boolean packProfiles,
                                   boolean packSchedule,
                                   boolean packMicroSegments) {
        // packSensors defaults to true.
        this(directory, zipFileName, addUserId, encrypt, packLogs, packDatabase, packProfiles, packSchedule, packMicroSegments, true);
    }

    public DebuggingDataZipConfig(File directory,
                                   String zipFileName,
                                   boolean addUserId,
                                   boolean encrypt,
                                   boolean packLogs,
                                   boolean packDatabase,
                                   boolean packProfiles,
                                   boolean packSchedule,
                                   boolean packMicroSegments,
                                   boolean packSensors) {
        // packJema defaults to true.
        this(directory, zipFileName, addUserId, encrypt, packLogs, packDatabase, packProfiles, packSchedule, packMicroSegments, packSensors, true);
    }

    public DebuggingDataZipConfig(File directory, String zipFileName, boolean addUserId, boolean encrypt, boolean packLogs, boolean packDatabase, boolean packProfiles, boolean packSchedule, boolean packMicroSegments, boolean packSensors, boolean packJema) {
        this.directory = directory;
        this.zipFileName = zipFileName;
        this.addUserId = addUserId;
        this.encrypt = encrypt;
        this.packLogs = packLogs;
        this.packDatabase = packDatabase;
        this.packProfiles = packProfiles;
        this.packSchedule = packSchedule;
        this.packMicroSegments = packMicroSegments;
        this.packSensors = packSensors;
        this.packJema = packJema;
    }
}
