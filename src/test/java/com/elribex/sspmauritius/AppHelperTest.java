/*
 * Checks AppHelper's cache round trip under a versioned key and that Base64 decoding passes null
 * through unchanged.
 */
package com.elribex.sspmauritius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elribex.sspmauritius.model.Country;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {

    AppHelper storage = new AppHelper(RuntimeEnvironment.getApplication());

    @Test
    public void cachedListComesBackUnderItsKeyAndAbsentIsNull() {
        String key = "classesdata_" + storage.getResourceVersion();
        // The version code is 1 in this test build, so cache keys end in "_1".
        assertEquals("classesdata_1", key);
        assertNull(storage.loadClasses(key));

        // The fields stay Base64-encoded through save and load; decodeBase64 is applied only when
        // a value is read.
        storage.saveList(key, Collections.singletonList(new Gson().fromJson("{\"id\":\"MQ==\",\"country_name\":\"R3JhZGUgNw==\"}", Country.class)));

        assertEquals("Grade 7", storage.decodeBase64(storage.loadClasses(key).get(0).getCountryName()));
        // Saving under one key leaves every other key unset.
        assertNull(storage.loadSubjects("subjectssdata_" + storage.getResourceVersion()));
    }

    @Test
    public void decodingKeepsNullAsNull() {
        assertNull(storage.decodeBase64(null));
        assertNull(storage.decode(null));
        assertEquals("1", storage.decode("MQ=="));
    }
}
