/*
 * End-to-end tests that boot the host application with its real verify service and send JSON
 * through MockMvc to the verify endpoint. Expected values reflect the invoice data that service
 * loads. One test also calls the controller's map overload directly to compare the raw service
 * answer.
 */
package com.calnelor.ppdsplugin.verify.controller;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.calnelor.ppds.extensions.base.dto.ExtensionResponse;
import com.calnelor.ppds.host.HostApplication;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The plug-in as the stand-in host joins it, checked against the shipped invoices file.
 */
@SpringBootTest(classes = HostApplication.class)
@AutoConfigureMockMvc
class ByteDanceVerifyEndpointTest {

    /**
     * T001 fills the tenant segment of the route. The remaining segments must match the controller
     * mapping exactly, or the requests fail to resolve.
     */
    private static final String PATH = "/taxware/T001/invoice/v1/invoices/action/bytedance-verify";

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private ByteDanceVerifyAdatperController controller;

    /**
     * The invoice code, number, date, amount and check code must all match one loaded invoice for
     * result code 0001. The asserted name, totals and detail prices come from that record.
     */
    @Test
    void consistentInvoiceIsVerifiedWithItsFieldsAndDetails() throws Exception {
        mockMvc.perform(post(PATH).contentType(MediaType.APPLICATION_JSON).content(
                        "{\"invoiceCode\":\"3100261130\",\"invoiceNo\":\"01234567\",\"invoiceDate\":\"20261105\","
                                + "\"invoiceAmount\":\"2000.00\",\"checkCode\":\"937204\"}"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.code").value("200"))
                .andExpect(jsonPath("$.invoiceInfo.resultCode").value("0001"))
                .andExpect(jsonPath("$.invoiceInfo.invoiceType").value("01"))
                .andExpect(jsonPath("$.invoiceInfo.salerName").value("上海示例科技有限公司"))
                .andExpect(jsonPath("$.invoiceInfo.totalAmount").value("2260.00"))
                .andExpect(jsonPath("$.invoiceInfo.bytedanceInvoiceStatus").value("0"))
                .andExpect(jsonPath("$.detailList.length()").value(2))
                .andExpect(jsonPath("$.detailList[1].goodsName").value("*计算机外部设备*键盘"))
                .andExpect(jsonPath("$.detailList[1].taxUnitPrice").value("113.00"));
    }

    /**
     * An invoice number with no loaded record maps to 0009. The outer code stays 200 and
     * detailList is an empty array.
     */
    @Test
    void unknownInvoiceIsReportedMissing() throws Exception {
        mockMvc.perform(post(PATH).contentType(MediaType.APPLICATION_JSON).content(
                        "{\"invoiceCode\":\"3100261130\",\"invoiceNo\":\"99999999\",\"invoiceDate\":\"20261105\"}"))
                .andExpect(jsonPath("$.code").value("200"))
                .andExpect(jsonPath("$.invoiceInfo.resultCode").value("0009"))
                .andExpect(jsonPath("$.detailList.length()").value(0));
    }

    /**
     * The map overload returns the service's ExtensionResponse unconverted: code "1" and keys such
     * as ctStatus and checkNumber. Its input uses service key names such as dateIssued and
     * amountWithTax, not the DTO's invoiceDate and invoiceAmount.
     */
    @Test
    void contextLessVerifyReachesTheSameService() {
        ExtensionResponse<Map<String, Object>> response = controller.verify(Map.of(
                "invoiceCode", "031002600211", "invoiceNo", "00067890", "dateIssued", "20260918", "amountWithTax", "100"));

        assertThat(response.getCode()).isEqualTo("1");
        assertThat(response.getResult()).containsEntry("ctStatus", "1").containsKey("checkNumber");
    }
}
