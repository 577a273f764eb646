package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.network.BaseRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * A POST request whose body is the content of a report file (a StreamReport's), gzip-compressed
 * when asked. The file is read when the request is about to be sent.
 */
public final class FileStreamRequest extends BaseRequest {

    private final String filePath;

    private final boolean useGzip;

    private byte[] body;

    public FileStreamRequest(String url, String filePath, boolean useGzip) {
        super(url);
        this.filePath = filePath;
        this.useGzip = useGzip;
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    @Override
    public void prepare() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream input = new FileInputStream(new File(filePath));
             OutputStream output = useGzip ? new GZIPOutputStream(bytes) : bytes) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
        }
        if (useGzip) {
            addHeader("Content-Encoding", "gzip");
        }
        body = bytes.toByteArray();
    }

    @Override
    public byte[] getBody() {
        return body;
    }
}
