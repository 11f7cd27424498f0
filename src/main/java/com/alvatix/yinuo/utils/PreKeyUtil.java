/*
 * Builds preference key names, each prefixed by a base that appends the current user id, so stored
 * values stay separate per user. User id "0" falls back to the bare prefix.
 */
package com.alvatix.yinuo.utils;

import com.alvatix.yinuo.main.presenter.UserManager;

/**
 * SP存储key
 */

public class PreKeyUtil {
    public static final String PRE_KEY= "IntelligentLoan";
    public static String getPreBaseKey(){
        if(!"0".equals(UserManager.getInstance().getUserId())){
            return PRE_KEY+ UserManager.getInstance().getUserId();
        }
        return PRE_KEY;
    }

    public static String getMoneyKey(){
        return getPreBaseKey()+"money";
    }

    public static String getChooseMonthCode() {
        return getPreBaseKey() + "chooseMonthCode";
    }
}
