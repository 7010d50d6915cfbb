/*
 * Describes one serializable promotion: id, name, image and two descriptions, plus flags saying
 * whether it can be reserved, claimed or commented on. Each accessor reads or writes one field
 * with no checks.
 */
package com.mitalix.skippercustomer.model.pojo;

import java.io.Serializable;

public class Promotions implements Serializable {

    /**
     * promoImage is kept only as a String, and nothing here loads or checks it.
     */
    private String promoImage;
    private String promoName, promoLongDesc, promoShortDesc;
    /**
     * promoId and allowUnReserve are boxed and read null until set. allowUnReserve is an Integer,
     * not a boolean, so its values carry whatever meaning callers give them.
     */
    private Integer promoId, allowUnReserve;
    /**
     * The three flags are primitive booleans, so they default to false, and their getters use the
     * is prefix.
     */
    private boolean canReserve, canClaim,canComment;



    public boolean isCanComment() {
        return canComment;
    }

    public void setCanComment(boolean canComment) {
        this.canComment = canComment;
    }

    public boolean isCanClaim() {
        return canClaim;
    }

    public void setCanClaim(boolean canClaim) {
        this.canClaim = canClaim;
    }


    public boolean isCanReserve() {
        return canReserve;
    }

    public void setCanReserve(boolean canReserve) {
        this.canReserve = canReserve;
    }

    public Integer getAllowUnReserve() {
        return allowUnReserve;
    }

    public void setAllowUnReserve(Integer allowUnReserve) {
        this.allowUnReserve = allowUnReserve;
    }

    public String getPromoImage() {
        return promoImage;
    }

    public void setPromoImage(String promoImage) {
        this.promoImage = promoImage;
    }

    public String getPromoShortDesc() {
        return promoShortDesc;
    }

    public void setPromoShortDesc(String promoShortDesc) {
        this.promoShortDesc = promoShortDesc;
    }

    public String getPromoLongDesc() {
        return promoLongDesc;
    }

    public void setPromoLongDesc(String promoLongDesc) {
        this.promoLongDesc = promoLongDesc;
    }

    public String getPromoName() {
        return promoName;
    }

    public void setPromoName(String promoName) {
        this.promoName = promoName;
    }

    public Integer getPromoId() {
        return promoId;
    }

    public void setPromoId(Integer promoId) {
        this.promoId = promoId;
    }

}
