/*
 * Checks the start sequence and the book loaders against the two sample books, which hold five
 * essays in all. Settings are written to MyPrefsFile and read back through loadSettings or a full
 * restart, so each case commits before it reloads. AppState is static and the app instance is
 * shared, so every restart and the end of every test clear the appended lists first; otherwise a
 * second start would add duplicate entries.
 */
package com.torrimex.zhang.chinawisdom;

import android.content.Context;
import android.content.SharedPreferences;

import com.torrimex.zhang.ishareyouenjoy.AppState;
import com.torrimex.zhang.ishareyouenjoy.TextParagraph;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import conversion.ConversionMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Start, settings and the book loaders, on the app that Robolectric starts from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderApplicationTest {

    private final ReaderApplication app = ReaderApplication.getInstance();

    @After
    public void tearDown() {
        resetAppState();
    }

    /** AppState is static and outlives each test's application: empty what start appends to. */
    static void resetAppState() {
        AppState.bookIndex = 0;
        AppState.essayIndexes.clear();
        AppState.allEssays.clear();
        AppState.allEssayTitles.clear();
        AppState.allParagraphs.clear();
        AppState.essayPathLists.clear();
        AppState.essayTitleLists.clear();
        AppState.chapterNameLists.clear();
        AppState.chapterCountLists.clear();
        AppState.chapterIndexLists.clear();
    }

    private SharedPreferences settings() {
        return app.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
    }

    private void restart() {
        // onCreate appends to the per-book lists, so clearing first keeps one entry per book.
        resetAppState();
        app.onCreate();
    }

    @Test
    public void startLoadsEveryBook() {
        // Book 0 has two chapters holding 2 and 1 essays, starting at 0 and 2; book 1 has one
        // chapter of 2 essays.
        assertEquals(Arrays.asList(Arrays.asList("谋划", "应变"), Arrays.asList("为人")), AppState.chapterNameLists);
        assertEquals(Arrays.asList(Arrays.asList(2, 1), Arrays.asList(2)), AppState.chapterCountLists);
        assertEquals(Arrays.asList(Arrays.asList(0, 2), Arrays.asList(0)), AppState.chapterIndexLists);
        assertEquals(Arrays.asList("待人以诚", "退一步想"), AppState.essayTitleLists.get(1));
        assertEquals("book/中国智谋/chushi/chushi2.txt", AppState.essayPathLists.get(1).get(1));
        // There are 3 + 2 titles; entry 4 is book 1's second essay, so its index (book) is 1 and
        // its position (within the book) is 1. allEssays keeps the path without ".txt".
        assertEquals(5, AppState.allEssayTitles.size());
        assertEquals("处世\u3000退一步想", AppState.allEssayTitles.get(4).getText());
        assertEquals("book/中国智谋/chushi/chushi2", AppState.allEssays.get(4).getText());
        assertEquals(1, AppState.allEssays.get(4).index);
        assertEquals(1, AppState.allEssays.get(4).position);
        // With no saved bookIndex the current book is book 0, and the shared list object is
        // reused, not copied.
        assertSame(AppState.essayTitleLists.get(0), AppState.currentEssayTitles);
        assertSame(AppState.defaultTypeface, AppState.currentTypeface);
    }

    @Test
    public void startFollowsSavedBookAndFont() {
        settings().edit().putInt("bookIndex", 1).commit();
        restart();
        assertSame(AppState.essayTitleLists.get(1), AppState.currentEssayTitles);
        assertSame(AppState.essayPathLists.get(1), AppState.currentEssayPaths);

        // fontType 0 to 4 pick default, lanting, songti, kai and libian, 5 picks the system
        // typeface, and 6 falls back to default.
        for (int fontType = 0; fontType <= 6; ++fontType) {
            settings().edit().putInt("fontType", fontType).commit();
            restart();
            Object[] fonts = {AppState.defaultTypeface, AppState.lantingTypeface, AppState.songtiTypeface,
                    AppState.kaiTypeface, AppState.libianTypeface, AppState.systemTypeface, AppState.defaultTypeface};
            assertSame("fontType " + fontType, fonts[fontType], AppState.currentTypeface);
        }
    }

    @Test
    public void savedSettingsAreRestored() {
        AppState.fontSize = 25;
        AppState.fontType = 2;
        AppState.lineSpace = 1.5f;
        AppState.chineseConversionTypeIndex = 2;
        AppState.bookIndex = 1;
        AppState.searchType = 3;
        // set needs at least two entries, which start provides as one saved position per book.
        AppState.essayIndexes.set(0, 2);
        AppState.essayIndexes.set(1, 1);
        ReaderApplication.savePreferences();
        // Cleared so that the values checked below can only come from what savePreferences stored.
        AppState.essayIndexes.clear();
        app.loadSettings();
        assertEquals(25, AppState.fontSize);
        assertEquals(20, AppState.displayFontSize);
        assertEquals(2, AppState.fontType);
        assertEquals(1.5f, AppState.lineSpace, 0f);
        assertEquals(ConversionMode.S2HK, AppState.conversionType);
        assertEquals(1, AppState.bookIndex);
        assertEquals(3, AppState.searchType);
        assertEquals(Arrays.asList(2, 1), AppState.essayIndexes);
    }

    @Test
    public void restoreRules() {
        int[] conversionIndexes = {0, 1, 2, 7};
        ConversionMode[] modes = {ConversionMode.NNC, ConversionMode.S2TW, ConversionMode.S2HK, ConversionMode.NNC};
        for (int i = 0; i < modes.length; ++i) {
            settings().edit().putInt("chineseConversionTypeIndex", conversionIndexes[i]).commit();
            app.loadSettings();
            assertEquals(modes[i], AppState.conversionType);
        }
        // 2 equals the book count and -1 is negative; both are out of range and come back as 0.
        for (int bookIndex : new int[]{2, -1}) {
            settings().edit().putInt("bookIndex", bookIndex).commit();
            app.loadSettings();
            assertEquals(0, AppState.bookIndex);
        }
        settings().edit().putInt("fontSize", 18).commit();
        app.loadSettings();
        assertEquals(18, AppState.displayFontSize);
    }

    @Test
    public void currentBookEssaysAndTitlesLineUp() {
        // The loaders read bookIndex, so it is set before they run.
        AppState.bookIndex = 1;
        ReaderApplication.loadEssays();
        ReaderApplication.loadEssayTitles();
        assertEquals(2, AppState.essays.size());
        assertEquals("book/中国智谋/chushi/chushi1", AppState.essays.get(0).getText());
        assertEquals("处世\u3000退一步想", AppState.essayTitles.get(1).getText());
        assertEquals(1, AppState.essayTitles.get(1).index);
        assertEquals(1, AppState.essayTitles.get(1).position);
    }

    @Test
    public void paragraphsSkipBlankLinesAndKeepOffsets() {
        // Essays load first because a paragraph's index is a position in AppState.essays.
        ReaderApplication.loadEssays();
        ReaderApplication.loadEssayParagraphs();
        // Seven kept paragraphs across book 0's three essays, with blank and indent-only lines
        // dropped.
        assertEquals(7, AppState.essayParagraphs.size());
        // moulue2 holds an empty line and a bare-indent line between its first two paragraphs
        TextParagraph first = AppState.essayParagraphs.get(2);
        TextParagraph second = AppState.essayParagraphs.get(3);
        assertEquals("\u3000\u3000心不急，事就不乱。", first.getText());
        assertEquals(1, first.index);
        assertEquals(0, first.position);
        assertEquals("\u3000\u3000等对方先动，便看得清他的意图。", second.getText());
        assertEquals(first.getText().length() + 1, second.position);
        // The last paragraph comes from the third essay of book 0, so index counts essays within
        // the current book.
        assertEquals(2, AppState.essayParagraphs.get(6).index);
    }

    @Test
    public void searchScopeBuildsFullTextOnce() {
        // searchScope 1 makes loadSettings also build allParagraphs across every book: 12
        // paragraphs from five essays, with index 4 pointing at the last entry in allEssays.
        settings().edit().putInt("searchScope", 1).commit();
        app.loadSettings();
        assertEquals(12, AppState.allParagraphs.size());
        TextParagraph last = AppState.allParagraphs.get(11);
        assertEquals("\u3000\u3000明天再说也不迟。", last.getText());
        assertEquals(4, last.index);

        // Removing an essay and loading again still gives 12, so the list is built only while
        // empty, not rebuilt.
        AppState.allEssays.remove(4);
        ReaderApplication.loadParagraphsFromFiles();
        assertEquals(12, AppState.allParagraphs.size());
    }
}
