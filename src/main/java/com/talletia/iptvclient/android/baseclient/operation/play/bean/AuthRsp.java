/*
 * Holds an authorisation answer: BaseResponse carries the result code, and this class adds the
 * products on offer, each with a fee and a rental term.
 */
package com.talletia.iptvclient.android.baseclient.operation.play.bean;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/***
 * 鉴权响应: the result code, and the products that cover the content when it is not yet bought.
 */
public class AuthRsp extends BaseResponse {

    /**
     * Starts as an empty list rather than null, so a reader can iterate without a null check
     * unless setProductInfoList was given null.
     */
    private List<ProductInfo> productInfoList = new ArrayList<ProductInfo>();

    public List<ProductInfo> getProductInfoList() {
        return productInfoList;
    }

    public void setProductInfoList(List<ProductInfo> productInfoList) {
        this.productInfoList = productInfoList;
    }

    /***
     * 产品信息: price in cents and rental term.
     */
    public static class ProductInfo {

        /**
         * For example, 1500 means 15.00.
         */
        private int fee = 0; //价格（分）

        private int rentalTerm = 0; //租期

        public int getFee() {
            return fee;
        }

        public void setFee(int fee) {
            this.fee = fee;
        }

        public int getRentalTerm() {
            return rentalTerm;
        }

        public void setRentalTerm(int rentalTerm) {
            this.rentalTerm = rentalTerm;
        }
    }
}
