/*
 * Holds the static table of emoji keys and drawable ids, and the paging figures derived from it.
 * The static initializer fills the map once and then computes the page count, so the count matches
 * the table at load time. The map's insertion order is the order the grids show and the order both
 * the key list and the value array are indexed by, so position in the table, not resource number,
 * decides where an emoji appears.
 */
package cn.seltenix.emojilib;

import java.util.LinkedHashMap;
import java.util.Map;

public class EmojiTable 
{
    /**
     * Insertion order is what makes index-based lookups agree between keySet() and values().
     */
    private static final Map<String, Integer> emojiMap = new LinkedHashMap<String, Integer>();
    
    /**
     * Returns the live map itself, so callers share and can change the single table.
     */
    public static Map<String, Integer> getEmojiMap()
    {
        return emojiMap;
    }
    
    /**
     * Each key is a bracketed name mapped to a drawable. Putting a key that already exists would
     * replace its id but keep its first position, since LinkedHashMap reinsertion does not change
     * order.
     */
    private static void populateEmojiMap()
    {
        // The first 31 entries, through "[难过]", fill page 0. For example, "[微笑]" is at index 18,
        // so it is page 0, position 18.
        emojiMap.put("[龇牙]", R.drawable.f001);
        emojiMap.put("[调皮]", R.drawable.f002);
        emojiMap.put("[流汗]", R.drawable.f003);
        emojiMap.put("[偷笑]", R.drawable.f004);
        emojiMap.put("[再见]", R.drawable.f005);
        emojiMap.put("[敲打]", R.drawable.f006);
        emojiMap.put("[擦汗]", R.drawable.f007);
        emojiMap.put("[流泪]", R.drawable.f010);
        emojiMap.put("[大哭]", R.drawable.f011);
        emojiMap.put("[嘘]", R.drawable.f012);
        emojiMap.put("[酷]", R.drawable.f013);
        emojiMap.put("[抓狂]", R.drawable.f014);
        emojiMap.put("[委屈]", R.drawable.f015);
        emojiMap.put("[可爱]", R.drawable.f019);
        emojiMap.put("[色]", R.drawable.f020);
        emojiMap.put("[害羞]", R.drawable.f021);
        emojiMap.put("[得意]", R.drawable.f022);
        emojiMap.put("[吐]", R.drawable.f023);
        emojiMap.put("[微笑]", R.drawable.f024);
        emojiMap.put("[撇嘴]", R.drawable.f041);
        emojiMap.put("[阴险]", R.drawable.f042);
        emojiMap.put("[奋斗]", R.drawable.f043);
        emojiMap.put("[发呆]", R.drawable.f044);
        emojiMap.put("[右哼哼]", R.drawable.f045);
        emojiMap.put("[怒]", R.drawable.f025);
        emojiMap.put("[尴尬]", R.drawable.f026);
        emojiMap.put("[惊恐]", R.drawable.f027);
        emojiMap.put("[冷汗]", R.drawable.f028);
        emojiMap.put("[白眼]", R.drawable.f031);
        emojiMap.put("[傲慢]", R.drawable.f032);
        emojiMap.put("[难过]", R.drawable.f033);
        // Index 31 is the first entry of page 1. "[惊讶]" below is index 32, which is page 1,
        // position 1.
        emojiMap.put("[可怜]", R.drawable.f052);
        emojiMap.put("[惊讶]", R.drawable.f034);
        emojiMap.put("[疑问]", R.drawable.f035);
        emojiMap.put("[困]", R.drawable.f036);
        emojiMap.put("[么么哒]", R.drawable.f037);
        emojiMap.put("[憨笑]", R.drawable.f038);
        emojiMap.put("[坏笑]", R.drawable.f047);
        emojiMap.put("[鄙视]", R.drawable.f049);
        emojiMap.put("[晕]", R.drawable.f050);
        emojiMap.put("[饥饿]", R.drawable.f080);
        emojiMap.put("[睡觉]", R.drawable.f081);
        emojiMap.put("[咒骂]", R.drawable.f082);
        emojiMap.put("[闭嘴]", R.drawable.f105);
        emojiMap.put("[折磨]", R.drawable.f083);
        emojiMap.put("[抠鼻]", R.drawable.f084);
        emojiMap.put("[鼓掌]", R.drawable.f085);
        emojiMap.put("[糗大了]", R.drawable.f086);
        emojiMap.put("[左哼哼]", R.drawable.f087);
        emojiMap.put("[打哈欠]", R.drawable.f088);
        emojiMap.put("[快哭了]", R.drawable.f089);
        emojiMap.put("[吓]", R.drawable.f090);
        emojiMap.put("[爱心]", R.drawable.f029);
        emojiMap.put("[示爱]", R.drawable.f030);
        emojiMap.put("[便便]", R.drawable.f016);
        emojiMap.put("[炸弹]", R.drawable.f017);
        emojiMap.put("[菜刀]", R.drawable.f018);
        emojiMap.put("[衰]", R.drawable.f040);
        emojiMap.put("[抱抱]", R.drawable.f046);
        emojiMap.put("[猪头]", R.drawable.f008);
        emojiMap.put("[大兵]", R.drawable.f051);
        emojiMap.put("[强]", R.drawable.f053);
        // Index 62 is the first entry of page 2.
        emojiMap.put("[弱]", R.drawable.f054);
        emojiMap.put("[握手]", R.drawable.f055);
        emojiMap.put("[胜利]", R.drawable.f056);
        emojiMap.put("[抱拳]", R.drawable.f057);
        emojiMap.put("[勾引]", R.drawable.f064);
        // The keys are matched exactly, so case matters for "[OK]" and "[NO]".
        emojiMap.put("[OK]", R.drawable.f065);
        emojiMap.put("[爱你]", R.drawable.f066);
        emojiMap.put("[差劲]", R.drawable.f071);
        emojiMap.put("[拳头]", R.drawable.f072);
        emojiMap.put("[NO]", R.drawable.f093);
        emojiMap.put("[玫瑰]", R.drawable.f009);
        emojiMap.put("[凋谢]", R.drawable.f058);
        emojiMap.put("[米饭]", R.drawable.f059);
        emojiMap.put("[蛋糕]", R.drawable.f060);
        emojiMap.put("[西瓜]", R.drawable.f061);
        emojiMap.put("[啤酒]", R.drawable.f062);
        emojiMap.put("[瓢虫]", R.drawable.f063);
        emojiMap.put("[咖啡]", R.drawable.f067);
        emojiMap.put("[月亮]", R.drawable.f068);
        emojiMap.put("[刀]", R.drawable.f069);
        emojiMap.put("[心碎了]", R.drawable.f073);
        emojiMap.put("[太阳]", R.drawable.f074);
        emojiMap.put("[礼物]", R.drawable.f075);
        emojiMap.put("[皮球]", R.drawable.f076);
        emojiMap.put("[骷髅]", R.drawable.f077);
        emojiMap.put("[挥手]", R.drawable.f078);
        emojiMap.put("[闪电]", R.drawable.f079);
        emojiMap.put("[篮球]", R.drawable.f091);
        emojiMap.put("[乒乓]", R.drawable.f092);
        emojiMap.put("[爱情]", R.drawable.f039);
        emojiMap.put("[飞吻]", R.drawable.f048);
        // Index 93 is the first entry of page 3.
        emojiMap.put("[发抖]", R.drawable.f070);
        emojiMap.put("[跳跳]", R.drawable.f094);
        emojiMap.put("[怄火]", R.drawable.f095);
        emojiMap.put("[转圈]", R.drawable.f096);
        emojiMap.put("[磕头]", R.drawable.f097);
        emojiMap.put("[回头]", R.drawable.f098);
        emojiMap.put("[跳绳]", R.drawable.f099);
        emojiMap.put("[激动]", R.drawable.f100);
        emojiMap.put("[街舞]", R.drawable.f101);
        emojiMap.put("[献吻]", R.drawable.f102);
        emojiMap.put("[左太极]", R.drawable.f103);
        emojiMap.put("[右太极]", R.drawable.f104);
        emojiMap.put("[猫咪]", R.drawable.f106);
        emojiMap.put("[红双喜]", R.drawable.f107);
        emojiMap.put("[鞭炮]", R.drawable.f108);
        emojiMap.put("[红灯笼]", R.drawable.f109);
        emojiMap.put("[麻将]", R.drawable.f110);
        emojiMap.put("[麦克风]", R.drawable.f111);
        emojiMap.put("[礼品袋]", R.drawable.f112);
        emojiMap.put("[信封]", R.drawable.f113);
        emojiMap.put("[象棋]", R.drawable.f114);
        emojiMap.put("[彩带]", R.drawable.f115);
        emojiMap.put("[蜡烛]", R.drawable.f116);
        emojiMap.put("[爆筋]", R.drawable.f117);
        emojiMap.put("[棒棒糖]", R.drawable.f118);
        emojiMap.put("[奶瓶]", R.drawable.f119);
        emojiMap.put("[面条]", R.drawable.f120);
        emojiMap.put("[香蕉]", R.drawable.f121);
        emojiMap.put("[飞机]", R.drawable.f122);
        emojiMap.put("[汽车]", R.drawable.f123);
        emojiMap.put("[左车头]", R.drawable.f124);
        // Index 124 is the first entry of page 4, the last page.
        emojiMap.put("[车厢]", R.drawable.f125);
        emojiMap.put("[右车头]", R.drawable.f126);
        emojiMap.put("[多云]", R.drawable.f127);
        emojiMap.put("[下雨]", R.drawable.f128);
        emojiMap.put("[钞票]", R.drawable.f129);
        emojiMap.put("[熊猫]", R.drawable.f130);
        emojiMap.put("[灯泡]", R.drawable.f131);
        emojiMap.put("[风车]", R.drawable.f132);
        emojiMap.put("[闹钟]", R.drawable.f133);
        emojiMap.put("[雨伞]", R.drawable.f134);
        emojiMap.put("[彩球]", R.drawable.f135);
        emojiMap.put("[钻戒]", R.drawable.f136);
        emojiMap.put("[沙发]", R.drawable.f137);
        emojiMap.put("[纸巾]", R.drawable.f138);
        emojiMap.put("[药]", R.drawable.f139);
        emojiMap.put("[手枪]", R.drawable.f140);
        // Index 140 is the last entry, at page 4, position 16.
        emojiMap.put("[青蛙]", R.drawable.f141);
    }

    /**
     * Not final, but PAGE_COUNT is computed once from the value held when the class initializes; a
     * later change alters the page offsets without changing the page count.
     */
    public static int PAGE_SIZE = 31;
    public static final int PAGE_COUNT;

    // fill the table once, before the page count is derived from it
    static
    {
        // The field initializers above run first in textual order, so the map exists and PAGE_SIZE
        // is set when this block runs.
        if (emojiMap.isEmpty())
        {
            populateEmojiMap();
        }
        // Rounds up so a partial page is kept. For example, 141 entries / 31 gives 5 pages, the
        // last one holding 17 entries.
        PAGE_COUNT = (emojiMap.size() + PAGE_SIZE - 1)/PAGE_SIZE;
    }
    
}
