/*
 * Adds no members to JsonBase, so it holds only what JsonBase defines, under its own type.
 */
package com.solrinix.ec.bean.shop;

import com.solrinix.ec.bean.JsonBase;

public class ClusterEntity extends JsonBase {

}
