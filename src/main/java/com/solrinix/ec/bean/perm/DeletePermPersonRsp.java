/*
 * Response to a permission-subject deletion; it adds no fields to BaseRsp.
 */
package com.solrinix.ec.bean.perm;

import com.solrinix.ec.bean.BaseRsp;

public class DeletePermPersonRsp extends BaseRsp {
}
