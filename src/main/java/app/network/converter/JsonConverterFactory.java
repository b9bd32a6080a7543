package app.network.converter;

import gf.j_2;
import gf.z;

import gj.a0_2;
import gj.f_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import ph.f0_2;
import ph.h0_2;

import u5.y_2;

/**
 * Builds the request and response converters for a type; both directions use the same gson
 * instance.
 */
public final class JsonConverterFactory extends f_2.a_2 {
    public final j_2 gson;

    public JsonConverterFactory(j_2 gson) {
        this.gson = gson;
    }

    @Override
    public f_2<?, f0_2> a(Type type, Annotation[] annotations, Annotation[] methodAnnotations, a0_2 retrofit) {
        z<Object> adapter = gson.c(new mf.a_2<>(type));
        return new JsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public f_2<h0_2, ?> b(Type type, Annotation[] annotations, a0_2 retrofit) {
        z<Object> adapter = gson.c(new mf.a_2<>(type));
        return new y_2(gson, adapter, null);
    }
}
