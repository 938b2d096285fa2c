package com.rd.huatest.entity;

/**
 * Plain holder of device fields filled by the caller.
 */
public class DeviceInfo {

    public String manufacturer;//品牌
    public String model;//型号
    public int sdkVersion;//sdk 版本
}
