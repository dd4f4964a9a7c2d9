/*
 * Groups shared constants: integer codes 1 to 3 for the identity type of a poster, and Chinese
 * display labels of several modules.
 */
package com.evterio.base.business;

public class BusinessConst {
    //播主身份类型 1 播主  2  分公司/机构
     public static final int TYPE_MASTER_DETAIL = 1;
    public static final int TYPE_BRANCH = 2;
    public static final int TYPE_GOVERMENT = 3;

    public static final String MODULE_SEEDING_MASTER = "主播圈";

    public static final String MODULE_BROAD_LIVE = "广播台";

    public static final String MODULE_BIANMIN_SERVICES = "便民服务";

    public static final String MODULE_DANGJIAN = "党建专区";

    public static final String MODULE_ZHENGFENG = "政风行风";

    public static final String AFFAIRS_SERVICE = "政务服务";
}
