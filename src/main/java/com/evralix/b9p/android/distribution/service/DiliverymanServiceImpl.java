/*
 * Posts delivery-staff requests to fixed HTTP endpoints and relays each reply to a listener set by
 * the caller. Each of the five request methods builds a fresh AjaxUtilImpl, attaches an anonymous
 * adapter, fills a list of name-value pairs and posts it. The paired setter stores the listener in
 * a field, and the adapter reads that field only when the reply comes back. Each request type uses
 * its own field, so setting one listener leaves the other four untouched.
 */
package com.evralix.b9p.android.distribution.service;

import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.common.service.AjaxUtil;
import com.evralix.b9p.android.common.service.AjaxUtilCallBackListener;
import com.evralix.b9p.android.common.service.AjaxUtilImpl;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.b9p.android.distribution.listener.GetDiliverymanListCallBackListener;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.user.vo.ErrorVO;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DiliverymanServiceImpl implements DiliverymanService {
    /**
     * Each request method posts to exactly one of these endpoints, and the same endpoint is used
     * on every call.
     */
    private final static String urlGetOnDutyDeliveryman="http://delivery-api.example:1003/Delivery/GetOnDutyDeliveryman.ashx";
    private final static String urlGetWorkingShiftEmployee= "http://delivery-api.example:1003/Delivery/GetWorkingShiftEmployee.ashx";
    private final static String urlGetOffDuty = "http://delivery-api.example:1003/Delivery/GetOffDuty.ashx";  //下班
    private final static String urlGetDeliveryManOnDuty = "http://delivery-api.example:1003/Delivery/GetDeliveryManOnDuty.ashx";  //上班
    private final static String urlGetEmployeeList = "http://delivery-api.example:1003/Delivery/GetEmployeeList.ashx";
    /**
     * All listener fields start null, and a reply whose listener is still null is dropped without
     * notice. Only this field uses GetDiliverymanListCallBackListener; the other four use the
     * common GetCallBackListener.
     */
    GetDiliverymanListCallBackListener DiliverymanListCallBackListener = null;
    GetCallBackListener getWorkingShiftEmployee = null;
    GetCallBackListener getOffDutyCallBackListener = null;
    GetCallBackListener getOnDutyCallBackListener = null;
    GetCallBackListener getEmployeeListCallBackListener = null;


    @Override
    public void setDiliverymanListCallbackListener(GetDiliverymanListCallBackListener l)
    {
        this.DiliverymanListCallBackListener = l;
    }

    @Override
    public void getDiliverymanList(String branchID, String departmentID) {
        // A new AjaxUtil per call means a later request cannot replace the adapter attached for
        // this one.
        AjaxUtil ajax = new AjaxUtilImpl();
        ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
            @Override
            public void onSuccess(ResultVO result) {
                // The field is read when the reply arrives, not when the request is made. A
                // listener set or replaced after posting therefore still receives this reply.
                if(DiliverymanListCallBackListener != null)
                {
                    // If the listener's OnSuccess throws, the exception is wrapped in a
                    // ServiceException whose ErrorVO has type CommonException and the original
                    // message. That is passed to the same listener's OnFailure, so one reply can
                    // produce OnSuccess and then OnFailure. The message is null when the thrown
                    // exception has none, as with a bare NullPointerException.
                    try {
                        DiliverymanListCallBackListener.OnSuccess(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorVO evo = new ErrorVO();
                        evo.setErrormessage(e.getMessage());
                        evo.setExceptiontype("CommonException");
                        // An exception thrown by OnFailure here is not caught inside this adapter.
                        DiliverymanListCallBackListener.OnFailure(new ServiceException(evo));
                    }
                }
            }

            @Override
            public void onFailure(ServiceException e) {
                // Failures reported by AjaxUtil are passed on unchanged, with no CommonException
                // wrapping on this path.
                if(DiliverymanListCallBackListener != null)
                    DiliverymanListCallBackListener.OnFailure(e);
            }
        });
        // Keys are sent exactly as written, with branchID first; note that the method's parameters
        // also take branchID before departmentID.
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("branchID", branchID));
        nvps.add(new BasicNameValuePair("departmentID", departmentID));

        // The adapter is attached before the post, so a reply always has a callback to go to.
        ajax.post(urlGetOnDutyDeliveryman, nvps);
    }

    @Override
    public void setWorkingShiftEmployeeListCallbackListener(GetCallBackListener l) {
        this.getWorkingShiftEmployee = l;
    }

    @Override
    public void getWorkingShiftEmployeeList(String branchID, String departmentID) {
        // Follows the same flow as getDiliverymanList, but the reply goes to the common
        // GetCallBackListener stored by setWorkingShiftEmployeeListCallbackListener. An exception
        // thrown in OnSuccess is again turned into an OnFailure call.
        AjaxUtil ajax = new AjaxUtilImpl();
        ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
            @Override
            public void onSuccess(ResultVO result) {
                if(getWorkingShiftEmployee != null)
                {
                    try {
                        getWorkingShiftEmployee.OnSuccess(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorVO evo = new ErrorVO();
                        evo.setErrormessage(e.getMessage());
                        evo.setExceptiontype("CommonException");
                        getWorkingShiftEmployee.OnFailure(new ServiceException(evo));
                    }
                }
            }

            @Override
            public void onFailure(ServiceException e) {
                if(getWorkingShiftEmployee != null)
                    getWorkingShiftEmployee.OnFailure(e);
            }
        });
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("branchID", branchID));
        nvps.add(new BasicNameValuePair("departmentID", departmentID));

        // The two keys match those of the on-duty list request; only the endpoint differs.
        ajax.post(urlGetWorkingShiftEmployee, nvps);
    }

    @Override
    public void setDiliverymanOffDutyCallbackListener(GetCallBackListener l) {
        getOffDutyCallBackListener = l;
    }

    /**
     * 下班
     * */
    @Override
    public void diliverymanOffDuty(long employeeID) {
        // Off-duty requests report to the listener set by setDiliverymanOffDutyCallbackListener,
        // read at reply time as in the other methods.
        AjaxUtil ajax = new AjaxUtilImpl();
        ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
            @Override
            public void onSuccess(ResultVO result) {
                if(getOffDutyCallBackListener != null)
                {
                    try {
                        getOffDutyCallBackListener.OnSuccess(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorVO evo = new ErrorVO();
                        evo.setErrormessage(e.getMessage());
                        evo.setExceptiontype("CommonException");
                        getOffDutyCallBackListener.OnFailure(new ServiceException(evo));
                    }
                }
            }

            @Override
            public void onFailure(ServiceException e) {
                if(getOffDutyCallBackListener != null)
                    getOffDutyCallBackListener.OnFailure(e);
            }
        });
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // The long id is sent as decimal text; for example, 1024 becomes "1024" and -5 becomes
        // "-5". It is the only pair in this request.
        nvps.add(new BasicNameValuePair("employeeID", String.valueOf(employeeID)));

        ajax.post(urlGetOffDuty, nvps);
    }

    /**
     * 设置上班回调
     * */
    @Override
    public void setDiliverymanOnDutyCallbackListener(GetCallBackListener l) {
        getOnDutyCallBackListener = l;
    }

    /**
     * 上班
     * */
    @Override
    public void diliverymanOnDuty(long employeeID, String DepartmentID, String UserID) {
        // On-duty requests report to the listener set by setDiliverymanOnDutyCallbackListener,
        // with the same OnSuccess-to-OnFailure wrapping as the other requests.
        AjaxUtil ajax = new AjaxUtilImpl();
        ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
            @Override
            public void onSuccess(ResultVO result) {
                if(getOnDutyCallBackListener != null)
                {
                    try {
                        getOnDutyCallBackListener.OnSuccess(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorVO evo = new ErrorVO();
                        evo.setErrormessage(e.getMessage());
                        evo.setExceptiontype("CommonException");
                        getOnDutyCallBackListener.OnFailure(new ServiceException(evo));
                    }
                }
            }

            @Override
            public void onFailure(ServiceException e) {
                if(getOnDutyCallBackListener != null)
                    getOnDutyCallBackListener.OnFailure(e);
            }
        });
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // The id is sent as decimal text, so 42 becomes "42". The keys DepartmentID and UserID
        // start with capitals, unlike departmentID in the list requests, and are sent exactly as
        // written.
        nvps.add(new BasicNameValuePair("employeeID", String.valueOf(employeeID)));
        nvps.add(new BasicNameValuePair("DepartmentID", DepartmentID));
        nvps.add(new BasicNameValuePair("UserID", UserID));

        ajax.post(urlGetDeliveryManOnDuty, nvps);
    }

    @Override
    public void setEmployeeListCallbackListener(GetCallBackListener l) {
        this.getEmployeeListCallBackListener = l;
    }

    @Override
    public void getEmployeeList(String branchID, String xemployee) {
        // The employee-list request reports to the listener set by
        // setEmployeeListCallbackListener, read when the reply arrives.
        AjaxUtil ajax = new AjaxUtilImpl();
        ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
            @Override
            public void onSuccess(ResultVO result) {
                if(getEmployeeListCallBackListener != null)
                {
                    try {
                        getEmployeeListCallBackListener.OnSuccess(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorVO evo = new ErrorVO();
                        evo.setErrormessage(e.getMessage());
                        evo.setExceptiontype("CommonException");
                        getEmployeeListCallBackListener.OnFailure(new ServiceException(evo));
                    }
                }
            }

            @Override
            public void onFailure(ServiceException e) {
                if(getEmployeeListCallBackListener != null)
                    getEmployeeListCallBackListener.OnFailure(e);
            }
        });
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("branchID", branchID));
        // xemployee is passed through unchanged under a key of the same name.
        nvps.add(new BasicNameValuePair("xemployee", xemployee));

        ajax.post(urlGetEmployeeList, nvps);
    }
}
