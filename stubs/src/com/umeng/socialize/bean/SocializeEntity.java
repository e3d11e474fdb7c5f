// Stand-in for the Umeng social SDK: the (opaque) social session handed to some callbacks.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
