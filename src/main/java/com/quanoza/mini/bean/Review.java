/*
 * Read-only data for sharing a review: title, name, image and distribution profit, the last kept
 * as a string.
 */
package com.quanoza.mini.bean;

import java.io.Serializable;

/**
 * 分享评测的内容
 */
public class Review implements Serializable {

    private String title;
    private String name;
    private String img;
    private String distributionProfit;

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getDistributionProfit() {
        return distributionProfit;
    }
}
