/*
 * A mutable holder for a contact's name, phone number and address, each stored through its own
 * setter.
 */
package cn.seltenix.app.model2;

public class ContactInfo {
    private String name;
    private String phone;
    private String address;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
