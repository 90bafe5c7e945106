/*
 * Orders RongUser entries by their index letter through a shared instance created on first use.
 */
package com.spark.app.miningcns.util.sort;

import com.spark.app.miningcns.bean.RongUser;

import java.util.Comparator;


public class RongUserComparator implements Comparator {
    public static RongUserComparator instance;
    public static RongUserComparator getInstance() {
        if (instance == null) {
            instance = new RongUserComparator();
        }
        return instance;
    }

    // "@" sorts first, "#" last, everything else alphabetically
    public int compareLetters(RongUser user1, RongUser user2) {
        // Equal letters, including two "@" or two "#", compare as 0 before the special cases. For
        // example, "@" vs "B" gives -1, "#" vs "B" gives 1, and "A" vs "B" falls to compareTo and
        // gives -1.
        if (user1.getLetters().equals(user2.getLetters())) {
            return 0;
        }
        if (user1.getLetters().equals("@")
                || user2.getLetters().equals("#")) {
            return -1;
        } else if (user1.getLetters().equals("#")
                || user2.getLetters().equals("@")) {
            return 1;
        } else {
            return user1.getLetters().compareTo(user2.getLetters());
        }
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareLetters((RongUser) lhs, (RongUser) rhs);
    }
}
