/*
 * Holds a fee, a name and a state as a serializable bean; fee and state are boxed Integers that
 * read null when never set, so check before unboxing.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

public class PayItem implements Serializable {


    private Integer fee;

    private String name;

    private Integer state;

    public Integer getFee() {
        return fee;
    }

    public String getName() {
        return name;
    }

    public Integer getState() {
        return state;
    }

    public void setFee(Integer fee) {
        this.fee = fee;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setState(Integer state) {
        this.state = state;
    }
}
