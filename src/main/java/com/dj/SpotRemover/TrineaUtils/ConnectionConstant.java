/*
 * Holds the server addresses as string constants, each built by appending an action path to a
 * shared base.
 */
package com.dj.SpotRemover.TrineaUtils;

public class ConnectionConstant {
    
    public static final String BASE_URL = "http://api.example/app/";

    /**
     * Base for picture addresses, which is the site root without the app/ segment that BASE_URL
     * adds.
     */
    public static final String BASE_PIC_URL = "http://api.example/";

    /**
     * 首页头部
     */

    public static final String HOME_PAGE = BASE_URL + "giveHomePage.action";

    /**
     * This resolves to the same address as COMMUNITY_PAGE_CONTENT, so both pages load content from
     * one endpoint.
     */
    public static final String HOME_PAGE_CONTENT = BASE_URL + "giveContent.action";

    /**
     * 发现页
     */

    public static final String COMMUNITY_PAGE_HEADER = BASE_URL + "giveCommunityPage.action";

    public static final String COMMUNITY_PAGE_CONTENT = BASE_URL + "giveContent.action";

    /**
     * 发现页具体内容
     */

    public static final String CONTENT_DETAILS_PAGE = BASE_URL + "giveContentDetial.action";

    /**
     * 点击关注操作
     */
    public static final String FOCUS_PAGE = BASE_URL + "focusAction.action";
    

    /**
     * 评论
     */
    public static final String COMMENT_ACTION = BASE_URL + "commentAction.action";


}
