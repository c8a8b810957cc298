/*
 * Describes one good of a store and serves both as an add or edit request and as the form in which
 * goods are read back. All number and flag fields are boxed, so a value that was never set stays
 * null. setStoreId and setIsDisplay take primitives, so once they are called those fields cannot
 * become null again. Serializable, so a good can be put into an Intent or Bundle.
 */
package com.bridatec.seller.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One good of the store; the main image URL is imagePath + imageName.
 */
public class SellerGoods implements Serializable {
    private Long id;
    /**
     * storeId only has a setter, so it only travels outward in requests.
     */
    private Long storeId;
    private Long classId;
    private String name;
    /**
     * BigDecimal keeps the price exact to its decimal digits, unlike double; BigDecimal is
     * immutable, so a stored price never changes behind the setter.
     */
    private BigDecimal price;
    private String unit;
    private String description;
    /**
     * imageId has a setter but no getter; the readable image location is imagePath plus imageName.
     */
    private Long imageId;
    private String imagePath;
    private String imageName;
    /**
     * All detail image URLs are held as one string; this class does not split it.
     */
    private String detailImageUrls;
    /**
     * rate uses the same exact decimal type as price.
     */
    private BigDecimal rate;
    private Boolean isDisplay;
    /**
     * saleCount is only read and is null when the reply omits it.
     */
    private Integer saleCount;

    public Long getId() {
        return id;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public Long getClassId() {
        return classId;
    }

    public void setClassId(Long classId) {
        this.classId = classId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageId(Long imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getDetailImageUrls() {
        return detailImageUrls;
    }

    public void setDetailImageUrls(String detailImageUrls) {
        this.detailImageUrls = detailImageUrls;
    }

    public BigDecimal getRate() {
        return rate;
    }

    public void setRate(BigDecimal rate) {
        this.rate = rate;
    }

    public void setIsDisplay(boolean isDisplay) {
        this.isDisplay = isDisplay;
    }

    public Integer getSaleCount() {
        return saleCount;
    }
}
