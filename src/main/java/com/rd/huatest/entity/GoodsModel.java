/*
 * Holds one goods listing together with the posting user's profile fields, two category levels
 * with ids and names, counters and a selection flag. It is a Serializable bean with a getter and
 * setter per field and no other logic. Values are stored exactly as given: no setter validates,
 * converts or links fields.
 */
package com.rd.huatest.entity;

import java.io.Serializable;

public class GoodsModel implements Serializable {
    private String mall_goods_details;// 商品详情
    private String mall_goods_name;// 商品名称
    private String headimgurl;// 用户头像url
    private String nickname;// 昵称
    /**
     * sex, addtime, userid and lastlogintime are raw strings. Nothing here parses them or checks
     * their format, so any text, empty string or null is kept as given.
     */
    private String sex;
    private String addtime;
    private String userid;
    private String mydesc;//我的简介
    private String lastlogintime;
    /**
     * The category names are held apart from oneclass_id and twoclass_id below. No setter keeps a
     * name and its id in step, so callers must set both.
     */
    private String oneclassname;
    private String twoclassname;


    /**
     * The int fields start at 0 until set, so a zero here can mean either a real zero or a value
     * that was never filled in.
     */
    private int hit;// 浏览次数
    private int seqid;// 商品ID
    private int status;
    private int hot;
    private int level;
    /**
     * time is a long stored alongside the string addtime; this class never derives one from the
     * other.
     */
    private long time;

    private int oneclass_id;
    private int twoclass_id;

    private int vip;
    /**
     * Starts false on each new instance and changes only through setIssel.
     */
    private boolean issel=false;


    public int getSeqid() {
        return seqid;
    }

    public void setSeqid(int seqid) {
        this.seqid = seqid;
    }

    public String getMall_goods_name() {
        return mall_goods_name;
    }

    public void setMall_goods_name(String mall_goods_name) {
        this.mall_goods_name = mall_goods_name;
    }

    public String getLastlogintime() {
        return lastlogintime;
    }

    public void setLastlogintime(String lastlogintime) {
        this.lastlogintime = lastlogintime;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getHit() {
        return hit;
    }

    public void setHit(int hit) {
        this.hit = hit;
    }

    public String getMall_goods_details() {
        return mall_goods_details;
    }

    public void setMall_goods_details(String mall_goods_details) {
        this.mall_goods_details = mall_goods_details;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getMydesc() {
        return mydesc;
    }

    public void setMydesc(String mydesc) {
        this.mydesc = mydesc;
    }


    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getOneclass_id() {
        return oneclass_id;
    }

    public void setOneclass_id(int oneclass_id) {
        this.oneclass_id = oneclass_id;
    }

    public int getTwoclass_id() {
        return twoclass_id;
    }

    public void setTwoclass_id(int twoclass_id) {
        this.twoclass_id = twoclass_id;
    }

    public String getOneclassname() {
        return oneclassname;
    }

    public void setOneclassname(String oneclassname) {
        this.oneclassname = oneclassname;
    }

    public String getTwoclassname() {
        return twoclassname;
    }

    public void setTwoclassname(String twoclassname) {
        this.twoclassname = twoclassname;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    /**
     * The is- prefix on a boolean getter gives the bean property the name issel under the
     * JavaBeans convention.
     */
    public boolean isIssel() {
        return issel;
    }

    public void setIssel(boolean issel) {
        this.issel = issel;
    }
}
