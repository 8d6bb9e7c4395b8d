/*
 * Holds the seven string fields of an invoice verification request; Lombok's @Data generates
 * accessors, equals, hashCode and toString, and unset fields stay null.
 */
package com.calnelor.ppdsplugin.verify.dto;

import lombok.Data;

@Data
public class ByteDanceVerifyInputDTO {

    /**
     * 销方税号
     */
    private String checkTaxNo;

    /**
     * 发票类型
     */
    private String invoiceType;

    /**
     * 发票金额
     */
    private String invoiceAmount;

    /**
     * 发票号码
     */
    private String invoiceNo;

    /**
     * 发票日期
     */
    private String invoiceDate;

    /**
     * 发票代码
     */
    private String invoiceCode;

    /**
     * 校验码
     */
    private String checkCode;


}
