/*
 * Holds the picture address of one step of a book in a single field with a getter and setter.
 */
package cn.seltenix.app.shop.model;

import java.io.Serializable;

/**
 * One step picture of a book.
 */
public class EbookStepInfo implements Serializable {

    private String stepurl;

    public String getStepurl() {
        return stepurl;
    }

    public void setStepurl(String stepurl) {
        this.stepurl = stepurl;
    }
}
