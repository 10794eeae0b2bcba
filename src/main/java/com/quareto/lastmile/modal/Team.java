/*
 * Plain data holder for a team: id, name, mobile, location and job count.
 */
package com.quareto.lastmile.modal;

public class Team {
    public int id;
    public String name;
    public String timestamp;
    public String mobile;
    public int noOfAssignedJobs;
    public String lat;
    public String lon;
}
