/*
 * Wraps one private preferences file, named after the app's package, for reading and writing int
 * and boolean values. A single instance is shared and bound to the application context.
 * getInstance builds a new one whenever the application context differs from the one held.
 */
package com.norvivio.mataranimantra;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefManager {
   private static SharedPrefManager instance;
   private final Context context;
   private final SharedPreferences preferences;

   private SharedPrefManager(Context context) {
      this.context = context;
      preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
   }

   public static synchronized SharedPrefManager getInstance(Context context) {
      Context appContext = context.getApplicationContext();
      if (instance == null || instance.context != appContext) {
         instance = new SharedPrefManager(appContext);
      }
      return instance;
   }

   public int getInt(String key, int defaultValue) {
      return preferences.getInt(key, defaultValue);
   }

   public void saveInt(String key, int value) {
      // apply updates the in-memory values at once and writes to disk later, so a following get
      // already sees the new value.
      preferences.edit().putInt(key, value).apply();
   }

   public boolean getBoolean(String key, boolean defaultValue) {
      return preferences.getBoolean(key, defaultValue);
   }

   public void saveBoolean(String key, boolean value) {
      preferences.edit().putBoolean(key, value).apply();
   }
}
