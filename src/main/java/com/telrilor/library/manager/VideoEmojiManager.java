/*
 * Maps bracketed emoji tags such as "[微笑]" to drawable resources and hands them out as Drawables.
 * Class loading builds an ordered entry list, fills the public tag-to-resource map from it, and
 * decodes every bitmap into a shared LRU cache, so most lookups hit memory. Index-based getters
 * walk the entries in list order, while getPattern supplies a regex that finds candidate tags in
 * text, which are then resolved through getDrawable. On a cache miss, loadAssetBitmap decodes
 * again using the map and refills the cache. All state is static and shared by every caller.
 */
package com.telrilor.library.manager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.collection.LruCache;

import com.telrilor.library.R;
import com.telrilor.library.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class VideoEmojiManager {
    /**
     * Compiled once in the static block from patternOfDefault and handed out as-is by getPattern.
     */
    private static Pattern pattern;
    // 使用LRU cache 避免重复decode图片
    private static LruCache<String, Bitmap> drawableCache;
    // 缓存最大条目数
    private static final int CACHE_MAX_SIZE = 1024;
    /**
     * Exact tag text, brackets included, to drawable resource id; loadAssetBitmap relies on it for
     * cache misses. The shown code fills it only in the static block, so entries added to
     * defaultEntries afterwards have no mapping and load as null.
     */
    public static Map<String,Integer> dmap = new HashMap<>();
    /**
     * List positions are the indices accepted by getDisplayDrawable and getDisplayText; initEntry
     * rebuilds this same instance in place.
     */
    private static ArrayList<Entry> defaultEntries = new ArrayList<Entry>();

    static {
        // The loop below decodes with this context's Resources, so class loading fails with an
        // exception if Utils.getApp gives no context.
        Context applicationContext = Utils.getApp();
        pattern = makePattern();
        // Must run before the loop below, which reads defaultEntries to seed both dmap and the
        // cache.
        initEntry();
        // No sizeOf override, so each bitmap counts as one unit and the limit is 1024 entries,
        // well above the 153 defaults, so the defaults are not evicted by count alone.
        drawableCache = new LruCache<String, Bitmap>(CACHE_MAX_SIZE) {

            // Called on eviction, removal and put over an existing key; on eviction newValue is
            // null so the old bitmap is recycled, while the identity check skips recycling when
            // the same bitmap is put again under its key.
            @Override
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                // 条目被移除或替换时回收旧图片资源
                if (oldValue != newValue) {
                    oldValue.recycle();
                }
            }
        };
        // Every default is decoded eagerly, so the first access to the class pays for all decodes;
        // dmap and the cache are filled in the same pass and end up with identical keys.
        for (Entry entry : defaultEntries) {
            // assetPath holds a drawable resource id, which decodeResource takes directly.
            Bitmap defaultBitmap = BitmapFactory.decodeResource(applicationContext.getResources(), entry.assetPath);
            dmap.put(entry.text,entry.assetPath);
            drawableCache.put(entry.text, defaultBitmap);
        }
    }
    /**
     * Clears and refills the shared list in the fixed order below and returns that same list, not
     * a copy. Calling it again after class load restores the order but touches neither dmap nor
     * the cache.
     */
    public static ArrayList<Entry> initEntry() {
        if (defaultEntries != null) {
            defaultEntries.clear();
        }
        // Each tag is the full bracketed text as written in messages and must fit getPattern: 1 to
        // 10 characters between the brackets with no '[' among them; for example "[默契眨眼]" has 4.
        defaultEntries.add(new Entry("[微笑]", R.drawable.emoji_169));
        defaultEntries.add(new Entry("[撇嘴]", R.drawable.emoji_170));
        defaultEntries.add(new Entry("[色]", R.drawable.emoji_02));
        defaultEntries.add(new Entry("[呆]", R.drawable.emoji_05));
        defaultEntries.add(new Entry("[酷]", R.drawable.emoji_21));
        defaultEntries.add(new Entry("[流泪]", R.drawable.emoji_17));
        defaultEntries.add(new Entry("[害羞]", R.drawable.emoji_09));
        defaultEntries.add(new Entry("[不说]", R.drawable.emoji_22));
        defaultEntries.add(new Entry("[睡着]", R.drawable.emoji_26));
        defaultEntries.add(new Entry("[伤心]", R.drawable.emoji_168));
        defaultEntries.add(new Entry("[尴尬]", R.drawable.emoji_171));
        defaultEntries.add(new Entry("[怒]", R.drawable.emoji_20));
        defaultEntries.add(new Entry("[好吃]", R.drawable.emoji_172));
        defaultEntries.add(new Entry("[呲牙]", R.drawable.emoji_07));
        defaultEntries.add(new Entry("[惊恐]", R.drawable.emoji_19));
        defaultEntries.add(new Entry("[难过]", R.drawable.emoji_173));
        defaultEntries.add(new Entry("[呃]", R.drawable.emoji_174));
        defaultEntries.add(new Entry("[抓狂]", R.drawable.emoji_175));
        defaultEntries.add(new Entry("[呕吐]", R.drawable.emoji_33));
        defaultEntries.add(new Entry("[偷笑]", R.drawable.emoji_10));
        defaultEntries.add(new Entry("[可爱]", R.drawable.emoji_01));
        defaultEntries.add(new Entry("[白眼]", R.drawable.emoji_176));
        defaultEntries.add(new Entry("[傲慢]", R.drawable.emoji_177));
        defaultEntries.add(new Entry("[困]", R.drawable.emoji_178));
        defaultEntries.add(new Entry("[惊讶]", R.drawable.emoji_179));
        defaultEntries.add(new Entry("[流汗]", R.drawable.emoji_162));
        defaultEntries.add(new Entry("[大笑]", R.drawable.emoji_00));
        defaultEntries.add(new Entry("[悠闲]", R.drawable.emoji_180));
        defaultEntries.add(new Entry("[努力]", R.drawable.emoji_28));
        defaultEntries.add(new Entry("[怒骂]", R.drawable.emoji_31));
        defaultEntries.add(new Entry("[疑问]", R.drawable.emoji_30));
        defaultEntries.add(new Entry("[口罩]", R.drawable.emoji_27));
        defaultEntries.add(new Entry("[晕]", R.drawable.emoji_32));
        defaultEntries.add(new Entry("[衰]", R.drawable.emoji_181));
        defaultEntries.add(new Entry("[骷髅]", R.drawable.emoji_41));
        defaultEntries.add(new Entry("[敲]", R.drawable.emoji_13));
        defaultEntries.add(new Entry("[再见]", R.drawable.emoji_182));
        defaultEntries.add(new Entry("[汗]", R.drawable.emoji_145));
        defaultEntries.add(new Entry("[抠鼻孔]", R.drawable.emoji_29));
        defaultEntries.add(new Entry("[鼓掌]", R.drawable.emoji_39));
        defaultEntries.add(new Entry("[坏笑]", R.drawable.emoji_183));
        defaultEntries.add(new Entry("[左哼哼]", R.drawable.emoji_184));
        defaultEntries.add(new Entry("[右哼哼]", R.drawable.emoji_185));
        defaultEntries.add(new Entry("[哈欠]", R.drawable.emoji_186));
        defaultEntries.add(new Entry("[鄙视]", R.drawable.emoji_23));
        defaultEntries.add(new Entry("[委屈]", R.drawable.emoji_16));
        defaultEntries.add(new Entry("[快哭了]", R.drawable.emoji_187));
        defaultEntries.add(new Entry("[奸笑]", R.drawable.emoji_25));
        defaultEntries.add(new Entry("[亲]", R.drawable.emoji_04));
        defaultEntries.add(new Entry("[可怜]", R.drawable.emoji_12));
        defaultEntries.add(new Entry("[拥抱]", R.drawable.emoji_191));
        defaultEntries.add(new Entry("[嘘]", R.drawable.emoji_03));
        defaultEntries.add(new Entry("[调皮]", R.drawable.emoji_11));
        defaultEntries.add(new Entry("[流感]", R.drawable.emoji_15));
        defaultEntries.add(new Entry("[嚎哭]", R.drawable.emoji_18));
        defaultEntries.add(new Entry("[拜一拜]", R.drawable.emoji_160));
        defaultEntries.add(new Entry("[惊喜]", R.drawable.emoji_161));
        defaultEntries.add(new Entry("[口水]", R.drawable.emoji_06));
        defaultEntries.add(new Entry("[鬼脸]", R.drawable.emoji_08));
        defaultEntries.add(new Entry("[卖萌]", R.drawable.emoji_163));
        defaultEntries.add(new Entry("[默契眨眼]", R.drawable.emoji_164));
        defaultEntries.add(new Entry("[烧香拜佛]", R.drawable.emoji_165));
        defaultEntries.add(new Entry("[捂脸]", R.drawable.emoji_194));
        defaultEntries.add(new Entry("[笑哭了]", R.drawable.emoji_195));
        defaultEntries.add(new Entry("[皱眉]", R.drawable.emoji_197));
        defaultEntries.add(new Entry("[机智]", R.drawable.emoji_198));
        defaultEntries.add(new Entry("[魔鬼]", R.drawable.emoji_199));
        defaultEntries.add(new Entry("[刀]", R.drawable.emoji_94));
        defaultEntries.add(new Entry("[西瓜]", R.drawable.emoji_79));
        defaultEntries.add(new Entry("[啤酒]", R.drawable.emoji_66));
        defaultEntries.add(new Entry("[咖啡]", R.drawable.emoji_65));
        defaultEntries.add(new Entry("[猪头]", R.drawable.emoji_188));
        defaultEntries.add(new Entry("[玫瑰]", R.drawable.emoji_189));
        defaultEntries.add(new Entry("[凋谢]", R.drawable.emoji_190));
        defaultEntries.add(new Entry("[唇]", R.drawable.emoji_48));
        defaultEntries.add(new Entry("[爱心]", R.drawable.emoji_45));
        defaultEntries.add(new Entry("[心碎]", R.drawable.emoji_46));
        defaultEntries.add(new Entry("[生日蛋糕]", R.drawable.emoji_75));
        defaultEntries.add(new Entry("[炸弹]", R.drawable.emoji_92));
        defaultEntries.add(new Entry("[便便]", R.drawable.emoji_42));
        defaultEntries.add(new Entry("[晚安]", R.drawable.emoji_166));
        defaultEntries.add(new Entry("[太阳]", R.drawable.emoji_51));
        defaultEntries.add(new Entry("[强]", R.drawable.emoji_34));
        defaultEntries.add(new Entry("[弱]", R.drawable.emoji_35));
        defaultEntries.add(new Entry("[握手]", R.drawable.emoji_167));
        defaultEntries.add(new Entry("[胜利]", R.drawable.emoji_38));
        defaultEntries.add(new Entry("[抱拳]", R.drawable.emoji_192));
        defaultEntries.add(new Entry("[勾引]", R.drawable.emoji_193));
        defaultEntries.add(new Entry("[拳头]", R.drawable.emoji_37));
        // Keys are case-sensitive, so "[ok]" matches the pattern but getDrawable returns null for
        // it.
        defaultEntries.add(new Entry("[OK]", R.drawable.emoji_36));
        defaultEntries.add(new Entry("[火]", R.drawable.emoji_43));
        defaultEntries.add(new Entry("[溜]", R.drawable.emoji_44));
        defaultEntries.add(new Entry("[钟情]", R.drawable.emoji_47));
        defaultEntries.add(new Entry("[戒指]", R.drawable.emoji_49));
        defaultEntries.add(new Entry("[钻石]", R.drawable.emoji_50));
        defaultEntries.add(new Entry("[有时晴]", R.drawable.emoji_52));
        defaultEntries.add(new Entry("[多云]", R.drawable.emoji_53));
        defaultEntries.add(new Entry("[雷]", R.drawable.emoji_54));
        defaultEntries.add(new Entry("[雨]", R.drawable.emoji_55));
        defaultEntries.add(new Entry("[雪花]", R.drawable.emoji_56));
        defaultEntries.add(new Entry("[爱人]", R.drawable.emoji_57));
        defaultEntries.add(new Entry("[帽子]", R.drawable.emoji_58));
        defaultEntries.add(new Entry("[皇冠]", R.drawable.emoji_59));
        defaultEntries.add(new Entry("[篮球]", R.drawable.emoji_60));
        defaultEntries.add(new Entry("[足球]", R.drawable.emoji_61));
        defaultEntries.add(new Entry("[垒球]", R.drawable.emoji_62));
        defaultEntries.add(new Entry("[网球]", R.drawable.emoji_63));
        defaultEntries.add(new Entry("[台球]", R.drawable.emoji_64));
        defaultEntries.add(new Entry("[干杯]", R.drawable.emoji_67));
        defaultEntries.add(new Entry("[柠檬汁]", R.drawable.emoji_68));
        defaultEntries.add(new Entry("[餐具]", R.drawable.emoji_69));
        defaultEntries.add(new Entry("[汉堡]", R.drawable.emoji_70));
        defaultEntries.add(new Entry("[鸡腿]", R.drawable.emoji_71));
        defaultEntries.add(new Entry("[面条]", R.drawable.emoji_72));
        defaultEntries.add(new Entry("[冰淇淋]", R.drawable.emoji_73));
        defaultEntries.add(new Entry("[沙冰]", R.drawable.emoji_74));
        defaultEntries.add(new Entry("[蛋糕]", R.drawable.emoji_76));
        defaultEntries.add(new Entry("[糖果]", R.drawable.emoji_77));
        defaultEntries.add(new Entry("[葡萄]", R.drawable.emoji_78));
        defaultEntries.add(new Entry("[光碟]", R.drawable.emoji_80));
        defaultEntries.add(new Entry("[手机]", R.drawable.emoji_81));
        defaultEntries.add(new Entry("[电话]", R.drawable.emoji_82));
        defaultEntries.add(new Entry("[电视]", R.drawable.emoji_83));
        defaultEntries.add(new Entry("[声音开启]", R.drawable.emoji_84));
        defaultEntries.add(new Entry("[声音关闭]", R.drawable.emoji_85));
        defaultEntries.add(new Entry("[铃铛]", R.drawable.emoji_86));
        defaultEntries.add(new Entry("[锁头]", R.drawable.emoji_87));
        defaultEntries.add(new Entry("[放大镜]", R.drawable.emoji_88));
        defaultEntries.add(new Entry("[灯泡]", R.drawable.emoji_89));
        defaultEntries.add(new Entry("[锤头]", R.drawable.emoji_90));
        defaultEntries.add(new Entry("[烟]", R.drawable.emoji_91));
        defaultEntries.add(new Entry("[枪]", R.drawable.emoji_93));
        defaultEntries.add(new Entry("[药]", R.drawable.emoji_95));
        defaultEntries.add(new Entry("[打针]", R.drawable.emoji_96));
        defaultEntries.add(new Entry("[钱袋]", R.drawable.emoji_97));
        defaultEntries.add(new Entry("[钞票]", R.drawable.emoji_98));
        defaultEntries.add(new Entry("[银行卡]", R.drawable.emoji_99));
        defaultEntries.add(new Entry("[手柄]", R.drawable.emoji_100));
        defaultEntries.add(new Entry("[麻将]", R.drawable.emoji_101));
        defaultEntries.add(new Entry("[调色板]", R.drawable.emoji_102));
        defaultEntries.add(new Entry("[电影]", R.drawable.emoji_103));
        defaultEntries.add(new Entry("[麦克风]", R.drawable.emoji_104));
        defaultEntries.add(new Entry("[耳机]", R.drawable.emoji_105));
        defaultEntries.add(new Entry("[音乐]", R.drawable.emoji_106));
        defaultEntries.add(new Entry("[吉他]", R.drawable.emoji_107));
        defaultEntries.add(new Entry("[火箭]", R.drawable.emoji_108));
        defaultEntries.add(new Entry("[飞机]", R.drawable.emoji_109));
        defaultEntries.add(new Entry("[火车]", R.drawable.emoji_110));
        defaultEntries.add(new Entry("[公交]", R.drawable.emoji_111));
        defaultEntries.add(new Entry("[轿车]", R.drawable.emoji_112));
        defaultEntries.add(new Entry("[出租车]", R.drawable.emoji_113));
        defaultEntries.add(new Entry("[警车]", R.drawable.emoji_114));
        defaultEntries.add(new Entry("[自行车]", R.drawable.emoji_115));
        // Callers that modify the returned list change what the index getters and getDisplayCount
        // see.
        return defaultEntries;
    }
    /**
     * Size of defaultEntries, 153 as built by initEntry; valid indices for the two getters below
     * run from 0 to this value minus one.
     */
    public static final int getDisplayCount() {
        return defaultEntries.size();
    }
    /**
     * Turns a position into its tag and resolves it through getDrawable; index 0 gives the
     * drawable for "[微笑]", while -1 or getDisplayCount() return null without touching the cache.
     */
    public static final Drawable getDisplayDrawable(Context context, int index) {
        String name = null;
        if (index >= 0 && index < defaultEntries.size()) {
            Entry defaultEntry = defaultEntries.get(index);
            name = defaultEntry.text;
        }
        return name != null ? getDrawable(context, name) : null;
    }
    /**
     * Same bounds rule as getDisplayDrawable, returning the tag text itself, or null when the
     * index is out of range.
     */
    public static final String getDisplayText(int index) {
        String text = null;
        if (index >= 0 && index < defaultEntries.size()) {
            Entry defaultEntry = defaultEntries.get(index);
            text = defaultEntry.text;
        }
        return text;
    }
    /**
     * Only finds candidates; each match must still be resolved with getDrawable, where null means
     * the bracketed text is not a known tag.
     */
    public static final Pattern getPattern() {
        return pattern;
    }
    /**
     * Checks the cache first, then decodes via dmap; null means the text is not a known tag or
     * decoding failed. Each call wraps the shared cached bitmap in a new BitmapDrawable whose
     * density comes from the caller's resources, so drawables from separate calls share the same
     * pixels.
     */
    public static final Drawable getDrawable(Context context, String text) {
        Bitmap bitmap = drawableCache.get(text);
        if (bitmap == null) {
            bitmap = loadAssetBitmap(context, text);
        }
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }
    private static Pattern makePattern() {
        return Pattern.compile(patternOfDefault());
    }
    /**
     * Returns null for text absent from dmap before any decoding. Calling it directly for a tag
     * that is already cached puts a new bitmap over the old one, and entryRemoved then recycles
     * the previous bitmap.
     */
    public static Bitmap loadAssetBitmap(Context context, String text) {
        try {
            Resources res = context.getResources();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDensity = 240;
            options.inScreenDensity = res.getDisplayMetrics().densityDpi;
            options.inTargetDensity = res.getDisplayMetrics().densityDpi;
            // Lookup needs the exact tag including brackets, e.g. "[微笑]", not "微笑".
            Integer path = dmap.get(text);
            if (path == null) {
                return null;
            }
            Bitmap defaultBitmap = BitmapFactory.decodeResource(context.getResources(), path);
            if (defaultBitmap != null) {
                // Only successful decodes are cached, so a tag that fails to decode is retried on
                // every request.
                drawableCache.put(text, defaultBitmap);
            }
            return defaultBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    private static String patternOfDefault() {
        // Matches '[' then 1 to 10 characters other than '[', then ']'. Excluding '[' restarts
        // matching at a stray bracket: in "[a[微笑]" the match is "[微笑]". ']' is not excluded, so
        // greedy matching on "[a]b]" yields "[a]b]" as one candidate, and "[]" never matches since
        // at least one character is required.
        return "\\[[^\\[]{1,10}\\]";
    }
    /**
     * Pairs a tag with the drawable resource id it shows; the constructor is package-private, so
     * entries are created only within this package, though the public fields stay writable by
     * anyone.
     */
    public static class Entry {
        public String text;
        public int assetPath;
        Entry(String text, int assetPath) {
            this.text = text;
            this.assetPath = assetPath;
        }
    }
}
