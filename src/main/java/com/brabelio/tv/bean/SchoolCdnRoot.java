/*
 * Holds the parsed list of schools where the free-traffic service is open; each SchoolCdnResult
 * carries only a name, and result stays null until setResult runs.
 */
package com.brabelio.tv.bean;

import java.util.List;

/**
 * Schools where the free-traffic service is open (mytv/cdn/school, search/school/cdn).
 */
public class SchoolCdnRoot {

    private List<SchoolCdnResult> result;
    public void setResult(List<SchoolCdnResult> result) {
        this.result = result;
    }
    public List<SchoolCdnResult> getResult() {
        return result;
    }

    public static class SchoolCdnResult {

        private String name;

        public void setName(String name) {
            this.name = name;
        }
        public String getName() {
            return name;
        }

    }

}
