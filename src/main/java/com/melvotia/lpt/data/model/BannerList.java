/*
 * Holds two lists, bannerList and newsList, that share the same NewsListBean element type, so each
 * entry has the same fields in both.
 */
package com.melvotia.lpt.data.model;

import java.util.List;

/**
 * <banner和广告信息>bean数据解析类
 */
public class BannerList {

    public List<NewsListBean> bannerList;

    public List<NewsListBean> newsList;

    public static class NewsListBean {

        public String createDate;
        public String logoUrl;
        /**
         * newsId and times are ints, so missing values read as 0.
         */
        public int newsId;
        public String schoolName;
        public int times;  // 二维码浏览广告数
        public String linkUrl;
        public String content;    // 广告内容标题  （广告名称）
        public String title;     // banner图片描述

    }
}
