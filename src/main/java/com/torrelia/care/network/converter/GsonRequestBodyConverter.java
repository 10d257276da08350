/*
 * Turns a request object into a JSON body. Gson writes the object into an in-memory buffer as
 * UTF-8, and the text is read back and its length logged. The string passed through
 * ScreenUtils2.convert then becomes the body, sent with the JSON media type.
 */
package com.torrelia.care.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.framwork.utiles.ScreenUtils2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

public class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        // The explicit UTF-8 charset matches both the charset declared in JSON_MEDIA_TYPE and the
        // later readUtf8.
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Flushing pushes text still held in the writers into the buffer; without it readUtf8
        // could return a truncated or empty string.
        jsonWriter.flush();
        // readUtf8 drains the buffer. The logged length is that of the Gson output before
        // ScreenUtils2.convert is applied.
        String req = buffer.readUtf8();
        HmLog.i("ConverterLog","request length: " + req.length());
        // The body is built from the converted string rather than from Gson's raw output, so the
        // bytes sent may differ in length from the value just logged.
        return RequestBody.create(JSON_MEDIA_TYPE, ScreenUtils2.convert(req));
    }
}
