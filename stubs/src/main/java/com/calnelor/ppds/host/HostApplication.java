/*
 * Stand-in for the host platform that loads this plug-in: it starts Spring Boot, loads the
 * plug-in's beans (package com.calnelor.ppdsplugin) and the stand-in verify service, and serves
 * HTTP on server.port (8080 by default).
 */
package com.calnelor.ppds.host;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication(scanBasePackages = {"com.calnelor.ppds.host", "com.calnelor.ppdsplugin"})
public class HostApplication {

    public static void main(String[] args) {
        SpringApplication.run(HostApplication.class, args);
    }
}
