package com.quareto.lastmile.Slider.GetMyReportingData;

/**
 * One attendance report row shown by TabFragment2Adapter: a team member's In and Out times on one
 * date.
 */
public class AttendanceReportingBean {

    public String visitonameH;
    public String role;
    public String date;
    public String inTime;
    public String outTime;

    AttendanceReportingBean(String visitonameH, String role, String date, String inTime, String outTime)
    {
        this.visitonameH = visitonameH;
        this.role = role;
        this.date = date;
        this.inTime = inTime;
        this.outTime = outTime;
    }

    public String getVisitonameH() {
        return visitonameH;
    }

    public String getRole() {
        return role;
    }

    public String getDate() {
        return date;
    }

    public String getInTime() {
        return inTime;
    }

    public String getOutTime() {
        return outTime;
    }
}
