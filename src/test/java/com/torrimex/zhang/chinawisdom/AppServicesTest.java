/*
 * Checks the services set up on the application Robolectric creates at start: the read-aloud
 * notification channel, the singletons that store the app, night mode read from two preference
 * files, the download path and the e-ink flag. Each test commits a value to SharedPreferences and
 * then calls the app method that reads it, so the write must come first. The static AppState lists
 * are emptied after every test by the reset shared with ReaderApplicationTest.
 */
package com.torrimex.zhang.chinawisdom;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import com.torrimex.zhang.ishareyouenjoy.AppState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cache.CacheConfig;
import core.AppManager;
import core.StoragePaths;
import io.reactivex.plugins.RxJavaPlugins;
import util.ContextHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The services that start, night mode and the download path run through.
 */
@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {

    private final ReaderApplication app = ReaderApplication.getInstance();

    @After
    public void tearDown() {
        // Both test classes share the static AppState, so they both use the same reset.
        ReaderApplicationTest.resetAppState();
    }

    private SharedPreferences config() {
        return app.getSharedPreferences("CONFIG", Context.MODE_PRIVATE);
    }

    @Test
    public void startSetsUpServices() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = manager.getNotificationChannel("channel_read_aloud");
        assertEquals(app.getString(R.string.read_aloud), channel.getName());
        assertEquals(NotificationManager.IMPORTANCE_LOW, channel.getImportance());
        assertEquals(1, ReaderApplication.getVersionCode());
        assertSame(app, AppManager.getInstance().application);
        assertSame(app, ContextHolder.context);
        assertNotNull(RxJavaPlugins.getErrorHandler());
    }

    @Test
    public void nightModeFollowsPreferences() {
        // Night mode is read from the "<package>_preference" file, not CONFIG; commit writes
        // synchronously, so applyNightMode already sees the new value.
        SharedPreferences night = app.getSharedPreferences(app.getPackageName() + "_preference", Context.MODE_PRIVATE);
        night.edit().putBoolean("isNight", true).commit();
        app.applyNightMode();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(1, AppState.nightMode);
        night.edit().putBoolean("isNight", false).commit();
        app.applyNightMode();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals(0, AppState.nightMode);

        // isNightTheme reads the separate nightTheme key in CONFIG, so it is still false after
        // isNight was set.
        assertFalse(app.isNightTheme());
        config().edit().putBoolean("nightTheme", true).commit();
        assertTrue(app.isNightTheme());
    }

    @Test
    public void downloadPathSetsCachePath() {
        app.setDownloadPath("/some/dir");
        assertEquals("/some/dir", ReaderApplication.downloadPath);
        // The cache path is the download path plus "/book_cache/", which keeps the trailing
        // separator that CacheConfig expects.
        assertEquals("/some/dir/book_cache/", CacheConfig.bookCachePath);
        assertEquals("/some/dir", config().getString(app.getString(R.string.pk_download_path), null));

        // An empty path makes the live values fall back to the default external files directory,
        // while the empty string itself is what gets stored.
        app.setDownloadPath("");
        assertEquals(StoragePaths.getDefaultPath(), ReaderApplication.downloadPath);
        assertEquals(StoragePaths.getDefaultPath() + "/book_cache/", CacheConfig.bookCachePath);
        assertEquals("", config().getString(app.getString(R.string.pk_download_path), null));
    }

    @Test
    public void eInkModeDefaultsToOn() {
        // With no saved E-InkMode value the flag comes out true.
        app.loadEInkMode();
        assertTrue(ReaderApplication.eInkMode);
        config().edit().putBoolean("E-InkMode", false).commit();
        app.loadEInkMode();
        assertFalse(ReaderApplication.eInkMode);
    }
}
