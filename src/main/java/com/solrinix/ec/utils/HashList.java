/*
 * Groups values into lists under a key computed by the KeySort, keeping an ordered list of
 * distinct keys alongside a key-to-group map. Index-based getters go through that key list, so
 * after sortKeyComparator group positions follow the sorted order, while each group keeps its
 * insertion order.
 */
package com.solrinix.ec.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 按 KeySort 算出的键把元素分组; 键按加入顺序保存, 可用 sortKeyComparator 排序。
 */
public class HashList<K, V> {

    private final KeySort<K, V> keySort;
    private final List<K> keyArr = new ArrayList<K>();
    private final HashMap<K, List<V>> map = new HashMap<K, List<V>>();

    public HashList(KeySort<K, V> keySort) {
        this.keySort = keySort;
    }

    /** 加入一个元素, 放进其键所在的组 (没有则新建组)。 */
    public void add(V v) {
        K key = keySort.getKey(v);
        List<V> list = map.get(key);
        // The first value for a key creates its group and records the key once, so keyArr holds no
        // duplicates; e.g. adding a, b, a with keys X, Y, X gives keys [X, Y] and group X = [a,
        // a].
        if (list == null) {
            list = new ArrayList<V>();
            map.put(key, list);
            keyArr.add(key);
        }
        list.add(v);
    }

    /** 组数 */
    public int size() {
        return keyArr.size();
    }

    public K getKeyIndex(int index) {
        return keyArr.get(index);
    }

    public List<V> getValueListIndex(int index) {
        return map.get(keyArr.get(index));
    }

    public V getValueIndex(int keyIndex, int valueIndex) {
        return getValueListIndex(keyIndex).get(valueIndex);
    }

    /** 键所在组的位置, 没有该组返回 -1。 */
    public int indexOfKey(K key) {
        // Linear search with equals over the group keys.
        return keyArr.indexOf(key);
    }

    public void sortKeyComparator(Comparator<K> comparator) {
        // Reorders only keyArr; groups added later are appended unsorted, so sort again after
        // adding.
        Collections.sort(keyArr, comparator);
    }
}
