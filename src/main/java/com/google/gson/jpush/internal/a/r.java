package com.google.gson.jpush.internal.a;

import com.google.gson.jpush.Gson;
import com.google.gson.jpush.TypeAdapter;
import com.google.gson.jpush.a.TypeToken;
import com.google.gson.jpush.b.JsonReader;
import com.google.gson.jpush.b.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;

final class r extends BoundField {
    final ReflectiveTypeAdapterFactory f;
    final Field c;
    final TypeToken d;
    final Gson b;
    final boolean e;
    final TypeAdapter<?> a;

    r(ReflectiveTypeAdapterFactory reflectiveTypeAdapterFactory, String name, boolean serialized, boolean deserialized, Gson context, Field field, TypeToken fieldType, boolean isPrimitive) {
        super(name, serialized, deserialized);
        this.f = reflectiveTypeAdapterFactory;
        this.b = context;
        this.c = field;
        this.d = fieldType;
        this.e = isPrimitive;
        this.a = ReflectiveTypeAdapterFactory.access$7600(this.f, this.b, this.c, this.d);
    }

    @Override
    final void read(JsonReader reader, Object target) throws IllegalAccessException {
        Object fieldValue = this.a.read(reader);
        if (fieldValue != null || !this.e) {
            this.c.set(target, fieldValue);
        }
    }

    @Override
    final void write(JsonWriter writer, Object source) throws IOException, IllegalAccessException {
        new TypeAdapterRuntimeTypeWrapper(this.b, this.a, this.d.getType()).write(writer, this.c.get(source));
    }

    @Override
    public final boolean writeField(Object source) throws IllegalAccessException {
        return this.serialized && this.c.get(source) != source;
    }
}
