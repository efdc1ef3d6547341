/*
 * Holds a delivery address: the receiver's name and mobile, region parts from province down to
 * street, the detail address, zip code, a default flag and a selected flag. Only name, mobile,
 * province, detailAddress and zipCode are parceled, written and read in that order. addressId,
 * region, city, district, town, street, defaultFlag and selected are not carried, so a rebuilt
 * copy has them null or false. ReceiveAddressCreator reaches the private Parcel constructor
 * through a package-visible overload.
 */
package com.dravelia.pifa.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DpReceiveAddressModel implements Parcelable {

    private String addressId;
    private String name;
    private String region;
    private String province;
    private String city;
    private String district;
    private String town;
    private String street;
    private String detailAddress;
    private String zipCode;
    private String mobile;
    
    /**
     * Boxed Boolean, so it can be null as well as true or false. Callers that unbox getDefaultFlag
     * must handle null, or unboxing throws NullPointerException.
     */
    private Boolean defaultFlag;
    /**
     * Not parceled, so a copy made from a parcel always starts false.
     */
    private boolean selected;
    
    public final String getAddressId() {
        return addressId;
    }

    public final void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public final String getRegion() {
        return region;
    }

    public final void setRegion(String region) {
        this.region = region;
    }

    public final String getStreet() {
        return street;
    }

    public final void setDefaultFlag(Boolean defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public final void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public final void setStreet(String street) {
        this.street = street;
    }

    public final String getTown() {
        return town;
    }

    public final void setTown(String town) {
        this.town = town;
    }

    public final String getDistrict() {
        return district;
    }

    public final String getCity() {
        return city;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final void setDistrict(String district) {
        this.district = district;
    }

    public final boolean isSelected() {
        return selected;
    }

    /**
     * Only ever sets selected to true; nothing in this class clears it.
     */
    public final void select() {
        this.selected = true;
    }
    
    public final void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public final String getZipCode() {
        return zipCode;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final Boolean getDefaultFlag() {
        return defaultFlag;
    }

    public final void setProvince(String province) {
        this.province = province;
    }

    public final String getProvince() {
        return province;
    }

    public final void setDetailAddress(String address) {
        this.detailAddress = address;
    }

    public final String getDetailAddress() {
        return detailAddress;
    }

    public final String getMobile() {
        return mobile;
    }
    


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int arg1) {
        out.writeString(name);
        out.writeString(mobile);
        out.writeString(province);
        out.writeString(detailAddress);
        out.writeString(zipCode);
    }
    
    private DpReceiveAddressModel(Parcel in) {
        name = in.readString();
        mobile = in.readString();
        province = in.readString();
        detailAddress = in.readString();
        zipCode = in.readString();
    }

    // Package-level entry point for ReceiveAddressCreator.
    DpReceiveAddressModel(Parcel in, byte unused) {
        // The byte argument carries no value. It only gives the creator a package-visible
        // signature that differs from the private one.
        this(in);
    }
    
    public static final Parcelable.Creator<DpReceiveAddressModel> CREATOR = new ReceiveAddressCreator();

    /**
     * Leaves every field null or false.
     */
    public DpReceiveAddressModel() {
    }

}
