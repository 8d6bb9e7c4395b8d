/*
 * Response body of the verify call: a return code and message, the invoice header and its detail
 * rows, with accessors generated by Lombok.
 */
package com.calnelor.ppdsplugin.verify.dto;

import java.util.List;

import lombok.Data;

@Data
public class ByteDanceVerifyResponse {

    /**
     * 接口返回码
     */
    private String code;

    /**
     * 接口提示信息
     */
    private String msg;

    /**
     * 发票信息
     */
    private ByteDanceVerifyInvoiceDTO invoiceInfo;

    /**
     * 发票明细
     */
    private List<ByteDanceVerifyInvoiceDetailDTO> detailList;
}
