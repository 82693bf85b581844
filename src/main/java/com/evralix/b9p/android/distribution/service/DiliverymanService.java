/*
 * Declares the delivery-staff operations: putting an employee on or off duty, and fetching the
 * on-duty, working-shift and employee lists for a branch. No method returns a value. Each request
 * method has a paired setter for the listener that receives its result, so a listener should be in
 * place by the time the reply comes back.
 */
package com.evralix.b9p.android.distribution.service;

import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.distribution.listener.GetDiliverymanListCallBackListener;

public interface DiliverymanService {
    /**
     * 上班
     * */
    void diliverymanOnDuty(long employeeID,String DepartmentID,String UserID);

    /**
     * 设置上班回调
     * */
    void setDiliverymanOnDutyCallbackListener(GetCallBackListener l);

    /**
     * 下班
     * */
    void diliverymanOffDuty(long employeeID);

    /**
     * 设置下班回调
     * */
    void setDiliverymanOffDutyCallbackListener(GetCallBackListener l);

    /**
     * 获取送货员列表
     * @param departmentID 门店ID
     * @param branchID 网店ID
     * */
    void getDiliverymanList(String branchID, String departmentID);

    /**
     * 设置获取送货员列表回调
     * */
    void setDiliverymanListCallbackListener(GetDiliverymanListCallBackListener l);

    /**
     * 获取带班的员工列表
     * @param departmentID 门店ID
     * @param branchID 网店ID
     * */
    void getWorkingShiftEmployeeList(String branchID, String departmentID);

    /**
     * 设置获取带班员工列表回调
     * */
    void setWorkingShiftEmployeeListCallbackListener(GetCallBackListener l);

    /**
     * Takes the branch and the xemployee value, and reports its result to the listener given to
     * setEmployeeListCallbackListener.
     */
    void getEmployeeList(String branchID, String xemployee);

    void setEmployeeListCallbackListener(GetCallBackListener employeeListCallbackListener);
}
