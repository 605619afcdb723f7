/*
 * Wraps one private SharedPreferences file for string values and for whole objects. saveObj
 * serialises an object, Base64-encodes the bytes and stores the result as a string. getObj
 * reverses those steps, so both calls must use the same key, and the stored object's class must
 * still be readable when it is loaded.
 */
package cn.talvano.gotake.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

/**
 * App preferences. Objects are stored as Base64 of their Java serialization, so they must be
 * Serializable.
 */
public class SharePrefUtil {

    private static final String FILE_NAME = "config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after this call already sees the new value.
        getSp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static Map<String, ?> getAll(Context context) {
        return getSp(context).getAll();
    }

    public static void removeItem(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }

    public static void saveObj(Context context, String key, Object obj) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            // Closing flushes the object stream, and bos is read only after that, so the encoded
            // bytes are complete.
            oos.close();
            saveString(context, key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when nothing is stored under the key or it cannot be read back.
     */
    public static Object getObj(Context context, String key) {
        // Using null as the default tells a missing key apart from any stored string.
        String value = getString(context, key, null);
        if (value == null) {
            return null;
        }
        try {
            // Any failure here, such as bad Base64, a changed class or a stream error, is caught
            // below and gives null.
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
            Object obj = ois.readObject();
            ois.close();
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
