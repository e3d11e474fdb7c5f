package com.solrinix.ec.bean.toplist;

/**
 * 排行榜图表点 (字段未知, 无读取方)
 */
public class ChartAck {
}
