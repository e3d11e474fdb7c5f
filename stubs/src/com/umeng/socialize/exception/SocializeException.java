// Stand-in for the Umeng social SDK: the error type of UMAuthListener.onError (the stand-in never raises it).
package com.umeng.socialize.exception;

public class SocializeException extends Exception {
}
