package com.valvitor.mall.common;

import com.valvitor.mall.model.SPCity;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SPCity> {

    @Override
    public int compare(SPCity o1, SPCity o2) {
        // "@" always sorts first and "#" last; other initials use plain string order, and equal
        // initials compare as equal.
        if (o1.getInitial().equals(o2.getInitial())) {
            return 0;
        } else if (o1.getInitial().equals("@")
                || o2.getInitial().equals("#")) {
            return -1;
        } else if (o1.getInitial().equals("#")
                || o2.getInitial().equals("@")) {
            return 1;
        } else {
            return o1.getInitial().compareTo(o2.getInitial());
        }
    }

}
