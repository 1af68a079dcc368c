/*
 * Sorts SortModel entries by their sortLetters text, putting "#" after all others.
 */
package com.zaldefen.ulifeplus.views.country;

import java.util.Comparator;

/**
 * Orders by sortLetters, with "#" (no letter) last.
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel a, SortModel b) {
        boolean aHash = "#".equals(a.sortLetters);
        boolean bHash = "#".equals(b.sortLetters);
        if (aHash != bHash) {
            return aHash ? 1 : -1;
        }
        // String.valueOf turns null into "null", so missing letters sort as that word.
        return String.valueOf(a.sortLetters).compareTo(String.valueOf(b.sortLetters));
    }
}
