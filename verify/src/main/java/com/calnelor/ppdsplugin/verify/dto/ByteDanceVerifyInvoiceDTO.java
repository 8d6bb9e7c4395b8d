package com.calnelor.ppdsplugin.verify.dto;

import lombok.Data;

@Data
public class ByteDanceVerifyInvoiceDTO {
  /**
   * 查验结果编码
   * 单张查验返回结果编码resultCode
   * 0010 校验码有误
   * 0011 发票信息有误，发票无法查询
   * 0012 不是线上发票
   * 0013 官方异常
   * 9012 查验频次超时
   * 9017 当前用户不能使用接口
   * 9018 税号错误（税号不在维护列表里）
   * 9999 系统异常，请稍后再试...
   * 9005 抬头错误
   * 9001 查验日期错误
   * 9008 您当前查验总笔数有误
   * 9101 方法参数错误
   * 0000 查询成功
   * 0003 查验发票与实填的发票信息不一致
   * 9003 税号填写不正确
   * 0015 非当事人查验不到发票详情
   * 0455（发票已作废）
   * 0200（发票查验成功）
   * 0100（该发票在进项统计表里或底账已经存在）
   * 0103（底账不存在此发票）
   * 0105（此张发票没有查到）
   * 0106（发票提交后跨月了）
   * 0110（抬头不匹配）
   */
  private String resultCode="";

  /**
   * 查验结果说明
   * 单张查验返回结果说明resultNote
   * 0010 校验码有误
   * 0011 发票信息有误，发票无法查询
   * 0012 不是线上发票
   * 0013 官方异常
   * 0000 查验发票与实填的发票信息一致
   * 0002 查验不到该发票信息
   * 0003 查验发票与实填的发票信息不一致
   * 0015 非当事人查验不到发票详情
   * 0455（发票已作废）
   * */
  private String resultTip="";

  /**
   * 返回信息
   * */
  private String message="";

  /**
   * 发票类型
   * 普通发票，专用发票，卷票，电子发票，通行费发票，全电发票
   * */
  private String invoiceType="";

  /**
   * 发票代码
   * 作废从底账获取
   * */
  private String invoiceCode="";

  /**
   * 发票号码
   * 作废从底账获取
   * */
  private String invoiceNo="";


  /**
   * 查验次数
   */
  private String checkCount="";

  /**
   * 销方名称(作废从底账获取)
   * */
  private String salerName="";

  /**
   * 销方纳税人识别号(作废从底账获取)
   * */
  private String salerTaxNo="";

  /**
   * 销方地址、电话(作废从底账获取)
   * */
  private String salerAddressPhone="";

  /**
   * 销方银行名称及账号(作废从底账获取)
   * */
  private String salerAccount="";

  /**
   * 购方纳税人识别号(作废从底账获取)
   * */
  private String buyerTaxNo="";

  /**
   * 购方名称(作废从底账获取)
   * */
  private String buyerName="";

  /**
   * 购方地址、电话(作废从底账获取)
   * */
  private String buyerAddressPhone="";

  /**
   * 购方银行及账号(作废从底账获取)
   * */
  private String buyerAccount="";

  /**
   * 开票日期
   * */
  private String invoiceDate="";

  /**
   * 金额
   * */
  private String invoiceAmount="";

  /**
   * 税额
   * */
  private String taxAmount="";

  /**
   * 价税合计
   * */
  private String totalAmount="";

  /**
   * 备注(作废从底账获取)
   * */
  private String remark="";

  /**
   * 机器编号(作废从底账获取)
   * */
  private String machineNo="";

  /**
   * 开票人(作废从底账获取)
   * */
  private String drawer="";

  /**
   * 发票详情返回的收款人
   * */
  private String payee="";

  /**
   * 发票详情返回的复核人
   * */
  private String reviewer="";

  /**
   * 发票详情返回的校验码
   * */
  private String checkCode="";

  /**
   * 蓝票发票代码
   */
  private String blueInvoiceCode="";

  /**
   * 蓝票发票号码
   */
  private String blueInvoiceNo="";

  /**
   * 作废标志
   */
  private String cancellationMark="";

  /**
   * 车主身份证号码(机动车)
   */
  private String idNo="";

  /**
   * 车辆型号(机动车)
   */
  private String vehicleType="";

  /**
   * 品牌型号(机动车)
   */
  private String bandModel="";

  /**
   * 产地(机动车)
   */
  private String produceArea="";

  /**
   * 合格证号(机动车)
   */
  private String qualifiedNo="";

  /**
   * 商检单号(机动车)
   */
  private String commodityInspectionNo="";

  /**
   * 发动机号码(机动车)
   */
  private String engineNo="";

  /**
   * 汽车车辆识别代号或车架号码（VIN）(机动车)
   */
  private String vehicleIdentificationNo="";

  /**
   * 海关进口增值税专用缴款书(机动车)
   */
  private String certificateOfImport="";

  /**
   * 主管税务机关代码(机动车)
   */
  private String taxAuthorityCode="";

  /**
   * 完税凭证号码(机动车)
   */
  private String taxPaymentCertificateNo="";

  /**
   * 限乘人数(机动车)
   */
  private String limitedPeopleCount="";

  /**
   * 主管税务机关名称(机动车)
   */
  private String taxAuthorityName="";

  /**
   * 吨位(机动车)
   */
  private String tonnage="";

  /**
   * 税率
   * */
  private String taxRate="";

  /**
   * 销方地址(机动车)
   */
  private String salerAddress="";

  /**
   * 销方电话(机动车)
   */
  private String salerPhone="";

  /**
   * 销方开户银行(机动车)
   */
  private String salerBankName="";

  /**
   * 销方银行账号(机动车)
   */
  private String salerBankAccount="";

  /**
   * 承运人名称(货车票、过路费)
   * 客运汽车票承运人名称，道路通行费承运人名称
   */
  private String carrierName="";

  /**
   * 承运人纳税人识别号(货车票、过路费)
   * 客运汽车票承运人纳税人识别号，道路通行费承运人纳税人识别号
   */
  private String carrierTaxNo="";

  /**
   * 付款方名称(货车票)
   */
  private String draweeName="";

  /**
   * 付款方纳税人识别号(货车票)
   */
  private String draweeTaxNo="";

  /**
   * 收款方名称(货车票)
   */
  private String receiveName="";

  /**
   * 收款方纳税人识别号(货车票)
   */
  private String receiveTaxNo="";

  /**
   * 托运人名称(货车票)
   */
  private String consignorName="";

  /**
   * 托运人纳税人识别号(货车票)
   */
  private String consignorTaxNo="";

  /**
   * 运输货物信息(货车票)
   */
  private String transportGoodsInfo="";

  /**
   * 经过地(货车票)
   */
  private String throughAddress="";

  /**
   * 完税证明号码(货车票)
   */
  private String taxDiskNumber="";

  /**
   * 车牌号
   */
  private String carNumber="";

  /**
   * 车辆类型
   */
  private String vehicleTonnage="";

  /**
   * 高速费标志
   */
  private String trafficFeeFlag="";

  /**
   * 零税率标志(过路通)(0 正常税率  1 免税  2 不征增值税  3 普通零税率)
   */
  private String zeroTaxRateFlag="";

  /**
   * 车牌号码(车辆类的专票)（二手车）
   */
  private String licensePlate="";

  /**
   * 登记证号码(车辆类的专票)
   */
  private String registrationNo="";

  /**
   * 机动车销售统一发票所列车辆价格合计(车辆类的专票)
   */
  private String carPrice="";

  /**
   * 转入地车辆管理所名称(车辆类的专票)
   */
  private String transferredVehicleOffice="";

  /**
   * 购买方单位或个人(二手车)
   */
  private String buyerUnitOrIndividual="";

  /**
   * 购买方单位或个人单位代码或身份证号(二手车)
   */
  private String buyerUnitCodeOrIdNo="";

  /**
   * 购买方单位或个人单位或证件地址(二手车)
   */
  private String buyerUnitOrIndividualAddress="";

  /**
   * 购买方单位或个人联系电话(二手车)
   */
  private String buyerPhone="";


  /**
   * 销售方单位或个人(二手车)
   */
  private String sellerUnitOrIndividual="";

  /**
   * 销售方单位或个人单位代码或身份证号(二手车)
   */
  private String sellerUnitCodeOrIdNo="";

  /**
   * 销售方单位或个人单位或证件地址(二手车)
   */
  private String sellerUnitOrIndividualAddress="";

  /**
   * 销售方单位或个人联系电话(二手车)
   */
  private String sellerPhone="";

  /**
   * 经营单位(二手车)
   */
  private String businessUnit="";

  /**
   * 经营单位单位或证件地址(二手车)
   */
  private String businessUnitAddress="";

  /**
   * 经营单位单位代码或身份证号(二手车)
   */
  private String businessUnitTaxNo="";

  /**
   * 经营单位银行及账号(二手车)
   */
  private String businessUnitBankAndAccount="";

  /**
   * 经营单位电话(二手车)
   */
  private String businessUnitPhone="";

  /**
   * 二手车市场(二手车)
   */
  private String lemonMarket="";

  /**
   * 二手车市场单位代码(二手车)
   */
  private String lemonMarketTaxNo="";

  /**
   * 二手车市场地址(二手车)
   */
  private String lemonMarketAddress="";

  /**
   * 二手车市场银行及账户(二手车)
   */
  private String lemonMarketBankAndAccount="";

  /**
   * 二手车市场电话(二手车)
   */
  private String lemonMarketPhone="";

  /**
   * 字节跳动内部发票状态字段: 1可进项，2不可进项，3暂存
   **/
  private String bytedanceInvoiceStatus="";

  /**
   * 业务类型 1、增票；2、旅客运输首次查验；3、旅客运输重复查验
   **/
  private String ywlx="";

  /**
   * 乘机人 旅客运输时返回该字段
   **/
  private String xm="";

  /**
   * 证件号码，旅客运输时返回该字段
   **/
  private String zjhm="";

  /**
   * 出发站，旅客运输时返回该字段
   **/
  private String cfz="";

  /**
   * 到达站，旅客运输时返回该字段
   **/
  private String ddz="";

  /**
   * 车次（客票），旅客运输时返回该字段
   **/
  private String cc="";

  /**
   * 乘车日期（客票），旅客运输时返回该字段
   **/
  private String ccrq="";

  /**
   * 乘车时间（客票），旅客运输时返回该字段
   **/
  private String cfsj="";

  /**
   * 席别（客票），旅客运输时返回该字段
   **/
  private String xb="";

  /**
   * 车型（客票），旅客运输时返回该字段
   **/
  private String cx="";

  /**
   * 席位（客票），旅客运输时返回该字段
   **/
  private String xw="";

  /**
   * 票价，旅客运输时返回该字段
   **/
  private String pz="";

  /**
   * 电子客票号(航空、旅客运输时返回)
   **/
  private String dzkph="";

  /**
   * 客票提醒
   */
  private String kttz="";

  /**
   * 国内国际标识
   */
  private String gngjbs="";

  /**
   * 改签单号
   */
  private String gpdh="";

  /**
   * 票机标签/特殊情况：特殊情况：O7首张发票 87非首张发票 O6包含升舱费发票 86不含升舱费发票
   * 灰线等提示/正常
   */
  private String specialType="";

  /**
   * 查验时间  指官方返回的查验时间，yyyyMMdd格式
   **/
  private String verifyTime="";
  /**
   * 行政区划代码
   **/
  private String districtCode="";
  /**
   * 行政区划名称
   **/
  private String districtName="";
  /**
   * 电子发票文件 OFD 下载地址
   **/
  private String ofdUrl="";
  /**
   * 电子发票文件 PDF 下载地址
   **/
  private String pdfUrl="";
  /**
   * 发票版式文件阅读地址
   **/
  private String viewUrl="";
  /**
   * 全电发票号码
   **/
  private String allElectricInvoiceNo="";
}
