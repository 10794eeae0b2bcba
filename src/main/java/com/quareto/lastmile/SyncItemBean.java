package com.quareto.lastmile;

/**
 * One queued item: jsonStr is posted as the "params" field to urlToCall.
 */
public class SyncItemBean {

    public int localId;
    public int serverId;
    public int userId;
    public int type;
    public String userName;
    public String jsonStr;
    public String urlToCall;
    public String detail;
    public String syncErrorMsg;
    public String created_on;
    // used to identify notification subtype (leave, claim etc)
    public int approvalTypeIfApplicable;

}
