/*
 * Keeps the integrator-set SDK parameters in one eagerly created, process-wide instance. The
 * fields are plain, with no synchronisation or checks: each stays null until its setter runs, and
 * the last write wins.
 */
package com.galratro.core.common.bean;

/**
 * SDK 参数，由接入方设置
 */
public class SdkInfo {
    private static final SdkInfo instance = new SdkInfo();

    private String appId;
    private String unionAnalysisId;
    private String registerType;//注册方式，phone 为手机号注册

    public static SdkInfo getInstance() {
        return instance;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUnionAnalysisId() {
        return unionAnalysisId;
    }

    public void setUnionAnalysisId(String unionAnalysisId) {
        this.unionAnalysisId = unionAnalysisId;
    }

    public String getRegisterType() {
        return registerType;
    }

    public void setRegisterType(String registerType) {
        this.registerType = registerType;
    }
}
