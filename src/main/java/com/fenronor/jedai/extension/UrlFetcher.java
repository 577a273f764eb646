/*
 * Downloads the body of a URL as text over a plain HttpURLConnection, returning null instead of
 * throwing on a malformed URL or an I/O failure.
 */
package com.fenronor.jedai.extension;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class UrlFetcher {

    public static String fetchText(String url) {
        HttpURLConnection con = null;
        BufferedReader reader = null;
        try {
            URL u = new URL(url);
            con = (HttpURLConnection) u.openConnection();
            con.connect();
            InputStream stream = con.getInputStream();
            // InputStreamReader uses the platform default charset, and readLine strips line
            // endings, so each line gets a single \n back, the last line included.
            reader = new BufferedReader(new InputStreamReader(stream));
            StringBuffer buffer = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null)
                buffer.append(line + "\n");
            return buffer.toString();
        } catch (MalformedURLException e) {
            JedAILogger.getLogger(UrlFetcher.class).warning(e.toString());
        } catch (IOException e) {
            JedAILogger.getLogger(UrlFetcher.class).warning(e.toString());
        } finally {
            // The finally block also runs after the return in try, disconnecting first and then
            // closing the reader; a failure to close is only logged.
            if (con != null)
                con.disconnect();
            try {
                if (reader != null)
                    reader.close();
            } catch (IOException e) {
                JedAILogger.getLogger(UrlFetcher.class).warning(e.toString());
            }
        }
        return null;
    }
}
