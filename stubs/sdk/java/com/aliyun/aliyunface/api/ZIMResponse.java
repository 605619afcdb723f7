// Stand-in for the face-verification SDK's result (com.aliyun.aliyunface.api.ZIMResponse).
// It is not the SDK: the result code the app reads (1000 means the check is done).
package com.aliyun.aliyunface.api;

public class ZIMResponse {
    public int code;
}
