/*
 * Maps bracketed emotion names to drawable resource ids, grouped by emotion type. The static block
 * fills EMOTION_CLASSIC_MAP with 72 entries when the class is first initialized, so both lookup
 * methods see the full table on their first call. getImgByName resolves one name to an id, and
 * getEmojiMap returns the whole table for a type. Only EMOTION_CLASSIC_TYPE has a table.
 */
package com.melsanex.facelink.module.message.chat.emotion;

import android.support.v4.util.ArrayMap;

import com.melsanex.facelink.R;

/**
 * 表情工具类
 */
public class EmotionUtils {
    /**
     * 经典表情类型
     */
    public static final int EMOTION_CLASSIC_TYPE = 1;

    /**
     * getEmojiMap returns this map for any type without its own table. It is one shared mutable
     * instance, so anything a caller puts into it appears for every such type.
     */
    public static ArrayMap<String, Integer> EMPTY_MAP = new ArrayMap<>();

    /**
     * 经典表情
     */
    public static ArrayMap<String, Integer> EMOTION_CLASSIC_MAP = new ArrayMap<>();


    /**
     * 根据名称获取当前表情图标R值
     *
     * @param EmotionType 表情类型
     * @param imgName     名称
     */
    public static int getImgByName(int EmotionType, String imgName) {
        // Starts as null so any unmatched type or name falls through to -1. For example, (1,
        // "[呲牙]") returns R.drawable.f1, while type 1 with a name missing from the table, or type
        // 2 with any name, returns -1.
        Integer integer = null;
        switch (EmotionType) {
            //经典表情
            case EMOTION_CLASSIC_TYPE:
                // The key must match exactly, brackets included.
                integer = EMOTION_CLASSIC_MAP.get(imgName);
                break;
        }
        // The null check guards the unboxing; callers must treat -1 as "no image".
        return integer == null ? -1 : integer;
    }

    /**
     * 根据类型获取表情数据
     */
    public static ArrayMap<String, Integer> getEmojiMap(int EmotionType) {

        ArrayMap<String, Integer> EmojiMap;

        switch (EmotionType) {
            //经典表情
            case EMOTION_CLASSIC_TYPE:
                // Returns the live static map, not a copy, so a caller that edits it changes every
                // later lookup.
                EmojiMap = EMOTION_CLASSIC_MAP;
                break;
            default:
                EmojiMap = EMPTY_MAP;
                break;
        }
        return EmojiMap;
    }

    static {

        // Keys keep their square brackets, matching the form that getImgByName looks up. ArrayMap
        // orders its entries by key hash, so iterating the map does not follow this put order.
        EMOTION_CLASSIC_MAP.put("[呲牙]", R.drawable.f1);
        EMOTION_CLASSIC_MAP.put("[调皮]", R.drawable.f2);
        EMOTION_CLASSIC_MAP.put("[流汗]", R.drawable.f3);
        EMOTION_CLASSIC_MAP.put("[偷笑]", R.drawable.f4);
        EMOTION_CLASSIC_MAP.put("[再见]", R.drawable.f5);
        EMOTION_CLASSIC_MAP.put("[敲打]", R.drawable.f6);
        EMOTION_CLASSIC_MAP.put("[擦汗]", R.drawable.f7);
        EMOTION_CLASSIC_MAP.put("[猪头]", R.drawable.f8);
        EMOTION_CLASSIC_MAP.put("[玫瑰]", R.drawable.f9);
        EMOTION_CLASSIC_MAP.put("[流泪]", R.drawable.f10);

        EMOTION_CLASSIC_MAP.put("[快哭了]", R.drawable.f11);
        EMOTION_CLASSIC_MAP.put("[嘘]", R.drawable.f12);
        EMOTION_CLASSIC_MAP.put("[酷]", R.drawable.f13);
        EMOTION_CLASSIC_MAP.put("[抓狂]", R.drawable.f14);
        EMOTION_CLASSIC_MAP.put("[委屈]", R.drawable.f15);
        EMOTION_CLASSIC_MAP.put("[便便]", R.drawable.f16);
        EMOTION_CLASSIC_MAP.put("[炸弹]", R.drawable.f17);
        EMOTION_CLASSIC_MAP.put("[菜刀]", R.drawable.f18);
        EMOTION_CLASSIC_MAP.put("[可爱]", R.drawable.f19);
        EMOTION_CLASSIC_MAP.put("[色]", R.drawable.f20);

        EMOTION_CLASSIC_MAP.put("[害羞]", R.drawable.f21);
        EMOTION_CLASSIC_MAP.put("[得意]", R.drawable.f22);
        EMOTION_CLASSIC_MAP.put("[吐]", R.drawable.f23);
        EMOTION_CLASSIC_MAP.put("[微笑]", R.drawable.f24);
        EMOTION_CLASSIC_MAP.put("[发怒]", R.drawable.f25);
        EMOTION_CLASSIC_MAP.put("[尴尬]", R.drawable.f26);
        EMOTION_CLASSIC_MAP.put("[惊恐]", R.drawable.f27);
        EMOTION_CLASSIC_MAP.put("[冷汗]", R.drawable.f28);
        EMOTION_CLASSIC_MAP.put("[爱心]", R.drawable.f29);
        EMOTION_CLASSIC_MAP.put("[示爱]", R.drawable.f30);

        EMOTION_CLASSIC_MAP.put("[白眼]", R.drawable.f31);
        EMOTION_CLASSIC_MAP.put("[傲慢]", R.drawable.f32);
        EMOTION_CLASSIC_MAP.put("[难过]", R.drawable.f33);
        EMOTION_CLASSIC_MAP.put("[惊讶]", R.drawable.f34);
        EMOTION_CLASSIC_MAP.put("[疑问]", R.drawable.f35);
        EMOTION_CLASSIC_MAP.put("[睡]", R.drawable.f36);
        EMOTION_CLASSIC_MAP.put("[亲亲]", R.drawable.f37);
        EMOTION_CLASSIC_MAP.put("[憨笑]", R.drawable.f38);
        EMOTION_CLASSIC_MAP.put("[爱情]", R.drawable.f39);
        EMOTION_CLASSIC_MAP.put("[衰]", R.drawable.f40);

        EMOTION_CLASSIC_MAP.put("[撇嘴]", R.drawable.f41);
        EMOTION_CLASSIC_MAP.put("[奸笑]", R.drawable.f42);
        EMOTION_CLASSIC_MAP.put("[奋斗]", R.drawable.f43);
        EMOTION_CLASSIC_MAP.put("[发呆]", R.drawable.f44);
        EMOTION_CLASSIC_MAP.put("[右哼哼]", R.drawable.f45);
        EMOTION_CLASSIC_MAP.put("[抱抱]", R.drawable.f46);
        EMOTION_CLASSIC_MAP.put("[坏笑]", R.drawable.f47);
        EMOTION_CLASSIC_MAP.put("[企鹅亲]", R.drawable.f48);
        EMOTION_CLASSIC_MAP.put("[鄙视]", R.drawable.f49);
        EMOTION_CLASSIC_MAP.put("[晕]", R.drawable.f50);

        EMOTION_CLASSIC_MAP.put("[大兵]", R.drawable.f51);
        EMOTION_CLASSIC_MAP.put("[拜托]", R.drawable.f52);
        EMOTION_CLASSIC_MAP.put("[强]", R.drawable.f53);
        EMOTION_CLASSIC_MAP.put("[垃圾]", R.drawable.f54);
        EMOTION_CLASSIC_MAP.put("[握手]", R.drawable.f55);
        EMOTION_CLASSIC_MAP.put("[胜利]", R.drawable.f56);
        EMOTION_CLASSIC_MAP.put("[抱拳]", R.drawable.f57);
        EMOTION_CLASSIC_MAP.put("[枯萎]", R.drawable.f58);
        EMOTION_CLASSIC_MAP.put("[米饭]", R.drawable.f59);
        EMOTION_CLASSIC_MAP.put("[蛋糕]", R.drawable.f60);

        EMOTION_CLASSIC_MAP.put("[西瓜]", R.drawable.f61);
        EMOTION_CLASSIC_MAP.put("[啤酒]", R.drawable.f62);
        EMOTION_CLASSIC_MAP.put("[瓢虫]", R.drawable.f63);
        EMOTION_CLASSIC_MAP.put("[勾引]", R.drawable.f64);
        EMOTION_CLASSIC_MAP.put("[哦了]", R.drawable.f65);
        EMOTION_CLASSIC_MAP.put("[手势]", R.drawable.f66);
        EMOTION_CLASSIC_MAP.put("[咖啡]", R.drawable.f67);
        EMOTION_CLASSIC_MAP.put("[月亮]", R.drawable.f68);
        EMOTION_CLASSIC_MAP.put("[匕首]", R.drawable.f69);
        EMOTION_CLASSIC_MAP.put("[发抖]", R.drawable.f70);

        EMOTION_CLASSIC_MAP.put("[菜]", R.drawable.f71);
        EMOTION_CLASSIC_MAP.put("[拳头]", R.drawable.f72);
    }
}
