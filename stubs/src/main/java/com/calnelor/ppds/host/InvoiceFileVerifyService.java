/*
 * Stand-in for the host platform's verify service: it checks a request against the invoices of a
 * JSON file (setting ppds.verify.invoices, a Spring resource location; by default the
 * invoices.json shipped in stubs/) instead of the tax authority's service.
 */
package com.calnelor.ppds.host;

import com.calnelor.ppds.extensions.ExtensionContext;
import com.calnelor.ppds.extensions.base.dto.ExtensionResponse;
import com.calnelor.ppds.extensions.taxware.service.IVerifyService;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class InvoiceFileVerifyService implements IVerifyService {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT);

    private final List<Map<String, Object>> invoices;

    /**
     * 每张发票查验成功的次数, 以发票代码和号码为键
     */
    private final Map<String, AtomicInteger> checkNumbers = new ConcurrentHashMap<>();

    public InvoiceFileVerifyService(@Value("${ppds.verify.invoices:classpath:invoices.json}") Resource invoicesFile) throws IOException {
        try (InputStream in = invoicesFile.getInputStream()) {
            invoices = new ObjectMapper().readValue(in, new TypeReference<List<Map<String, Object>>>() { });
        }
    }

    @Override
    public ExtensionResponse<Map<String, Object>> verify(ExtensionContext extensionContext, Map<String, Object> request) {
        return verify(request);
    }

    @Override
    public ExtensionResponse<Map<String, Object>> verify(Map<String, Object> request) {
        String invoiceCode = text(request, "invoiceCode");
        String invoiceNo = text(request, "invoiceNo");
        String dateIssued = text(request, "dateIssued");
        LocalDate date;
        try {
            date = LocalDate.parse(dateIssued, DATE);
        } catch (DateTimeParseException e) {
            date = null;
        }
        if (!StringUtils.hasText(invoiceNo) || date == null) {
            return response("TXWRVC0400", "请求参数不合法：发票号码和开票日期(yyyyMMdd)必填", null);
        }
        if (date.isBefore(LocalDate.now().minusYears(5))) {
            return response("TXWRVC0400", "开票日期在五年之前，不能查验", null);
        }
        Map<String, Object> invoice = invoices.stream()
                .filter(i -> invoiceCode.equals(text(i, "invoiceCode")) && invoiceNo.equals(text(i, "invoiceNo")))
                .findFirst().orElse(null);
        if (invoice == null) {
            return response("TXWRVC5001", "所查发票不存在", null);
        }
        if (!dateIssued.equals(text(invoice, "dateIssued"))
                || !amountMatches(text(request, "amountWithoutTax"), invoice)
                || !amountMatches(text(request, "amountWithTax"), invoice)
                || !text(invoice, "checkCode").endsWith(text(request, "checkCode"))) {
            return response("TXWRVC5002", "发票信息不一致", null);
        }
        Map<String, Object> result = new HashMap<>(invoice);
        result.put("checkNumber", checkNumbers.computeIfAbsent(invoiceCode + "/" + invoiceNo, k -> new AtomicInteger()).incrementAndGet());
        return response("1", "查验成功", result);
    }

    /**
     * 未传金额视为一致; 传了则须等于不含税金额或价税合计
     */
    private static boolean amountMatches(String amount, Map<String, Object> invoice) {
        if (!StringUtils.hasText(amount)) {
            return true;
        }
        try {
            BigDecimal given = new BigDecimal(amount.trim());
            for (String key : new String[] {"amountWithoutTax", "amountWithTax"}) {
                String value = text(invoice, key);
                if (StringUtils.hasText(value) && given.compareTo(new BigDecimal(value)) == 0) {
                    return true;
                }
            }
        } catch (NumberFormatException e) {
            // 非数字金额与任何金额都不一致
        }
        return false;
    }

    private static String text(Map<String, Object> map, String key) {
        return Objects.toString(map.get(key), "").trim();
    }

    private static ExtensionResponse<Map<String, Object>> response(String code, String message, Map<String, Object> result) {
        ExtensionResponse<Map<String, Object>> response = new ExtensionResponse<>();
        response.setCode(code);
        response.setMessage(message);
        response.setResult(result);
        return response;
    }
}
