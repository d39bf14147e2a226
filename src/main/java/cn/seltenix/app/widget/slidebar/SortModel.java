package cn.seltenix.app.widget.slidebar;

import cn.seltenix.app.utils.PinyinUtils;

import java.io.Serializable;
import java.util.Locale;

/**
 * An item sorted by the pinyin first letter of its name; setName fills the key.
 */
public class SortModel implements SlideBarItem, Serializable {
    private String name;
    private String key = "#";

    public String getName() {
        return name;
    }

    /**
     * Sets the name and files the item under its first pinyin letter; a name that does not start
     * with a letter (or is blank) goes under "#".
     */
    public void setName(String name) {
        this.name = name;
        String first = PinyinUtils.getFirstLetter(name);
        if (first != null) {
            first = first.toUpperCase(Locale.ROOT);
        }
        key = first != null && first.length() == 1 && first.charAt(0) >= 'A' && first.charAt(0) <= 'Z'
                ? first : "#";
    }

    @Override
    public String getKey() {
        return key;
    }
}
