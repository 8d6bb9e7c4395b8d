/*
 * Exposes a POST endpoint that verifies an invoice for one tenant. The caller's request DTO is
 * converted into a plain key/value map, the inherited verify runs on a background thread, and its
 * generic response is translated back into the caller's response shape. Control runs verify →
 * convertInputDTO → super.verify (awaited for at most 10 seconds) → convertOutputDTO.
 * convertOutputDTO turns the standard result code into a response code and tip. Only on success
 * does it copy invoice fields and detail rows, adding extra field blocks according to the mapped
 * invoice type code.
 */
package com.calnelor.ppdsplugin.verify.controller;

import com.calnelor.ppds.extensions.ExtensionContext;
import com.calnelor.ppds.extensions.base.dto.ExtensionResponse;
import com.calnelor.ppdsplugin.verify.base.BaseVerifyAdaptorController;
import com.calnelor.ppdsplugin.verify.dto.ByteDanceVerifyInputDTO;
import com.calnelor.ppdsplugin.verify.dto.ByteDanceVerifyInvoiceDTO;
import com.calnelor.ppdsplugin.verify.dto.ByteDanceVerifyInvoiceDetailDTO;
import com.calnelor.ppdsplugin.verify.dto.ByteDanceVerifyResponse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description: 字节跳动发票查验
 */
@RestController
public class ByteDanceVerifyAdatperController extends BaseVerifyAdaptorController {

    private static final Logger log = LoggerFactory.getLogger(ByteDanceVerifyAdatperController.class);

    /**
     * The tenant code from the path is the only context handed to the inherited verify. The rest
     * of the request reaches it solely through the map built by convertInputDTO.
     */
    @PostMapping(value = "taxware/{tenantCode}/invoice/v1/invoices/action/bytedance-verify")
    public ByteDanceVerifyResponse verify(@PathVariable String tenantCode, @RequestBody ByteDanceVerifyInputDTO byteDanceVerifyInputDTO) {
        // 标准法输入参数
        Map<String, Object> standardInputDTO = convertInputDTO(byteDanceVerifyInputDTO);
        // A fresh context is built per request, so nothing tenant-specific is shared between
        // concurrent calls.
        ExtensionContext extensionContext = new ExtensionContext();
        extensionContext.setTenantCode(tenantCode);

        //定义编排异步返回句柄
        CompletableFuture<ExtensionResponse<Map<String, Object>>> future = CompletableFuture.supplyAsync(() -> super.verify(extensionContext, standardInputDTO));

        //标准法出参
        ExtensionResponse<Map<String, Object>> standardOutputDTO = new ExtensionResponse<>();
        // supplyAsync without an executor runs super.verify on the common ForkJoinPool, and this
        // thread blocks here for up to 10 seconds waiting for it.
        try {
            //获取异步结果，超时获取失败则返回
            standardOutputDTO = future.get(10, TimeUnit.SECONDS);
        } catch (TimeoutException e) {
            //提示信息
            standardOutputDTO.setCode("408");
            // On timeout the response stays the empty instance created above, with only code and
            // message set and a null result. The "408" code is what convertOutputDTO later maps to
            // resultCode "1021", so that branch and this one must keep the same literal.
            standardOutputDTO.setMessage("请求超时");
        } catch (ExecutionException | InterruptedException e) {
            // This path returns straight away without calling convertOutputDTO, so the response
            // has code "500" but no invoiceInfo or detailList set. A timeout, by contrast, still
            // goes through the normal conversion.
            e.printStackTrace();
            ByteDanceVerifyResponse response = new ByteDanceVerifyResponse();
            response.setCode("500");
            response.setMsg("系统异常");
            return response;
        }

        // Reached both after a normal completion and after a timeout. In the timeout case the
        // converter sees code "408" and takes its early-return branch.
        return convertOutputDTO(standardOutputDTO);
    }

    /**
     * 适配器出参转换
     *
     * @param output 标准法出参
     * @return 字节跳动的出参格式
     */
    private ByteDanceVerifyResponse convertOutputDTO(ExtensionResponse<Map<String, Object>> output) {
        // The outer code is always "200" on this path; the verification outcome travels in
        // invoiceInfo.resultCode. A code not matched below leaves resultCode and resultTip "".
        // Fields missing from the result become empty strings through the Objects.toString
        // default.
        ByteDanceVerifyResponse response = new ByteDanceVerifyResponse();
        response.setCode("200");
        //接口总体提示信息
        response.setMsg(output.getMessage());
        // invoiceInfo is filled for every outcome. On failure it only gets resultCode, resultTip
        // and message. On success it also gets all the invoice fields copied further down.
        ByteDanceVerifyInvoiceDTO invoiceInfo = new ByteDanceVerifyInvoiceDTO();
        //查验返回码
        if ("1".equals(output.getCode())) {
            // "1" is the standard success code and the only one that continues to the field
            // mapping. Every other code stops at the early return after this chain.
            invoiceInfo.setResultCode("0001");
            invoiceInfo.setResultTip("查验成功发票一致");
        } else if ("TXWRVC5003".equals(output.getCode())) {
            //超出当天查验次数
            invoiceInfo.setResultCode("0002");
            invoiceInfo.setResultTip("超过该张票当天查验次数");
        } else if ("TXWRVC0400".equals(output.getCode())) {
            //接入方请求异常，超过五年的单独提示
            if (output.getMessage().contains("五年之前")) {
                // TXWRVC0400 covers two caller-facing codes, and the split depends on the message
                // text. A message containing 五年之前 yields "1015"; any other message yields "0005".
                invoiceInfo.setResultCode("1015");
                invoiceInfo.setResultTip("超过5年的不能查验");
            } else {
                invoiceInfo.setResultCode("0005");
                invoiceInfo.setResultTip("请求不合法");
            }
        } else if ("TXWRVC5002".equals(output.getCode())) {
            invoiceInfo.setResultCode("0006");
            invoiceInfo.setResultTip("查验成功，发票不一致");
        } else if ("TXWRVC5001".equals(output.getCode())) {
            invoiceInfo.setResultCode("0009");
            invoiceInfo.setResultTip("所查发票不存在");
        } else if ("TXWRVC0403".equals(output.getCode())) {
            invoiceInfo.setResultCode("1004");
            invoiceInfo.setResultTip("已超过最大查验量");
        } else if ("TXWRVC0500".equals(output.getCode())) {
            invoiceInfo.setResultCode("1006");
            invoiceInfo.setResultTip("查验异常");
        } else if ("408".equals(output.getCode())) {
            // Matches the "408" that verify writes on timeout, giving the caller resultCode
            // "1021".
            invoiceInfo.setResultCode("1021");
            invoiceInfo.setResultTip("查验超时");
        }

        //错误提示信息
        invoiceInfo.setMessage(output.getMessage());

        // The list is created before the early return so a failed check still sends an empty
        // detail list rather than none.
        List<ByteDanceVerifyInvoiceDetailDTO> detailList = new ArrayList<>();
        if (!"1".equals(output.getCode())) {
            response.setInvoiceInfo(invoiceInfo);
            response.setDetailList(detailList);
            return response;
        }
        // From here on the result map is read only by key. Each key missing or null becomes ""
        // through the Objects.toString default, so the output never carries null strings for these
        // fields.
        Map<String, Object> result = output.getResult();
        //发票种类代码-需根据枚举映射
        String invoiceType = Objects.toString(result.get("invoiceType"), "");
        // Translates the standard short type letters into the caller's numeric type codes; some
        // pairs share a code, for example both "cz" and "c" become "04". A value matching no
        // branch is passed on unchanged, so later checks compare invoiceType against the numeric
        // codes and, in two places, against the raw text 货运发票.
        if ("s".equals(invoiceType)) {
            //增值税专用发票
            invoiceType = "01";
        } else if ("c".equals(invoiceType)) {
            //增值税普通发票-纸票
            invoiceType = "04";
        } else if ("se".equals(invoiceType)) {
            //增值税普通发票-电子
            invoiceType = "08";
        } else if ("ce".equals(invoiceType)) {
            //增值税电子普通发票
            invoiceType = "10";
        } else if ("cb".equals(invoiceType)) {
            //增值税普通发票(卷票)
            invoiceType = "16";
        } else if ("qc".equals(invoiceType)) {
            //机动车销售统一发票 ==>二手车增值税发票
            invoiceType = "22";
        } else if ("qs".equals(invoiceType)) {
            //二手车销售统一发票 ==>二手车增值税发票-废弃
            invoiceType = "21";
        } else if ("cz".equals(invoiceType)) {
            //通行费发票（增值税电子专用发票） ==> 增值税普通发票-纸票
            invoiceType = "04";
        } else if ("sz".equals(invoiceType)) {
            //通行费发票（增值税专用发票） ==>增值税专用发票
            invoiceType = "01";
        } else if ("v".equals(invoiceType)) {
            //机动车电子销售发票 ==> 机动车销售统一发票
            invoiceType = "03";
        } else if ("vs".equals(invoiceType)) {
            //二手车电子销售发票 ==> 二手车统一销售发票
            invoiceType = "15";
        } else if ("ju".equals(invoiceType)) {
            //机票发票
            invoiceType = "11";
        } else if ("ct".equals(invoiceType)) {
            //通行费发票
            invoiceType = "14";
        } else if ("qp".equals(invoiceType)) {
            //航空电子客票
            invoiceType = "61";
        } else if ("qt".equals(invoiceType)) {
            //铁路车票
            invoiceType = "83";
        }
        //发票种类
        invoiceInfo.setInvoiceType(invoiceType);
        //发票代码
        invoiceInfo.setInvoiceCode(Objects.toString(result.get("invoiceCode"), ""));
        //发票号码
        invoiceInfo.setInvoiceNo(Objects.toString(result.get("invoiceNo"), ""));
        //税率
        if ("03".equals(invoiceType) || "83".equals(invoiceType)) {
            // Types "03" and "83" take the display form of the tax rate; every other type takes
            // the plain taxRate key.
            invoiceInfo.setTaxRate(Objects.toString(result.get("displayTaxRate"), ""));
        } else {
            invoiceInfo.setTaxRate(Objects.toString(result.get("taxRate"), ""));
        }
        //检查次数
        invoiceInfo.setCheckCount(Objects.toString(result.get("checkNumber"), ""));
        //销方名称
        invoiceInfo.setSalerName(Objects.toString(result.get("sellerName"), ""));
        //销方税号
        invoiceInfo.setSalerTaxNo(Objects.toString(result.get("sellerTaxNo"), ""));
        //销方地址电话
        invoiceInfo.setSalerAddressPhone(Objects.toString(result.get("sellerAddressTel"), ""));
        //销方账号
        invoiceInfo.setSalerAccount(Objects.toString(result.get("sellerBankInfo"), ""));
        //购买方税号
        invoiceInfo.setBuyerTaxNo(Objects.toString(result.get("buyerTaxNo"), ""));
        //购买方名称
        invoiceInfo.setBuyerName(Objects.toString(result.get("buyerName"), ""));
        //购买方地址电话
        invoiceInfo.setBuyerAddressPhone(Objects.toString(result.get("buyerAddressTel"), ""));
        //购买方账号
        invoiceInfo.setBuyerAccount(Objects.toString(result.get("buyerBankInfo"), ""));
        //开票日期
        invoiceInfo.setInvoiceDate(Objects.toString(result.get("dateIssued"), ""));
        //税额
        invoiceInfo.setTaxAmount(Objects.toString(result.get("taxAmount"), ""));
        // For type "15" both amounts come from amountWithTax. For example, amountWithTax "50000"
        // makes totalAmount and invoiceAmount both "50000", and amountWithoutTax is ignored.
        if ("15".equals(invoiceType)) {
            // 二手车统一销售发票的特别规则，发票金额等于价税合计 price
            invoiceInfo.setTotalAmount(Objects.toString(result.get("amountWithTax"), ""));
            // Reads back the value just set, so it must stay after setTotalAmount.
            invoiceInfo.setInvoiceAmount(invoiceInfo.getTotalAmount());
        } else {
            //发票金额
            invoiceInfo.setInvoiceAmount(Objects.toString(result.get("amountWithoutTax"), ""));
            //价税合计
            invoiceInfo.setTotalAmount(Objects.toString(result.get("amountWithTax"), ""));
        }
        //备注
        invoiceInfo.setRemark(Objects.toString(result.get("remark"), ""));
        //机器号码
        invoiceInfo.setMachineNo(Objects.toString(result.get("machineCode"), ""));
        //开票人
        invoiceInfo.setDrawer(Objects.toString(result.get("issuer"), ""));
        //收款人
        invoiceInfo.setPayee(Objects.toString(result.get("payee"), ""));
        //复核人
        invoiceInfo.setReviewer(Objects.toString(result.get("reviewer"), ""));
        //校验码
        invoiceInfo.setCheckCode(Objects.toString(result.get("checkCode"), ""));
        //原蓝票代码
        invoiceInfo.setBlueInvoiceCode(Objects.toString(result.get("originalInvoiceCode"), ""));
        //原蓝票号码
        String blueInvoiceNo = Objects.toString(result.get("originalInvoiceNo"), "");
        //原电蓝号码
        if (StringUtils.isEmpty(blueInvoiceNo)) {
            // The fallback also fires when originalInvoiceNo is present but "", because
            // StringUtils.isEmpty treats "" and null alike. It then uses
            // originalAllElectricInvoiceNo, which may itself be "".
            blueInvoiceNo = Objects.toString(result.get("originalAllElectricInvoiceNo"), "");
        }
        invoiceInfo.setBlueInvoiceNo(blueInvoiceNo);
        //Byte-dance Invoice Status 发票终态
        // 不能直接为Null字符串,没有状态就设置为空字符串
        String status = "";
        //注销标志 N 正常发票, Y 作废, H 红冲
        String cancellationMark = "N";
        //发票状态: 0-作废,1-正常
        String invoiceStatus = Objects.toString(result.get("status"), "");
        // The status key decides the first pair of values. Status "1" gives status "0" with mark
        // "N", and "0" gives "2" with "Y". Any other value keeps status "" and mark "N".
        if ("1".equals(invoiceStatus)) {
            status = "0";
        } else if ("0".equals(invoiceStatus)) {
            status = "2";
            cancellationMark = "Y";
        }
        //红冲标志
        String reverseFlag = Objects.toString(result.get("reverseFlag"), "");
        // The reverse flag is applied after status and overwrites it, and each matched flag forces
        // mark "H". For example, status "0" with reverseFlag "3" ends as status "8", mark "H", not
        // "2"/"Y". Flags other than 2, 3 and 4 leave the status result alone.
        if ("2".equals(reverseFlag)) {
            status = "3";
            cancellationMark = "H";
        } else if ("3".equals(reverseFlag)) {
            status = "8";
            cancellationMark = "H";
        } else if ("4".equals(reverseFlag)) {
            status = "7";
            cancellationMark = "H";
        }
        // Both values are set for every successful result. status stays "" when neither key
        // matched.
        invoiceInfo.setBytedanceInvoiceStatus(status);
        invoiceInfo.setCancellationMark(cancellationMark);
        //特殊票种标识
        invoiceInfo.setSpecialType(Objects.toString(result.get("specialType"), ""));
        //查验时间
        invoiceInfo.setVerifyTime(Objects.toString(result.get("verifyTime"), ""));
        //区县级地址代码
        invoiceInfo.setDistrictCode(Objects.toString(result.get("districtCode"), ""));
        //区县级地址名称
        invoiceInfo.setDistrictName(Objects.toString(result.get("districtName"), ""));
        //OFD地址
        invoiceInfo.setOfdUrl(Objects.toString(result.get("ofdUrl"), ""));
        //PDF下载链接
        invoiceInfo.setPdfUrl(Objects.toString(result.get("pdfUrl"), ""));
        //版式文件下载链接
        invoiceInfo.setViewUrl(Objects.toString(result.get("viewUrl"), ""));
        //全电发票号码
        invoiceInfo.setAllElectricInvoiceNo(Objects.toString(result.get("allElectricInvoiceNo"), ""));
        // Motor vehicle sales invoices get this extra block. The buyer tax number key is copied
        // into idNo as well as buyerTaxNo.
        if ("03".equals(invoiceType)) {
            //身份证号码
            invoiceInfo.setIdNo(Objects.toString(result.get("buyerTaxNo"), ""));
            //车辆类型
            invoiceInfo.setVehicleType(Objects.toString(result.get("vehicleType"), ""));
            //厂牌型号
            invoiceInfo.setBandModel(Objects.toString(result.get("vehicleBrand"), ""));
            //原产地
            invoiceInfo.setProduceArea(Objects.toString(result.get("productionArea"), ""));
            //合格证号
            invoiceInfo.setQualifiedNo(Objects.toString(result.get("certificationNo"), ""));
            //商检单号
            invoiceInfo.setCommodityInspectionNo(Objects.toString(result.get("commodityInspectionNo"), ""));
            //发动机号
            invoiceInfo.setEngineNo(Objects.toString(result.get("engineNo"), ""));
            //车辆识别号码
            invoiceInfo.setVehicleIdentificationNo(Objects.toString(result.get("vehicleNo"), ""));
            //进口证明书号码
            invoiceInfo.setCertificateOfImport(Objects.toString(result.get("importCertificationNo"), ""));
            //主管税务机关代码
            invoiceInfo.setTaxAuthorityCode(Objects.toString(result.get("chargeTaxAuthorityCode"), ""));
            //完税凭证号码
            invoiceInfo.setTaxPaymentCertificateNo(Objects.toString(result.get("taxPaidProofNo"), ""));
            //限乘人数
            invoiceInfo.setLimitedPeopleCount(Objects.toString(result.get("maxCapacity"), ""));
            //吨位
            invoiceInfo.setTonnage(Objects.toString(result.get("tonnage"), ""));
            //销售单位地址
            invoiceInfo.setSalerAddress(Objects.toString(result.get("sellerAddress"), ""));
            //销售单位电话
            invoiceInfo.setSalerPhone(Objects.toString(result.get("sellerTel"), ""));
            //销售单位银行名称
            invoiceInfo.setSalerBankName(Objects.toString(result.get("sellerBankName"), ""));
            //销售单位银行账号
            invoiceInfo.setSalerBankAccount(Objects.toString(result.get("sellerBankAccount"), ""));
        }

        // Only a raw type text of 货运发票 that fell through the mapping above reaches this block,
        // since the mapped codes are all numeric.
        if ("货运发票".equals(invoiceType)) {
            invoiceInfo.setCarrierName(Objects.toString(result.get("carrierName"), ""));
            invoiceInfo.setCarrierTaxNo(Objects.toString(result.get("carrierTaxNo"), ""));
            invoiceInfo.setDraweeName(Objects.toString(result.get("draweeName"), ""));
            invoiceInfo.setDraweeTaxNo(Objects.toString(result.get("draweeTaxNo"), ""));
            invoiceInfo.setReceiveName(Objects.toString(result.get("receiveName"), ""));
            invoiceInfo.setReceiveTaxNo(Objects.toString(result.get("receiveTaxNo"), ""));
            invoiceInfo.setConsignorName(Objects.toString(result.get("consignorName"), ""));
            invoiceInfo.setConsignorTaxNo(Objects.toString(result.get("consignorTaxNo"), ""));
            invoiceInfo.setTransportGoodsInfo(Objects.toString(result.get("transportGoodsInfo"), ""));
            invoiceInfo.setThroughAddress(Objects.toString(result.get("throughAddress"), ""));
            invoiceInfo.setTaxDiskNumber(Objects.toString(result.get("taxDiskNumber"), ""));
            invoiceInfo.setCarNumber(Objects.toString(result.get("carNumber"), ""));
            invoiceInfo.setVehicleTonnage(Objects.toString(result.get("vehicleTonnage"), ""));
        }
        // Toll invoices get a trip flag derived from ctStatus. The same code also enables the
        // zero-tax flag and the per-row plate and date fields further down.
        if ("14".equals(invoiceType)) {
            //通行费发票新增字段 行程标志
            String ctStatus = Objects.toString(result.get("ctStatus"), "");
            // ctStatus "0" becomes "N" and "1" becomes "Y". Any other value, including "", is
            // passed through as is.
            if ("0".equals(ctStatus)) {
                ctStatus = "N";
            } else if ("1".equals(ctStatus)) {
                ctStatus = "Y";
            }
            invoiceInfo.setTrafficFeeFlag(ctStatus);
        }

        // Used car invoices reuse the general buyer and seller keys for the unit-or-individual
        // fields. amountWithTax feeds carPrice in addition to the amounts already set above.
        if ("15".equals(invoiceType)) {
            //车辆类型
            invoiceInfo.setVehicleType(Objects.toString(result.get("vehicleType"), ""));
            //厂牌型号
            invoiceInfo.setBandModel(Objects.toString(result.get("vehicleBrand"), ""));
            //车辆识别号码
            invoiceInfo.setVehicleIdentificationNo(Objects.toString(result.get("vehicleNo"), ""));
            //车牌号码
            invoiceInfo.setLicensePlate(Objects.toString(result.get("carNumber"), ""));
            //登记证号
            invoiceInfo.setRegistrationNo(Objects.toString(result.get("registrationNo"), ""));
            //车价合计
            invoiceInfo.setCarPrice(Objects.toString(result.get("amountWithTax"), ""));
            //转入地车管所名称
            invoiceInfo.setTransferredVehicleOffice(Objects.toString(result.get("vehiclePlaceName"), ""));
            //买方单位/个人
            invoiceInfo.setBuyerUnitOrIndividual(Objects.toString(result.get("buyerName"), ""));
            //买方单位代码/身份证号码
            invoiceInfo.setBuyerUnitCodeOrIdNo(Objects.toString(result.get("buyerTaxNo"), ""));
            //买方单位/个人地址
            invoiceInfo.setBuyerUnitOrIndividualAddress(Objects.toString(result.get("buyerAddress"), ""));
            //买方电话
            invoiceInfo.setBuyerPhone(Objects.toString(result.get("buyerTel"), ""));
            //卖方单位/个人
            invoiceInfo.setSellerUnitOrIndividual(Objects.toString(result.get("sellerName"), ""));
            //卖方单位代码/身份证号码
            invoiceInfo.setSellerUnitCodeOrIdNo(Objects.toString(result.get("sellerTaxNo"), ""));
            //卖方单位/个人地址
            invoiceInfo.setSellerUnitOrIndividualAddress(Objects.toString(result.get("sellerAddress"), ""));
            //卖方电话
            invoiceInfo.setSellerPhone(Objects.toString(result.get("sellerTel"), ""));
            //经营、拍卖单位
            invoiceInfo.setBusinessUnit(Objects.toString(result.get("auctioneersName"), ""));
            //经营、拍卖单位地址
            invoiceInfo.setBusinessUnitAddress(Objects.toString(result.get("auctioneersAddress"), ""));
            //经营、拍卖单位税号
            invoiceInfo.setBusinessUnitTaxNo(Objects.toString(result.get("auctioneersTaxNo"), ""));
            //经营、拍卖单位开户银行、账号
            invoiceInfo.setBusinessUnitBankAndAccount(Objects.toString(result.get("auctioneersBankInfo"), ""));
            //经营、拍卖单位电话
            invoiceInfo.setBusinessUnitPhone(Objects.toString(result.get("auctioneersTel"), ""));
            //二手车交易市场名称
            invoiceInfo.setLemonMarket(Objects.toString(result.get("usedCarMarketName"), ""));
            //二手车交易市场纳税人号码
            invoiceInfo.setLemonMarketTaxNo(Objects.toString(result.get("usedCarMarketTaxNo"), ""));
            //二手车交易市场地址
            invoiceInfo.setLemonMarketAddress(Objects.toString(result.get("usedCarMarketAddress"), ""));
            //二手车交易市场开户银行、账号
            invoiceInfo.setLemonMarketBankAndAccount(Objects.toString(result.get("usedCarMarketBankInfo"), ""));
            //二手车交易市场电话
            invoiceInfo.setLemonMarketPhone(Objects.toString(result.get("usedCarMarketTel"), ""));
        }

        // A businessType other than "售" or "退" leaves ywlx unset, so it keeps the DTO's default "".
        if ("83".equals(invoiceType)) {
            //业务类型：1售 2退
            String businessType = Objects.toString(result.get("businessType"), "");
            if ("售".equals(businessType)) {
                invoiceInfo.setYwlx("1");
            } else if ("退".equals(businessType)) {
                invoiceInfo.setYwlx("2");
            }
            //旅客姓名
            invoiceInfo.setXm(Objects.toString(result.get("nameOfPassenger"), ""));
            //证件号码
            invoiceInfo.setZjhm(Objects.toString(result.get("idNumber"), ""));
            //出发站
            invoiceInfo.setCfz(Objects.toString(result.get("from"), ""));
            //到达站
            invoiceInfo.setDdz(Objects.toString(result.get("to"), ""));
            //车次
            invoiceInfo.setCc(Objects.toString(result.get("trainNumber"), ""));
            //车次日期
            invoiceInfo.setCcrq(Objects.toString(result.get("date"), ""));
            //出发时间
            invoiceInfo.setCfsj(Objects.toString(result.get("departureTime"), ""));
            //席别
            invoiceInfo.setXb(Objects.toString(result.get("railwaySeats"), ""));
            //车厢号
            invoiceInfo.setCx(Objects.toString(result.get("railwayCarriage"), ""));
            //席位号
            invoiceInfo.setXw(Objects.toString(result.get("seat"), ""));
            //票种
            invoiceInfo.setPz(Objects.toString(result.get("ticketType"), ""));
            //电子客票号
            invoiceInfo.setDzkph(Objects.toString(result.get("eticketNo"), ""));
            // Like the other rail fields, airConditioning is copied verbatim with "" when absent.
            invoiceInfo.setKttz(Objects.toString(result.get("airConditioning"), ""));
        }
        // Air e-tickets reuse the same passenger name, ID number and e-ticket setters as rail
        // tickets. Only one of these two blocks runs, because invoiceType is a single value.
        if ("61".equals(invoiceType)) {
            //旅客姓名
            invoiceInfo.setXm(Objects.toString(result.get("nameOfPassenger"), ""));
            //证件号码
            invoiceInfo.setZjhm(Objects.toString(result.get("idNumber"), ""));
            //电子客票号
            invoiceInfo.setDzkph(Objects.toString(result.get("eticketNo"), ""));
            //国内国际标识
            invoiceInfo.setGngjbs(Objects.toString(result.get("ionterIde"), ""));
            //购票单号
            invoiceInfo.setGpdh(Objects.toString(result.get("gpNo"), ""));
        }
        //发票明细
        if (result.get("details") != null) {
            // The details value is cast to a list of maps without checking its element type. A
            // null value skips detail mapping entirely and leaves detailList empty.
            List<Map<String, Object>> details = (List<Map<String, Object>>) result.get("details");
            // Only the first row's zeroTax is read, and only for toll invoices. An empty list
            // skips this, and the loop below then adds no rows.
            if (!details.isEmpty() && "14".equals(invoiceType)) {
                Map<String, Object> firstDetail = details.get(0);
                //	免税标志
                invoiceInfo.setZeroTaxRateFlag(Objects.toString(firstDetail.get("zeroTax"), ""));
            }
            // Each source row becomes one detail DTO, appended in the source order, so row
            // positions in the response match the result list.
            for (Map<String, Object> detail : details) {
                ByteDanceVerifyInvoiceDetailDTO detailDTO = new ByteDanceVerifyInvoiceDetailDTO();
                //序号
                detailDTO.setDetailNo(Objects.toString(detail.get("rowNum"), ""));
                //商品名称
                detailDTO.setGoodsName(Objects.toString(detail.get("itemName"), ""));
                //不含税金额
                detailDTO.setDetailAmount(Objects.toString(detail.get("amountWithoutTax"), ""));
                //数量
                detailDTO.setNum(Objects.toString(detail.get("quantity"), ""));
                //税率
                detailDTO.setTaxRate(Objects.toString(detail.get("displayTaxRate"), ""));
                //税额
                detailDTO.setTaxAmount(Objects.toString(detail.get("taxAmount"), ""));
                // Roll invoices compute prices from unitPrice and the numeric taxRate; all other
                // types copy both prices as given.
                if ("16".equals(invoiceType)) {
                    // A missing or non-numeric value makes new BigDecimal throw
                    // NumberFormatException, which the catch swallows, leaving the affected price
                    // fields unset. If unitPrice parses but taxRate does not, unitPrice is already
                    // set and only taxUnitPrice is left unset.
                    try {
                        //单价
                        BigDecimal unitPrice = new BigDecimal(Objects.toString(detail.get("unitPrice"), "")).setScale(2, RoundingMode.HALF_UP);
                        detailDTO.setUnitPrice(unitPrice.toPlainString());
                        //含税单价=不含税单价*(100+税率)/100
                        BigDecimal taxRate = new BigDecimal(Objects.toString(detail.get("taxRate"), ""));
                        // Worked example: unitPrice "10.005" is rounded half-up to 10.01. With
                        // taxRate "3", 10.01 × 103 / 100 = 10.3103, and at scale 8 that is emitted
                        // as "10.31030000". The taxRate value is treated as a percentage, not a
                        // fraction.
                        BigDecimal unitPriceWithTax = unitPrice.multiply(new BigDecimal(100).add(taxRate)).divide(new BigDecimal(100), 8, RoundingMode.HALF_UP);
                        detailDTO.setTaxUnitPrice(unitPriceWithTax.toPlainString());
                    } catch (Exception e) {
                        // 解析异常则不传
                    }
                } else {
                    //含税单价
                    detailDTO.setTaxUnitPrice(Objects.toString(detail.get("unitPriceWithTax"), ""));
                    //单价
                    detailDTO.setUnitPrice(Objects.toString(detail.get("unitPrice"), ""));
                }

                //含税金额
                detailDTO.setTaxDetailAmount(Objects.toString(detail.get("amountWithTax"), ""));
                //规格型号
                detailDTO.setSpecificationModel(Objects.toString(detail.get("specifications"), ""));
                //单位
                detailDTO.setUnit(Objects.toString(detail.get("unit"), ""));
                //货物服务分类编码
                detailDTO.setTaxClassificationCode(Objects.toString(detail.get("goodsTaxNo"), ""));
                //运输费用类别
                if ("货运发票".equals(invoiceType)) {
                    // Reachable only when the raw 货运发票 type text passed through the type mapping
                    // unchanged.
                    detailDTO.setExpenseItem(Objects.toString(detail.get("expenseItem"), ""));
                }
                // Toll rows add plate, type and the traffic date range on top of the common fields
                // set above.
                if ("14".equals(invoiceType)) {
                    //车牌号码
                    detailDTO.setPlateNo(Objects.toString(detail.get("licensePlateNum"), ""));
                    //类型
                    detailDTO.setType(Objects.toString(detail.get("type"), ""));
                    //通行日期起
                    detailDTO.setTrafficDateStart(Objects.toString(detail.get("currentDateStart"), ""));
                    //通行日期止
                    detailDTO.setTrafficDateEnd(Objects.toString(detail.get("currentDateEnd"), ""));
                }
                // For air tickets the flight segment number reuses rowNum, the same key that
                // already fills detailNo.
                if ("61".equals(invoiceType)) {
                    //航段
                    detailDTO.setHd(Objects.toString(detail.get("rowNum"), ""));
                    //始发站
                    detailDTO.setSfz(Objects.toString(detail.get("from"), ""));
                    //目的站
                    detailDTO.setMdz(Objects.toString(detail.get("to"), ""));
                    //承运人
                    detailDTO.setCyr(Objects.toString(detail.get("carrier"), ""));
                    //航班号
                    detailDTO.setHbh(Objects.toString(detail.get("flightNo"), ""));
                    //座位等级
                    detailDTO.setZwdj(Objects.toString(detail.get("classOfService"), ""));
                    //承运日期
                    detailDTO.setCyrq(Objects.toString(detail.get("carrierDate"), ""));
                    //起飞时间
                    detailDTO.setQfsj(Objects.toString(detail.get("departureTime"), ""));
                    //客票级别
                    detailDTO.setKpjb(Objects.toString(detail.get("fareBasis"), ""));
                }
                // Rows are added whatever the type, so a type with no special block still gets the
                // common detail fields.
                detailList.add(detailDTO);
            }
        }

        // Reached only on success. invoiceInfo now holds both the result code and tip and every
        // copied field.
        response.setInvoiceInfo(invoiceInfo);
        response.setDetailList(detailList);
        return response;
    }

    /**
     * 适配器入参转换
     *
     * @param input 字节跳动的入参要求
     * @return 标准法数据格式
     */
    private Map<String, Object> convertInputDTO(ByteDanceVerifyInputDTO input) {
        // Builds the map under the same key names that convertOutputDTO reads back from the
        // result, so renaming a key here means checking the output mapping too. Values are put as
        // read from the input, so null getters become null map values rather than missing keys.
        Map<String, Object> params = new HashMap<>();
        //发票代码
        params.put("invoiceCode", input.getInvoiceCode());
        //发票号码
        params.put("invoiceNo", input.getInvoiceNo());
        //开票日期
        params.put("dateIssued", input.getInvoiceDate());
        //金额
        params.put("amountWithoutTax", input.getInvoiceAmount());
        params.put("amountWithTax", input.getInvoiceAmount());
        //校验码
        params.put("checkCode", input.getCheckCode());
        // A new HashMap is built per call and handed to the background task as is, so it is never
        // shared across requests.
        return params;
    }
}
