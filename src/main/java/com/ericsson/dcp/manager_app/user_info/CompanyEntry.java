package com.ericsson.dcp.manager_app.user_info;

/**
 * Represents a company entry in the company list.
 * 
 */
class CompanyEntry {
    final UserInfo owner;
    String name;
    String number;
    
    /**
     * Fields start as "", so the blank list entry has an empty name instead of null.
     */
    public CompanyEntry(UserInfo owner) {
        this.owner = owner;
        name = "";
        number = "";
    }
}
