/*
 * Builds the reader's in-memory catalogue at process start and keeps it in static AppState fields.
 * onCreate reads five index files per book from assets under "book/中国智谋/<folder>/" and then the
 * all-book title and essay lists. It then restores reader settings from the "MyPrefsFile" store
 * and picks the saved typeface. The static loaders reach assets through getInstance, so they work
 * only after onCreate has set the instance. loadEssayParagraphs reads AppState.essays and needs
 * loadEssays first, while loadParagraphsFromFiles reads allEssays, which loadBookEssays fills.
 * savePreferences writes many of the keys loadSettings reads back.
 */
package com.torrimex.zhang.chinawisdom;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.torrimex.zhang.ishareyouenjoy.AppState;
import com.torrimex.zhang.ishareyouenjoy.TextParagraph;

import conversion.ConversionMode;

import util.PreferencesUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

import core.AppManager;
import core.StoragePaths;

public class ReaderApplication extends Application {

    /**
     * The "CONFIG" store, separate from "MyPrefsFile". It is assigned in onCreate, so
     * getPreferences, isNightTheme, setDownloadPath and loadEInkMode need onCreate to have run
     * first.
     */
    private SharedPreferences preferences;

    /**
     * Set at the start of onCreate and null before it. Every static loader dereferences it through
     * getInstance.
     */
    private static ReaderApplication instance;
    /**
     * Holds 0 when the package lookup in onCreate fails.
     */
    private static int versionCode;

    public static String downloadPath;

    /**
     * Starts false. loadEInkMode replaces it with the stored value, which defaults to true when
     * the key is absent.
     */
    public static boolean eInkMode = false;

    /**
     * Restores reader settings from "MyPrefsFile" into AppState and appends one saved essay
     * position per book to essayIndexes. savePreferences later reads essayIndexes.get(j) for every
     * book, so it depends on this having run. The loop count comes from bookFolders but the keys
     * come from bookNames, so bookNames must be at least as long as bookFolders.
     */
    public void loadSettings(){
        int bookCount;
        bookCount = AppState.bookFolders.length;

        SharedPreferences settings =  getSharedPreferences("MyPrefsFile",MODE_PRIVATE);
        AppState.fontSize = settings.getInt("fontSize",20);

        // the font size used for display is capped at 20
        if(AppState.fontSize > 20)AppState.displayFontSize = 20;
        else AppState.displayFontSize = AppState.fontSize;
        AppState.fontType = settings.getInt("fontType", 0);
        AppState.fontTypeStyle = settings.getInt("fontTypeStyle",0);
        AppState.textBackgroundIndex = settings.getInt("textBackgroundIndex", 2);
        AppState.lineSpace = settings.getFloat("lineSpaceFloat", 2.0f);
        AppState.wordSpace = settings.getFloat("wordSpaceFloat",0.1f);
        AppState.chineseConversionTypeIndex = settings.getInt("chineseConversionTypeIndex", 0);
        AppState.languageType = settings.getInt("languageType", 0);
        AppState.speakerSoundIndex = settings.getInt("speakerSoundIndex", 3);
        AppState.soundSpeed = settings.getInt("soundSpeed", 5);
        AppState.bookIndex = settings.getInt("bookIndex",0);
        AppState.themeColor = settings.getInt("themeColor",-16738680);
        AppState.pageMode = settings.getInt("pageMode",2);
        AppState.textDirection = settings.getInt("textDirection",0);
        AppState.screenOrientationType = settings.getInt("screenOrientationType",1);
        AppState.searchType = settings.getInt("searchType", AppState.defaultSearchType);
        AppState.searchScope = settings.getInt("searchScope",0);
        // Clamps a saved book index that no longer fits. For example, a saved 7 with 5 books
        // becomes 0. onCreate indexes essayTitleLists and essayPathLists with this value right
        // after.
        if( AppState.bookIndex >= bookCount)AppState.bookIndex = 0;
        else if(AppState.bookIndex < 0)AppState.bookIndex = 0;
        for(int j=0;j < bookCount;++j)
        {
            // Each book's key is its name plus "EssayIndex". The entry's list position matches
            // book index j.
            int k = settings.getInt(AppState.bookNames[j] + "EssayIndex", 0);
            AppState.essayIndexes.add(new Integer(k));
        }

        // Maps 0 to NNC, 1 to S2TW and 2 to S2HK. Any other stored value, for example 5, falls
        // back to NNC.
        if (AppState.chineseConversionTypeIndex  == 0) {
            AppState.conversionType = ConversionMode.NNC;
        } else if(AppState.chineseConversionTypeIndex == 1){
            AppState.conversionType = ConversionMode.S2TW;
        } else if(AppState.chineseConversionTypeIndex == 2){
            AppState.conversionType = ConversionMode.S2HK;
        }
        else
        {
            AppState.conversionType = ConversionMode.NNC;
        }
        // The full-text load reads allEssays, so in onCreate loadBookEssays must run before
        // loadSettings.
        if(AppState.searchScope == 1) loadParagraphsFromFiles();
    }

    /**
     * Rebuilds AppState.essays for the current book from its _essayfile.txt. Each non-empty line
     * becomes one TextParagraph holding an asset path, the book index and a running position j.
     * The list is replaced before reading, so a failed open or read leaves it empty or partly
     * filled, and the exception is only printed.
     */
    public static  void loadEssays ()
    {
        String bookLabel = AppState.bookFolders[AppState.bookIndex];
        String essayFilePath = "book/中国智谋/" + bookLabel + "/" + bookLabel + "_essayfile.txt";
        int j = 0;
        AppState.essays = new ArrayList<TextParagraph>();
        AssetManager am = getInstance().getResources().getAssets();
        try {
            String tmpString;
            InputStreamReader is = new InputStreamReader(am.open(essayFilePath));
            BufferedReader reader = new BufferedReader(is);
            while ((tmpString = reader.readLine()) != null) {
                if(tmpString.length() > 0)
                {
                    // Commas are stripped, so a line "abc," yields the name "abc".
                    String essayFile = tmpString.replace(",","");

                    // The stored path has no ".txt" extension. loadEssayParagraphs appends it when
                    // opening the file.
                    AppState.essays.add(new TextParagraph("book/中国智谋/" + AppState.bookFolders[AppState.bookIndex] + "/" + essayFile, AppState.bookIndex, j));
                    j = j + 1;
                }
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Rebuilds essayParagraphs from every essay in AppState.essays, tagging each paragraph with
     * the essay's list position and its character offset. Each essay has its own try block, so a
     * failure stops only that essay's remaining lines and the loop goes on to the next one.
     */
    public static  void loadEssayParagraphs ()
    {
        AppState.essayParagraphs= new ArrayList<TextParagraph>();
        int essayCount = AppState.essays.size();
        for(int essayIndex=0;essayIndex<essayCount;++essayIndex)
        {
            int offset=0;
            AssetManager am = getInstance().getResources().getAssets();
            try{
                String tmpString;
                InputStreamReader is = new InputStreamReader(am.open(AppState.essays.get(essayIndex).getText()+".txt"));
                BufferedReader reader = new BufferedReader(is);

                // empty lines and bare indentation lines are skipped
                while ((tmpString = reader.readLine()) != null){
                    if(tmpString.compareTo("")!=0 && tmpString.compareTo("\u3000\u3000") != 0) {
                        AppState.essayParagraphs.add(new TextParagraph(tmpString,essayIndex,offset));
                        // offset is this paragraph's character offset in the file, counting one
                        // newline per kept line. For example, kept lines "ab" and "cde" get
                        // offsets 0 and 3. Skipped lines add nothing to the offset.
                        offset = offset + tmpString.length()+1;
                    }}
                reader.close();
            }
            catch(Exception e){
                e.printStackTrace();

            }

        }
    }


    /**
     * Builds the paragraph list over every book's essays once. If allParagraphs already holds
     * entries it returns at once, and it needs allParagraphs to be non-null because size is called
     * first. The essay index stored in each paragraph is the position in allEssays, not within a
     * book. Offsets follow the same rule as loadEssayParagraphs.
     */
    public static void loadParagraphsFromFiles(){

        if(AppState.allParagraphs.size() == 0) {
            AppState.allParagraphs = new ArrayList<TextParagraph>();
            int essayCount = AppState.allEssays.size();
            for (int essayIndex = 0; essayIndex < essayCount; ++essayIndex) {
                int offset = 0;
                AssetManager am = getInstance().getResources().getAssets();
                try {
                    String tmpString;
                    InputStreamReader is = new InputStreamReader(am.open(AppState.allEssays.get(essayIndex).getText() + ".txt"));
                    BufferedReader reader = new BufferedReader(is);

                    while ((tmpString = reader.readLine()) != null) {
                        if (tmpString.compareTo("") != 0 && tmpString.compareTo("\u3000\u3000") != 0) {
                            AppState.allParagraphs.add(new TextParagraph(tmpString, essayIndex, offset));
                            offset = offset + tmpString.length() + 1;
                        }
                    }
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        }


    }


    public static  void loadEssayTitles ()
    {
        String bookLabel = AppState.bookFolders[AppState.bookIndex];
        String essayTitlePath = "book/中国智谋/" + bookLabel + "/" + bookLabel + "_essaytitle.txt";
        int j = 0;
        AppState.essayTitles = new ArrayList<TextParagraph>();
        AssetManager am = getInstance().getResources().getAssets();
        try {
            String tmpString;
            InputStreamReader is = new InputStreamReader(am.open(essayTitlePath));
            BufferedReader reader = new BufferedReader(is);
            while ((tmpString = reader.readLine()) != null) {
                if(tmpString.length() > 0)
                {
                    String title = tmpString.replace(",","");
                    AppState.essayTitles.add(new TextParagraph(AppState.bookNames[AppState.bookIndex] + "\u3000" + title, AppState.bookIndex, j));
                    j = j + 1;
                }
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public static Resources getAppResources(){
        return ReaderApplication.getInstance().getResources();
    }

    public static  SharedPreferences getPreferences() {
        return  ReaderApplication.getInstance().preferences;
    }
    /**
     * MultiDex.install runs here so that secondary dex files are available before onCreate or any
     * other application code runs.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Writes the current AppState settings and each book's essay position back to "MyPrefsFile",
     * using the same keys loadSettings reads. It needs essayIndexes to hold at least
     * bookNames.length entries, or get(j) throws.
     */
    public static void savePreferences(){
        SharedPreferences settings = ReaderApplication.getInstance().getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putInt("fontSize",AppState.fontSize);
        editor.putInt("fontType",AppState.fontType);
        editor.putInt("textBackgroundIndex", AppState.textBackgroundIndex);

        editor.putFloat("lineSpaceFloat", AppState.lineSpace);
        editor.putFloat("wordSpaceFloat", AppState.wordSpace);
        editor.putInt("chineseConversionTypeIndex",AppState.chineseConversionTypeIndex);

        editor.putInt("speakerSoundIndex", AppState.speakerSoundIndex);
        editor.putInt("soundSpeed",AppState.soundSpeed);

        editor.putInt("bookIndex",AppState.bookIndex);

        editor.putInt("searchType",AppState.searchType);
        editor.putInt("searchScope",AppState.searchScope);
        int bookCount;

        int j;

        bookCount = AppState.bookNames.length;
        for(j=0;j<bookCount;++j){
            int k = AppState.essayIndexes.get(j).intValue();
            editor.putInt(AppState.bookNames[j] + "EssayIndex",k);
        }

        // commit writes synchronously on the calling thread. Its boolean result is ignored.
        editor.commit();
    }

    /**
     * Reads every line of a book's chapter file, blanks included, with commas stripped. The list
     * is appended to chapterNameLists only after the whole file is read. Lists are appended in
     * call order, so position i matches book i only while every earlier call appended one.
     */
    public  void loadChapterNames(int i,String chapterPath){

        ArrayList<String> myList = new ArrayList<String>();
        AssetManager am = getResources().getAssets();
        try {
            String tmpString;
            InputStreamReader is = new InputStreamReader(am.open(chapterPath));
            BufferedReader reader = new BufferedReader(is);
            while ((tmpString = reader.readLine()) != null) {
                myList.add(tmpString.replace(",",""));

            }
            reader.close();
            AppState.chapterNameLists.add(myList);
        }
        catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Same pattern as loadChapterNames, appending to essayTitleLists. Unlike loadBookTitles, blank
     * lines are kept as entries, so positions here count every line.
     */
    public  void loadTitlePaths(int i,String essaytitlePath){

        ArrayList<String> myList = new ArrayList<String>();
        AssetManager am = getResources().getAssets();
        try {
            String tmpString;
            InputStreamReader is = new InputStreamReader(am.open(essaytitlePath));
            BufferedReader reader = new BufferedReader(is);
            while ((tmpString = reader.readLine()) != null) {
                myList.add(tmpString.replace(",",""));

            }
            reader.close();
            AppState.essayTitleLists.add(myList);
        }
        catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Parses only the first line as comma-separated integers, so "0,12,30" gives [0, 12, 30]. An
     * empty file makes line null, and a token such as " 12" fails parseInt. Either way the
     * exception is caught and no list is appended for this book.
     */
    public  void loadChapterIndexes(int i,String chapterIndexPath){

        ArrayList<Integer> mList = new ArrayList<Integer>();
        AssetManager am = getResources().getAssets();
        try {
            String line;
            String values[];
            int number;

            InputStreamReader is = new InputStreamReader(am.open(chapterIndexPath));
            BufferedReader reader = new BufferedReader(is);

            // the file holds a single comma-separated line of numbers
            line = reader.readLine();
            reader.close();
            values = line.split(",");
            for(String s:values){
                number =  Integer.parseInt(s);
                mList.add(new Integer(number));

            }

            AppState.chapterIndexLists.add(mList);
        }
        catch(Exception e){
            e.printStackTrace();

        }

    }

    /**
     * Same single-line, comma-separated integer format as loadChapterIndexes, appended to
     * chapterCountLists. Any unparsable token drops the whole list.
     */
    public  void loadChapterCounts(int i,String chapterCountPath){

        ArrayList<Integer> mList = new ArrayList<Integer>();
        AssetManager am = getResources().getAssets();
        try {
            String line;
            String values[];
            int number;

            InputStreamReader is = new InputStreamReader(am.open(chapterCountPath));
            BufferedReader reader = new BufferedReader(is);

            line = reader.readLine();
            reader.close();
            values = line.split(",");
            for(String s:values){
                number =  Integer.parseInt(s);
                mList.add(new Integer(number));

            }

            AppState.chapterCountLists.add(mList);
        }
        catch(Exception e){
            e.printStackTrace();

        }

    }

    /**
     * Turns each line into a full asset path with ".txt" added, using folder i. For example, "e1,"
     * in folder "f" gives "book/中国智谋/f/e1.txt". Every line yields an entry, unlike loadEssays,
     * which skips empty lines.
     */
    public  void loadEssayPaths(int i,String essayFilePath){

        ArrayList<String> mList = new ArrayList<String>();
        AssetManager am = getResources().getAssets();
        try {
            String tmpString;
            InputStreamReader is = new InputStreamReader(am.open(essayFilePath));
            BufferedReader reader = new BufferedReader(is);

            while ((tmpString = reader.readLine()) != null) {

                mList.add("book/" + "中国智谋/" +AppState.bookFolders[i] +"/" + tmpString.replace(",","") + ".txt");

            }
            reader.close();
            AppState.essayPathLists.add(mList);
        }
        catch(Exception e){
            e.printStackTrace();

        }

    }

    /**
     * Appends every book's titles to allEssayTitles, tagging each with book index j and its
     * position among that book's non-empty lines. It appends and never clears, so calling it twice
     * would duplicate entries.
     */
    public  void loadBookTitles() {
        int position;
        int bookCount = AppState.bookNames.length;
        for (int j = 0; j < bookCount; ++j) {
            String bookPath = AppState.bookFolders[j];
            String bookName = AppState.bookNames[j];
            String bookTitlePath = "book/中国智谋/" +  bookPath + "/" + bookPath + "_essaytitle.txt";
            position = 0;
            AssetManager am = getResources().getAssets();
            try {
                String tmpString;
                InputStreamReader is = new InputStreamReader(am.open(bookTitlePath));
                BufferedReader reader = new BufferedReader(is);
                while ((tmpString = reader.readLine()) != null){
                    if(tmpString.length()>0){

                        // position counts the non-empty lines. Titles pair with loadBookEssays by
                        // position, so both files need the same layout of non-empty lines.
                        AppState.allEssayTitles.add(new TextParagraph(bookName + "\u3000" + tmpString.replace(",",""),j,position));
                        position = position + 1;
                    }
                }
                reader.close();

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * The all-book counterpart of loadEssays. It appends to allEssays with book index j and a
     * per-book position. Because both files skip empty lines the same way, entry k of a book here
     * pairs with title k from loadBookTitles.
     */
    public  void  loadBookEssays(){
        int position;
        int bookCount = AppState.bookNames.length;
        for (int j = 0; j < bookCount; ++j) {
            String bookPath = AppState.bookFolders[j];
            String bookEssayPath = "book/中国智谋/" + bookPath + "/" + bookPath + "_essayfile.txt";
            position = 0;
            AssetManager am = getResources().getAssets();
            try {
                String tmpString;
                InputStreamReader is = new InputStreamReader(am.open(bookEssayPath));
                BufferedReader reader = new BufferedReader(is);
                while ((tmpString = reader.readLine()) != null){
                    if(tmpString.length()>0){

                        // No ".txt" extension is added here. loadParagraphsFromFiles adds it when
                        // opening each essay.
                        AppState.allEssays.add(new TextParagraph("book/中国智谋/" + AppState.bookFolders[j] + "/" +tmpString.replace(",",""),j,position));
                        position = position + 1;
                    }
                }
                reader.close();

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Registers a low-importance channel with lights, vibration and sound turned off.
     * Notifications that use this channel id therefore arrive without an alert.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createReadAloudChannel() {
        final String READ_ALOUD_CHANNEL_ID = "channel_read_aloud";
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel readAloudChannel = new NotificationChannel(
                READ_ALOUD_CHANNEL_ID,
                getString(R.string.read_aloud),
                NotificationManager.IMPORTANCE_LOW
        );
        readAloudChannel.enableLights(false);
        readAloudChannel.enableVibration(false);
        readAloudChannel.setSound(null, null);
        if (manager != null) manager.createNotificationChannels(Arrays.asList(readAloudChannel));
    }

    /**
     * The order of steps matters here. instance is set first because the loaders reach assets
     * through it. initPreferences must come before applyNightMode, which reads PreferencesUtil.
     * The per-book lists and allEssays must exist before loadSettings, and the typeface is chosen
     * only after loadSettings has restored fontType.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        AppManager.getInstance().init(this);

        // Installs a global RxJava error handler that discards errors. Errors with no subscriber
        // to receive them are dropped instead of being rethrown and crashing the process.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(io.reactivex.internal.functions.Functions.emptyConsumer());


        util.ContextHolder.init(this);

        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(),  0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = 0;
        }
        // Notification channels exist only from API 26, so older devices skip channel creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createReadAloudChannel();
        }

        preferences = getSharedPreferences("CONFIG", Context.MODE_PRIVATE);

        initPreferences();

        applyNightMode();

        int bookCount;
        int i;
        bookCount = AppState.bookNames.length;
        // Each book contributes five asset files whose paths share the folder name as both
        // directory and file prefix. Every loader appends one list per book in this order.
        for(i=0;i<bookCount;++i){
            String bookPath = AppState.bookFolders[i];
            String essayFilePath = "book/中国智谋/" + bookPath + "/" +bookPath + "_essayfile.txt";
            String essayTitlePath = "book/中国智谋/" +  bookPath + "/" + bookPath + "_essaytitle.txt";
            String chapterPath = "book/中国智谋/" + bookPath + "/" +bookPath + "_chapter.txt";
            String chapterCountPath =  "book/中国智谋/" + bookPath + "/" +bookPath + "_chaptercount.txt";
            String chapterIndexPath = "book/中国智谋/" + bookPath + "/" +bookPath + "_chapterindex.txt";
            loadEssayPaths(i,essayFilePath);
            loadTitlePaths(i,essayTitlePath);
            loadChapterNames(i,chapterPath);
            loadChapterCounts(i,chapterCountPath);
            loadChapterIndexes(i,chapterIndexPath);
        }
        loadBookTitles();
        loadBookEssays();
        loadSettings();
        // This runs after loadSettings, so it uses the saved AppState.bookIndex. It relies on the
        // per-book loaders above having appended one list per book.
        AppState.currentEssayTitles = AppState.essayTitleLists.get(AppState.bookIndex);
        AppState.currentEssayPaths = AppState.essayPathLists.get(AppState.bookIndex);


        AppState.defaultTypeface = Typeface.DEFAULT;

        AppState.lantingTypeface =  Typeface.createFromAsset(getAssets(), "fonts/lanting.ttf");

        AppState.songtiTypeface = Typeface.createFromAsset(getAssets(), "fonts/songti.ttf");


        AppState.kaiTypeface = Typeface.createFromAsset(getAssets(), "fonts/simkai.ttf");


        AppState.libianTypeface = Typeface.createFromAsset(getAssets(), "fonts/libian.ttf");

        AppState.systemTypeface = Typeface.DEFAULT;

        // Maps fontType 0 to 5 onto the typefaces loaded above. Any other value, for example 9,
        // uses the default typeface.
        switch(AppState.fontType) {
            case 0: AppState.currentTypeface = AppState.defaultTypeface;
                break;
            case 1: AppState.currentTypeface = AppState.lantingTypeface;
                break;
            case 2: AppState.currentTypeface = AppState.songtiTypeface;
                break;
            case 3: AppState.currentTypeface = AppState.kaiTypeface;
                break;
            case 4: AppState.currentTypeface = AppState.libianTypeface;
                break;
            case 5: AppState.currentTypeface = AppState.systemTypeface;
                break;
            default: AppState.currentTypeface = AppState.defaultTypeface;
        }
    }

    /**
     * Reads "isNight" from the PreferencesUtil store, not from "CONFIG". It sets the app-wide
     * AppCompat night mode and mirrors the choice into AppState.nightMode as 1 or 0.
     */
    protected void applyNightMode() {
        if (PreferencesUtil.getInstance().getBoolean("isNight", false)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            AppState.nightMode = 1;
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            AppState.nightMode = 0;
        }
    }

    public void applyTheme(){
        boolean isNightTheme = isNightTheme();

    }

    public void updateTheme(){
        boolean isNightTheme = isNightTheme();

    }





    /**
     * Returns null until onCreate has run.
     */
    public static ReaderApplication getInstance() {
        return instance;
    }


    public static int getVersionCode() {
        return versionCode;
    }

    /**
     * Sets up the PreferencesUtil store named after the package plus "_preference", in
     * multi-process mode. applyNightMode reads from it.
     */
    protected void initPreferences() {

        PreferencesUtil.init(getApplicationContext(), getPackageName() + "_preference", Context.MODE_MULTI_PROCESS);
    }

    public boolean isAvailable() {

        return true;
    }


    /**
     * Reads "nightTheme" from the "CONFIG" store. This is a different key and store from the
     * "isNight" flag that applyNightMode uses.
     */
    public boolean isNightTheme() {

        return preferences.getBoolean("nightTheme", false);
    }

    /**
     * A null or empty argument resolves to StoragePaths.getDefaultPath. The book cache path
     * becomes that directory plus "book_cache" and a trailing separator, so "/x" gives
     * "/x/book_cache/". The saved value is the argument itself, so an empty argument is stored as
     * empty and resolves to the default again on the next call.
     */
    public void setDownloadPath(String downloadPath) {
        if (TextUtils.isEmpty(downloadPath)) {
            this.downloadPath = StoragePaths.getDefaultPath();
        } else {
            this.downloadPath = downloadPath;
        }
        cache.CacheConfig.bookCachePath = this.downloadPath + File.separator + "book_cache" + File.separator;
        preferences.edit().putString(getString(R.string.pk_download_path), downloadPath).apply();
    }

    /**
     * Reads the flag from "CONFIG" with a default of true, so a fresh install turns E-Ink mode on
     * once this runs.
     */
    public void loadEInkMode() {
        eInkMode = preferences.getBoolean("E-InkMode", true);
    }
}
