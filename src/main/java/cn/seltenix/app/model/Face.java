/*
 * Serializable pair of strings, an id and a name, whose field and accessor names keep underscores,
 * for example getFace_id rather than getFaceId.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

public class Face implements Serializable {
    private String face_id;

    private String face_name;

    public String getFace_id() {
        return face_id;
    }

    public String getFace_name() {
        return face_name;
    }

    public void setFace_id(String face_id) {
        this.face_id = face_id;
    }

    public void setFace_name(String face_name) {
        this.face_name = face_name;
    }

}
