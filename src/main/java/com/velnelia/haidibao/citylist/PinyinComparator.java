package com.velnelia.haidibao.citylist;

import java.util.Comparator;

/**
 * 拼音的比较器
 */
public class PinyinComparator implements Comparator<City> {

    /**
     * "@" sorts before everything and "#" after; other letters compare alphabetically, and equal
     * letters compare equal.
     */
    @Override
    public int compare(City o1, City o2) {
        // 这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
        if (o1.getLetter().equals(o2.getLetter())) {
            return 0;
        } else if (o1.getLetter().equals("@")
                || o2.getLetter().equals("#")) {
            return -1;
        } else if (o1.getLetter().equals("#")
                || o2.getLetter().equals("@")) {
            return 1;
        } else {
            return o1.getLetter().compareTo(o2.getLetter());
        }
    }

}
