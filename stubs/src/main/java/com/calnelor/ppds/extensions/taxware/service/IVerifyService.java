/*
 * Stand-in for the host platform's API (the platform that loads this plug-in can't be had here).
 */
package com.calnelor.ppds.extensions.taxware.service;

import com.calnelor.ppds.extensions.ExtensionContext;
import com.calnelor.ppds.extensions.base.dto.ExtensionResponse;

import java.util.Map;

/**
 * 真伪查验服务
 */
public interface IVerifyService {

    ExtensionResponse<Map<String, Object>> verify(ExtensionContext extensionContext, Map<String, Object> request);

    ExtensionResponse<Map<String, Object>> verify(Map<String, Object> request);
}
