package com.melvemex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * One SharedPreferences file; objects are stored as Base64 of their Java serialization.
 */
public class SPUtil {
  private static SharedPreferences sp;

  public static void init(Context context) {
    sp = context.getApplicationContext().getSharedPreferences("melvemex_sp", Context.MODE_PRIVATE);
  }

  /**
   * A missing key reads as "".
   */
  public static String getString(String key) {
    return sp.getString(key, "");
  }

  /**
   * A null value removes the key.
   */
  public static void saveString(String key, String value) {
    if (value == null) {
      sp.edit().remove(key).apply();
    } else {
      sp.edit().putString(key, value).apply();
    }
  }

  /**
   * obj must be Serializable; null removes the key.
   */
  public static void saveObjectToShare(String key, Object obj) {
    if (obj == null) {
      sp.edit().remove(key).apply();
      return;
    }
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      ObjectOutputStream out = new ObjectOutputStream(bytes);
      out.writeObject(obj);
      out.close();
      sp.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Null when the key is missing or its value cannot be read back.
   */
  public static Object getObjectFromShare(String key) {
    String value = sp.getString(key, null);
    if (value == null) {
      return null;
    }
    try {
      ObjectInputStream in =
          new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
      Object obj = in.readObject();
      in.close();
      return obj;
    } catch (Exception e) {
      return null;
    }
  }
}
