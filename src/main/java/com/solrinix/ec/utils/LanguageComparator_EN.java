/*
 * Orders strings alphabetically ignoring case, so "apple" comes before "Banana"; a null argument
 * throws NullPointerException.
 */
package com.solrinix.ec.utils;

import java.util.Comparator;

/**
 * <li>说明: 英文排序
 */
public class LanguageComparator_EN implements Comparator<String> {

    @Override public int compare(String ostr1, String ostr2) {
        return ostr1.compareToIgnoreCase(ostr2);
    }
}
