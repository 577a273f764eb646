package com.fenronor.jedai.core.diagnosis;

import java.io.File;

/**
 * The outcome of JedAIApi.generateFeedback: the packed feedback file (debug events, logs and
 * database) that the app can share.
 */
public class JedAIFeedback {

    private final File file;

    public JedAIFeedback(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
