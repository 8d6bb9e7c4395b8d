/*
 * Stand-in for the host platform's API (the platform that loads this plug-in can't be had here).
 */
package com.calnelor.ppds.extensions.base.dto;

import lombok.Data;

@Data
public class ExtensionResponse<T> {

    /**
     * 返回码
     */
    private String code;

    /**
     * 提示信息
     */
    private String message;

    /**
     * 返回结果
     */
    private T result;
}
