/*
 * Carries what a web page passes to open the post editor: a url, a keyword, preset content, and
 * the target group given both as an id and as a GroupsInfo object.
 */
package cn.seltenix.app.model.web;

import cn.seltenix.app.model.groups.GroupsInfo;

import java.io.Serializable;

/**
 * What a web page hands over to open the post editor.
 */
public class PostAddJsonModel implements Serializable {

    private String url;
    private String keyword;
    private String content;
    /**
     * groupID and groupsInfo are stored separately, and nothing here keeps them consistent.
     */
    private Long groupID;
    private GroupsInfo groupsInfo;

    public String getUrl() {
        return url;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getContent() {
        return content;
    }

    public Long getGroupID() {
        return groupID;
    }

    public GroupsInfo getGroupsInfo() {
        return groupsInfo;
    }
}
