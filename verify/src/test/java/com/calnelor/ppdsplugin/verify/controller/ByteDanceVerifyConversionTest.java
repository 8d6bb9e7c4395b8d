/*
 * Unit tests for how the controller turns a verify-service answer into a ByteDanceVerifyResponse.
 * Each test stubs IVerifyService.verify to return, throw or stall, then calls the controller's
 * tenant-path verify overload. The tests assert the outcome code, the result code and message, and
 * the invoice and detail fields. Mockito wires the mock into the controller before each test, so
 * no Spring context is started here.
 */
package com.calnelor.ppdsplugin.verify.controller;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.AdditionalAnswers.answersWithDelay;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyMap;
import static org.mockito.Mockito.when;

import com.calnelor.ppds.extensions.ExtensionContext;
import com.calnelor.ppds.extensions.base.dto.ExtensionResponse;
import com.calnelor.ppds.extensions.taxware.service.IVerifyService;
import com.calnelor.ppdsplugin.verify.dto.ByteDanceVerifyInputDTO;
import com.calnelor.ppdsplugin.verify.dto.ByteDanceVerifyInvoiceDTO;
import com.calnelor.ppdsplugin.verify.dto.ByteDanceVerifyInvoiceDetailDTO;
import com.calnelor.ppdsplugin.verify.dto.ByteDanceVerifyResponse;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.junit.jupiter.MockitoExtension;

/**
 * The rules of convertOutputDTO, with a test verify service in the stand-in's place.
 */
@ExtendWith(MockitoExtension.class)
class ByteDanceVerifyConversionTest {

    /**
     * Stubbed separately in each test; any ExtensionContext and any parameter map match, so the
     * tests do not depend on what the controller passes in.
     */
    @Mock
    private IVerifyService verifyService;

    /**
     * Built by Mockito with the mock above injected, so its service calls reach the stub rather
     * than a real service.
     */
    @InjectMocks
    private ByteDanceVerifyAdatperController controller;

    /**
     * Wraps code, message and result in an ExtensionResponse, makes that the stub's answer, then
     * runs the controller with path value T001 and an empty input DTO.
     */
    private ByteDanceVerifyResponse verifyAnswering(String code, String message, Map<String, Object> result) {
        ExtensionResponse<Map<String, Object>> output = new ExtensionResponse<>();
        output.setCode(code);
        output.setMessage(message);
        output.setResult(result);
        when(verifyService.verify(any(ExtensionContext.class), anyMap())).thenReturn(output);
        return controller.verify("T001", new ByteDanceVerifyInputDTO());
    }

    /**
     * Service code "1" is the success case; the tests that use it expect result code 0001.
     */
    private ByteDanceVerifyResponse verifySuccess(Map<String, Object> result) {
        return verifyAnswering("1", "查验成功", result);
    }

    /**
     * TXWRVC0400 appears twice with different result codes (1015 and 0005), so the mapping depends
     * on the message as well as the service code. The outer code stays 200 because the service did
     * answer.
     */
    @ParameterizedTest
    @CsvSource({
            "TXWRVC5003, 超过查验次数, 0002",
            "TXWRVC0400, 开票日期在五年之前，不能查验, 1015",
            "TXWRVC0400, 请求参数不合法, 0005",
            "TXWRVC5002, 发票信息不一致, 0006",
            "TXWRVC5001, 所查发票不存在, 0009",
            "TXWRVC0403, 超过最大查验量, 1004",
            "TXWRVC0500, 查验异常, 1006"})
    void serviceCodesMapToResultCodes(String code, String message, String resultCode) {
        // A null result still yields an empty detail list, not null.
        ByteDanceVerifyResponse response = verifyAnswering(code, message, null);

        assertThat(response.getCode()).isEqualTo("200");
        assertThat(response.getInvoiceInfo().getResultCode()).isEqualTo(resultCode);
        assertThat(response.getInvoiceInfo().getMessage()).isEqualTo(message);
        assertThat(response.getDetailList()).isEmpty();
    }

    /**
     * A thrown exception gives outer code 500 and leaves both invoice info and details null,
     * unlike a mapped failure code.
     */
    @Test
    void serviceFailureGivesSystemError() {
        when(verifyService.verify(any(ExtensionContext.class), anyMap())).thenThrow(new IllegalStateException("down"));

        ByteDanceVerifyResponse response = controller.verify("T001", new ByteDanceVerifyInputDTO());

        assertThat(response.getCode()).isEqualTo("500");
        assertThat(response.getInvoiceInfo()).isNull();
        assertThat(response.getDetailList()).isNull();
    }

    @Test
    void slowServiceTimesOutWithoutClaimingSuccess() {
        // The 11-second delay must outlast the controller's wait for the test to pass. The null
        // the answer would finally return is never reported as success.
        when(verifyService.verify(any(ExtensionContext.class), anyMap())).then(answersWithDelay(11_000, invocation -> null));

        ByteDanceVerifyInvoiceDTO info = controller.verify("T001", new ByteDanceVerifyInputDTO()).getInvoiceInfo();

        assertThat(info.getResultCode()).isEqualTo("1021");
        assertThat(info.getResultTip()).isEqualTo("查验超时");
        assertThat(info.getMessage()).isEqualTo("请求超时");
    }

    /**
     * Columns: service type, status, reverse flag, then the expected type, status and cancellation
     * mark. Status 0 becomes 2 with mark Y, and 1 becomes 0. Status 9 leaves the status empty. A
     * nonzero reverse flag sets mark H. The unknown type "xx" passes through unchanged.
     */
    @ParameterizedTest
    @CsvSource({
            "s,  1, 0, 01, 0, N",
            "c,  0, 0, 04, 2, Y",
            "cz, 9, 0, 04, '', N",
            "cb, 1, 2, 16, 3, H",
            "qt, 0, 3, 83, 8, H",
            "qp, 1, 4, 61, 7, H",
            "xx, 1, 0, xx, 0, N"})
    void invoiceTypeAndStatusAreMapped(String type, String status, String reverseFlag,
                                       String byteDanceType, String byteDanceStatus, String cancellationMark) {
        // Map.of rejects null values, so each input field is given as a non-null string.
        ByteDanceVerifyInvoiceDTO info = verifySuccess(Map.of("invoiceType", type, "status", status, "reverseFlag", reverseFlag)).getInvoiceInfo();

        assertThat(info.getResultCode()).isEqualTo("0001");
        assertThat(info.getInvoiceType()).isEqualTo(byteDanceType);
        assertThat(info.getBytedanceInvoiceStatus()).isEqualTo(byteDanceStatus);
        assertThat(info.getCancellationMark()).isEqualTo(cancellationMark);
    }

    /**
     * Unit price is rounded half up to two places: 10.005 becomes 10.01 and 9.7 becomes 9.70. The
     * tax unit price is then 10.01 × 1.03 = 10.3103, shown to eight places. The supplied
     * unitPriceWithTax of 99 is ignored. The rate "3%" does not parse, so that row's tax unit
     * price is an empty string.
     */
    @Test
    void rollTicketDerivesPricesAndSkipsUnparsableTaxRate() {
        List<ByteDanceVerifyInvoiceDetailDTO> details = verifySuccess(Map.of("invoiceType", "cb", "details", List.of(
                Map.of("unitPrice", "10.005", "taxRate", "3", "unitPriceWithTax", "99"),
                Map.of("unitPrice", "9.7", "taxRate", "3%")))).getDetailList();

        assertThat(details.get(0).getUnitPrice()).isEqualTo("10.01");
        assertThat(details.get(0).getTaxUnitPrice()).isEqualTo("10.31030000");
        assertThat(details.get(1).getUnitPrice()).isEqualTo("9.70");
        assertThat(details.get(1).getTaxUnitPrice()).isEmpty();
    }

    /**
     * Type "vs" maps to 15. Invoice amount, total and car price all take amountWithTax (50000.00),
     * never amountWithoutTax (40000.00). Seller name, buyer tax number and car number are copied
     * into the individual, ID-number and plate fields.
     */
    @Test
    void usedCarTakesTheTotalAsInvoiceAmountAndCarPrice() {
        ByteDanceVerifyInvoiceDTO info = verifySuccess(Map.of("invoiceType", "vs", "amountWithoutTax", "40000.00", "amountWithTax", "50000.00",
                "sellerName", "赵六", "buyerTaxNo", "310101199002020022", "carNumber", "沪B54321")).getInvoiceInfo();

        assertThat(info.getInvoiceType()).isEqualTo("15");
        assertThat(info.getInvoiceAmount()).isEqualTo("50000.00");
        assertThat(info.getTotalAmount()).isEqualTo("50000.00");
        assertThat(info.getCarPrice()).isEqualTo("50000.00");
        assertThat(info.getSellerUnitOrIndividual()).isEqualTo("赵六");
        assertThat(info.getBuyerUnitCodeOrIdNo()).isEqualTo("310101199002020022");
        assertThat(info.getLicensePlate()).isEqualTo("沪B54321");
    }

    /**
     * Type "ct" maps to 14, and ctStatus "0" gives traffic flag N. The invoice-level zero-tax flag
     * comes from the first detail row ("1"), not the second ("2"). Plate and start date are read
     * from each row's own keys.
     */
    @Test
    void tollTakesTripFlagAndFirstRowZeroTax() {
        ByteDanceVerifyResponse response = verifySuccess(Map.of("invoiceType", "ct", "ctStatus", "0", "details", List.of(
                Map.of("zeroTax", "1", "licensePlateNum", "沪A12345", "currentDateStart", "20260915"),
                Map.of("zeroTax", "2"))));

        assertThat(response.getInvoiceInfo().getInvoiceType()).isEqualTo("14");
        assertThat(response.getInvoiceInfo().getTrafficFeeFlag()).isEqualTo("N");
        assertThat(response.getInvoiceInfo().getZeroTaxRateFlag()).isEqualTo("1");
        assertThat(response.getDetailList().get(0).getPlateNo()).isEqualTo("沪A12345");
        assertThat(response.getDetailList().get(0).getTrafficDateStart()).isEqualTo("20260915");
    }

    /**
     * The freight type name selects the carrier mapping, which copies carrier name, car number and
     * tonnage as given.
     */
    @Test
    void freightFillsCarrierAndVehicleFields() {
        ByteDanceVerifyInvoiceDTO info = verifySuccess(Map.of("invoiceType", "货运发票",
                "carrierName", "上海示例运输有限公司", "carNumber", "沪C67890", "vehicleTonnage", "10")).getInvoiceInfo();

        assertThat(info.getCarrierName()).isEqualTo("上海示例运输有限公司");
        assertThat(info.getCarNumber()).isEqualTo("沪C67890");
        assertThat(info.getVehicleTonnage()).isEqualTo("10");
    }
}
