/*
 * Holds the reader's settings, the loaded text of the current book and one list per book as static
 * fields that the whole app reads and writes. Nothing here loads or saves them: their values are
 * whatever code last assigned. The lists created here live as long as the process, so entries
 * appended to them stay across restarts until cleared. Book j is described by position j in
 * bookNames, in bookFolders and in every per-book list.
 */
package com.torrimex.zhang.ishareyouenjoy;

import android.graphics.Typeface;

import java.util.ArrayList;

import conversion.ConversionMode;

/**
 * App-wide reader state, set up by ReaderApplication at start and shared by the whole app.
 */
public class AppState {

    public static final int defaultSearchType = 0;

    // bookFolders and bookNames must have the same length
    public static String[] bookFolders = {"moulue", "chushi"};
    /**
     * Parallel to bookFolders: the tests expect book 1's essays under a path containing its folder
     * name, for example book/中国智谋/chushi/chushi2.txt.
     */
    public static String[] bookNames = {"谋略", "处世"};

    public static int fontSize;
    /**
     * Not a copy of fontSize: the tests expect a saved 25 to give 20 here, while 18 passes through
     * unchanged.
     */
    public static int displayFontSize;
    public static int fontType;
    public static int fontTypeStyle;
    public static int textBackgroundIndex;
    public static float lineSpace;
    public static float wordSpace;
    /**
     * The tests expect 0, 1 and 2 to select NNC, S2TW and S2HK for conversionType, and an
     * out-of-range index such as 7 to fall back to NNC.
     */
    public static int chineseConversionTypeIndex;
    public static int languageType;
    public static int speakerSoundIndex;
    public static int soundSpeed;
    /**
     * Indexes bookNames and every per-book list; the tests expect a saved 2 or -1 to be restored
     * as 0.
     */
    public static int bookIndex;
    public static int themeColor;
    public static int pageMode;
    public static int textDirection;
    public static int screenOrientationType;
    public static int searchType;
    public static int searchScope;
    public static int nightMode;

    public static ConversionMode conversionType;

    public static Typeface defaultTypeface;
    public static Typeface lantingTypeface;
    public static Typeface songtiTypeface;
    public static Typeface kaiTypeface;
    public static Typeface libianTypeface;
    public static Typeface systemTypeface;
    /**
     * Holds one of the typeface objects above and is compared by identity, not by equality.
     */
    public static Typeface currentTypeface;

    // saved reading position of each book
    public static ArrayList<Integer> essayIndexes = new ArrayList<Integer>();

    // the current book
    public static ArrayList<TextParagraph> essays;
    public static ArrayList<TextParagraph> essayTitles;
    public static ArrayList<TextParagraph> essayParagraphs;
    /**
     * The tests expect this to be the same list object as essayTitleLists.get(bookIndex), and
     * currentEssayPaths the same object as the matching essayPathLists entry.
     */
    public static ArrayList<String> currentEssayTitles;
    public static ArrayList<String> currentEssayPaths;

    // every book, for full-text search
    public static ArrayList<TextParagraph> allEssays = new ArrayList<TextParagraph>();
    /**
     * Each title's text is the book name, a U+3000 ideographic space, then the essay title.
     */
    public static ArrayList<TextParagraph> allEssayTitles = new ArrayList<TextParagraph>();
    public static ArrayList<TextParagraph> allParagraphs = new ArrayList<TextParagraph>();

    // one list per book
    public static ArrayList<ArrayList<String>> essayPathLists = new ArrayList<ArrayList<String>>();
    public static ArrayList<ArrayList<String>> essayTitleLists = new ArrayList<ArrayList<String>>();
    public static ArrayList<ArrayList<String>> chapterNameLists = new ArrayList<ArrayList<String>>();
    /**
     * Chapter sizes and starting essay positions: book 0 has counts [2, 1] and indexes [0, 2],
     * because each start is the sum of the counts before it.
     */
    public static ArrayList<ArrayList<Integer>> chapterCountLists = new ArrayList<ArrayList<Integer>>();
    public static ArrayList<ArrayList<Integer>> chapterIndexLists = new ArrayList<ArrayList<Integer>>();
}
