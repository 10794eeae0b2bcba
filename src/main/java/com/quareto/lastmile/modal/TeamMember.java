/*
 * Plain data holder for an employee, which can also hold the TeamMember entries reporting to them
 * in m_reportingMembers.
 */
package com.quareto.lastmile.modal;

import java.util.ArrayList;

public class TeamMember {
    public int employeId;
    public String name;
    public String mobile;
    public int id;
    public String timestamp;
    public int noOfAssignedJobs;
    public String lat;
    public String lon;
    public ArrayList<TeamMember> m_reportingMembers ;
    public String email;
    public String role;
    public String employeeOfEntity;
    public String inTime;
    public String outTime;

    /**
     * Sets the identity and contact fields and starts inTime and outTime as empty strings rather
     * than null; m_reportingMembers, location and counts stay unset.
     */
    public TeamMember(int employeId, String name, String mobile, String email, String role, String employeeOfEntity) {
        this.employeId = employeId;
        this.name = name;
        this.mobile = mobile;
        this.email = email;
        this.role = role;
        this.employeeOfEntity = employeeOfEntity;
        inTime = "";
        outTime = "";
    }
}
