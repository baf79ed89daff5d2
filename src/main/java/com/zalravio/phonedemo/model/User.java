/*
 * A name and an int status. Both are set only through the setters.
 */
package com.zalravio.phonedemo.model;

/**
 * A user row from getactiveuser.php. status 0 means active.
 */
public class User {

    private String name;
    /**
     * An int field defaults to 0, so a new User reads as active until setStatus is called.
     */
    private int status;

    public User() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
