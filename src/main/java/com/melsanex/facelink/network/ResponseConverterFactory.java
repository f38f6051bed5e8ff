/*
 * Serves as Retrofit's converter for response bodies. Each body is parsed as a JSON object and
 * checked for a success result, and only then deserialized with Gson into the declared return
 * type. Failures are thrown from convert as ResultException, so they reach the caller's error path
 * instead of its success path.
 */
package com.melsanex.facelink.network;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads the server's envelope {"result": 1, "body": ...}. Any other result is a failure whose body
 * is {"error_code", "error_description"} or a plain message, and becomes a ResultException.
 */
public class ResponseConverterFactory extends Converter.Factory {

    private static final String SUCCESS = "1";
    private final Gson gson = new Gson();

    public static ResponseConverterFactory create() {
        return new ResponseConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    JsonObject envelope = new JsonParser().parse(value.string()).getAsJsonObject();
                    JsonElement result = envelope.get("result");
                    // result is compared as a string, so both 1 and "1" count as success; a
                    // missing result counts as failure.
                    if (result == null || !SUCCESS.equals(result.getAsString())) {
                        JsonElement body = envelope.get("body");
                        if (body != null && body.isJsonObject()) {
                            JsonObject error = body.getAsJsonObject();
                            throw new ResultException(text(error.get("error_description")), text(error.get("error_code")));
                        }
                        throw new ResultException(text(body));
                    }
                    // The whole envelope, not only body, is mapped onto the return type, so
                    // response classes must model result and body.
                    return gson.fromJson(envelope, type);
                } finally {
                    // Closing in finally releases the response body whether parsing succeeds or
                    // throws.
                    value.close();
                }
            }
        };
    }

    private static String text(JsonElement element) {
        // An absent field and a JSON null both give null.
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
