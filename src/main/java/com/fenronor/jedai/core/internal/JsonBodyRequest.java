package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.network.BaseRequest;

import java.nio.charset.StandardCharsets;

/**
 * A POST request whose body is a JSON text (the data of a JsonReport).
 */
public final class JsonBodyRequest extends BaseRequest {

    private String body;

    public JsonBodyRequest(String url) {
        super(url);
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    @Override
    public void prepare() {
    }

    @Override
    public byte[] getBody() {
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }
}
