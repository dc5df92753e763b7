/*
 * Keeps the app's cached lists as Gson JSON strings in the private "appdata" SharedPreferences,
 * under keys that callers end with the manifest version code, so a new app version finds none of
 * the old entries. saveList writes any list, and the typed load methods read it back through one
 * generic reader that returns null when the key was never written. The other helpers turn API
 * values into display text, check connectivity and hand feedback to a mail app, all through the
 * Context given to the constructor.
 */
package com.elribex.sspmauritius;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Spanned;

import androidx.core.text.HtmlCompat;

import com.elribex.sspmauritius.model.City;
import com.elribex.sspmauritius.model.Country;
import com.elribex.sspmauritius.model.Lesson;
import com.elribex.sspmauritius.model.Resource;
import com.elribex.sspmauritius.model.State;
import com.elribex.sspmauritius.retrofitapi.RetrofitClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The app's cache (lists stored as Gson JSON in SharedPreferences), decoding of the API's Base64
 * values, text helpers, the network check and the feedback mail.
 */
public class AppHelper {

    Context context;
    SharedPreferences prefs;
    Gson gson = new Gson();

    public AppHelper(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the file to this app; tests open the same "appdata" file by name, so
        // the name must stay in step with them.
        prefs = context.getSharedPreferences("appdata", Context.MODE_PRIVATE);
    }

    /** Returns null when nothing is stored under key. */
    public String getStringPref(String key) {
        return prefs.getString(key, null);
    }

    public void setStringPref(String key, String value) {
        // apply updates the in-memory map at once and writes to disk in the background, so a read
        // straight after sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    /** The manifest's version code, which ends every cache key. */
    public String getResourceVersion() {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // Fallback when the package lookup fails; cache keys then end in "_0".
            return "0";
        }
    }

    public void saveList(String key, List<?> list) {
        setStringPref(key, gson.toJson(list));
    }

    /** Returns null when nothing is cached under key. */
    private <T> List<T> loadList(String key, Type type) {
        String json = getStringPref(key);
        // The Type must carry the element class, because with a plain List Gson would build maps
        // rather than model objects. Example: loadClasses passes List<Country>, so each JSON
        // object becomes a Country.
        return json == null ? null : gson.fromJson(json, type);
    }

    public List<Resource> loadResources(String key) {
        return loadList(key, new TypeToken<List<Resource>>(){}.getType());
    }

    public List<City> loadBooks(String key) {
        return loadList(key, new TypeToken<List<City>>(){}.getType());
    }

    public List<Country> loadClasses(String key) {
        return loadList(key, new TypeToken<List<Country>>(){}.getType());
    }

    public List<Lesson> loadLessons(String key) {
        return loadList(key, new TypeToken<List<Lesson>>(){}.getType());
    }

    public List<State> loadSubjects(String key) {
        return loadList(key, new TypeToken<List<State>>(){}.getType());
    }

    /** Decodes one Base64 value from the API; null stays null. */
    public String decodeBase64(String coded) {
        // The null check comes first, so RetrofitClient.decodeBase64 only ever receives a non-null
        // value.
        return coded == null ? null : RetrofitClient.decodeBase64(coded);
    }

    public String decode(String coded) {
        return decodeBase64(coded);
    }

    public Spanned fromHtml(String html) {
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    public String stripHtml(String html) {
        return fromHtml(html).toString();
    }

    /** Upper-cases the first letter. */
    public String capitalize(String text) {
        // text must not be null; an empty string comes back as it is, and "grade" becomes "Grade".
        return text.isEmpty() ? text : text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    public boolean isNetworkConnected() {
        // getActiveNetworkInfo returns null when no network is active, which the next line treats
        // as offline.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isNetworkAvailable() {
        return isNetworkConnected();
    }

    /** Opens the mail app on a new message to email. */
    public void sendFeedback(String email) {
        // ACTION_SENDTO with a mailto: URI lets only mail apps take the intent, with email as the
        // recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        context.startActivity(intent);
    }
}
