package com.solrinix.ec.bean.feedback;

import com.solrinix.ec.bean.BaseReq;

/**
 * 意见反馈 (字段未知, 无调用方)
 */
public class FeedbackReq extends BaseReq {
}
