/*
 * Carries the seller's store in both directions. Fields with setters fill the apply or update
 * request, while approveContext, isViolation and expirationTime have only getters and are read
 * from the lookup. Boxed fields stay null until they are set. setId, setApproveStatus and
 * setNextPayTime take primitives, so after they are called those fields are never null.
 */
package com.bridatec.seller.bean;

/**
 * The seller's store: apply/update request and the reply of the lookup by user id.
 */
public class SellerStore {
    private Long id;
    /**
     * userId and areaId are write-only here and leave with the request.
     */
    private Long userId;
    private String name;
    private Long sellerStoreClassId;
    private Long areaId;
    private String address;
    /**
     * The two coordinates are boxed Doubles, so a store with no position sends neither of them.
     */
    private Double locationX;
    private Double locationY;
    private String phone;
    private String description;
    private String imageUrl;
    /**
     * This id is held as a String, unlike the Long ids beside it, and it is only ever set.
     */
    private String certificateImageId;
    private String legalPersonName;
    /**
     * getApproveStatus returns null until the reply or setApproveStatus fills it, and unboxing
     * that null into an int throws.
     */
    private Integer approveStatus;
    private String approveContext;
    /**
     * isViolation is read-only and boxed, so treat null as an absent value rather than as false.
     */
    private Boolean isViolation;
    /**
     * expirationTime is read-only here and nextPayTime is write-only; this class fixes no unit for
     * either of them.
     */
    private Long expirationTime;
    private Long nextPayTime;

    public Long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getSellerStoreClassId() {
        return sellerStoreClassId;
    }

    public void setSellerStoreClassId(Long sellerStoreClassId) {
        this.sellerStoreClassId = sellerStoreClassId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLocationX(Double locationX) {
        this.locationX = locationX;
    }

    public void setLocationY(Double locationY) {
        this.locationY = locationY;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCertificateImageId(String certificateImageId) {
        this.certificateImageId = certificateImageId;
    }

    public String getLegalPersonName() {
        return legalPersonName;
    }

    public void setLegalPersonName(String legalPersonName) {
        this.legalPersonName = legalPersonName;
    }

    public Integer getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(int approveStatus) {
        this.approveStatus = approveStatus;
    }

    public String getApproveContext() {
        return approveContext;
    }

    public Boolean getIsViolation() {
        return isViolation;
    }

    public Long getExpirationTime() {
        return expirationTime;
    }

    public void setNextPayTime(long nextPayTime) {
        this.nextPayTime = nextPayTime;
    }
}
