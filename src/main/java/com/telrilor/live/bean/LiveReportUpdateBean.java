/*
 * Gathers what a report submission carries: the report id, the chosen report-type number, a
 * free-text description and the paths of the selected images.
 */
package com.telrilor.live.bean;

import java.io.Serializable;
import java.util.List;

public class LiveReportUpdateBean implements Serializable {
    public String reportId;
    public String number;   //举报类型id
    public String describe; //具体描述
    public List<String> imagePaths; //选中的图片
}
