// Stand-in for the face-verification SDK's callback (com.aliyun.aliyunface.api.ZIMCallback).
// It is not the SDK: the one method the app implements.
package com.aliyun.aliyunface.api;

public interface ZIMCallback {
    boolean response(ZIMResponse response);
}
