/*
 * Three strings fixed in the constructor with no accessors, so they can be read only through
 * reflection.
 */
package com.raltanex.xinxinapp.bean;

public class Member_Lj {
    private String nick;
    private String pic;
    private String phone;

    public Member_Lj(String nick, String pic, String phone) {
        this.nick = nick;
        this.pic = pic;
        this.phone = phone;
    }
}
