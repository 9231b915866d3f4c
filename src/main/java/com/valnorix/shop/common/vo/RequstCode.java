/*
 * Three static request codes: first entry 1, verify 2, submit 3.
 */
package com.valnorix.shop.common.vo;

public class RequstCode {
    // 第一次进入
     public static  int  FirstCheck = 1;

    //进行验证
     public static  int  VerifyCheck = 2;

    //点击提交
     public static int  SubmitCheck = 3;
}
