/*
 * Holds one album entry as a serializable bean: a numeric id, a resource URL string and a title,
 * each read and written through plain getters and setters.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

public class AlbumsInfo implements Serializable {

    /**
     * Boxed Long, so id stays null until setId runs.
     */
    private Long id;

    private String resUrl;

    private String title;

    public Long getId() {
        return id;
    }

    public String getResUrl() {
        return resUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
