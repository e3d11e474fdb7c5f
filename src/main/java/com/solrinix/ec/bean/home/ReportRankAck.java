/*
 * Carries one ranking row of five strings and implements Android's Parcelable so it can be written
 * to and rebuilt from a Parcel. writeToParcel and CREATOR.createFromParcel must handle the same
 * fields in the same order.
 */
package com.solrinix.ec.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportRankAck implements Parcelable {

    private String kpi;

    private String rank;

    private String shopId;

    private String shopname;

    private String value;


    public ReportRankAck() {

    }

    public String getKpi() {
        return kpi;
    }

    public void setKpi(String kpi) {
        this.kpi = kpi;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new field must be written and read at the same position in createFromParcel, or every
     * later field shifts into the wrong setter.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(kpi);
        dest.writeString(rank);
        dest.writeString(shopId);
        dest.writeString(shopname);
        dest.writeString(value);

    }

    public static final Creator<ReportRankAck> CREATOR = new Creator<ReportRankAck>() {
        @Override
        public ReportRankAck createFromParcel(Parcel source) {
            ReportRankAck p = new ReportRankAck();
            p.setKpi(source.readString());
            p.setRank(source.readString());
            p.setShopId(source.readString());
            p.setShopname(source.readString());
            p.setValue(source.readString());
            return p;
        }

        // Returns an array of the requested size with every slot null, as Parcelable.Creator
        // expects.
        @Override
        public ReportRankAck[] newArray(int size) {
            return new ReportRankAck[size];
        }
    };
}
