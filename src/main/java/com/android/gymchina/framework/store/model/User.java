/*
 * Holds a uid, a list of babies and a current baby. Equality and hash use the uid alone, so two
 * users with different babies are equal.
 */
package com.android.gymchina.framework.store.model;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * The logged-in user with its babies and current baby. Two users are equal when their uid is
 * equal.
 */
public class User implements Serializable {

    private String uid;
    private List<Baby> babies;
    private Baby curBaby;

    private User() {
    }

    public User(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public List<Baby> getBabies() {
        return babies;
    }

    /**
     * Keeps the given list itself, so later changes to that list show through getBabies.
     */
    public void setBabies(List<Baby> babies) {
        this.babies = babies;
    }

    public Baby getCurBaby() {
        return curBaby;
    }

    /**
     * There is no check that curBaby is in babies.
     */
    public void setCurBaby(Baby curBaby) {
        this.curBaby = curBaby;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof User && Objects.equals(uid, ((User) o).uid));
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(uid);
    }
}
