package com.fenronor.jedai.core.network;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Sends one {@link BaseRequest} over HttpURLConnection: on the given executor (execute,
 * executeBinaryPayload) or on the calling thread (syncExecute).
 */
public class NetworkCall {

    private final BaseRequest mRequest;

    private final ExecutorService mExecutor;

    public NetworkCall(BaseRequest request, ExecutorService executor) {
        mRequest = request;
        mExecutor = executor;
    }

    /**
     * Sends the request on the executor; the response holds the body as text.
     */
    public Future<Response> execute() {
        return mExecutor.submit(() -> send(false));
    }

    /**
     * Sends the request on the executor; the response holds the body as bytes.
     */
    public Future<Response> executeBinaryPayload() {
        return mExecutor.submit(() -> send(true));
    }

    /**
     * Sends the request on the calling thread. A 2xx status is a success, 304 is
     * {@link NetworkFailure.NoChange}; any other status, or no response (error code -1), a failure.
     */
    public NetworkResult syncExecute() {
        try {
            Response response = send(false);
            if (response.isSuccessful()) {
                return new NetworkResult.Success(response);
            }
            if (response.getResponseCode() == HttpURLConnection.HTTP_NOT_MODIFIED) {
                return new NetworkResult.Failure(NetworkFailure.NoChange.INSTANCE);
            }
            return new NetworkResult.Failure(new NetworkFailure.Error(response.getResponseCode(), response.getPayload()));
        } catch (IOException e) {
            return new NetworkResult.Failure(new NetworkFailure.Error(-1, e.getMessage()));
        }
    }

    private Response send(boolean binaryPayload) throws IOException {
        mRequest.prepare();
        HttpURLConnection connection = (HttpURLConnection) mRequest.getUrl().openConnection();
        try {
            connection.setRequestMethod(mRequest.getMethod());
            for (Map.Entry<String, String> header : mRequest.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = mRequest.getBody();
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream output = connection.getOutputStream()) {
                    output.write(body);
                }
            }
            String url = connection.getURL().toString();
            return binaryPayload
                    ? new Response(mRequest.getId(), url, connection, (byte) 0)
                    : new Response(mRequest.getId(), url, connection);
        } finally {
            connection.disconnect();
        }
    }
}
