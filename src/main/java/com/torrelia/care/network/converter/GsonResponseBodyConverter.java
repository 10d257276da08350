/*
 * Reads the whole response body into a string with ScreenUtils2.readString, logs the full text,
 * then parses it with the Gson adapter for the target type.
 */
package com.torrelia.care.network.converter;

import com.google.gson.TypeAdapter;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.framwork.utiles.ScreenUtils2;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        // The body is read into memory once; the same string is both logged and parsed, so a large
        // body is held whole.
        String response = ScreenUtils2.readString(responseBody.byteStream());
        HmLog.i("ConverterLog", "response: " + response);
        return adapter.fromJson(response);
    }

}
