package com.calnelor.ppdsplugin.verify.controller;

import com.calnelor.ppds.extensions.base.dto.ExtensionResponse;
import com.calnelor.ppdsplugin.verify.base.BaseVerifyAdaptorController;
import com.calnelor.ppdsplugin.verify.dto.ByteDanceVerifyInputDTO;
import com.calnelor.ppdsplugin.verify.dto.ByteDanceVerifyInvoiceDTO;
import com.calnelor.ppdsplugin.verify.dto.ByteDanceVerifyInvoiceDetailDTO;
import com.calnelor.ppdsplugin.verify.dto.ByteDanceVerifyResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ByteDanceVerifyAdatperController extends BaseVerifyAdaptorController {
    private static final Logger log = LoggerFactory.getLogger(ByteDanceVerifyAdatperController.class);

    /**
     * Converts the request to the standard map, verifies it through the base class, then converts
     * the result back. tenantCode is bound only in the path and is not read here.
     */
    @PostMapping("taxware/{tenantCode}/invoice/v1/invoices/action/bytedance-verify")
    public ByteDanceVerifyResponse verify(@RequestBody ByteDanceVerifyInputDTO byteDanceVerifyInputDTO) {
        Map<String, Object> standardInputDTO = convertInputDTO(byteDanceVerifyInputDTO);
        ExtensionResponse<Map<String, Object>> standardOutputDTO = super.verify(standardInputDTO);
        return convertOutputDTO(standardOutputDTO);
    }

    /**
     * Builds the response from the standard verify output. The failure branch returns only a code
     * and a message; every other path fills invoiceInfo and detailList.
     */
    private ByteDanceVerifyResponse convertOutputDTO(ExtensionResponse<Map<String, Object>> output) {
        ByteDanceVerifyResponse response = new ByteDanceVerifyResponse();
        // Only TXWRVC0500 and TXWRVC5000 count as failures and yield code 500. Every other code,
        // including other error codes, yields 200, with the raw code and message copied into
        // resultCode and resultTip.
        if ("TXWRVC0500".equals(output.getCode()) || "TXWRVC5000".equals(output.getCode())) {
            response.setCode("500");
            response.setMsg(output.getMessage());
            return response;
        }


        response.setCode("200");
        response.setMsg(output.getMessage());
        // Everything below dereferences result without a null check. So the failure check must
        // stay first, and a non-failure output with a null result throws NullPointerException.
        Map<String, Object> result = output.getResult();
        ByteDanceVerifyInvoiceDTO invoiceInfo = new ByteDanceVerifyInvoiceDTO();
        invoiceInfo.setResultCode(output.getCode());
        invoiceInfo.setResultTip(output.getMessage());
        // map the standard invoice type to the ByteDance invoice type code
        String invoiceType = Objects.toString(result.get("invoiceType"), "");
        if ("s".equals(invoiceType)) {
            invoiceType = "01";
        } else if ("c".equals(invoiceType)) {
            invoiceType = "04";
        } else if ("se".equals(invoiceType)) {
            invoiceType = "08";
        } else if ("ce".equals(invoiceType)) {
            invoiceType = "10";
        } else if ("qc".equals(invoiceType)) {
            invoiceType = "22";
        } else if ("qs".equals(invoiceType)) {
            invoiceType = "21";
        } else if ("cz".equals(invoiceType)) {
            invoiceType = "04";
        } else if ("sz".equals(invoiceType)) {
            invoiceType = "01";
        } else if ("v".equals(invoiceType)) {
            invoiceType = "03";
        } else if ("vs".equals(invoiceType)) {
            invoiceType = "15";
        } else if ("ju".equals(invoiceType)) {
            invoiceType = "11";
        } else if ("ct".equals(invoiceType)) {
            invoiceType = "10";
        }
        invoiceInfo.setInvoiceType(invoiceType);
        // Each missing key reads as the empty string, never null, so these response fields are
        // always non-null strings.
        invoiceInfo.setInvoiceCode(Objects.toString(result.get("invoiceCode"), ""));
        invoiceInfo.setInvoiceNo(Objects.toString(result.get("invoiceNo"), ""));
        invoiceInfo.setCheckCode(Objects.toString(result.get("checkNumber"), ""));
        invoiceInfo.setSalerName(Objects.toString(result.get("sellerName"), ""));
        invoiceInfo.setSalerTaxNo(Objects.toString(result.get("sellerTaxNo"), ""));
        invoiceInfo.setSalerAddressPhone(Objects.toString(result.get("sellerAddressTel"), ""));
        invoiceInfo.setSalerAccount(Objects.toString(result.get("sellerBankInfo"), ""));
        invoiceInfo.setBuyerTaxNo(Objects.toString(result.get("buyerTaxNo"), ""));
        invoiceInfo.setBuyerName(Objects.toString(result.get("buyerName"), ""));
        invoiceInfo.setBuyerAddressPhone(Objects.toString(result.get("buyerAddressTel"), ""));
        invoiceInfo.setBuyerAccount(Objects.toString(result.get("buyerBankInfo"), ""));
        invoiceInfo.setInvoiceDate(Objects.toString(result.get("dateIssued"), ""));
        invoiceInfo.setInvoiceAmount(Objects.toString(result.get("amountWithoutTax"), ""));
        invoiceInfo.setTaxAmount(Objects.toString(result.get("taxAmount"), ""));
        invoiceInfo.setTotalAmount(Objects.toString(result.get("amountWithTax"), ""));
        invoiceInfo.setRemark(Objects.toString(result.get("remark"), ""));
        invoiceInfo.setMachineNo(Objects.toString(result.get("machineCode"), ""));
        invoiceInfo.setDrawer(Objects.toString(result.get("issuer"), ""));
        invoiceInfo.setPayee(Objects.toString(result.get("payee"), ""));
        invoiceInfo.setReviewer(Objects.toString(result.get("reviewer"), ""));
        invoiceInfo.setCheckCode(Objects.toString(result.get("checkCode"), ""));
        invoiceInfo.setBlueInvoiceCode(Objects.toString(result.get("blueInvoiceCode"), ""));
        invoiceInfo.setBlueInvoiceNo(Objects.toString(result.get("blueInvoiceNo"), ""));
        // A status of 0 gives Y. Any other value, including a missing status, gives N.
        String cancellationMark = Objects.toString(result.get("status"), "");
        if ("0".equals(cancellationMark)){
            cancellationMark = "Y";
        } else {
            cancellationMark = "N";
        }
        invoiceInfo.setCancellationMark(cancellationMark);

        invoiceInfo.setIdNo(Objects.toString(result.get("buyerTaxNo"), ""));
        invoiceInfo.setVehicleType(Objects.toString(result.get("vehicleType"), ""));
        invoiceInfo.setBandModel(Objects.toString(result.get("vehicleBrand"), ""));
        invoiceInfo.setProduceArea(Objects.toString(result.get("productionArea"), ""));
        invoiceInfo.setQualifiedNo(Objects.toString(result.get("certificationNo"), ""));
        invoiceInfo.setCommodityInspectionNo(Objects.toString(result.get("commodityInspectionNo"), ""));
        invoiceInfo.setEngineNo(Objects.toString(result.get("engineNo"), ""));
        invoiceInfo.setVehicleIdentificationNo(Objects.toString(result.get("vehicleNo"), ""));
        invoiceInfo.setCertificateOfImport(Objects.toString(result.get("importCertificationNo"), ""));
        invoiceInfo.setTaxAuthorityCode(Objects.toString(result.get("chargeTaxAuthorityCode"), ""));
        invoiceInfo.setTaxPaymentCertificateNo(Objects.toString(result.get("taxPaidProofNo"), ""));
        invoiceInfo.setLimitedPeopleCount(Objects.toString(result.get("maxCapacity"), ""));
        invoiceInfo.setTonnage(Objects.toString(result.get("tonnage"), ""));
        invoiceInfo.setTaxRate(Objects.toString(result.get("taxRate"), ""));

        invoiceInfo.setSalerAddress(Objects.toString(result.get("sellerAddress"), ""));
        invoiceInfo.setSalerPhone(Objects.toString(result.get("sellerTel"), ""));
        invoiceInfo.setSalerBankName(Objects.toString(result.get("sellerBankName"), ""));
        invoiceInfo.setSalerBankAccount(Objects.toString(result.get("sellerBankAccount"), ""));
        invoiceInfo.setCarrierName(Objects.toString(result.get("carrierName "), ""));
        invoiceInfo.setCarrierTaxNo(Objects.toString(result.get("carrierTaxNo "), ""));
        invoiceInfo.setDraweeName(Objects.toString(result.get("draweeName "), ""));
        invoiceInfo.setDraweeTaxNo(Objects.toString(result.get("draweeTaxNo "), ""));
        invoiceInfo.setReceiveName(Objects.toString(result.get("receiveName "), ""));
        invoiceInfo.setReceiveTaxNo(Objects.toString(result.get("receiveTaxNo "), ""));
        invoiceInfo.setConsignorName(Objects.toString(result.get("consignorName "), ""));
        invoiceInfo.setConsignorTaxNo(Objects.toString(result.get("consignorTaxNo "), ""));
        invoiceInfo.setTransportGoodsInfo(Objects.toString(result.get("transportGoodsInfo "), ""));
        invoiceInfo.setThroughAddress(Objects.toString(result.get("throughAddress "), ""));
        invoiceInfo.setTaxDiskNumber(Objects.toString(result.get("taxDiskNumber "), ""));
        invoiceInfo.setCarNumber(Objects.toString(result.get("carNumber"), ""));
        invoiceInfo.setVehicleTonnage(Objects.toString(result.get("vehicleTonnage  "), ""));
        // Only 0 and 1 are translated. Any other value, including the empty string for a missing
        // key, is passed through as is.
        String ctStatus = Objects.toString(result.get("ctStatus"), "");
        if ("0".equals(ctStatus)){
            ctStatus = "N";
        } else if ("1".equals(ctStatus)){
            ctStatus = "Y";
        }
        invoiceInfo.setTrafficFeeFlag(ctStatus);
        invoiceInfo.setZeroTaxRateFlag(Objects.toString(result.get("zeroTaxRateFlag "), ""));



        invoiceInfo.setLicensePlate(Objects.toString(result.get("carNumber"), ""));
        invoiceInfo.setRegistrationNo(Objects.toString(result.get("registrationNo"), ""));
        invoiceInfo.setCarPrice(Objects.toString(result.get("amountWithTax"), ""));
        invoiceInfo.setTransferredVehicleOffice(Objects.toString(result.get("vehiclePlaceName"), ""));
        invoiceInfo.setBuyerUnitOrIndividual(Objects.toString(result.get("buyerName"), ""));
        invoiceInfo.setBuyerUnitCodeOrIdNo(Objects.toString(result.get("buyerTaxNo"), ""));
        invoiceInfo.setBuyerUnitOrIndividualAddress(Objects.toString(result.get("buyerAddress"), ""));
        invoiceInfo.setBuyerPhone(Objects.toString(result.get("buyerTel"), ""));
        invoiceInfo.setBuyerUnitOrIndividualAddress(Objects.toString(result.get("sellerName"), ""));
        invoiceInfo.setBuyerPhone(Objects.toString(result.get("sellerTaxNo"), ""));
        invoiceInfo.setSellerUnitCodeOrIdNo(Objects.toString(result.get("sellerAddress"), ""));
        invoiceInfo.setSellerUnitOrIndividualAddress(Objects.toString(result.get("sellerTel"), ""));
        invoiceInfo.setSellerPhone(Objects.toString(result.get("auctioneersName"), ""));
        invoiceInfo.setBusinessUnit(Objects.toString(result.get("auctioneersAddress"), ""));
        invoiceInfo.setBusinessUnitTaxNo(Objects.toString(result.get("auctioneersTaxNo"), ""));
        invoiceInfo.setBusinessUnitBankAndAccount(Objects.toString(result.get("auctioneersBankInfo"), ""));
        invoiceInfo.setBusinessUnitPhone(Objects.toString(result.get("auctioneersTel"), ""));
        invoiceInfo.setLemonMarket(Objects.toString(result.get("usedCarMarketName"), ""));
        invoiceInfo.setLemonMarketTaxNo(Objects.toString(result.get("usedCarMarketTaxNo"), ""));
        invoiceInfo.setLemonMarketAddress(Objects.toString(result.get("usedCarMarketAddress"), ""));
        invoiceInfo.setLemonMarketBankAndAccount(Objects.toString(result.get("usedCarMarketBankInfo"), ""));
        invoiceInfo.setLemonMarketPhone(Objects.toString(result.get("usedCarMarketTel"), ""));

        // status is read again here, independently of cancellationMark. A status of 1 becomes 0, 0
        // becomes 2, and other values pass through unchanged.
        String status = Objects.toString(result.get("status"), "");
        if ("1".equals(status)) {
            status = "0";
        } else if ("0".equals(status)) {
            status = "2";
        }
        // A reverseFlag of 2, 3 or 4 overrides the status mapped above, so this step must come
        // after it. For example, status 1 with reverseFlag 3 ends as 8, not 0. Any other
        // reverseFlag keeps the mapped status.
        String reverseFlag = Objects.toString(result.get("reverseFlag"), "");
        if ("2".equals(reverseFlag)) {
            status = "3";
        } else if ("3".equals(reverseFlag)) {
            status = "8";
        } else if ("4".equals(reverseFlag)) {
            status = "7";
        }
        invoiceInfo.setBytedanceInvoiceStatus(status);
        invoiceInfo.setSpecialType(Objects.toString(result.get("specialType"), ""));
        invoiceInfo.setVerifyTime(Objects.toString(result.get("verifyTime"), ""));
        invoiceInfo.setDistrictCode(Objects.toString(result.get("districtCode"), ""));
        invoiceInfo.setDistrictName(Objects.toString(result.get("districtName"), ""));
        invoiceInfo.setOfdUrl(Objects.toString(result.get("ofdUrl"), ""));
        invoiceInfo.setPdfUrl(Objects.toString(result.get("pdfUrl"), ""));
        invoiceInfo.setViewUrl(Objects.toString(result.get("viewUrl"), ""));
        invoiceInfo.setAllElectricInvoiceNo(Objects.toString(result.get("allElectricInvoiceNo"), ""));

        // The list is created before the null check, so a missing details entry gives an empty
        // list, never null.
        List<ByteDanceVerifyInvoiceDetailDTO> detailList = new ArrayList<>();
        if (result.get("details") != null){
            // The cast is unchecked. An element that is not a Map throws ClassCastException only
            // when the loop reaches it.
            List<Map<String, Object>> details = (List<Map<String, Object>>) result.get("details");
            for (Map<String, Object> detail : details){
                ByteDanceVerifyInvoiceDetailDTO detailDTO = new ByteDanceVerifyInvoiceDetailDTO();
                // As with the header fields, each missing detail key becomes the empty string.
                detailDTO.setDetailNo(Objects.toString(detail.get("rowNum"), ""));
                detailDTO.setGoodsName(Objects.toString(detail.get("itemName"), ""));
                detailDTO.setDetailAmount(Objects.toString(detail.get("amountWithoutTax"), ""));
                detailDTO.setNum(Objects.toString(detail.get("quantity"), ""));
                detailDTO.setTaxRate(Objects.toString(detail.get("displayTaxRate"), ""));
                detailDTO.setTaxAmount(Objects.toString(detail.get("taxAmount"), ""));
                detailDTO.setTaxUnitPrice(Objects.toString(detail.get("taxUnitPrice"), ""));
                detailDTO.setTaxDetailAmount(Objects.toString(detail.get("amountWithTax"), ""));
                detailDTO.setUnitPrice(Objects.toString(detail.get("unitPrice"), ""));
                detailDTO.setSpecificationModel(Objects.toString(detail.get("specifications"), ""));
                detailDTO.setUnit(Objects.toString(detail.get("unit"), ""));
                detailDTO.setExpenseItem(Objects.toString(detail.get("expenseItem "), ""));
                detailDTO.setPlateNo(Objects.toString(detail.get("licensePlateNum"), ""));
                detailDTO.setType(Objects.toString(detail.get("type"), ""));
                detailDTO.setTrafficDateStart(Objects.toString(detail.get("currentDateStart"), ""));
                detailDTO.setTrafficDateEnd(Objects.toString(detail.get("currentDateEnd"), ""));
                detailDTO.setZeroTax(Objects.toString(detail.get("zeroTax"), ""));
                detailList.add(detailDTO);
            }
        }



        // Both are set only on the non-failure path; the 500 response leaves them unset.
        response.setInvoiceInfo(invoiceInfo);
        response.setDetailList(detailList);

        return  response;
    }

    /**
     * Only these six keys go to the verify service, and any other field of the request is dropped.
     * HashMap accepts null values, so a null getter result is stored as a null entry rather than
     * omitted.
     */
    private Map<String,Object> convertInputDTO(ByteDanceVerifyInputDTO input) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("invoiceCode", input.getInvoiceCode());
        params.put("invoiceNo", input.getInvoiceNo());
        params.put("dateIssued", input.getInvoiceDate());
        params.put("amountWithoutTax", input.getInvoiceAmount());
        params.put("amountWithTax", input.getInvoiceAmount());
        params.put("checkCode", input.getCheckCode());
        return params;
    }

}
