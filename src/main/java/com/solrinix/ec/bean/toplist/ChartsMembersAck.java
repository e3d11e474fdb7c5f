/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.solrinix.ec.bean.toplist;

public class ChartsMembersAck {
}
