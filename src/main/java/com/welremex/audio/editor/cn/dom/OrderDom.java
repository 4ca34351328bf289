/*
 * Holds an order response: an int code and an OrderData body with the order's id, type, an entNo
 * string, a fee and a c_time value. Each field is read and written through plain getters and
 * setters.
 */
package com.welremex.audio.editor.cn.dom;

import com.fm.commons.domain.BaseEntity;

public class OrderDom extends BaseEntity {

    public int code;
    public OrderData data;

    public int getCode() {
        return code;
    }

    public OrderData getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(OrderData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each OrderData instance is tied to an enclosing OrderDom and
     * cannot be created without one.
     */
    public class OrderData {

        public int id;
        public int orderType;
        public String entNo;
        /**
         * Stored as a float, so a value such as 0.1 is kept only approximately.
         */
        public float fee;
        public long c_time;

        public int getId() {
            return id;
        }

        public int getOrderType() {
            return orderType;
        }

        public String getEntNo() {
            return entNo;
        }

        public float getFee() {
            return fee;
        }

        public long getC_time() {
            return c_time;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public void setEntNo(String entNo) {
            this.entNo = entNo;
        }

        public void setFee(float fee) {
            this.fee = fee;
        }

        public void setC_time(long c_time) {
            this.c_time = c_time;
        }
    }
}
