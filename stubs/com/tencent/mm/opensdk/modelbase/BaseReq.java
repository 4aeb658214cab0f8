// Stand-in for BaseReq of the outside WeChat SDK com.tencent.mm.opensdk.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {}
