package app.network.converter;

import di.e_2;

import gf.j_2;
import gf.z;

import gj.f_2;

import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import ph.d0_2;
import ph.x_2;

public final class JsonRequestBodyConverter<T> implements f_2 {
    public static final x_2 MEDIA_TYPE = x_2.b("application/json; charset=UTF-8");

    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public final j_2 gson;

    public final z<T> adapter;

    public JsonRequestBodyConverter(j_2 gson, z<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public Object a(Object obj) {
        e_2 buffer = new e_2();
        OutputStreamWriter writer = new OutputStreamWriter(new di.f_2(buffer), UTF_8);
        nf.b_2 jsonWriter = gson.e(writer);
        adapter.b(jsonWriter, (T) obj);
        // Run this before reading the buffer so every written character has reached it.
        jsonWriter.close();
        // The body is the encoded bytes tagged with the JSON media type.
        return new d0_2(buffer.M(), MEDIA_TYPE);
    }
}
