package sdk.fluig.com.core.parser;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Gson conversions of the responses. Parsing is lenient (single quotes, unquoted names). Dates
 * arrive as epoch milliseconds. The "FormattingContent" variants read the value under a key of the
 * response object: the given key, or "content", the wrapper of the legacy services; a response
 * without that key is read whole.
 */
public class JsonParser {

    private static final String CONTENT = "content";

    private static final Gson DEFAULT_GSON = new Gson();

    private static final JsonDeserializer<Date> DATE_DESERIALIZER = new JsonDeserializer<Date>() {
        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isNumber())
                return new Date(json.getAsLong());
            return DEFAULT_GSON.fromJson(json, Date.class);
        }
    };

    public static <T> T parseObject(String json, Class<T> classToParse, HashMap<Class, JsonDeserializer> typeAdapters) {
        return getGson(typeAdapters).fromJson(json, classToParse);
    }

    public static <T> T parseObjectFormattingContent(String json, Class<T> classToParse, HashMap<Class, JsonDeserializer> typeAdapters) {
        return parseObjectFormattingContent(json, CONTENT, classToParse, typeAdapters);
    }

    /**
     * @param key key whose value is parsed; null parses the whole response
     */
    public static <T> T parseObjectFormattingContent(String json, String key, Class<T> classToParse, HashMap<Class, JsonDeserializer> typeAdapters) {
        return getGson(typeAdapters).fromJson(getElement(json, key), classToParse);
    }

    public static <T> ArrayList<T> parseArrayObjectFormattingContent(String json, Class<T> classToParse, HashMap<Class, JsonDeserializer> typeAdapters) {
        return parseArrayObjectFormattingContent(json, CONTENT, classToParse, typeAdapters);
    }

    /**
     * @param key key whose array is parsed; null parses the whole response
     * @return the elements, each parsed into classToParse
     */
    public static <T> ArrayList<T> parseArrayObjectFormattingContent(String json, String key, Class<T> classToParse, HashMap<Class, JsonDeserializer> typeAdapters) {
        Gson gson = getGson(typeAdapters);
        ArrayList<T> list = new ArrayList<>();

        for (JsonElement element : getElement(json, key).getAsJsonArray())
            list.add(gson.fromJson(element, classToParse));

        return list;
    }

    public static boolean isArray(String json, String key) {
        return getElement(json, key).isJsonArray();
    }

    public static boolean isArrayContent(String json) {
        return isArray(json, CONTENT);
    }

    private static JsonElement getElement(String json, String key) {
        JsonElement element = com.google.gson.JsonParser.parseString(json);

        if (key != null && element.isJsonObject() && element.getAsJsonObject().has(key))
            return element.getAsJsonObject().get(key);

        return element;
    }

    private static Gson getGson(HashMap<Class, JsonDeserializer> typeAdapters) {
        GsonBuilder builder = new GsonBuilder().setLenient().registerTypeAdapter(Date.class, DATE_DESERIALIZER);

        if (typeAdapters != null)
            for (Map.Entry<Class, JsonDeserializer> entry : typeAdapters.entrySet())
                builder.registerTypeAdapter(entry.getKey(), entry.getValue());

        return builder.create();
    }
}
