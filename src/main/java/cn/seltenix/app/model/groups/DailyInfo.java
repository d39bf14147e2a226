/*
 * Holds one daily-drawing entry: user and schedule ids, a date string, picture, content, location
 * and an integer type code taken from the four constants below. Every accessor reads or writes its
 * field as is, except getLocation, which shortens the stored location each time it is read and
 * leaves the field itself unchanged.
 */
package cn.seltenix.app.model.groups;

import java.io.Serializable;

/**
 * <pre>
 *     desc   : 每日一画
 * </pre>
 */
public class DailyInfo implements Serializable {

    public static final int TYPE_DEFAULT = 0;

    public static final int TYPE_DATE_NO = 1;

    public static final int TYPE_TODAY_YES = 2;

    public static final int TYPE_NULL = 3;

    /**
     * Starts at 0, the same value as TYPE_DEFAULT. Because the field is an Integer, setType(null)
     * is accepted and getType then returns null.
     */
    private Integer type = 0;

    private Long userID;

    private Long drawScheduleID;

    private String scheduleDateStr;

    private String picture;

    private String content;

    private String location;

    public String getContent() {
        return content;
    }

    public Long getDrawScheduleID() {
        return drawScheduleID;
    }

    // 截取到最后一个“区”或“路”，截取结果不超过 4 个字时保留原值
    public String getLocation() {
        // Example: "ABCD区EF路" has its last 区 at index 4, so the prefix is "ABCD区", 5 characters,
        // and is returned. For "A区BCDE路" the 区 prefix "A区" is only 2 characters, so the 路 prefix
        // "A区BCDE路", 7 characters, is returned. The 区 cut is always tried first.
        if(location != null){
            int districtIndex = location.lastIndexOf("区");
            if(districtIndex != -1){
                String prefix = location.substring(0,districtIndex + 1);
                if(prefix.length() > 4){
                    return prefix;
                }
            }
            // This is reached when there is no 区 or its prefix was too short. The 路 prefix is cut
            // from the start of the whole string, so it can still contain a 区.
            int roadIndex = location.lastIndexOf("路");
            if(roadIndex != -1){
                String prefix = location.substring(0,roadIndex + 1);
                if(prefix.length() > 4){
                    return prefix;
                }
            }
        }

        return location;
    }

    public String getPicture() {
        return picture;
    }

    public String getScheduleDateStr() {
        return scheduleDateStr;
    }

    public Integer getType() {
        return type;
    }

    public Long getUserID() {
        return userID;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDrawScheduleID(Long drawScheduleID) {
        this.drawScheduleID = drawScheduleID;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setScheduleDateStr(String scheduleDateStr) {
        this.scheduleDateStr = scheduleDateStr;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }
}
