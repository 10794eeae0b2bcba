/*
 * Serializable holder for one expense record, with the four amounts kept as strings that callers
 * must parse before totalling.
 */
package com.valberen.fos.modal;

import java.io.Serializable;

public class ExpenseDetail implements Serializable{

    public String dataId;
    public String date;
    public String expenseDate;
    public String submitDate;
    public String travellingExpence;
    public String foodingExpense;
    public String stayingExpense;
    public String otherExpense;
    public String remarkExpense;
    public String serverUpdate;
    public String status;

    /**
     * Parameters come in expense_table column order after dataId. So lodge lines up with
     * stayingExpense, other with otherExpense, remark with remarkExpense, and server_update_id
     * with serverUpdate.
     */
    public ExpenseDetail(String dataId,String date,String expenseDate,String submitDte,String travellingExpence,String foodingExpense,String stayingExpense,
                         String others,String remark,String serverUpdate,String status){
        this.dataId=dataId;
        this.date=date;
        this.expenseDate=expenseDate;
        this.submitDate=submitDte;
        this.travellingExpence=travellingExpence;
        this.foodingExpense=foodingExpense;
        this.stayingExpense=stayingExpense;
        this.otherExpense=others;
        this.remarkExpense=remark;
        this.serverUpdate=serverUpdate;
        this.status=status;

    }
}
