/*
 * Runs one refresh per start: onStartCommand asks five view models for their lists, and cache()
 * observes each LiveData, gathering the first value per cache key in the shared lists map.
 * Whichever observer brings the map to five entries decides the outcome, so the order in which the
 * answers arrive does not matter. Every cache key ends with the version code from AppHelper.
 */
package com.elribex.sspmauritius.Services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elribex.sspmauritius.AppHelper;
import com.elribex.sspmauritius.model.BooksViewModel;
import com.elribex.sspmauritius.model.ClassesViewModel;
import com.elribex.sspmauritius.model.LessonsViewModel;
import com.elribex.sspmauritius.model.ResourcesViewModel;
import com.elribex.sspmauritius.model.SubjectsViewModel;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches the five lists from the API. Once all five have arrived it caches each under its
 * versioned key, stores "headerimgtime" and sends the "data_action" local broadcast; when any
 * request failed (a null list) it keeps the cache as it was. Then it stops.
 */
public class MyClassService extends Service {

    AppHelper storage;
    /**
     * Filled by the observers and keyed by cache key, so its size counts how many lists have
     * answered.
     */
    Map<String, List<?>> lists;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        storage = new AppHelper(this);
        String version = storage.getResourceVersion();
        lists = new HashMap<>();
        // observeForever needs the main thread, which is where onStartCommand runs. The keys must
        // match the ones readers build, spellings "subjectssdata_" and "bookssdata_" included.
        cache(new ClassesViewModel().getClasses(), "classesdata_" + version);
        cache(new SubjectsViewModel().getSubjects(), "subjectssdata_" + version);
        cache(new BooksViewModel().getBooks(), "bookssdata_" + version);
        cache(new LessonsViewModel().getLessons(), "lessonssdata_" + version);
        cache(new ResourcesViewModel().getResources(), "resourcesdata_" + version);
        // START_NOT_STICKY: if the process is killed mid-fetch, the system does not restart the
        // service.
        return START_NOT_STICKY;
    }

    private <T> void cache(LiveData<List<T>> data, String key) {
        data.observeForever(new Observer<List<T>>() {
            @Override
            public void onChanged(List<T> list) {
                // Removing the observer on its first value means each key stores exactly one
                // answer, so five answers give five entries.
                data.removeObserver(this);
                lists.put(key, list);
                // Example: four lists have arrived and the fifth is null, so the size reaches 5
                // but containsValue(null) is true; nothing is saved, no broadcast goes out and the
                // service stops.
                if (lists.size() == 5) {
                    if (!lists.containsValue(null)) {
                        for (Map.Entry<String, List<?>> entry : lists.entrySet())
                            storage.saveList(entry.getKey(), entry.getValue());
                        // Written after every list is saved and before the broadcast, so a
                        // receiver that reads the cache finds it complete; the value is epoch
                        // milliseconds.
                        storage.setStringPref("headerimgtime", String.valueOf(new Date().getTime()));
                        LocalBroadcastManager.getInstance(MyClassService.this).sendBroadcast(new Intent("data_action"));
                    }
                    stopSelf();
                }
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
