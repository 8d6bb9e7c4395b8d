/*
 * Stand-in for the host platform's API (the platform that loads this plug-in can't be had here).
 */
package com.calnelor.ppds.extensions;

import lombok.Data;

@Data
public class ExtensionContext {

    /**
     * 租户代码
     */
    private String tenantCode;
}
