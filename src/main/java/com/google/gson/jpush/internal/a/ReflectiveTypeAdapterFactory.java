/*
 * Builds reflective JSON adapters for class types. create pairs an object constructor from
 * constructorConstructor with a map from JSON name to bound field, collected by walking the class
 * and its superclasses. The excluder decides whether each field is included in each direction,
 * names come from SerializedName or the naming strategy, and access$7600 picks each field's value
 * adapter when an r entry is built. A static initializer produces the string z used in the
 * duplicate-name error.
 */
package com.google.gson.jpush.internal.a;

import com.google.gson.jpush.FieldNamingStrategy;
import com.google.gson.jpush.Gson;
import com.google.gson.jpush.TypeAdapter;
import com.google.gson.jpush.TypeAdapterFactory;
import com.google.gson.jpush.a.TypeToken;
import com.google.gson.jpush.annotations.JsonAdapter;
import com.google.gson.jpush.annotations.SerializedName;
import com.google.gson.jpush.internal.$Gson$Types;
import com.google.gson.jpush.internal.ConstructorConstructor;
import com.google.gson.jpush.internal.Excluder;
import com.google.gson.jpush.internal.Primitives;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class ReflectiveTypeAdapterFactory implements TypeAdapterFactory {
    final ConstructorConstructor constructorConstructor;
    /**
     * Supplies the JSON name for fields that lack SerializedName.
     */
    private final FieldNamingStrategy b_3;
    private final Excluder excluder;

    // Decodes the obfuscated string constant.
    static {
        // XORs each character with a key chosen by its index modulo 5 and interns the result into
        // z.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        if (length <= 1 || length > pos) {
            do {
                int keyIndex = pos;
                char[] buffer = chars;
                while (true) {
                    char ch = buffer[pos];
                    int key;
                    switch (keyIndex % 5) {
                        case 0:
                            key = 23;
                            break;
                        case 1:
                            key = 10;
                            break;
                        case 2:
                            key = 127;
                            break;
                        case 3:
                            key = 40;
                            break;
                        default:
                            key = 86;
                            break;
                    }
                    buffer[pos] = (char) (key ^ ch);
                    pos = keyIndex + 1;
                    if (length != 0) {
                        break;
                    }
                    buffer = chars;
                    keyIndex = pos;
                    pos = length;
                }
            } while (length > pos);
        }
        z = new String(chars).intern();
    }

    public ReflectiveTypeAdapterFactory(ConstructorConstructor constructorConstructor, FieldNamingStrategy fieldNamingStrategy, Excluder excluder) {
        this.constructorConstructor = constructorConstructor;
        this.b_3 = fieldNamingStrategy;
        this.excluder = excluder;
    }

    /**
     * A JsonAdapter annotation on the field wins when it yields a non-null adapter. Otherwise,
     * including when the annotation yields null, the adapter registered in the Gson context for
     * the field type is used.
     */
    static TypeAdapter access$7600(ReflectiveTypeAdapterFactory factory, Gson context, Field field, TypeToken fieldType) {
        JsonAdapter annotation = field.getAnnotation(JsonAdapter.class);
        TypeAdapter adapter;
        if (annotation != null) {
            adapter = JsonAdapterAnnotationTypeAdapterFactory.getTypeAdapter(factory.constructorConstructor, context, fieldType, annotation);
            if (adapter != null) {
                return adapter;
            }
        }
        adapter = context.getAdapter(fieldType);
        return adapter;
    }

    /**
     * Inserted between the declared type and the clashing name in the duplicate-field message.
     */
    private static final String z;

    /**
     * Annotated fields yield the primary value first and then each alternate in declaration order,
     * so value id with alternate uid gives [id, uid]. Unannotated fields yield only the strategy's
     * name.
     */
    private List<String> getFieldNames(Field f) {
        List<String> fieldNames = new LinkedList<>();
        SerializedName annotation = f.getAnnotation(SerializedName.class);
        if (annotation == null) {
            fieldNames.add(this.b_3.translateName(f));
        } else {
            fieldNames.add(annotation.value());
            for (String alternate : annotation.alternate()) {
                fieldNames.add(alternate);
            }
        }
        return fieldNames;
    }

    private Map<String, BoundField> getBoundFields(Gson gsonContext, TypeToken<?> type, Class<?> raw) {
        Map<String, BoundField> result = new LinkedHashMap<>();
        // Interfaces get an empty map because they cannot declare instance fields.
        if (!raw.isInterface()) {
            // Kept as the originally requested type, so a clash found in a superclass is still
            // reported against it.
            Type declaredType = type.getType();
            while (raw != Object.class) {
                for (Field field : raw.getDeclaredFields()) {
                    boolean serialize = a(field, true);
                    boolean deserialize = a(field, false);
                    if (serialize || deserialize) {
                        field.setAccessible(true);
                        Type fieldType = $Gson$Types.resolve(type.getType(), raw, field.getGenericType());
                        BoundField previous = null;
                        List<String> fieldNames = getFieldNames(field);
                        // Only the first name may serialize, while alternates still deserialize.
                        for (int i = 0; i < fieldNames.size(); i++) {
                            String name = fieldNames.get(i);
                            if (i != 0) {
                                serialize = false;
                            }
                            r boundField = new r(this, name, serialize, deserialize, gsonContext, field, TypeToken.get(fieldType), Primitives.isPrimitive(TypeToken.get(fieldType).getRawType()));
                            // put returns any entry already stored under that name, whether it
                            // came from another field of this class or from a subclass visited
                            // earlier. The first such entry is kept for the error.
                            BoundField replaced = result.put(name, boundField);
                            if (previous == null) {
                                previous = replaced;
                            }
                        }
                        if (previous != null) {
                            throw new IllegalArgumentException(declaredType + z + previous.name);
                        }
                    }
                }
                // Resolves the superclass against the current type so inherited fields typed by a
                // type variable get concrete types. For example, fields typed T in Base<T> resolve
                // to String for a class extending Base<String>.
                type = TypeToken.get($Gson$Types.resolve(type.getType(), raw, raw.getGenericSuperclass()));
                raw = type.getRawType();
            }
        }
        return result;
    }

    /**
     * A field counts for a direction only when neither its declared type nor the field itself is
     * excluded for that direction.
     */
    private boolean a(Field f, boolean serialize) {
        return !this.excluder.excludeClass(f.getType(), serialize) && !this.excluder.excludeField(f, serialize);
    }

    @Override
    public final <T> TypeAdapter<T> create(Gson context, TypeToken<T> type) {
        Class<? super T> raw = type.getRawType();
        // This is false for primitive classes, and for those the factory returns null.
        if (Object.class.isAssignableFrom(raw)) {
            return new Adapter<>(this.constructorConstructor.get(type), getBoundFields(context, type, raw), (byte) 0);
        }
        return null;
    }
}
