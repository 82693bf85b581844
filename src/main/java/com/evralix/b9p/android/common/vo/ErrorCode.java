/*
 * Turns numeric result codes into user-facing Chinese messages. A static map holds the texts. It
 * is either replaced wholesale through updateErrorCodeMap or filled with a built-in table on the
 * first lookup. ResultVO calls getErrorMsgByCode to word its code, so whichever path sets the map
 * first decides the messages for the whole process.
 */
package com.evralix.b9p.android.common.vo;

import android.annotation.SuppressLint;

import java.util.HashMap;

public class ErrorCode {

    /**
     * Once true, the built-in table is never loaded, so a map supplied by updateErrorCodeMap is
     * not overwritten by the defaults.
     */
    static boolean isInited=false;
    @SuppressLint("UseSparseArrays")
    private static HashMap<Integer, String> errorCodeMap = new HashMap<Integer, String>();

    /**
     * The given map itself becomes the lookup table, so later changes the caller makes to it show
     * up in lookups.
     */
    public static void updateErrorCodeMap(HashMap<Integer, String> errorCodeMap) {
        isInited=true;
        ErrorCode.errorCodeMap=errorCodeMap;
    }

    public static String getErrorMsgByCode(int code) {
        // The first lookup without a supplied map fills the default entries into the initial empty
        // map, once.
        if (!isInited){
            //init
            isInited=true;
            errorCodeMap.put(-1, "程序异常，联系客服人员");
            errorCodeMap.put(1001, "该手机已是门店会员，您可以点击“门店会员首次登录”进行激活");
            errorCodeMap.put(1002, "该号码不是会员");
            errorCodeMap.put(1003, "无法获取会员信息");
            errorCodeMap.put(1004, "无法删除常用地址");
            errorCodeMap.put(1005, "无法找回密码");
            errorCodeMap.put(1006, "无法获取验证码");
            errorCodeMap.put(1007, "添加常用地址失败");
            errorCodeMap.put(1008, "编辑常用地址失败");
            errorCodeMap.put(1009, "用户名已存在");
            errorCodeMap.put(1010, "此手机号已被注册，是否忘记密码?");
            errorCodeMap.put(1011, "会员信息已从其他地址更新");
            errorCodeMap.put(1012, "验证码不正确");
            errorCodeMap.put(1013, "会员注册失败");
            errorCodeMap.put(1014, "用户名不能为空");
            errorCodeMap.put(1015, "用户名或密码错误");
            errorCodeMap.put(1016, "没有找到该发票");
            errorCodeMap.put(1017, "该号码已经激活过，无需激活");
            errorCodeMap.put(1020, "上传头像失败");
            errorCodeMap.put(1022, "此手机已注册为门店会员，请选择门店会员激活");
            errorCodeMap.put(1025, "对不起，该账号绑定信息与当前手机不符，无法登陆");

            errorCodeMap.put(2000, "无可配送地区");

            errorCodeMap.put(3000, "无法获取商品信息");
            errorCodeMap.put(3001, "找不到相关商品");
            errorCodeMap.put(3002, "商品分类获取失败");

            errorCodeMap.put(4000, "没有促销信息");
            errorCodeMap.put(4001, "没有找到促销明细");

            errorCodeMap.put(5000, "无法获取购物车");

            errorCodeMap.put(6000, "无法获取收藏夹");
            errorCodeMap.put(6001, "收藏夹中已存在此商品");

            errorCodeMap.put(7000, "无法获取订单明细");
            errorCodeMap.put(7001, "无法获取历史订单");
            errorCodeMap.put(7002, "没有查到该订单");
            errorCodeMap.put(7003, "订单已被修改");
            errorCodeMap.put(7004, "订单取消失败");
            errorCodeMap.put(7005, "订单正在处理中");

            errorCodeMap.put(8000, "无法获取历史地址");
            errorCodeMap.put(8001, "无法获取路口信息");
            errorCodeMap.put(8002, "无法获取区域数据");
            errorCodeMap.put(8003, "无法获取区域详情");
            errorCodeMap.put(8004, "发送短信失败");
            errorCodeMap.put(8005, "发送建议失败");
            errorCodeMap.put(8006, "无法获取门店信息");
            errorCodeMap.put(8007, "无法获取商业点信息");
            errorCodeMap.put(8008, "无法获取商业点信息");
            errorCodeMap.put(8888, "此版本已过期，请下载最新版本");
        }
        // Zero or negative codes give an empty string. A known positive code gives its message, so
        // 1012 returns the wrong-verification-code text. An unknown positive code such as 9999
        // gives "未知错误".
        return code > 0 ? (errorCodeMap.containsKey(code) ? errorCodeMap.get(code) : "未知错误") : "";
    }

}
