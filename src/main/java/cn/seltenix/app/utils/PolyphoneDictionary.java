package cn.seltenix.app.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reading choices for Chinese characters with more than one pronunciation, used by PinyinUtils.
 * Keys are toneless readings (ü written as v); each list holds the words in which a character is
 * read that way, plus the lone characters for which it is the common reading. A character of a
 * word is given the reading whose list holds the word; a character of no listed word falls back
 * to the reading whose list holds the character itself.
 */
public class PolyphoneDictionary {

    private static final String[] ENTRIES = {
            "chang|长,长江,长沙,长春,长安,长城,长治,长征,长白山,长期,长度,长途",
            "zhang|成长,校长,院长,部长,长大,长辈,生长,增长,家长,市长,省长,县长,村长,队长,组长,团长,班长,长老",
            "zhong|中,重,重要,重点,重量,体重,种,种子,品种,种类",
            "chong|重庆,重复,重新,重阳,重叠,重逢",
            "xing|行,行动,行为,旅行,步行,行政,执行,兴,兴趣,高兴,反省,省亲",
            "hang|银行,行业,行情,同行,行列,各行,外行,内行,行家",
            "le|乐,快乐,乐山,乐观,娱乐,欢乐,了",
            "yue|音乐,乐器,乐团,乐队,乐理,声乐,器乐,民乐,乐曲,乐府,管乐,弦乐",
            "liao|了解,了不起,了结,明了",
            "cang|藏,收藏,隐藏,储藏",
            "zang|西藏,藏族,宝藏,藏区,藏文,藏语",
            "sha|厦,大厦",
            "xia|厦门",
            "chao|朝,朝阳,朝代,朝鲜,唐朝,王朝,朝向,朝廷",
            "zhao|朝气,朝夕,朝霞,朝晖",
            "dan|单,简单,单位,单独,单元,单调",
            "shan|单县",
            "shi|石,石家庄,石头,石油,石河子",
            "zeng|曾",
            "ceng|曾经,未曾,不曾,何曾",
            "jie|解,解放,解决,理解,讲解,解答",
            "chuan|传,传媒,传播,传统,传说,宣传,传递,传承",
            "zhuan|传记,自传,列传",
            "diao|调,调查,调动,调研,调度,音调,声调,曲调,单调",
            "tiao|调整,调节,调皮,空调,调和,协调,调剂,调配",
            "du|都,成都,首都,都市,京都,都江堰",
            "dou|都是,全都,都有",
            "da|大,大学,大连,大庆,大理,大同,大专",
            "dai|大夫",
            "de|的,得",
            "di|地,目的,的确,的士",
            "he|和,和平,和谐,平和,共和",
            "huo|暖和,和面",
            "jia|家",
            "jiao|角,角度,三角,角落,教,教育,教师,教学,教室,教授,校对,校正,校准",
            "jue|角色,主角,配角,口角",
            "xiao|校,学校,校园,校区,高校,母校,院校,校友,校长",
            "shu|术,属,数,艺术,美术,技术,学术,算术,属于,金属,家属,附属,数学",
            "zhu|白术",
            "xi|系,体系,系统,关系,院系,联系,戏,戏剧,戏曲,游戏",
            "qu|区,地区,校区,社区,区域,曲",
            "cha|查,检查,调查,查询,差,差别,差距,误差",
            "chai|出差,差事,差遣",
            "ci|参差",
            "cen|参差",
            "can|参,参加,参观,参考,参与,参赛",
            "shen|沈,沈阳,人参,党参,海参",
            "bang|蚌,河蚌",
            "beng|蚌埠",
            "fan|番,番茄,一番",
            "pan|番禺",
            "hui|会,会议,社会,学会,机会,会员",
            "kuai|会计,财会",
            "guang|广",
            "ning|宁,南宁,宁夏,宁波,辽宁",
            "liu|六",
            "lu|六安,六合",
            "bai|柏,柏树",
            "bo|柏林,泊,停泊",
            "po|湖泊",
            "bao|薄,薄饼,薄片",
            "pu|朴,朴素,朴实",
            "lv|率,效率,概率,比率,频率",
            "shuai|率领,率先,坦率,直率,草率",
            "hua|华,中华,华南,华东,华中,华北,清华,华侨",
            "sheng|省,省份,全省,省会,盛,盛大",
            "cheng|盛饭",
            "mo|模,模型,模仿,模范,规模,模拟",
            "mu|模样,模具",
            "wei|尉,蔚",
            "yu|尉迟,蔚县",
            "zhe|着",
            "zhao|着急,睡着",
            "zhuo|着装,穿着",
            "hai|还",
            "huan|还款,归还,偿还",
            "su|宿,宿舍,宿州",
            "xiu|星宿",
            "a|阿,阿拉伯",
            "e|阿胶,东阿",
            "nan|南",
    };

    /**
     * Toneless reading to the words and characters read that way.
     */
    public static final Map<String, List<String>> polyphoneDict = build();

    private static Map<String, List<String>> build() {
        Map<String, List<String>> dict = new HashMap<>();
        for (String entry : ENTRIES) {
            int sep = entry.indexOf('|');
            String reading = entry.substring(0, sep);
            List<String> words = dict.get(reading);
            if (words == null) {
                words = new ArrayList<>();
                dict.put(reading, words);
            }
            words.addAll(Arrays.asList(entry.substring(sep + 1).split(",")));
        }
        for (Map.Entry<String, List<String>> e : dict.entrySet()) {
            e.setValue(Collections.unmodifiableList(e.getValue()));
        }
        return Collections.unmodifiableMap(dict);
    }
}
