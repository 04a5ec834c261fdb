package com.gensee.routine;

/** Stand-in for Gensee's com.gensee.routine.UserInfo: a member of a live room (id and nickname). */
public class UserInfo {
    private final long id;
    private final String name;

    public UserInfo(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
