/*
 * Application subclass that keeps the signed-in session in memory (user, branches, order
 * priorities, permission codes) behind a static instance and tracks open Activities so they can be
 * finished together. onCreate sets that instance, stores the client version sent with every
 * request, and starts JPush; getInstance returns null until onCreate has run.
 */
package com.evralix.b9p.android.common.application;

import android.app.Activity;
import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.vo.BranchItem;
import com.evralix.b9p.android.login.vo.BestOrderPriorityVo;
import com.evralix.b9p.android.login.vo.BestUserVO;

import java.util.LinkedList;
import java.util.List;

public class BestApplication extends Application
{

    private BestUserVO    bestUser;
    private List<BranchItem> branchs;
    /**
     * Set only in onCreate; HelperUtils and BaseB9PActivity reach session data through it.
     */
    private static  BestApplication         instance;
    private List<BestOrderPriorityVo> orderPrioritys;
    private  List<String>   permissionCodes;

    /**
     * Filled only through addActivity; insertion order is the order exit finishes them in.
     */
    private List<Activity> activityList = new LinkedList<Activity>();


    public void setBranchs(List<BranchItem> branchs)
    {

        this.branchs = branchs;
    }

    public List<BranchItem> getBranchs()
    {
        return branchs;
    }

    public void setUser(BestUserVO user)
    {
        this.bestUser = user;
    }

    /**
     * Returns null until setUser has been called.
     */
    public BestUserVO getUser_2()
    {
        return this.bestUser;
    }

    public List<BestOrderPriorityVo> getOrderPrioritys()
    {
        return orderPrioritys;
    }

    public void setOrderPrioritys(List<BestOrderPriorityVo> orderPrioritys)
    {
        this.orderPrioritys = orderPrioritys;
    }

	public List<String> getPermissionCodes()
	{
		return permissionCodes;
	}
	public void setPermissionCodes(List<String> permissionCodes)
	{
		this.permissionCodes = permissionCodes;
	}


	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
		
		//初始化客户端版本
		ApplConst.ClientVersion = ApplConst.getVersion(getApplicationContext());
		
		
		// 初始化JPush
		JPushInterface.setDebugMode(false);	// 关闭日志
		JPushInterface.init(this); // 初始化 JPush ,传入 application 的 context
		// A registration ID is fetched from JPush only when none is stored yet.
		if(ApplConst.RegistrationID.equals("")){
			ApplConst.RegistrationID=JPushInterface.getRegistrationID(this);
			
		}
		
	}

    public static BestApplication getInstance(){
        return instance;
    }
    
    

    
    // 添加Activity到容器中
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }
    
    // finish容器中指定的Activity
    public void removeActivity(Activity mActivity) {
        // Finishes the matching instance by identity, then drops it from the list; an Activity
        // that was never added is neither finished nor removed.
        for (Activity activity : activityList) {
            if (activity == mActivity) {
                activity.finish();
            }
        }
        activityList.remove(mActivity);
    }

    // 遍历所有Activity并finish
    public void exit() {
        for (Activity activity:activityList) {
            activity.finish();
        }
        // Runs after every tracked Activity is finished and ends the process, so all in-memory
        // session state is lost.
        System.exit(0);
    }

}
