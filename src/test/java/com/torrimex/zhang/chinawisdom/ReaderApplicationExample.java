/*
 * Prints what the application loaded at start instead of asserting it: each book's essay titles,
 * the current book, a few settings, the active typeface and the read-aloud channel name. It
 * depends on start having filled one essayTitleLists entry per book.
 */
package com.torrimex.zhang.chinawisdom;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Typeface;

import com.torrimex.zhang.ishareyouenjoy.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric creates ReaderApplication from the manifest, as Android does, and this
 * prints what it loaded. Run with: mvn -q test -Dtest=ReaderApplicationExample
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderApplicationExample {

    @Test
    public void start() {
        ReaderApplication app = ReaderApplication.getInstance();
        for (int j = 0; j < AppState.bookNames.length; ++j) {
            System.out.println("book " + j + " " + AppState.bookNames[j] + ": " + AppState.essayTitleLists.get(j));
        }
        System.out.println("current book: " + AppState.bookNames[AppState.bookIndex]);
        System.out.println("settings: font size " + AppState.fontSize + ", conversion " + AppState.conversionType
                + ", search scope " + AppState.searchScope);
        // Matched by identity. If currentTypeface is none of these four, including when it is the
        // system typeface, the name printed stays "default".
        Typeface[] typefaces = {AppState.lantingTypeface, AppState.songtiTypeface, AppState.kaiTypeface, AppState.libianTypeface};
        String[] typefaceNames = {"lanting", "songti", "kai", "libian"};
        String typeface = "default";
        for (int i = 0; i < typefaces.length; ++i) {
            if (AppState.currentTypeface == typefaces[i]) typeface = typefaceNames[i];
        }
        System.out.println("typeface: " + typeface);
        System.out.println("night mode: " + AppState.nightMode);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        System.out.println("read-aloud channel: " + manager.getNotificationChannel("channel_read_aloud").getName());
    }
}
