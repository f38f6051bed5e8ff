/*
 * Holds a list of report reasons, each an integer id paired with its description text; the entries
 * have getters only.
 */
package com.melsanex.facelink.model.response;

import java.util.List;

public class ReportReasonResponse {

    private String result;
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        private int report_reason_id;
        private String description;

        public int getReport_reason_id() {
            return report_reason_id;
        }

        public String getDescription() {
            return description;
        }
    }
}
