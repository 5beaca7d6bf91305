/*
 * Holds one contact's integer id, lookup key and display name as a plain data holder, set through
 * the constructor or the setters.
 */
package com.brateren.sia.Pojo;

public class ContactListPojo {

    public int id;
    public String contactDisplayName;
    public String lookupKey;

    /**
     * The arguments come in the order id, lookup key, display name, which differs from the field
     * declaration order.
     */
    public ContactListPojo(int id, String lookUpKey, String contactDisplayName) {
        this.id = id;
        this.lookupKey = lookUpKey;
        this.contactDisplayName = contactDisplayName;
    }

    public String getContactDisplayName() {
        return contactDisplayName;
    }

    public int getId() {
        return id;
    }

    public String getLookupKey() {
        return lookupKey;
    }

    public void setContactDisplayName(String contactDisplayName) {
        this.contactDisplayName = contactDisplayName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLookupKey(String lookupKey) {
        this.lookupKey = lookupKey;
    }
}
