/*
 * Holds one tbllogin row's fields; only expiredate has an accessor.
 */
package com.renrania.Model;

public class tbllogin {

    String name, email, mobile, id, expiredate;

    public String getExpiredate() {
        return expiredate;
    }
}
