/*
 * Reads any JSON value into plain Java objects by branching on the next token. Arrays and objects
 * call read once for each element. Numbers are parsed from their literal text, so integers keep an
 * integral type. Writing is passed to a default Gson instance.
 */
package cn.seltenix.app.utils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Gson adapter for Map&lt;String,Object&gt;: whole numbers come back as Integer (or Long when
 * they do not fit), so "5" is not turned into 5.0; other numbers are Double. Nested objects are
 * LinkedHashMaps and arrays ArrayLists, in document order.
 */
class CustomTypeAdapter extends TypeAdapter<Object> {

    /**
     * A plain Gson with no adapters registered, so writing never comes back through this class.
     */
    private static final Gson WRITER = new Gson();

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        WRITER.toJson(value, Object.class, out);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) {
                    // Each recursive call consumes exactly one value, so nesting of any depth is
                    // read.
                    list.add(read(in));
                }
                in.endArray();
                return list;
            case BEGIN_OBJECT:
                Map<String, Object> map = new LinkedHashMap<>();
                in.beginObject();
                while (in.hasNext()) {
                    // A repeated key keeps its last value but stays where it first appeared,
                    // because LinkedHashMap.put does not reorder existing keys.
                    map.put(in.nextName(), read(in));
                }
                in.endObject();
                return map;
            case STRING:
                return in.nextString();
            case NUMBER:
                // nextString returns the literal text of the number, so no precision is lost
                // before the type is chosen.
                String text = in.nextString();
                // Text without '.', 'e' or 'E' is integral: "5" gives Integer 5, "3000000000"
                // gives Long, and "1.0" gives Double 1.0.
                if (text.indexOf('.') < 0 && text.indexOf('e') < 0 && text.indexOf('E') < 0) {
                    try {
                        long l = Long.parseLong(text);
                        if (l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE) return (int) l;
                        return l;
                    } catch (NumberFormatException ignored) {
                        // too large for long: falls through to Double
                    }
                }
                // Reached for fractions, exponents and integers too large for long, e.g. "1e3"
                // gives 1000.0.
                return Double.parseDouble(text);
            case BOOLEAN:
                return in.nextBoolean();
            case NULL:
                in.nextNull();
                return null;
            default:
                // Reached only for tokens that do not begin a value: a name, the end of an array
                // or object, or the end of the document.
                throw new IllegalStateException("Unexpected JSON token: " + token);
        }
    }
}
