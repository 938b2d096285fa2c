/*
 * Serializable bean that pairs a goods type id and name with a selection flag, which starts false.
 */
package com.rd.huatest.entity;

import java.io.Serializable;

public class GoodsTypeModel implements Serializable {
    private String mall_goods_typename;// 商品类型名称
    private boolean issel=false;
    private int seqid;


    public int getSeqid() {
        return seqid;
    }

    public void setSeqid(int seqid) {
        this.seqid = seqid;
    }

    public String getMall_goods_typename() {
        return mall_goods_typename;
    }

    public void setMall_goods_typename(String mall_goods_typename) {
        this.mall_goods_typename = mall_goods_typename;
    }

    /**
     * This getter is named issel() rather than isIssel() as in GoodsModel and SizeEntity, so
     * callers must use this exact name.
     */
    public boolean issel() {
        return issel;
    }

    public void setIssel(boolean issel) {
        this.issel = issel;
    }
}
