/*
 * Declares how to derive a key of type K from a value of type V.
 */
package com.solrinix.ec.utils;

/**
 * <li>说明: 整理一个集合中的数据
 */
public interface KeySort<K, V> {

    K getKey(V v);

}
