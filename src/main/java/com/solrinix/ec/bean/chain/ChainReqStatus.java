package com.solrinix.ec.bean.chain;

/**
 * Interface fields are compile-time constants, so callers inline these values.
 */
public interface ChainReqStatus {
    /**
     * The values are not in state order, and zero matches none of them.
     */
    int REQ_SUCCESS = 1;//成功
    int REQ_REFUSE = -1;//拒绝
    int REQ_WAITING = 2;//未处理
}
