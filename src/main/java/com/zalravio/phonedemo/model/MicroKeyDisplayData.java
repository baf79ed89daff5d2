package com.zalravio.phonedemo.model;

/**
 * One micro key (reusable title/description snippet) shown in the micro key dialogs,
 * with its check box state. Filled from getmicrokey.php ("microkey"); check starts false.
 */
public class MicroKeyDisplayData {

    private String mkName;
    /**
     * Defaults to false, so every micro key starts unticked.
     */
    private boolean check;

    public MicroKeyDisplayData() {
    }

    public String getMkName() {
        return mkName;
    }

    public void setMkName(String mkName) {
        this.mkName = mkName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
