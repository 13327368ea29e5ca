package com.letv.tvos.statistics.application.network;

/** A parsed answer: its model and a state code (200 when the body was read). */
public class IResponse<T> {

    private int stateCode;
    private T entity;

    public int getStateCode() {
        return stateCode;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    public T getEntity() {
        return entity;
    }

    public void setEntity(T entity) {
        this.entity = entity;
    }
}
