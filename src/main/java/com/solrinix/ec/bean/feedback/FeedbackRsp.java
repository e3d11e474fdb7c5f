package com.solrinix.ec.bean.feedback;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 反馈意见Rsp
 */
public class FeedbackRsp extends BaseRsp {

}
