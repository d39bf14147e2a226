/*
 * Groups a titled list of ProfDirectInfo under an Integer type and keeps each item's showProfDirs
 * in step with that type: true for 1, false for anything else, null included. setList and setType
 * both apply the flag, so the outcome is the same whichever runs first.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;
import java.util.List;

public class ProfDirectItem implements Serializable {
    private List<ProfDirectInfo> list;
    private String title;
    private Integer type;

    public List<ProfDirectInfo> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }

    public void setList(List<ProfDirectInfo> list) {
        // Items are changed in place, so the caller's references see the new flag; items added to
        // the list later stay unflagged until setList or setType runs again.
        if (list != null) {
            if (type != null && type == 1) {
                for (ProfDirectInfo item : list) {
                    item.setShowProfDirs(true);
                }
            } else {
                for (ProfDirectInfo item : list) {
                    item.setShowProfDirs(false);
                }
            }
        }
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        if (list != null) {
            // Tests the incoming type before storing it, e.g. a list set while type was null
            // leaves items false, and setType(1) then turns them all true.
            if (type != null && type == 1) {
                for (ProfDirectInfo item : list) {
                    item.setShowProfDirs(true);
                }
            } else {
                for (ProfDirectInfo item : list) {
                    item.setShowProfDirs(false);
                }
            }
        }
        this.type = type;
    }

}
