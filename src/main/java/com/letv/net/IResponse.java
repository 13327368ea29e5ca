package com.letv.net;

/**
 * The JSON envelope of every answer: the payload sits in "entity".
 */
public class IResponse<T> {
    private T entity;

    public T getEntity() {
        return entity;
    }

    public void setEntity(T entity) {
        this.entity = entity;
    }
}
