package com.misc.internet;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope every fireeye endpoint answers in. A raw BaseResponse holds its data as Gson's
 * LinkedTreeMap (numbers as Double).
 */
public class BaseResponse<T> {

    @SerializedName("success")
    private boolean success;
    @SerializedName("errCode")
    private String errCode;
    @SerializedName("errMsg")
    private String errMsg;
    @SerializedName("desc")
    private String desc;
    @SerializedName("data")
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getDesc() {
        return desc;
    }

    public T getData() {
        return data;
    }
}
