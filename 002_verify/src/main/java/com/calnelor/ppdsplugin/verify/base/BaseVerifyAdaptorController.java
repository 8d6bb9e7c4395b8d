package com.calnelor.ppdsplugin.verify.base;

import com.calnelor.ppds.extensions.base.dto.ExtensionResponse;
import com.calnelor.ppds.extensions.taxware.service.IVerifyService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * @Description Base抽象类
 */
public abstract class BaseVerifyAdaptorController {

    @Autowired
    private IVerifyService iVerifyService;

    /**
     * Delegates to the injected verify service; subclasses convert their own request and response
     * shapes around this call.
     */
    public ExtensionResponse<Map<String, Object>> verify(Map<String, Object> input){
        return iVerifyService.verify(input);
    }
}
