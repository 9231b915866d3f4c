package com.valnorix.shop.bespeak.vo;

import java.io.Serializable;

/**
 * A store that can deliver the pre-order, with its delivery time and its distance to the
 * delivery address. It is kept in the order data as the assigned store.
 */
public class DepartmentDistanceVO implements Serializable {

    /**
     * Same key as DepartmentUUStockVO.DepartmentID. It links this store to its stock rows from the
     * same response.
     */
    private long DepartmentID;
    /**
     * Expected delivery time in minutes.
     */
    private int DeliveryMinutes;
    private double DeptDistance;

    public long getDepartmentID() {
        return DepartmentID;
    }

    public void setDepartmentID(long departmentID) {
        DepartmentID = departmentID;
    }

    public int getDeliveryMinutes() {
        return DeliveryMinutes;
    }

    public void setDeliveryMinutes(int deliveryMinutes) {
        DeliveryMinutes = deliveryMinutes;
    }

    public double getDeptDistance() {
        return DeptDistance;
    }

    public void setDeptDistance(double deptDistance) {
        DeptDistance = deptDistance;
    }
}
