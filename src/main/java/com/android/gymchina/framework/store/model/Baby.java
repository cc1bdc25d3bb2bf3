package com.android.gymchina.framework.store.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * A user's baby. Two babies are equal when their bid is equal.
 */
public class Baby implements Serializable {

    private String bid;

    private Baby() {
    }

    public Baby(String bid) {
        this.bid = bid;
    }

    public String getBid() {
        return bid;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof Baby && Objects.equals(bid, ((Baby) o).bid));
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(bid);
    }
}
