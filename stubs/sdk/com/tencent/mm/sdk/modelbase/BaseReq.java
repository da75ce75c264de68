/*
 * Stand-in for the WeChat SDK: a request the app sends WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
