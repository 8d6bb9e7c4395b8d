/*
 * Holds one line item of a verified invoice as plain strings: thirteen general goods and tax
 * fields, four vehicle toll fields and nine air ticket fields, all in one flat class. Each field
 * starts as an empty string, so a getter returns "" rather than null for anything never set, such
 * as the toll fields of an air ticket line.
 */
package com.calnelor.ppdsplugin.verify.dto;

import lombok.Data;

/**
 * Generated setters accept null, so the empty defaults last only until a field is set; equals and
 * hashCode cover all twenty-six fields, unused sections included.
 */
@Data
public class ByteDanceVerifyInvoiceDetailDTO {

    /**
     * 明细编号
     */
    private String detailNo = "";

    /**
     * 货物或应税劳务名称
     */
    private String goodsName = "";

    /**
     * 金额
     */
    private String detailAmount =  "";

    /**
     * 数量
     */
    private String num = "";

    /**
     * 税率
     */
    private String taxRate = "";

    /**
     * 税额
     */
    private String taxAmount = "";

    /**
     * 含税单价
     */
    private String taxUnitPrice = "";

    /**
     * 价税合计
     **/
    private String taxDetailAmount = "";

    /**
     * 不含税单价
     **/
    private String unitPrice = "";

    /**
     * 税收分类编码
     **/
    private String taxClassificationCode = "";

    /**
     * 规格型号
     **/
    private String specificationModel = "";

    /**
     * 单位
     **/
    private String unit = "";

    /**
     * 费用项目
     **/
    private String expenseItem = "";

    /*************** 车辆通行费信息 ***************/

    /**
     * 车牌号
     **/
    private String plateNo = "";

    /**
     * 类型
     **/

    private String type = "";

    /**
     * 通行起始日期
     **/
    private String trafficDateStart = "";

    /**
     * 通行结束日期
     **/
    private String trafficDateEnd = "";

    /*************** 航空客票信息 ***************/

    /**
     * 航段
     **/
    private String hd = "";

    /**
     * 始发站
     **/
    private String sfz = "";

    /**
     * 目的站
     **/
    private String mdz = "";

    /**
     * 承运人
     **/

    private String cyr = "";

    /**
     * 航班号
     **/
    private String hbh = "";

    /**
     * 座位等级
     **/
    private String zwdj = "";

    /**
     * 乘运日期
     **/
    private String cyrq = "";

    /**
     * 起飞时间
     **/
    private String qfsj = "";

    /**
     * 客票级别
     **/
    private String kpjb = "";

}
