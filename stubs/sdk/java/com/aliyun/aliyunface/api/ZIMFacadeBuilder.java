// Stand-in for the face-verification SDK's factory (com.aliyun.aliyunface.api.ZIMFacadeBuilder).
// It is not the SDK: it hands out the stand-in ZIMFacade.
package com.aliyun.aliyunface.api;

import android.content.Context;

public class ZIMFacadeBuilder {
    public static ZIMFacade create(Context context) {
        return new ZIMFacade(context);
    }
}
