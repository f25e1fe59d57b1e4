package com.tordero.shop.common.user.entities;

/**
 * 用户数据
 */
public class UserResult {
    /**
     * UserPrefs.setUserResult stores the whole object as JSON under user/userData.
     */
    public String image;//用户头像
    public String shopName;//店铺名称
    public int shopType;//店铺类型
    public String shopTypeName;//店铺类型名称
    public String positionName;//职位名
    public int position;//职位
    public String pageName;//页面名称
}
