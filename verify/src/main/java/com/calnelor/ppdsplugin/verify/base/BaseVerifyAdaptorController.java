/*
 * Abstract base for verify adaptor controllers. Both verify overloads pass their arguments
 * straight to an injected IVerifyService and return its ExtensionResponse unchanged. Because the
 * service is filled by Spring field injection, these methods work only on instances the container
 * builds.
 */
package com.calnelor.ppdsplugin.verify.base;

import com.calnelor.ppds.extensions.ExtensionContext;
import com.calnelor.ppds.extensions.base.dto.ExtensionResponse;
import com.calnelor.ppds.extensions.taxware.service.IVerifyService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class BaseVerifyAdaptorController {

    /**
     * 真伪查验基础服务
     */
    @Autowired
    private IVerifyService iVerifyService;


    /**
     * 真伪查验基础方法
     *
     *
     * @param request
     * @return com.calnelor.ppds.extensions.base.dto.ExtensionResponse<java.util.Map<java.lang.String,java.lang.Object>> 真伪查验结果
     * @Description 基础的发票查验功能
     */
    public ExtensionResponse<Map<String, Object>> verify(ExtensionContext extensionContext, Map<String, Object> request) {

        return iVerifyService.verify(extensionContext, request);

    }

    /**
     * Context-free overload: only the input map reaches the service, through its single-argument
     * verify.
     */
    public ExtensionResponse<Map<String, Object>> verify(Map<String, Object> input){
        return iVerifyService.verify(input);
    }


}
