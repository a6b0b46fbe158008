/*
 * Holds a user's profile and account data as a plain mutable bean with public fields and matching
 * getters and setters. Callers may read or write either the fields or the accessors, since both
 * reach the same values.
 */
package com.zendelia.youxin.entity;

public class UserInfoBean {
    public String userHeadUrl;
    public String gender;

    public String nickName;
    public String userPhone;
    public String id;
    /**
     * Starts as an empty string rather than null, so reading the real name before it is set gives
     * "". The other string fields start as null.
     */
    public String realName = "";
    public String idcard;
    public String role;
    /**
     * An int with no initializer, so it reads 0 until it is set.
     */
    public int certificationStatus;
    public String expireTimeStr;

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public void setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    public String getExpireTimeStr() {
        return expireTimeStr;
    }

    public void setExpireTimeStr(String expireTimeStr) {
        this.expireTimeStr = expireTimeStr;
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
